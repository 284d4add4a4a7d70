/*
 * Holds the countdown switch and its length, and parcels them as one byte followed by one int. The
 * Parcel constructor must read them back in that same order.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The watch's countdown: on or off and its length in seconds.
 */
public class CountDownSettings implements Parcelable {
    private boolean open;
    /**
     * Defaults to 0 until it is set. Nothing here checks the range, so negative or zero lengths
     * pass through unchanged.
     */
    private int countDownSecond;

    public CountDownSettings() {
    }

    protected CountDownSettings(Parcel in) {
        // Any nonzero byte reads as true. The writer only emits 1 or 0.
        open = in.readByte() != 0;
        countDownSecond = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeInt(countDownSecond);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CountDownSettings> CREATOR = new Creator<CountDownSettings>() {
        @Override
        public CountDownSettings createFromParcel(Parcel in) {
            return new CountDownSettings(in);
        }

        @Override
        public CountDownSettings[] newArray(int size) {
            return new CountDownSettings[size];
        }
    };

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getCountDownSecond() {
        return countDownSecond;
    }

    public void setCountDownSecond(int countDownSecond) {
        this.countDownSecond = countDownSecond;
    }
}
