/*
 * Parcelable record of one rope-jump packet's timestamp, counters and sport mode, as built by
 * RopeSportDataParser.
 */
package cn.zalvelio.www.ble.connect.data

import android.os.Parcel
import android.os.Parcelable

data class RopeSportData (
        val year: Int,
        val month: Int,
        val day: Int,
        val hour: Int,
        val min: Int,
        val sec: Int,
        val sportTime: Int,
        val totalJump: Int,
        val breakJump: Int,
        val currentContinJump: Int,
        val sportMode: Int,
        val sportModeValue: Int
) : Parcelable {
    /**
     * Reads the twelve ints in declaration order; this has to stay in the same order as
     * writeToParcel, or values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(month)
        parcel.writeInt(day)
        parcel.writeInt(hour)
        parcel.writeInt(min)
        parcel.writeInt(sec)
        parcel.writeInt(sportTime)
        parcel.writeInt(totalJump)
        parcel.writeInt(breakJump)
        parcel.writeInt(currentContinJump)
        parcel.writeInt(sportMode)
        parcel.writeInt(sportModeValue)
    }

    /**
     * Returns 0 because the parcel holds only ints and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, so the companion object
     * carries that name; newArray returns an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<RopeSportData> {
        override fun createFromParcel(parcel: Parcel): RopeSportData {
            return RopeSportData(parcel)
        }

        override fun newArray(size: Int): Array<RopeSportData?> {
            return arrayOfNulls(size)
        }
    }
}
