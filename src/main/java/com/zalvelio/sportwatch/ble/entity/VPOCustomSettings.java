/*
 * Packs seven on/off switches into a Parcel so the watch settings can move between components as
 * one object. Each switch is written as a byte of 1 or 0 and read back as true for any non-zero
 * byte. The constructor and writeToParcel list the switches in the same order, from the clock
 * format through to the lost-phone reminder. Nothing in the parcel names a byte, so that shared
 * order is the only thing mapping each byte to its switch.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Switches of the watch's own settings page: clock format, units, automatic measuring, stopwatch and the disconnect and lost-phone reminders.
 */
public class VPOCustomSettings implements Parcelable {
    private boolean is24Hour;
    private boolean metric;
    private boolean openAutoHeartDetect;
    private boolean openAutoBpDetect;
    private boolean openStopWatch;
    private boolean disconnectReminder;
    private boolean phoneLostReminder;

    /**
     * Fields start at Java's default, so every switch, including is24Hour and metric, is false
     * until its setter runs.
     */
    public VPOCustomSettings() {
    }

    /**
     * The seven reads match the seven writes below one for one. An eighth switch needs a matching
     * readByte and writeByte at the same position in both, or every later switch takes its
     * neighbour's value.
     */
    protected VPOCustomSettings(Parcel in) {
        is24Hour = in.readByte() != 0;
        metric = in.readByte() != 0;
        openAutoHeartDetect = in.readByte() != 0;
        openAutoBpDetect = in.readByte() != 0;
        openStopWatch = in.readByte() != 0;
        disconnectReminder = in.readByte() != 0;
        phoneLostReminder = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (is24Hour ? 1 : 0));
        dest.writeByte((byte) (metric ? 1 : 0));
        dest.writeByte((byte) (openAutoHeartDetect ? 1 : 0));
        dest.writeByte((byte) (openAutoBpDetect ? 1 : 0));
        dest.writeByte((byte) (openStopWatch ? 1 : 0));
        dest.writeByte((byte) (disconnectReminder ? 1 : 0));
        dest.writeByte((byte) (phoneLostReminder ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VPOCustomSettings> CREATOR = new Creator<VPOCustomSettings>() {
        @Override
        public VPOCustomSettings createFromParcel(Parcel in) {
            return new VPOCustomSettings(in);
        }

        @Override
        public VPOCustomSettings[] newArray(int size) {
            return new VPOCustomSettings[size];
        }
    };

    public boolean isIs24Hour() {
        return is24Hour;
    }

    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    public boolean isMetric() {
        return metric;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    public boolean isOpenAutoHeartDetect() {
        return openAutoHeartDetect;
    }

    public void setOpenAutoHeartDetect(boolean openAutoHeartDetect) {
        this.openAutoHeartDetect = openAutoHeartDetect;
    }

    public boolean isOpenAutoBpDetect() {
        return openAutoBpDetect;
    }

    public void setOpenAutoBpDetect(boolean openAutoBpDetect) {
        this.openAutoBpDetect = openAutoBpDetect;
    }

    public boolean isOpenStopWatch() {
        return openStopWatch;
    }

    public void setOpenStopWatch(boolean openStopWatch) {
        this.openStopWatch = openStopWatch;
    }

    public boolean isDisconnectReminder() {
        return disconnectReminder;
    }

    public void setDisconnectReminder(boolean disconnectReminder) {
        this.disconnectReminder = disconnectReminder;
    }

    public boolean isPhoneLostReminder() {
        return phoneLostReminder;
    }

    public void setPhoneLostReminder(boolean phoneLostReminder) {
        this.phoneLostReminder = phoneLostReminder;
    }
}
