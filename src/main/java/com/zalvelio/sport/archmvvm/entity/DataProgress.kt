/*
 * Mutable step, duration and calorie progress, each defaulting to zero.
 */
package com.zalvelio.sport.archmvvm.entity

/**
 * @Description 运动数据进度
 */
data class DataProgress(
    var stepProgress: Float = 0f,
    var durationProgress: Float = 0f,
    var kcalProgress: Float = 0f,

    )
{
    /**
     * Overwrites all three fields in place, keeping this same instance.
     */
    fun copyFrom(newProgress: DataProgress) {
        stepProgress = newProgress.stepProgress
        durationProgress = newProgress.durationProgress
        kcalProgress = newProgress.kcalProgress

    }
    /**
     * True when any field is above zero; all zero or negative means no data.
     */
    fun hasData()= stepProgress > 0 || kcalProgress > 0 || durationProgress > 0
}
