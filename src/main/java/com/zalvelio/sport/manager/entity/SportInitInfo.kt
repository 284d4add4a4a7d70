/*
 * Parcelable snapshot of how a sport session started: a flow id, the start time on two clocks, and
 * the started and in-progress flags.
 */
package com.zalvelio.sport.manager.entity

import android.os.Parcel
import android.os.Parcelable

data class SportInitInfo(
    val flowId: String,
    // 运动开始时间
    val startSportTime: Long,
    // 开始的开机时间
    val startSportStartupTime: Long,
    // 是否开始运动
    val isStartSport: Boolean,
    // 是否处于运动过程，默认为是
    val isSporting: Boolean = true
):Parcelable{
    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null flowId becomes an
     * empty string, and each flag byte counts as true when it is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(flowId)
        parcel.writeLong(startSportTime)
        parcel.writeLong(startSportStartupTime)
        parcel.writeByte(if (isStartSport) 1 else 0)
        parcel.writeByte(if (isSporting) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator lives in the companion object so Android can find the static CREATOR field that
     * Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<SportInitInfo> {
        override fun createFromParcel(parcel: Parcel): SportInitInfo {
            return SportInitInfo(parcel)
        }

        override fun newArray(size: Int): Array<SportInitInfo?> {
            return arrayOfNulls(size)
        }
    }

}
