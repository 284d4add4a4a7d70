/*
 * Holds the raise-to-light settings and parcels them in a fixed order: the open byte, four ints
 * (start, end, light time, level), then the updateIntervalTime byte. The Parcel constructor
 * mirrors that order exactly, so adding a field means adding it at the same position on both
 * sides.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raise-to-light settings: on or off, the active window in minutes of the day, the light time and its level; isUpdateIntervalTime tells the watch whether to apply the light time.
 */
public class HandOnScreenEntity implements Parcelable {
    private boolean open;
    /**
     * Nothing here keeps start before end or within a single day. The values pass through exactly
     * as set.
     */
    private int startTimeMin;
    private int endTimeMin;
    private int intervalTime;
    private int level;
    /**
     * Defaults to false, so the light time is not flagged for applying unless a caller sets this.
     */
    private boolean updateIntervalTime;

    public HandOnScreenEntity() {
    }

    protected HandOnScreenEntity(Parcel in) {
        // The read order must match writeToParcel one to one. If one int is skipped, every later
        // value is misread.
        open = in.readByte() != 0;
        startTimeMin = in.readInt();
        endTimeMin = in.readInt();
        intervalTime = in.readInt();
        level = in.readInt();
        updateIntervalTime = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeInt(startTimeMin);
        dest.writeInt(endTimeMin);
        dest.writeInt(intervalTime);
        dest.writeInt(level);
        // The flag is written last, after the four ints, and the constructor reads it last as
        // well.
        dest.writeByte((byte) (updateIntervalTime ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HandOnScreenEntity> CREATOR = new Creator<HandOnScreenEntity>() {
        @Override
        public HandOnScreenEntity createFromParcel(Parcel in) {
            return new HandOnScreenEntity(in);
        }

        @Override
        public HandOnScreenEntity[] newArray(int size) {
            return new HandOnScreenEntity[size];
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

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isUpdateIntervalTime() {
        return updateIntervalTime;
    }

    public void setUpdateIntervalTime(boolean updateIntervalTime) {
        this.updateIntervalTime = updateIntervalTime;
    }
}
