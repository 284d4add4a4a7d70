/*
 * Mutable holder for one chart entry: a label and a pie type, optionally with a movement record,
 * an interval lap and a segment number. The shorter constructors chain to the full one, defaulting
 * the record and the lap to null and the segment to 0. lapDuration is set only through its setter,
 * and lapCount only by direct field assignment.
 */
package com.zalvelio.sport.ui.entity;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement.MovementLap;

public class SportChartFillInfo {
    public String text;
    public int pieType;

    public int lapDuration;
    public int lapCount;

    public SportMovementEntity entity;
    public MovementLap intervalLap;
    public int segment;


    public SportChartFillInfo(String text, int pieType) {
        this(text, pieType, null);
    }

    public SportChartFillInfo(String text, int pieType, SportMovementEntity entity) {
        this(text, pieType, entity, null, 0);
    }

    public SportChartFillInfo(String text, int pieType, SportMovementEntity entity, MovementLap intervalLap, int segment) {
        this.text = text;
        this.pieType = pieType;
        this.entity = entity;
        this.intervalLap = intervalLap;
        this.segment = segment;
    }

    public void setLapDuration(int lapDuration) {
        this.lapDuration = lapDuration;
    }
}
