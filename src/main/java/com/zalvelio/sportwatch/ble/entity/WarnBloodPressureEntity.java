/*
 * Carries the blood-pressure warning switch and four limits through a Parcel. The switch goes
 * first as a byte, followed by the systolic upper and lower limits and then the diastolic upper
 * and lower limits as ints, and the Parcel constructor reads them back in that same order.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Blood-pressure warning: on or off and the upper and lower limits of the systolic and diastolic pressure.
 */
public class WarnBloodPressureEntity implements Parcelable {
    /**
     * The setters store any int as given, so zero, or an upper limit below its lower one, is
     * carried unchanged.
     */
    private boolean enable;
    private int sbpUp;
    private int sbpLow;
    private int dbpUp;
    private int dbpLow;

    public WarnBloodPressureEntity() {
    }

    protected WarnBloodPressureEntity(Parcel in) {
        // The switch is read first because writeToParcel writes it first; reading it after the
        // ints would take part of an int's data as the flag.
        enable = in.readByte() != 0;
        sbpUp = in.readInt();
        sbpLow = in.readInt();
        dbpUp = in.readInt();
        dbpLow = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(sbpUp);
        dest.writeInt(sbpLow);
        dest.writeInt(dbpUp);
        dest.writeInt(dbpLow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WarnBloodPressureEntity> CREATOR = new Creator<WarnBloodPressureEntity>() {
        @Override
        public WarnBloodPressureEntity createFromParcel(Parcel in) {
            return new WarnBloodPressureEntity(in);
        }

        @Override
        public WarnBloodPressureEntity[] newArray(int size) {
            return new WarnBloodPressureEntity[size];
        }
    };

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getSbpUp() {
        return sbpUp;
    }

    public void setSbpUp(int sbpUp) {
        this.sbpUp = sbpUp;
    }

    public int getSbpLow() {
        return sbpLow;
    }

    public void setSbpLow(int sbpLow) {
        this.sbpLow = sbpLow;
    }

    public int getDbpUp() {
        return dbpUp;
    }

    public void setDbpUp(int dbpUp) {
        this.dbpUp = dbpUp;
    }

    public int getDbpLow() {
        return dbpLow;
    }

    public void setDbpLow(int dbpLow) {
        this.dbpLow = dbpLow;
    }
}
