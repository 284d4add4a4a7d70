/*
 * Pairs a sport type with its training-mode parameters so that both can travel together, either as
 * a Parcelable or through Java serialization.
 */
package com.zalvelio.sport.manager.entity

import android.os.Parcel
import android.os.Parcelable
import com.zalvelio.sport.manager.SportTrainningModeParams
import java.io.Serializable

data class SportParams constructor (var sportType:Int, val sportTrainningModeParams: SportTrainningModeParams):Parcelable,
    Serializable {

    /**
     * The read order must match writeToParcel, and the !! throws if the nested parameters were
     * written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(SportTrainningModeParams::class.java.classLoader)!!
    ) {
    }

    /**
     * The nested parameters are written with their class name, which readParcelable uses with the
     * given class loader.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sportType)
        parcel.writeParcelable(sportTrainningModeParams, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SportParams> {
        override fun createFromParcel(parcel: Parcel): SportParams {
            return SportParams(parcel)
        }

        override fun newArray(size: Int): Array<SportParams?> {
            return arrayOfNulls(size)
        }
    }

}
