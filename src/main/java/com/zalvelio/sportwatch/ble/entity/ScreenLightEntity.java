/*
 * Carries a brightness level and an automatic flag through a Parcel. The Parcel constructor and
 * writeToParcel must keep the same field order, with the int first and the flag byte second.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Screen brightness: a fixed level, or automatic.
 */
public class ScreenLightEntity implements Parcelable {
    private int brightness;
    private boolean autoBrightness;

    public ScreenLightEntity() {
    }

    protected ScreenLightEntity(Parcel in) {
        brightness = in.readInt();
        // The flag travels as a byte rather than a boolean: it is written as 1 or 0, and any
        // non-zero byte reads back as true.
        autoBrightness = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brightness);
        dest.writeByte((byte) (autoBrightness ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScreenLightEntity> CREATOR = new Creator<ScreenLightEntity>() {
        @Override
        public ScreenLightEntity createFromParcel(Parcel in) {
            return new ScreenLightEntity(in);
        }

        @Override
        public ScreenLightEntity[] newArray(int size) {
            return new ScreenLightEntity[size];
        }
    };

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public boolean isAutoBrightness() {
        return autoBrightness;
    }

    public void setAutoBrightness(boolean autoBrightness) {
        this.autoBrightness = autoBrightness;
    }
}
