/*
 * Carries one reading of a running sport's values between components and across processes as a
 * Parcelable. Instances are built whole through a constructor, and afterwards only sportType can
 * change. The Parcel constructor and writeToParcel must keep the same field order, so a new field
 * has to be added at the same place in both.
 */
package com.zalvelio.sport.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One snapshot of a running sport, posted by SportControlCenter to the sport screens, the
 * notification, the lock screen and the voice announcements (and sent between the service and
 * its clients as a Parcelable).
 */
public class AppSportDataInfo implements Parcelable {

    /**
     * SportVoiceManager divides this by 60 to get whole minutes, so it holds elapsed seconds.
     */
    private int time;
    private float kcal;
    private float distance;
    private String paceFormatString;
    private float pace;
    private float last1km;
    private boolean isSporting;
    private int stamina;
    private int aerobicStaminaSurplus;
    private int anaerobicStaminaSurplus;
    private float aerobicTrainingDurationSec;
    private float anaerobicTrainingDurationSec;
    private int heartRateValue;
    private long heartRateTime;
    private int avgHr;
    private boolean is10Seconds;
    private int sportType;
    private int avgStep;
    /**
     * SportVoiceManager reads this as the rope jump count.
     */
    private int sportStep;

    /**
     * The twelve fields not set here keep Java's defaults of 0, 0f, 0L and false.
     */
    public AppSportDataInfo(int time, float kcal, float distance, String paceFormatString, float pace,
                            float last1km, boolean isSporting) {
        this.time = time;
        this.kcal = kcal;
        this.distance = distance;
        this.paceFormatString = paceFormatString;
        this.pace = pace;
        this.last1km = last1km;
        this.isSporting = isSporting;
    }

    public AppSportDataInfo(int time, float kcal, float distance, String paceFormatString, float pace,
                            float last1km, boolean isSporting, int stamina, int aerobicStaminaSurplus,
                            int anaerobicStaminaSurplus, float aerobicTrainingDurationSec,
                            float anaerobicTrainingDurationSec, int heartRateValue, long heartRateTime,
                            int avgHr, boolean is10Seconds, int sportType, int avgStep, int sportStep) {
        // Sets the first seven fields through the short constructor, then the twelve others.
        this(time, kcal, distance, paceFormatString, pace, last1km, isSporting);
        this.stamina = stamina;
        this.aerobicStaminaSurplus = aerobicStaminaSurplus;
        this.anaerobicStaminaSurplus = anaerobicStaminaSurplus;
        this.aerobicTrainingDurationSec = aerobicTrainingDurationSec;
        this.anaerobicTrainingDurationSec = anaerobicTrainingDurationSec;
        this.heartRateValue = heartRateValue;
        this.heartRateTime = heartRateTime;
        this.avgHr = avgHr;
        this.is10Seconds = is10Seconds;
        this.sportType = sportType;
        this.avgStep = avgStep;
        this.sportStep = sportStep;
    }

    /**
     * Java evaluates arguments left to right, so the reads run in exactly the order writeToParcel
     * wrote them. Each boolean comes back from an int, and any nonzero value is true.
     */
    protected AppSportDataInfo(Parcel in) {
        this(in.readInt(), in.readFloat(), in.readFloat(), in.readString(), in.readFloat(), in.readFloat(),
                in.readInt() != 0, in.readInt(), in.readInt(), in.readInt(), in.readFloat(), in.readFloat(),
                in.readInt(), in.readLong(), in.readInt(), in.readInt() != 0, in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: 19 values, time first and sportStep last.
        dest.writeInt(time);
        dest.writeFloat(kcal);
        dest.writeFloat(distance);
        dest.writeString(paceFormatString);
        dest.writeFloat(pace);
        dest.writeFloat(last1km);
        // Booleans are written as 1 or 0 ints.
        dest.writeInt(isSporting ? 1 : 0);
        dest.writeInt(stamina);
        dest.writeInt(aerobicStaminaSurplus);
        dest.writeInt(anaerobicStaminaSurplus);
        dest.writeFloat(aerobicTrainingDurationSec);
        dest.writeFloat(anaerobicTrainingDurationSec);
        dest.writeInt(heartRateValue);
        dest.writeLong(heartRateTime);
        dest.writeInt(avgHr);
        dest.writeInt(is10Seconds ? 1 : 0);
        dest.writeInt(sportType);
        dest.writeInt(avgStep);
        dest.writeInt(sportStep);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcelable contract needs this public static CREATOR to rebuild single instances and
     * typed arrays.
     */
    public static final Creator<AppSportDataInfo> CREATOR = new Creator<AppSportDataInfo>() {
        @Override
        public AppSportDataInfo createFromParcel(Parcel in) {
            return new AppSportDataInfo(in);
        }

        @Override
        public AppSportDataInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new AppSportDataInfo[size];
        }
    };

    public int getTime() { return time; }

    public float getKcal() { return kcal; }

    public float getDistance() { return distance; }

    public String getPaceFormatString() { return paceFormatString; }

    public float getPace() { return pace; }

    public float getLast1km() { return last1km; }

    public boolean isSporting() { return isSporting; }

    public int getStamina() { return stamina; }

    public int getAerobicStaminaSurplus() { return aerobicStaminaSurplus; }

    public int getAnaerobicStaminaSurplus() { return anaerobicStaminaSurplus; }

    public float getAerobicTrainingDurationSec() { return aerobicTrainingDurationSec; }

    public float getAnaerobicTrainingDurationSec() { return anaerobicTrainingDurationSec; }

    public int getHeartRateValue() { return heartRateValue; }

    public long getHeartRateTime() { return heartRateTime; }

    public int getAvgHr() { return avgHr; }

    public boolean is10Seconds() { return is10Seconds; }

    public int getSportType() { return sportType; }

    /**
     * The only setter: sportType is the single field that can change after construction.
     */
    public void setSportType(int sportType) { this.sportType = sportType; }

    public int getAvgStep() { return avgStep; }

    public int getSportStep() { return sportStep; }

    @Override
    public String toString() {
        // Leaves out paceFormatString, the stamina and training duration values, heartRateTime and
        // is10Seconds.
        return "AppSportDataInfo{time=" + time + ", kcal=" + kcal + ", distance=" + distance + ", pace=" + pace
                + ", last1km=" + last1km + ", isSporting=" + isSporting + ", heartRateValue=" + heartRateValue
                + ", avgHr=" + avgHr + ", sportType=" + sportType + ", avgStep=" + avgStep + ", sportStep=" + sportStep + "}";
    }
}
