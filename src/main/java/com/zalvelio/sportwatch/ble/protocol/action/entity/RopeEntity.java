package com.zalvelio.sportwatch.ble.protocol.action.entity;

/**
 * One skipping record stored on a rope (712) device: its start, duration in seconds, total
 * jumps, jumps lost to breaks, the longest unbroken run and the mode it was skipped in.
 */
public class RopeEntity {

    private long startTimestamp;
    private int sportTime;
    private int totalJump;
    private int breakJump;
    private int maxComboJump;
    private int sportMode;

    public RopeEntity(long startTimestamp, int sportTime, int totalJump, int breakJump, int maxComboJump, int sportMode) {
        this.startTimestamp = startTimestamp;
        this.sportTime = sportTime;
        this.totalJump = totalJump;
        this.breakJump = breakJump;
        this.maxComboJump = maxComboJump;
        this.sportMode = sportMode;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getTotalJump() {
        return totalJump;
    }

    public int getBreakJump() {
        return breakJump;
    }

    public int getMaxComboJump() {
        return maxComboJump;
    }

    public int getSportMode() {
        return sportMode;
    }

    @Override
    public String toString() {
        return "RopeEntity{startTimestamp=" + startTimestamp + ", sportTime=" + sportTime + ", totalJump=" + totalJump
                + ", breakJump=" + breakJump + ", maxComboJump=" + maxComboJump + ", sportMode=" + sportMode + '}';
    }
}
