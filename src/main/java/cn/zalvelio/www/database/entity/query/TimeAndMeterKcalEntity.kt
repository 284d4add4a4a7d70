package cn.zalvelio.www.database.entity.query

import androidx.room.Entity

/**
 * 总时间，距离，卡路里之和的实体
 */
@Entity
data class TimeAndMeterKcalEntity(
    var durations: Int? = 0,
    var meters: Int? = 0,
    var kcals: Int? = 0,
)
