/*
 * Holds one scale record as an immutable Parcelable. All five fields are set at construction or
 * read back from a Parcel, and the getters only expose them, so a record passed between components
 * cannot change on the way.
 */
package cn.zalvelio.www.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One weighing from the scale: its record serial, when it was taken (the scale's year after 2000
 * and the time in seconds, as the weight records keep it), the weight in 0.1 kg and the body resistance in ohms.
 */
public class WeightScaleData implements Parcelable {
    private final int serial;
    /**
     * Kept apart from time because the records store the year after 2000 separately from the
     * seconds; for example, a year value of 24 stands for 2024.
     */
    private final int year;
    private final long time;
    /**
     * Weight is counted in 0.1 kg steps, so 725 means 72.5 kg and must be divided by 10 for
     * kilograms.
     */
    private final int weight;
    private final int resis;

    public WeightScaleData(int serial, int year, long time, int weight, int resis) {
        this.serial = serial;
        this.year = year;
        this.time = time;
        this.weight = weight;
        this.resis = resis;
    }

    /**
     * Reads int, int, long, int, int, which is the exact order writeToParcel writes them in.
     */
    protected WeightScaleData(Parcel in) {
        serial = in.readInt();
        year = in.readInt();
        time = in.readLong();
        weight = in.readInt();
        resis = in.readInt();
    }

    public int getSerial() {
        return serial;
    }

    public int getYear() {
        return year;
    }

    public long getTime() {
        return time;
    }

    public int getWeight() {
        return weight;
    }

    public int getResis() {
        return resis;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serial);
        dest.writeInt(year);
        dest.writeLong(time);
        dest.writeInt(weight);
        dest.writeInt(resis);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeightScaleData> CREATOR = new Creator<WeightScaleData>() {
        @Override
        public WeightScaleData createFromParcel(Parcel in) {
            return new WeightScaleData(in);
        }

        @Override
        public WeightScaleData[] newArray(int size) {
            return new WeightScaleData[size];
        }
    };

    @Override
    public String toString() {
        return "WeightScaleData{serial=" + serial + ", time=" + time + ", weight=" + weight + ", resis=" + resis + "}";
    }
}
