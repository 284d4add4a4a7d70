/*
 * Carries the user's body metrics, heart-rate and pace settings, zone tables, VIP flag and step
 * size, and can be passed by Parcel or Java serialization. The Parcel constructor and
 * writeToParcel must keep the same field order. Equals and hashCode are written by hand so that
 * the two IntArray fields compare by content rather than by reference. isMale reads gender from
 * the shared user cache rather than from these fields.
 */
package com.zalvelio.sport.manager.entity

import android.os.Parcel
import android.os.Parcelable
import cn.zalvelio.www.http.UserCacheManager
import java.io.Serializable

data class UserParams constructor(
    // 用户年龄
    val age: Int,
    // 用户体重
    val weight: Float,
    // 用户身高
    val height: Int,
    // 静态心率
    val restHr: Int,
    // 最大心率
    val maxHr: Int,
    val yiHr: Int,
    // 冲刺配速
    val sprintPace: Int,
    // 基础配速
    val basisPace: Int,
    // 耐力配速
    val endurancePace: Int,
    // 心率分区
    val hrGradeList: IntArray,
    // 配速分区
    val paceGradeList: IntArray,
    // 是否是VIP用户
    val isVip: Boolean,
    // 步长
    val stepSize: Int
) : Parcelable, Serializable {

    /**
     * Reads the thirteen values in writeToParcel's order; if either zone array was written as
     * null, createIntArray returns null and the !! throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createIntArray()!!,
        parcel.createIntArray()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(age)
        parcel.writeFloat(weight)
        parcel.writeInt(height)
        parcel.writeInt(restHr)
        parcel.writeInt(maxHr)
        parcel.writeInt(yiHr)
        parcel.writeInt(sprintPace)
        parcel.writeInt(basisPace)
        parcel.writeInt(endurancePace)
        // Each array is written as its length followed by its elements, which createIntArray uses
        // to rebuild it.
        parcel.writeIntArray(hrGradeList)
        parcel.writeIntArray(paceGradeList)
        parcel.writeByte(if (isVip) 1 else 0)
        parcel.writeInt(stepSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    // 数组按内容比较；stepSize 不参与比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserParams

        if (age != other.age) return false
        if (weight != other.weight) return false
        if (height != other.height) return false
        if (restHr != other.restHr) return false
        if (maxHr != other.maxHr) return false
        if (yiHr != other.yiHr) return false
        if (sprintPace != other.sprintPace) return false
        if (basisPace != other.basisPace) return false
        if (endurancePace != other.endurancePace) return false
        if (!hrGradeList.contentEquals(other.hrGradeList)) return false
        if (!paceGradeList.contentEquals(other.paceGradeList)) return false
        if (isVip != other.isVip) return false

        return true
    }

    /**
     * Hashes the same fields as equals, so two objects that differ only in stepSize get the same
     * hash and stay consistent with equality.
     */
    override fun hashCode(): Int {
        var result = age
        result = 31 * result + weight.hashCode()
        result = 31 * result + height
        result = 31 * result + restHr
        result = 31 * result + maxHr
        result = 31 * result + yiHr
        result = 31 * result + sprintPace
        result = 31 * result + basisPace
        result = 31 * result + endurancePace
        result = 31 * result + hrGradeList.contentHashCode()
        result = 31 * result + paceGradeList.contentHashCode()
        result = 31 * result + isVip.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<UserParams> {
        override fun createFromParcel(parcel: Parcel): UserParams {
            return UserParams(parcel)
        }

        override fun newArray(size: Int): Array<UserParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Gender comes from UserCacheManager, not from this object; when the cached user info or its
     * gender is missing, the value defaults to 1, so the result is true.
     */
    fun isMale() : Boolean{
        val response = UserCacheManager.getInstance().getUserInfo()
        val genderValue = response?.genderValue ?: 1
        return genderValue == 1
    }

}
