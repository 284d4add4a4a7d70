package cn.zalvelio.www.database.entity.query

import androidx.room.Entity

/**
 * 汇总数据
 */
@Entity
data class SumDataQueryEntity(
    var totalValue1: Int? = 0,
    var totalValue2: Int? = 0,
)
