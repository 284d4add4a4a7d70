/*
 * Carries two flags and an integer value across Parcel boundaries, using the standard Parcelable
 * creator.
 */
package com.zalvelio.sportwatch.ble.entity

import android.os.Parcel
import android.os.Parcelable

data class LapSettingEntity(val open: Boolean, val distanceLap: Boolean, val value: Int) :
    Parcelable {
    /**
     * Fields must be read in the same order that writeToParcel writes them. Each boolean travels
     * as one byte, and any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (open) 1 else 0)
        parcel.writeByte(if (distanceLap) 1 else 0)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LapSettingEntity> {
        override fun createFromParcel(parcel: Parcel): LapSettingEntity {
            return LapSettingEntity(parcel)
        }

        override fun newArray(size: Int): Array<LapSettingEntity?> {
            return arrayOfNulls(size)
        }
    }

}
