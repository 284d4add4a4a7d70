package com.zalvelio.sport.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StepTimeData implements Parcelable, Serializable {
    private int realStep;// 总步数=带暂停总步数
    private int sportStep;// 运动步数=去除暂停(不运动)
    private int pauseStep;// 暂停步数=总步数-运动步数
    private int curStep;// 本次运动步数

    private long time;//步频计步相关

    protected StepTimeData(Parcel in) {
        realStep = in.readInt();
        sportStep = in.readInt();
        pauseStep = in.readInt();
        time = in.readLong();
        curStep = in.readInt();
    }

    public static final Creator<StepTimeData> CREATOR = new Creator<StepTimeData>() {
        @Override
        public StepTimeData createFromParcel(Parcel in) {
            return new StepTimeData(in);
        }

        @Override
        public StepTimeData[] newArray(int size) {
            return new StepTimeData[size];
        }
    };

    public StepTimeData copy(){
        StepTimeData stepTimeData = new StepTimeData();
        stepTimeData.time = time;
        stepTimeData.realStep  = realStep;
        stepTimeData.pauseStep  = pauseStep;
        stepTimeData.sportStep  = sportStep;
        stepTimeData.curStep  = curStep;
        return stepTimeData;
    }

    public void copyFrom(StepTimeData stepTimeData){
        this.time = stepTimeData.time;
        this.realStep  = stepTimeData.realStep;
        this.pauseStep  = stepTimeData.pauseStep;
        this.sportStep  = stepTimeData.sportStep;
        this.curStep  = stepTimeData.curStep;
    }

    public void reset(){
        this.realStep = 0;
        this.sportStep = 0;
        this.pauseStep = 0;
        this.time = 0;
        this.curStep = 0;
    }

    public void realStepIncrease(){
        realStep++;
    }

    public void pauseStepIncrease(){
        pauseStep++;
    }

    public void sportStepIncrease(){
        sportStep++;
    }

    public void sportStepIncrease(int step){
        sportStep += step;
        curStep = step;
    }

    public StepTimeData() {
    }

    public int getCurStep() {
        return curStep;
    }

    public int getPauseStep() {
        return pauseStep;
    }

    public int getRealStep() {
        return realStep;
    }

    public int getSportStep() {
        return sportStep;
    }

    public long getTime() {
        return time;
    }

    public void setPauseStep(int pauseStep) {
        this.pauseStep = pauseStep;
    }

    public void setRealStep(int realStep) {
        this.realStep = realStep;
    }

    public void setSportStep(int sportStep) {
        this.sportStep = sportStep;
    }

    public void setTime(long time) {
        this.time = time;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(realStep);
        parcel.writeInt(sportStep);
        parcel.writeInt(pauseStep);
        parcel.writeLong(time);
        parcel.writeInt(curStep);
    }

    @Override
    public String toString() {
        return "StepTimeData{" +
                "realStep=" + realStep +
                ", sportStep=" + sportStep +
                ", pauseStep=" + pauseStep +
                ", curStep=" + curStep +
                ", time=" + time +
                '}';
    }
}
