/*
 * Room table row for one pause interval, tied to a flowId, holding its start and end times; Room
 * generates the id.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SportPauseTimeEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    @ColumnInfo
    var flowId: String? = null,
    @ColumnInfo
    var pauseStartTime: Long? = null,
    @ColumnInfo
    var pauseEndTime: Long? = null
)
