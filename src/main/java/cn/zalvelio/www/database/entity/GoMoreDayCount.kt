package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
class GoMoreDayCount: Serializable {


    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    @ColumnInfo
    var day: String? = null

    @ColumnInfo
    var distance: Int? = null

    @ColumnInfo
    var fatKcalPer: Int? = null

    @ColumnInfo
    var carKcalPer: Int? = null

    @ColumnInfo
    var met: Int? = null

    @ColumnInfo
    var met_minute: Int? = null

    @ColumnInfo
    var syncTime: Long = 0

    @ColumnInfo
    var deviceTypeId: Long = 0

    @ColumnInfo
    var deviceUUID: String? = null

    @ColumnInfo
    var deviceId: Long = 0

    @ColumnInfo
    var userId: String? = null

    @ColumnInfo
    var timeZone: String? = null

    /**
     * Prints only id, not the day's values.
     */
    override fun toString(): String {
        return "GoMoreDayCount{" +
                "id=" + id +
                '}'
    }
}
