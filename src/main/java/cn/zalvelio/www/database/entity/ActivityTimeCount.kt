package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity
class ActivityTimeCount : Serializable {

    /**
     * A null id lets Room assign the key on insert; a row read back carries its generated value.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    @ColumnInfo
    var deviceTypeId: Long = 0
    @ColumnInfo
    var deviceId: Long = 0
    @ColumnInfo
    var deviceUUID: String? = null
    @ColumnInfo
    var userId: String? = null//用户的userId
    @ColumnInfo
    var day: String? = null
    @ColumnInfo
    var timeZone: String? = null
    @ColumnInfo
    var activityTimeDetail: String? = null
    @ColumnInfo
    var syncTime: Long = 0


    /**
     * The output is labelled "StepCount{", not the class name. Each '\''.toString() appends a
     * quote character after a string field.
     */
    override fun toString(): String {
        return "StepCount{" +
                "id=" + id +
                ", deviceTypeId=" + deviceTypeId +
                ", deviceId=" + deviceId +
                ", deviceUUID='" + deviceUUID + '\''.toString() +
                ", userId='" + userId + '\''.toString() +
                ", day='" + day + '\''.toString() +
                ", timeZone='" + timeZone + '\''.toString() +
                ", activityTimeDetail='" + activityTimeDetail + '\''.toString() +
                ", syncTime=" + syncTime +
                '}'.toString()
    }
}
