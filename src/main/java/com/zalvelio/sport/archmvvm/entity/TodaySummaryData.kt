/*
 * Mutable snapshot of today's step and calorie targets and progress, keeping watch-synced steps
 * apart from phone-counted steps; every field defaults to 0.
 */
package com.zalvelio.sport.archmvvm.entity

data class TodaySummaryData(
    /**
     * 首页步数目标
     */
    var stepTarget: Int = 0,
    /**
     * 手表同步的当前步数信息
     */
    var todayWatchSteps: Int = 0,

    /**
     * 热量消耗目标
     */
    var kCalTarget: Int = 0,

    /**
     * 热量消耗
     */
    var todayKcals: Int = 0,

    /**
     * 当天计步
     */
    var todayPhoneSteps: Int = 0


) {
    override fun toString(): String {
        return "TodaySummaryData(stepTarget=$stepTarget, todayWatchSteps=$todayWatchSteps, kCalTarget=$kCalTarget, todayKcals=$todayKcals, todayPhoneSteps=$todayPhoneSteps)"
    }
}
