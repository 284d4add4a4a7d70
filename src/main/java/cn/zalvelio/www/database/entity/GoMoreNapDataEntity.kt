package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Data class equality covers id and every column, including deviceId and timeZone, even though
 * toString leaves those two out.
 */
@Entity
data class GoMoreNapDataEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,//id
    @ColumnInfo
    var start_time: String? = null,// 睡觉开始时间
    @ColumnInfo
    var end_time: String? = null,//睡觉结束时间
    @ColumnInfo
    var update_time: Long = 0,//更新时间
    @ColumnInfo
    var day: String? = null,//日期
    @ColumnInfo
    var deviceId: Long = 0,//设备id
    @ColumnInfo
    var uid: String? = null,//uid
    @ColumnInfo
    var timeZone: String? = null,//时区
    @ColumnInfo
    var serverId: String? = null,//服务器Id
    @ColumnInfo
    var isDeleted: Int = 0//是否删除

): IValueGetable {
    /**
     * Exposes the row id, unlike GoMoreIndexDayDataEntity, so it is null for an object built
     * without an id.
     */
    override fun getEntityValue(): Int? = id

    // deviceId and timeZone are left out of the text form
    override fun toString(): String {
        return "GoMoreNapDataEntity(id=$id, start_time=$start_time, end_time=$end_time, update_time=$update_time, day=$day, uid=$uid, serverId=$serverId, isDeleted=$isDeleted)"
    }

}
