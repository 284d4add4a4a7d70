/*
 * Holds the sedentary-reminder settings and parcels them as the open byte, the start and end
 * minutes as ints, and the lunch-break byte. The Parcel constructor reads the same sequence, so
 * both sides must change together.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sedentary reminder: on or off, the active window in minutes of the day and whether the lunch break is left out.
 */
public class LongSeatSettings implements Parcelable {
    private boolean open;
    /**
     * No check here keeps the start before the end. Whatever the setters receive is stored and
     * parceled unchanged.
     */
    private int startTimeMin;
    private int endTimeMin;
    private boolean lunchBreak;

    public LongSeatSettings() {
    }

    protected LongSeatSettings(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them. A nonzero byte becomes
        // true.
        open = in.readByte() != 0;
        startTimeMin = in.readInt();
        endTimeMin = in.readInt();
        lunchBreak = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeInt(startTimeMin);
        dest.writeInt(endTimeMin);
        dest.writeByte((byte) (lunchBreak ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LongSeatSettings> CREATOR = new Creator<LongSeatSettings>() {
        @Override
        public LongSeatSettings createFromParcel(Parcel in) {
            return new LongSeatSettings(in);
        }

        @Override
        public LongSeatSettings[] newArray(int size) {
            return new LongSeatSettings[size];
        }
    };

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getStartTimeMin() {
        return startTimeMin;
    }

    public void setStartTimeMin(int startTimeMin) {
        this.startTimeMin = startTimeMin;
    }

    public int getEndTimeMin() {
        return endTimeMin;
    }

    public void setEndTimeMin(int endTimeMin) {
        this.endTimeMin = endTimeMin;
    }

    public boolean isLunchBreak() {
        return lunchBreak;
    }

    public void setLunchBreak(boolean lunchBreak) {
        this.lunchBreak = lunchBreak;
    }
}
