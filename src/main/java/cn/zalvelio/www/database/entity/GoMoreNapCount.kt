/*
 * Room table row for a sleep period of a device and user on a day, holding sleep start and end
 * times as strings plus a sync time; Serializable lets a row be passed whole, and id is left null
 * for new rows so Room generates the key on insert.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
class GoMoreNapCount : Serializable {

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
    var sleep_start_time: String? = null// 睡觉开始时间
    @ColumnInfo
    var syncTime = 0 //同步时间
    @ColumnInfo
    var sleep_end_time: String? = null//睡觉结束时间

    override fun toString(): String {
        // Builds the text by string concatenation; any null field prints as null, inside quotes
        // for the quoted string fields.
        return "GoMoreIndexCount{" +
                "id=" + id +
                ", deviceTypeId=" + deviceTypeId +
                ", deviceId=" + deviceId +
                ", deviceUUID='" + deviceUUID + '\''.toString() +
                ", userId='" + userId + '\''.toString() +
                ", timeZone='" + timeZone + '\''.toString() +
                ", day='" + day + '\''.toString() +
                ", sleep_start_time='" + sleep_start_time + '\''.toString() +
                ", syncTime=" + syncTime +
                ", sleep_end_time=" + sleep_end_time +
                '}'.toString()
    }
}
