/*
 * Holds a type's numeric value, name and demo text as a Parcelable. The CREATOR companion rebuilds
 * it through the Parcel constructor. That constructor reads back the int and two strings that
 * writeToParcel wrote.
 */
package com.zalvelio.sport.archmvvm.utils

import android.os.Parcel
import android.os.Parcelable

data class TypeInfo(val typeValue: Int, val typeName: String, val typeDemoText: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TypeInfo> {
        override fun createFromParcel(parcel: Parcel): TypeInfo {
            return TypeInfo(parcel)
        }

        override fun newArray(size: Int): Array<TypeInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The reads must follow writeToParcel's order of int, string, string. A null string is read
     * back as an empty string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "") {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(typeValue)
        parcel.writeString(typeName)
        parcel.writeString(typeDemoText)
    }
}
