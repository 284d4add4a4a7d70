/*
 * Wraps a list of alarms so it travels as one Parcelable. Each element is written and rebuilt
 * through AlarmEntity's own Parcel code, so this class depends on that class's field order too.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of alarms carried as one Parcelable extra.
 */
public class AlarmEntityList implements Parcelable {
    private final List<AlarmEntity> alarmEntityList;

    public AlarmEntityList(List<AlarmEntity> alarmEntityList) {
        // Copies the argument into a new ArrayList, so later changes to the caller's list do not
        // show here. A null argument throws NullPointerException.
        this.alarmEntityList = new ArrayList<>(alarmEntityList);
    }

    protected AlarmEntityList(Parcel in) {
        // Builds a new ArrayList, creating each element through AlarmEntity.CREATOR in the order
        // writeTypedList stored them.
        alarmEntityList = in.createTypedArrayList(AlarmEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(alarmEntityList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmEntityList> CREATOR = new Creator<AlarmEntityList>() {
        @Override
        public AlarmEntityList createFromParcel(Parcel in) {
            return new AlarmEntityList(in);
        }

        @Override
        public AlarmEntityList[] newArray(int size) {
            return new AlarmEntityList[size];
        }
    };

    public List<AlarmEntity> getAlarmEntityList() {
        // Returns the held list itself rather than a copy, so changes made through it alter this
        // object.
        return alarmEntityList;
    }
}
