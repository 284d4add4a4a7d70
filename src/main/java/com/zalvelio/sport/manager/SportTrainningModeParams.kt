/*
 * Holds a voice-announcement mode number with a high/low pair, a mutable current value and an
 * optional file path, and lets them travel between components as a Parcel or through Java
 * serialization.
 */
package com.zalvelio.sport.manager

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SportTrainningModeParams @JvmOverloads constructor(
    val speakTraningMode: Int, //播报语音模式
    val highValue: Int = 0,
    val lowValue: Int = 0,
    var currValue: Int = 0,
    val marthonFilePath: String? = null
) : Parcelable, Serializable {
    /**
     * Fields are read in exactly the order writeToParcel writes them; changing either side alone
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(speakTraningMode)
        parcel.writeInt(highValue)
        parcel.writeInt(lowValue)
        parcel.writeInt(currValue)
        parcel.writeString(marthonFilePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel
     * unmarshalling looks for.
     */
    companion object CREATOR : Parcelable.Creator<SportTrainningModeParams> {
        override fun createFromParcel(parcel: Parcel): SportTrainningModeParams {
            return SportTrainningModeParams(parcel)
        }

        override fun newArray(size: Int): Array<SportTrainningModeParams?> {
            return arrayOfNulls(size)
        }
    }
}
