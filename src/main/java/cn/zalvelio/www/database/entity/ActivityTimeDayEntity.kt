/*
 * A Room row for one day's activity time per uid and date, holding a total value and a per-hour
 * list stored as one string. serverId is nullable and defaults to null.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

//活动时长
@Entity
class ActivityTimeDayEntity {

    /**
     * A null id makes Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    @ColumnInfo
    var value: Int = 0
    @ColumnInfo
    var hour_activity_time_list: String? = null
    @ColumnInfo
    var update_time: Long = 0L
    @ColumnInfo
    var date: String? = null


    @ColumnInfo
    var uid: String? = null

    @ColumnInfo
    var serverId: String? = null

    override fun toString(): String {
        return "ActivityTimeDayEntity(id=$id, value=$value, hour_activity_time_list=$hour_activity_time_list, update_time=$update_time, date=$date, uid=$uid, serverId=$serverId)"
    }

}
