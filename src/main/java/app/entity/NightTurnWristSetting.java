/*
 * Bundles an open flag, start and end TimeData values and an int level, all fixed in the
 * constructor and exposed read-only. The TimeData references are stored as passed, with no null or
 * ordering check.
 */
package app.entity;

import device.data.TimeData;

public class NightTurnWristSetting {

    boolean open;

    TimeData startTime;

    TimeData endTime;

    /**
     * Kept as any int. No range is applied here.
     */
    int level;

    public NightTurnWristSetting(boolean open, TimeData startTime, TimeData endTime, int level) {
        this.open = open;
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
    }

    public TimeData getEndTime() {
        return endTime;
    }

    public int getLevel() {
        return level;
    }

    public TimeData getStartTime() {
        return startTime;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public String toString() {
        return "NightTurnWristSetting{" +
                "isOpen=" + open +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", level=" + level +
                '}';
    }
}
