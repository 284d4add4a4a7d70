/*
 * Parcelable record of a device's type, id and version string, which derives a cache directory
 * from the type and version.
 */
package cn.zalvelio.www.http.entity

import android.os.Parcel
import android.os.Parcelable
import com.cyrorio.lib.base.utils.ConstantValue

data class DeviceVersionInfo(
    val deviceTypeId:Int,
    val deviceId:Long,
    val deviceVersion:String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DeviceVersionInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceVersionInfo {
            return DeviceVersionInfo(parcel)
        }

        override fun newArray(size: Int): Array<DeviceVersionInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them: int, long, then string; a null
     * string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()?:""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(deviceTypeId)
        parcel.writeLong(deviceId)
        parcel.writeString(deviceVersion)
    }

    /**
     * For type 5 and version "1.2" this yields DIR_DIAL_CACHES + "/5_1.2/", always ending in a
     * slash.
     */
    val deviceVersionResDir: String
        get() = "${ConstantValue.DIR_DIAL_CACHES}/${deviceTypeId}_$deviceVersion/"


}
