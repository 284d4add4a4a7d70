package com.zalvelio.sportwatch.ble.entity;

/**
 * The times of the AGPS files the watch holds (seconds, as the file info's time): the AGPS data
 * and the calibration data.
 */
public class DeviceAgpsTimeEntity {
    private final int time;
    private final int calTime;

    public DeviceAgpsTimeEntity(int time, int calTime) {
        this.time = time;
        this.calTime = calTime;
    }

    public int getTime() {
        return time;
    }

    public int getCalTime() {
        return calTime;
    }

    @Override
    public String toString() {
        return "DeviceAgpsTimeEntity{time=" + time + ", calTime=" + calTime + "}";
    }
}
