// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// One part of a workout.
package com.garmetor.wristband2.bean.data;

public class SportItem extends AbstractData {
    private int steps;
    private float distance;
    private float calories;
    private int duration;
    private int heartRate;

    public int getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
