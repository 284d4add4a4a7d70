package com.zalvelio.sport.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvelio.sport.utils.SportFormatter;

public class PaceDistanceData implements Parcelable {
    private float lineDistance;
    private float pace;

    public PaceDistanceData(float lineDistance, float pace) {
        this.lineDistance = lineDistance;
        this.pace = pace;
    }

    protected PaceDistanceData(Parcel in) {
        lineDistance = in.readFloat();
        pace = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(lineDistance);
        parcel.writeFloat(pace);
    }

    public static final Creator<PaceDistanceData> CREATOR = new Creator<PaceDistanceData>() {
        @Override
        public PaceDistanceData createFromParcel(Parcel in) {
            return new PaceDistanceData(in);
        }

        @Override
        public PaceDistanceData[] newArray(int size) {
            return new PaceDistanceData[size];
        }
    };

    public float getLineDistance() {
        return lineDistance;
    }

    public float getPace() {
        return pace;
    }

    public void setLineDistance(float lineDistance) {
        this.lineDistance = lineDistance;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }

    public String getPaceFormatString() {
        return SportFormatter.formatMinSec(pace, true, true);
    }
}
