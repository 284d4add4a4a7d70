/*
 * Collects one ECG reading for transfer between Android components. It holds three blocks of
 * index, quality and value (heart rate, skin and ECG), two further ECG values, and a list of
 * per-measurement entries. The Parcel constructor and writeToParcel move the ten ints in one fixed
 * order and then the list. Each list element is written and rebuilt through ECGValueEntity's own
 * parcel methods and its CREATOR.
 */
package com.zalvelio.sportwatch.ble.protocol.action.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An ECG reading from the watch: the heart-rate, skin and ECG blocks with index, quality and values, and the list of measurements.
 */
public class ECGData implements Parcelable {
    private int hrIndex;
    private int hrQuality;
    private int hrValue;
    private int skinIndex;
    private int skinQuality;
    private int skinValue;
    private int ecgIndex;
    private int ecgQuality;
    private int ecgMValue;
    private int ecgBpValue;
    /**
     * Starts as an empty list rather than null, so a caller can add to getEcgValueEntityList at
     * once. setEcgValueEntityList can still replace it with null; writeTypedList records the null,
     * and createTypedArrayList turns it back into null.
     */
    private List<ECGValueEntity> ecgValueEntityList = new ArrayList<>();

    public ECGData() {
    }

    protected ECGData(Parcel in) {
        hrIndex = in.readInt();
        hrQuality = in.readInt();
        hrValue = in.readInt();
        skinIndex = in.readInt();
        skinQuality = in.readInt();
        skinValue = in.readInt();
        ecgIndex = in.readInt();
        ecgQuality = in.readInt();
        ecgMValue = in.readInt();
        ecgBpValue = in.readInt();
        // Must come after the ten ints, as in writeToParcel. createTypedArrayList builds each
        // element with ECGValueEntity.CREATOR, so that class's field order decides how each entry
        // is read.
        ecgValueEntityList = in.createTypedArrayList(ECGValueEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hrIndex);
        dest.writeInt(hrQuality);
        dest.writeInt(hrValue);
        dest.writeInt(skinIndex);
        dest.writeInt(skinQuality);
        dest.writeInt(skinValue);
        dest.writeInt(ecgIndex);
        dest.writeInt(ecgQuality);
        dest.writeInt(ecgMValue);
        dest.writeInt(ecgBpValue);
        // writeTypedList writes the list size and then each element through its own writeToParcel,
        // so an empty list arrives on the other side as an empty list.
        dest.writeTypedList(ecgValueEntityList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ECGData> CREATOR = new Creator<ECGData>() {
        @Override
        public ECGData createFromParcel(Parcel in) {
            return new ECGData(in);
        }

        @Override
        public ECGData[] newArray(int size) {
            return new ECGData[size];
        }
    };

    public int getHrIndex() {
        return hrIndex;
    }

    public void setHrIndex(int hrIndex) {
        this.hrIndex = hrIndex;
    }

    public int getHrQuality() {
        return hrQuality;
    }

    public void setHrQuality(int hrQuality) {
        this.hrQuality = hrQuality;
    }

    public int getHrValue() {
        return hrValue;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }

    public int getSkinIndex() {
        return skinIndex;
    }

    public void setSkinIndex(int skinIndex) {
        this.skinIndex = skinIndex;
    }

    public int getSkinQuality() {
        return skinQuality;
    }

    public void setSkinQuality(int skinQuality) {
        this.skinQuality = skinQuality;
    }

    public int getSkinValue() {
        return skinValue;
    }

    public void setSkinValue(int skinValue) {
        this.skinValue = skinValue;
    }

    public int getEcgIndex() {
        return ecgIndex;
    }

    public void setEcgIndex(int ecgIndex) {
        this.ecgIndex = ecgIndex;
    }

    public int getEcgQuality() {
        return ecgQuality;
    }

    public void setEcgQuality(int ecgQuality) {
        this.ecgQuality = ecgQuality;
    }

    public int getEcgMValue() {
        return ecgMValue;
    }

    public void setEcgMValue(int ecgMValue) {
        this.ecgMValue = ecgMValue;
    }

    public int getEcgBpValue() {
        return ecgBpValue;
    }

    public void setEcgBpValue(int ecgBpValue) {
        this.ecgBpValue = ecgBpValue;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in this object and in the
     * next parcel write.
     */
    public List<ECGValueEntity> getEcgValueEntityList() {
        return ecgValueEntityList;
    }

    public void setEcgValueEntityList(List<ECGValueEntity> ecgValueEntityList) {
        this.ecgValueEntityList = ecgValueEntityList;
    }
}
