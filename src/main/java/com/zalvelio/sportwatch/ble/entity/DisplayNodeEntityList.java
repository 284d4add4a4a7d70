/*
 * Wraps the watch's display nodes so they travel as one Parcelable. Each element is written and
 * rebuilt through DisplayNodeEntity's Parcel code.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch display nodes carried as one Parcelable extra.
 */
public class DisplayNodeEntityList implements Parcelable {
    private final List<DisplayNodeEntity> nodeEntityList;

    public DisplayNodeEntityList(List<DisplayNodeEntity> nodeEntityList) {
        // Copies the argument into a new ArrayList, so later edits to the caller's list are not
        // seen here. A null argument throws NullPointerException.
        this.nodeEntityList = new ArrayList<>(nodeEntityList);
    }

    protected DisplayNodeEntityList(Parcel in) {
        // Rebuilds each element through DisplayNodeEntity.CREATOR, in the order writeTypedList
        // stored them.
        nodeEntityList = in.createTypedArrayList(DisplayNodeEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(nodeEntityList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DisplayNodeEntityList> CREATOR = new Creator<DisplayNodeEntityList>() {
        @Override
        public DisplayNodeEntityList createFromParcel(Parcel in) {
            return new DisplayNodeEntityList(in);
        }

        @Override
        public DisplayNodeEntityList[] newArray(int size) {
            return new DisplayNodeEntityList[size];
        }
    };

    public List<DisplayNodeEntity> getNodeEntityList() {
        // Returns the held list itself rather than a copy, so changes made through it alter this
        // object.
        return nodeEntityList;
    }
}
