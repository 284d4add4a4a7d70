/*
 * Room table row that records one device sync: its type, status and duration, plus device
 * firmware, app version, phone name, user and creation time. The id starts null so Room generates
 * the key on insert.
 */
package cn.zalvelio.www.database.entity.log

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DeviceSyncEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    /**
     * 同步类型
     */
    @ColumnInfo
    var syncType: String,
    @ColumnInfo
    var syncStatus: String,
    @ColumnInfo
    var syncDuration: Long,
    @ColumnInfo
    var deviceType: String,
    @ColumnInfo
    var deviceFmVersion: String,
    @ColumnInfo
    var appVersion: String,
    @ColumnInfo
    var phoneName: String,
    @ColumnInfo
    var userId: String,
    @ColumnInfo
    var createTime: Long
)
