/*
 * Bundles the user's age, body measures, sex, heart-rate limits and unit flag so they can pass
 * through an Intent or Binder as a Parcel. writeToParcel and the Parcel constructor walk the eight
 * fields in one fixed order, mixing ints with one-byte booleans, and CREATOR lets the framework
 * call that constructor. Changing the order or the type of a field on one side only would shift
 * every later field.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's body data as the watch takes it: weight in grams, height in cm, step size in cm, heart-rate limits and the unit system.
 */
public class UserInfoEntity implements Parcelable {
    private int age;
    private int height;
    private int weight;
    private int step_size;
    private boolean is_male;
    private int rest_hr;
    private int max_hr;
    private boolean metric;

    public UserInfoEntity() {
    }

    /**
     * The two booleans come fifth and last, each read as a single byte, so reading either as an
     * int would consume data that belongs to the fields after it.
     */
    protected UserInfoEntity(Parcel in) {
        age = in.readInt();
        height = in.readInt();
        weight = in.readInt();
        step_size = in.readInt();
        is_male = in.readByte() != 0;
        rest_hr = in.readInt();
        max_hr = in.readInt();
        metric = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(age);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeInt(step_size);
        // True is written as 1 and false as 0, and the constructor treats any non-zero byte as
        // true.
        dest.writeByte((byte) (is_male ? 1 : 0));
        dest.writeInt(rest_hr);
        dest.writeInt(max_hr);
        dest.writeByte((byte) (metric ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getStep_size() {
        return step_size;
    }

    public void setStep_size(int step_size) {
        this.step_size = step_size;
    }

    /**
     * Returns the same field as isIs_male, so either getter reports the value set through
     * setIs_male.
     */
    public boolean is_male() {
        return is_male;
    }

    public boolean isIs_male() {
        return is_male;
    }

    public void setIs_male(boolean is_male) {
        this.is_male = is_male;
    }

    public int getRest_hr() {
        return rest_hr;
    }

    public void setRest_hr(int rest_hr) {
        this.rest_hr = rest_hr;
    }

    public int getMax_hr() {
        return max_hr;
    }

    public void setMax_hr(int max_hr) {
        this.max_hr = max_hr;
    }

    public boolean isMetric() {
        return metric;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }
}
