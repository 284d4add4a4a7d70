/*
 * Mutable sport-list totals: running and cycling durations and distances, plus today's steps.
 * Durations and distances default to -1, but steps default to 0.
 */
package com.zalvelio.sport.archmvvm.entity

/**
 * describe：
 * <p>运动列表数据汇总，包含:总跑步时间、跑步距离、单车时间、单车距离、当天步数</p>
 */
data class SportDataSummary(
    /**
     * 总跑步时间
     */
    var totalDuration: Int = -1,
    /**
     * 跑步距离
     */
    var totalRun: Float = -1f,
    /**
     * 单车时间
     */
    var totalIndoorDuration: Int = -1,
    /**
     * 单车距离
     */
    var totalRide: Float = -1f,

    /**
     * 当天步数
     */
    var thisDayStep: Int = 0

) {

    /**
     * Overwrites all five fields in place, so every holder of this instance sees the new totals
     * without a new object being made.
     */
    fun copyFrom(sportDataSummary: SportDataSummary) {
        totalDuration = sportDataSummary.totalDuration
        totalRun = sportDataSummary.totalRun
        totalIndoorDuration = sportDataSummary.totalIndoorDuration
        totalRide = sportDataSummary.totalRide
        thisDayStep = sportDataSummary.thisDayStep
    }

    override fun toString(): String {
        return "SportDataSummary(totalDuration=$totalDuration, totalRun=$totalRun, totalIndoorDuration=$totalIndoorDuration, totalRide=$totalRide, thisDayStep=$thisDayStep)"
    }
}
