/*
 * Holds a location with its point, name, description, selection flag and optional province and
 * city, and implements Parcelable so it can be passed in Android Bundles and Intents.
 */
package com.zalvelio.sport.archmvvm.entity

import android.os.Parcel
import android.os.Parcelable

import com.amap.api.services.core.LatLonPoint

data class LocData(val latLng: LatLonPoint, val locName: String, val des: String, var  selected: Boolean, val province: String = "", val city: String = "") : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null point throws through
     * !!, and null strings become empty.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<LatLonPoint>(LatLonPoint::class.java.classLoader)!!,
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte(),
            parcel.readString()?:"",
            parcel.readString()?:""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(latLng, flags)
        parcel.writeString(locName)
        parcel.writeString(des)
        // The flag is stored as one byte, 1 for true, and read back as true for any nonzero byte.
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeString(province)
        parcel.writeString(city)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocData> {
        override fun createFromParcel(parcel: Parcel): LocData {
            return LocData(parcel)
        }

        override fun newArray(size: Int): Array<LocData?> {
            return arrayOfNulls(size)
        }
    }

}
