/*
 * Room table row for one index record of a device and user on a day, with detail text, sync time
 * and index type; Serializable lets a row travel whole.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
class GoMoreIndexCount : Serializable {

    /**
     * Left null for new rows so that Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null//id

    @ColumnInfo
    var deviceTypeId: Long = 0//设备类型id

    @ColumnInfo
    var deviceId: Long = 0//设备id

    @ColumnInfo
    var deviceUUID: String? = null//设备UUID

    @ColumnInfo
    var userId: String? = null//当前用户id

    @ColumnInfo
    var timeZone: String? = null//时区

    @ColumnInfo
    var day: String? = null//日期

    @ColumnInfo
    var detail: String? = null//详情

    @ColumnInfo
    var syncTime = 0 //同步时间

    @ColumnInfo
    var indexType = 0 //指标类型

    override fun toString(): String {
        // Null strings print as 'null' inside quotes.
        return "GoMoreIndexCount{id=$id, deviceTypeId=$deviceTypeId, deviceId=$deviceId, deviceUUID='$deviceUUID', userId='$userId', timeZone='$timeZone', day='$day', detail='$detail', syncTime=$syncTime, indexType=$indexType}"
    }
}
