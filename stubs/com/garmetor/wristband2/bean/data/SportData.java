// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// A workout record.
package com.garmetor.wristband2.bean.data;

import java.util.List;

public class SportData extends AbstractData {
    private int sportType;
    private int steps;
    private float distance;
    private float calories;
    private int duration;
    private List<SportItem> items;

    public int getSportType() {
        return sportType;
    }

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

    public List<SportItem> getItems() {
        return items;
    }
}
