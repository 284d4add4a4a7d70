/*
 * Passes the watch-type answer between components as a Parcel. The code string goes first, then
 * the GPS flag as a byte and the type as an int, and the Parcel constructor reads them back in
 * that order.
 */
package com.zalvelio.sportwatch.ble.protocol.action.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The watch's answer to the type query: its code, whether GPS is on, and its type (1 indoor).
 */
public class WatchTypeHolder implements Parcelable {
    private String watchCode;
    private boolean gpsOpen;
    private int type;

    public WatchTypeHolder() {
    }

    protected WatchTypeHolder(Parcel in) {
        // readString returns null when writeString was given null, so a holder whose code was
        // never set comes back with watchCode still null.
        watchCode = in.readString();
        // writeToParcel writes only 1 or 0 here, and any non-zero byte reads as true.
        gpsOpen = in.readByte() != 0;
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(watchCode);
        dest.writeByte((byte) (gpsOpen ? 1 : 0));
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WatchTypeHolder> CREATOR = new Creator<WatchTypeHolder>() {
        @Override
        public WatchTypeHolder createFromParcel(Parcel in) {
            return new WatchTypeHolder(in);
        }

        @Override
        public WatchTypeHolder[] newArray(int size) {
            return new WatchTypeHolder[size];
        }
    };

    public String getWatchCode() {
        return watchCode;
    }

    public void setWatchCode(String watchCode) {
        this.watchCode = watchCode;
    }

    public boolean isGpsOpen() {
        return gpsOpen;
    }

    public void setGpsOpen(boolean gpsOpen) {
        this.gpsOpen = gpsOpen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
