/*
 * Room table of heart-rate records, one row per user, device and day, with the day's values held
 * as one bpmDetail string, plus a sync time and an interval.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id stays null until Room assigns it on insert.
 */
@Entity
data class BPMCount(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    @ColumnInfo
    var deviceTypeId: Long = 0,
    @ColumnInfo
    var deviceId: Long = 0,
    @ColumnInfo
    var deviceUUID: String? = null,
    @ColumnInfo
    var userId: String? = null,
    @ColumnInfo
    var day: String? = null,
    @ColumnInfo
    var timeZone: String? = null,
    @ColumnInfo
    var bpmDetail: String? = null,
    @ColumnInfo
    var syncTime: Long = 0,
    @ColumnInfo
    var interval: Long = 0
)

