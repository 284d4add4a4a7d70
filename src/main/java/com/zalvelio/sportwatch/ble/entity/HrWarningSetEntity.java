/*
 * Holds the heart-rate warning settings: a master switch, two limits and a switch for each limit.
 * They are parceled as a byte, two ints, then two bytes, and the Parcel constructor reads them
 * back in that order.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Heart-rate warning: on or off, the upper and lower limits and whether each limit warns.
 */
public class HrWarningSetEntity implements Parcelable {
    private boolean open;
    /**
     * No check here keeps highHeartRate above lowHeartRate or within any range. The values are
     * stored and parceled as given.
     */
    private int highHeartRate;
    private int lowHeartRate;
    /**
     * These per-limit switches are kept separately from the master open flag and are carried
     * through the Parcel independently of it.
     */
    private boolean hrUpSwitch;
    private boolean hrDownSwitch;

    public HrWarningSetEntity() {
    }

    protected HrWarningSetEntity(Parcel in) {
        // Each boolean is read from a byte, where any nonzero value means true. The order must
        // match writeToParcel: open, high, low, up switch, down switch.
        open = in.readByte() != 0;
        highHeartRate = in.readInt();
        lowHeartRate = in.readInt();
        hrUpSwitch = in.readByte() != 0;
        hrDownSwitch = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeInt(highHeartRate);
        dest.writeInt(lowHeartRate);
        dest.writeByte((byte) (hrUpSwitch ? 1 : 0));
        dest.writeByte((byte) (hrDownSwitch ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HrWarningSetEntity> CREATOR = new Creator<HrWarningSetEntity>() {
        @Override
        public HrWarningSetEntity createFromParcel(Parcel in) {
            return new HrWarningSetEntity(in);
        }

        @Override
        public HrWarningSetEntity[] newArray(int size) {
            return new HrWarningSetEntity[size];
        }
    };

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getHighHeartRate() {
        return highHeartRate;
    }

    public void setHighHeartRate(int highHeartRate) {
        this.highHeartRate = highHeartRate;
    }

    public int getLowHeartRate() {
        return lowHeartRate;
    }

    public void setLowHeartRate(int lowHeartRate) {
        this.lowHeartRate = lowHeartRate;
    }

    public boolean isHrUpSwitch() {
        return hrUpSwitch;
    }

    public void setHrUpSwitch(boolean hrUpSwitch) {
        this.hrUpSwitch = hrUpSwitch;
    }

    public boolean isHrDownSwitch() {
        return hrDownSwitch;
    }

    public void setHrDownSwitch(boolean hrDownSwitch) {
        this.hrDownSwitch = hrDownSwitch;
    }
}
