/*
 * Carries one alarm's settings between Android components. writeToParcel and the Parcel
 * constructor handle the fields in the same fixed order: name, time, enable as a byte, type,
 * repeatType, remindType. Changing that order on one side only makes every later field read the
 * wrong value.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One watch alarm. time is "HH:mm"; repeatType lists the repeat days as digits 1–7.
 */
public class AlarmEntity implements Parcelable {
    private String name;
    private String time;
    private boolean enable;
    private int type;
    /**
     * Starts as an empty string, meaning no repeat days, until setRepeatType replaces it.
     */
    private String repeatType = "";
    private int remindType;

    public AlarmEntity() {
    }

    protected AlarmEntity(Parcel in) {
        name = in.readString();
        time = in.readString();
        // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0.
        enable = in.readByte() != 0;
        type = in.readInt();
        // name, time and repeatType go through writeString and readString, which also carry a null
        // value across unchanged.
        repeatType = in.readString();
        remindType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(time);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(repeatType);
        dest.writeInt(remindType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmEntity> CREATOR = new Creator<AlarmEntity>() {
        @Override
        public AlarmEntity createFromParcel(Parcel in) {
            return new AlarmEntity(in);
        }

        @Override
        public AlarmEntity[] newArray(int size) {
            return new AlarmEntity[size];
        }
    };

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getRepeatType() { return repeatType; }
    public void setRepeatType(String repeatType) { this.repeatType = repeatType; }
    public int getRemindType() { return remindType; }
    public void setRemindType(int remindType) { this.remindType = remindType; }
}
