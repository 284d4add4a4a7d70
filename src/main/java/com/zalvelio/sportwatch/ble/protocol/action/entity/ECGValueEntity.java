/*
 * Moves one measurement's three ints through a Parcel in the order quality, time, type. ECGData
 * relies on this class's CREATOR to rebuild each entry of its list, so the read constructor and
 * writeToParcel must keep that order in step.
 */
package com.zalvelio.sportwatch.ble.protocol.action.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ECG measurement in the watch's list: its quality, time (s) and type.
 */
public class ECGValueEntity implements Parcelable {
    private int quality;
    private int time;
    private int type;

    public ECGValueEntity() {
    }

    /**
     * These are three plain reads with no markers, so a swapped order would hand quality the
     * time's value without any error.
     */
    protected ECGValueEntity(Parcel in) {
        quality = in.readInt();
        time = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quality);
        dest.writeInt(time);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ECGData passes this CREATOR to createTypedArrayList; without it, that list could not be
     * rebuilt from a parcel.
     */
    public static final Creator<ECGValueEntity> CREATOR = new Creator<ECGValueEntity>() {
        @Override
        public ECGValueEntity createFromParcel(Parcel in) {
            return new ECGValueEntity(in);
        }

        @Override
        public ECGValueEntity[] newArray(int size) {
            return new ECGValueEntity[size];
        }
    };

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
