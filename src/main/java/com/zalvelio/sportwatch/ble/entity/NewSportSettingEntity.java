/*
 * Holds four step-length integers and moves them between Android components as a Parcel. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and the
 * framework rebuilds instances through CREATOR, so any new field must go in at the same position
 * in both methods.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Step lengths the watch uses for the sport modes, in centimetres.
 */
public class NewSportSettingEntity implements Parcelable {
    private int stepLen;
    private int stepLenLow;
    private int stepLenMid;
    private int stepLenHigh;

    public NewSportSettingEntity() {
    }

    /**
     * Reads four ints with no tags or lengths between them, so an order that differs from
     * writeToParcel silently swaps step lengths instead of failing.
     */
    protected NewSportSettingEntity(Parcel in) {
        stepLen = in.readInt();
        stepLenLow = in.readInt();
        stepLenMid = in.readInt();
        stepLenHigh = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stepLen);
        dest.writeInt(stepLenLow);
        dest.writeInt(stepLenMid);
        dest.writeInt(stepLenHigh);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<NewSportSettingEntity> CREATOR = new Creator<NewSportSettingEntity>() {
        @Override
        public NewSportSettingEntity createFromParcel(Parcel in) {
            return new NewSportSettingEntity(in);
        }

        @Override
        public NewSportSettingEntity[] newArray(int size) {
            return new NewSportSettingEntity[size];
        }
    };

    public int getStepLen() {
        return stepLen;
    }

    public void setStepLen(int stepLen) {
        this.stepLen = stepLen;
    }

    public int getStepLenLow() {
        return stepLenLow;
    }

    public void setStepLenLow(int stepLenLow) {
        this.stepLenLow = stepLenLow;
    }

    public int getStepLenMid() {
        return stepLenMid;
    }

    public void setStepLenMid(int stepLenMid) {
        this.stepLenMid = stepLenMid;
    }

    public int getStepLenHigh() {
        return stepLenHigh;
    }

    public void setStepLenHigh(int stepLenHigh) {
        this.stepLenHigh = stepLenHigh;
    }
}
