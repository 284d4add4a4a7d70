package com.zalvelio.sport.manager.entity;

public class MeasurePair {

    private float value;
    private long timeMillis;

    public MeasurePair(float value, long timeMillis){
        this.value = value;
        this.timeMillis = timeMillis;
    }

    public float getValue() {
        return value;
    }


    public long getTimeMillis() {
        return timeMillis;
    }

}
