/*
 * Immutable sleep statistics for one period: per-stage averages, average bedtime and wake time,
 * per-stage and total times, the start and end dates, and the SleepEvalEntity records they come
 * from.
 */
package com.zalvelio.sport.archmvvm.entity

import cn.zalvelio.www.database.entity.SleepEvalEntity

/**
 * As a data class, equals, hashCode and copy cover all seventeen properties, so two summaries are
 * equal only if their whole record lists are equal.
 */
data class SleepSummaryData(
    /**
     * 平均深度睡眠时长
     */
    val avgDeepSleep: Int,
    /**
     * 平均浅度睡眠时长
     */
    val avgLightSleep: Int,
    /**
     * 平均清醒睡眠时长
     */
    val avgWakeupSleep: Int,
    /**
     * 平均快速眼动睡眠时长
     */
    val avgEyeSleep: Int,
    /**
     * 睡眠数据
     */
    val list: List<SleepEvalEntity>,
    /**
     * 平均睡眠时长
     */
    val avgSleepMin: Int,
    /**
     * 统计周期类型
     */
    val dataType: Int,
    /**
     * 平均入睡时间
     */
    val avgStartSleepTime: Int,
    /**
     * 平均起床时间
     */
    val avgEndSleepTime: Int,
    /**
     * 开始时间
     */
    val startDate: String,
    /**
     * 结束时间
     */
    val endDate: String,
    /**
     * 深睡时间
     */
    val deepTime: Int,
    /**
     * 浅睡时间
     */
    val lightTime: Int,
    /**
     * REM时间
     */
    val eyeTime: Int,
    /**
     * 清醒时间
     */
    val wakeTime: Int,
    /**
     * 小睡时间
     */
    val napTime: Int,
    /**
     * 总时间
     */
    val totalTime: Int,
) {
    /**
     * Logs only the record count rather than the records; avgEyeSleep and napTime are not printed.
     */
    override fun toString(): String {
        return "SleepSummaryData(avgDeepSleep=$avgDeepSleep, avgLightSleep=$avgLightSleep, avgWakeupSleep=$avgWakeupSleep, list.size=${list.size}, avgSleepMin=$avgSleepMin, dataType=$dataType, avgStartSleepTime=$avgStartSleepTime, avgEndSleepTime=$avgEndSleepTime"+
        " , startDate :$startDate"+" ,endDate :$endDate" +
        ",deepTime :$deepTime"+",lightTime :$lightTime"+ ",eyeTime :$eyeTime"+ ",wakeTime :$wakeTime"+ ",totalTime :$totalTime)"
    }
}
