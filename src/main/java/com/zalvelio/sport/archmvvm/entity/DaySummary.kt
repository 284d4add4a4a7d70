/*
 * Holds one entry of a day's summary: an integer type code, mutable kilocalorie, duration and
 * sport-count totals starting at zero, and four optional day records defaulting to null.
 */
package com.zalvelio.sport.archmvvm.entity

import cn.zalvelio.www.database.entity.ActivityTimeDayEntity
import cn.zalvelio.www.database.entity.HRDayDataEntity
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.StepDayDataEntity

/**
 * Description: 所有运动（跑步、步、心率和活动时间）
 */
data class DaySummary(val dataType : Int, var totalKcal : Int = 0, var totalDuration : Int = 0, var sportCount : Int = 0,
                      val data : SportMovementEntity? = null,       // 跑步数据
                      val stepData : StepDayDataEntity? = null,     // 步
                      val hrData : HRDayDataEntity? = null,         // 心率
                      val activityTimeData : ActivityTimeDayEntity? = null,         // 活动时间
) {
    /**
     * Codes 0 to 4 for dataType; nothing here checks that the code matches which record is set.
     */
    companion object{
        const val DataTypeSummary = 0
        const val DataTypeSport = 1
        const val DataTypeStepSport = 2
        const val DataTypeHrSport = 3
        const val DataTypeActivityTime = 4
    }
}
