/*
 * Bundles the phone's live sport figures into a Parcelable so they can travel in an Intent or
 * Bundle. The caller fills the fields through the setters, writeToParcel flattens them, and
 * CREATOR rebuilds an instance with the same values on the receiving side.
 */
package cn.zalvelio.www.ble.connect.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The phone's running sport figures shown on the watch: distance in metres, time in seconds,
 * steps, stride in cm, speeds in km/h and paces in seconds per km.
 */
public class DeviceSportDataInfo implements Parcelable {
    private int distance;
    private int sportSecond;
    private int totalStep;
    private int stepLen;
    /**
     * Speeds are floats in km/h, while paces are whole seconds per km; for example, 10.0 km/h
     * matches a pace of 360 s/km, but nothing here derives one value from the other.
     */
    private float speed;
    private float avgSpeed;
    private int pace;
    private int avgPace;

    /**
     * Leaves every figure at 0 until the setters fill it in.
     */
    public DeviceSportDataInfo() {
    }

    /**
     * Reads the eight fields in exactly the order writeToParcel writes them, with ints and floats
     * interleaved. A new field must go in at the same position on both sides, or every later value
     * shifts.
     */
    protected DeviceSportDataInfo(Parcel in) {
        distance = in.readInt();
        sportSecond = in.readInt();
        totalStep = in.readInt();
        stepLen = in.readInt();
        speed = in.readFloat();
        avgSpeed = in.readFloat();
        pace = in.readInt();
        avgPace = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(distance);
        dest.writeInt(sportSecond);
        dest.writeInt(totalStep);
        dest.writeInt(stepLen);
        dest.writeFloat(speed);
        dest.writeFloat(avgSpeed);
        dest.writeInt(pace);
        dest.writeInt(avgPace);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceSportDataInfo> CREATOR = new Creator<DeviceSportDataInfo>() {
        @Override
        public DeviceSportDataInfo createFromParcel(Parcel in) {
            return new DeviceSportDataInfo(in);
        }

        @Override
        public DeviceSportDataInfo[] newArray(int size) {
            return new DeviceSportDataInfo[size];
        }
    };

    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public int getSportSecond() { return sportSecond; }
    public void setSportSecond(int sportSecond) { this.sportSecond = sportSecond; }
    public int getTotalStep() { return totalStep; }
    public void setTotalStep(int totalStep) { this.totalStep = totalStep; }
    public int getStepLen() { return stepLen; }
    public void setStepLen(int stepLen) { this.stepLen = stepLen; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getAvgSpeed() { return avgSpeed; }
    public void setAvgSpeed(float avgSpeed) { this.avgSpeed = avgSpeed; }
    public int getPace() { return pace; }
    public void setPace(int pace) { this.pace = pace; }
    public int getAvgPace() { return avgPace; }
    public void setAvgPace(int avgPace) { this.avgPace = avgPace; }

    @Override
    public String toString() {
        // Leaves out the stride and both speeds, so log lines show only distance, time, steps and
        // the two paces.
        return "DeviceSportDataInfo{distance=" + distance + ", sportSecond=" + sportSecond
                + ", totalStep=" + totalStep + ", pace=" + pace + ", avgPace=" + avgPace + "}";
    }
}
