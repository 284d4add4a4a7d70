/*
 * Holds one heart-rate reading and moves it between components as a Parcelable. The value is
 * fixed, but the time can be changed later. copy makes a separate instance whose time can then be
 * changed without touching the original.
 */
package cn.zalvelio.www.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One heart-rate reading: beats per minute and the time it was taken (ms since the epoch).
 */
public class HeartRateData implements Parcelable {
    private final int value;
    /**
     * Not final, unlike value, because setTime may move the reading to another time after it is
     * built.
     */
    private long time;

    public HeartRateData(int value, long time) {
        this.value = value;
        this.time = time;
    }

    /**
     * Reads the value and then the time, the order writeToParcel uses; the time is a long, so both
     * sides must use the long calls.
     */
    protected HeartRateData(Parcel in) {
        value = in.readInt();
        time = in.readLong();
    }

    public int getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public HeartRateData copy() {
        return new HeartRateData(value, time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeartRateData> CREATOR = new Creator<HeartRateData>() {
        @Override
        public HeartRateData createFromParcel(Parcel in) {
            return new HeartRateData(in);
        }

        @Override
        public HeartRateData[] newArray(int size) {
            return new HeartRateData[size];
        }
    };

    @Override
    public String toString() {
        return "HeartRateData{value=" + value + ", time=" + time + "}";
    }
}
