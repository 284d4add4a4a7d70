package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 运动数据异常区间表
 */
@Entity
data class SportErrorEntity(
        /* 自增标记 */
        @PrimaryKey(autoGenerate = true)
        var id: Int? = null,
        @ColumnInfo
        var flowId: String? = null,
        @ColumnInfo
        var errorStartTime: Long? = null,
        @ColumnInfo
        var errorEndTime: Long? = null
) {
    /**
     * Leaves out id, so two rows with the same span print the same.
     */
    override fun toString(): String {
        return "SportErrorEntity(flowId=$flowId, errorStartTime=$errorStartTime, errorEndTime=$errorEndTime)"
    }
}
