/*
 * Carries a media path and optional pixel size between Android components through a Parcel. The
 * secondary constructor reads the fields in the same order that writeToParcel writes them, and
 * CREATOR rebuilds instances from that parcel.
 */
package com.zalvelio.sport.ui.common

import android.os.Parcel
import android.os.Parcelable

data class ImagePreviewItem(
    val imagePath:String,
    val width:Int = 0,
    val height:Int = 0
) : Parcelable{

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imagePath)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
       return 0
    }

    /**
     * Any path ending in mp4, in any case, counts as video, e.g. clip.MP4.
     */
    fun isVideo() = imagePath.endsWith("mp4",true)

    companion object CREATOR : Parcelable.Creator<ImagePreviewItem> {
        override fun createFromParcel(parcel: Parcel): ImagePreviewItem {
            return ImagePreviewItem(parcel)
        }

        override fun newArray(size: Int): Array<ImagePreviewItem?> {
            return arrayOfNulls(size)
        }

    }
}
