package com.zalvelio.sport.archmvvm.entity

import cn.zalvelio.www.database.entity.SleepEvalEntity

/**
 * 首页汇总内容
 *
 */
data class HomeSummaryData (
    var todaySummaryData: TodaySummaryData? = null,
    var sleepEvalEntity: SleepEvalEntity? = null,
)
