package cn.zalvelio.www.database.entity.query

import androidx.room.Entity

/**
 * 年数据汇总
 */
@Entity
data class YearDataEntity(
    var totalM: Int? = 0,
    var month: String? = null,
)
