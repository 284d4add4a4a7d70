/*
 * Holds step, distance and kcal targets, which default to 5000, 5000 and 2000 when omitted.
 */
package com.zalvelio.sportwatch.ble.entity

/**
 * 步数 距离 卡路里目标设置
 */
data class TargetEntity(
    val step: Int = 5000,
    val distance: Int = 5000,
    val kcal: Int = 2000
) {

    /**
     * Equality and hash use exactly the three fields, so equal targets always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TargetEntity) return false

        if (step != other.step) return false
        if (distance != other.distance) return false
        if (kcal != other.kcal) return false

        return true
    }

    override fun hashCode(): Int {
        var result = step
        result = 31 * result + distance
        result = 31 * result + kcal
        return result
    }

    override fun toString(): String {
        return "TargetEntity(step=$step, distance=$distance , kcal=$kcal)"
    }
}
