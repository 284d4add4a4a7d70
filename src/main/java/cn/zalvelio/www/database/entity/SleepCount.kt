/*
 * Room table of sleep records per user, device and day, with the night's detail as one string,
 * kcal totals and a sync time.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SleepCount(
    @ColumnInfo
    var deviceTypeId: Long = 0,
    @ColumnInfo
    var deviceId: Long = 0,
    @ColumnInfo
    var deviceUUID: String = "",
    @ColumnInfo
    var userId: String = "",
    @ColumnInfo
    var day: String = "",
    @ColumnInfo
    var timeZone: String = "",
    @ColumnInfo
    var sleepDetail: String = "",
    @ColumnInfo
    var syncTime: Long = 0,
    @ColumnInfo
    var kcal: Int = 0,
    @ColumnInfo
    var totalKcal: Int = 0,
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
)

