package cn.zalvelio.www.database.entity.query

import androidx.room.Entity

/**
 * 长期，短期训练负荷等的实体
 */
@Entity
data class TrainingEntity(
    var longLoad: Float? = null,
    var shortLoad: Float? = null,
    var loadRatio: Float? = null,
    var status: Int? = null,
)
