/*
 * Online state plus a heart rate that falls back to 0 when omitted.
 */
package com.zalvelio.sport.archmvvm.entity

data class HeartRateStatusData(
    /**
     * 是否在线
     */
    val isOnline: Boolean,
    /**
     * 心率
     */
    val heartRate: Int = 0
)
