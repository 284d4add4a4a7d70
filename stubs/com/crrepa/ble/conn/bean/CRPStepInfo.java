// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// One day's steps as the watch reports them.
package com.crrepa.ble.conn.bean;

public class CRPStepInfo {
    private int steps;
    private int distance;
    private int calories;

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }
}
