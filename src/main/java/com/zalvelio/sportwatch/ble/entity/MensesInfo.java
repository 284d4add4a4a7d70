/*
 * Carries the menstrual-cycle settings between Android components. writeToParcel and the Parcel
 * constructor use the same order: two ints, a string, an int, then two strings. The snake_case
 * names and accessors follow the stored field names listed in the class comment.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The menstrual-cycle settings, stored as JSON under these field names: period length and cycle
 * in days, the last start date (yyyyMMdd), and the reminder's days ahead, time (HHmm) and text.
 */
public class MensesInfo implements Parcelable {
    /**
     * menstrual_days, menstrual_interval and menstrual_remind default to 0 until set. Nothing here
     * checks their range or how they relate to each other.
     */
    private int menstrual_days;
    private int menstrual_interval;
    /**
     * The string fields start as null on a new instance. writeString and readString carry null
     * across unchanged, so readers must allow for it.
     */
    private String menstrual_time;
    private int menstrual_remind;
    private String menstrual_remind_time;
    private String menstrual_remind_info;

    public MensesInfo() {
    }

    protected MensesInfo(Parcel in) {
        // The order here must match writeToParcel exactly. Mixing up an int and a string position
        // corrupts every read that follows.
        menstrual_days = in.readInt();
        menstrual_interval = in.readInt();
        menstrual_time = in.readString();
        menstrual_remind = in.readInt();
        menstrual_remind_time = in.readString();
        menstrual_remind_info = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(menstrual_days);
        dest.writeInt(menstrual_interval);
        // The date, reminder time and reminder text are written in their declared order between
        // the int fields.
        dest.writeString(menstrual_time);
        dest.writeInt(menstrual_remind);
        dest.writeString(menstrual_remind_time);
        dest.writeString(menstrual_remind_info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MensesInfo> CREATOR = new Creator<MensesInfo>() {
        @Override
        public MensesInfo createFromParcel(Parcel in) {
            return new MensesInfo(in);
        }

        @Override
        public MensesInfo[] newArray(int size) {
            return new MensesInfo[size];
        }
    };

    public int getMenstrual_days() {
        return menstrual_days;
    }

    public void setMenstrual_days(int menstrual_days) {
        this.menstrual_days = menstrual_days;
    }

    public int getMenstrual_interval() {
        return menstrual_interval;
    }

    public void setMenstrual_interval(int menstrual_interval) {
        this.menstrual_interval = menstrual_interval;
    }

    public String getMenstrual_time() {
        return menstrual_time;
    }

    public void setMenstrual_time(String menstrual_time) {
        this.menstrual_time = menstrual_time;
    }

    public int getMenstrual_remind() {
        return menstrual_remind;
    }

    public void setMenstrual_remind(int menstrual_remind) {
        this.menstrual_remind = menstrual_remind;
    }

    public String getMenstrual_remind_time() {
        return menstrual_remind_time;
    }

    public void setMenstrual_remind_time(String menstrual_remind_time) {
        this.menstrual_remind_time = menstrual_remind_time;
    }

    public String getMenstrual_remind_info() {
        return menstrual_remind_info;
    }

    public void setMenstrual_remind_info(String menstrual_remind_info) {
        this.menstrual_remind_info = menstrual_remind_info;
    }
}
