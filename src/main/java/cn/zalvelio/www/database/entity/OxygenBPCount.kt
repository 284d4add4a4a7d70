/*
 * Room entity holding one day's oxygen and blood-pressure detail strings for a user's device, with
 * a time zone and a sync time that defaults to 0; Serializable so a whole row can go through Java
 * serialization.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class OxygenBPCount(
    @PrimaryKey(autoGenerate = true) var id: Int? = null,
    @ColumnInfo() var deviceTypeId: Long, //设备类型
    @ColumnInfo() var deviceId: Long,
    @ColumnInfo() var deviceUUID: String,
    @ColumnInfo() var userId: String, //userId
    @ColumnInfo() var day: String,
    @ColumnInfo() var timeZone: Int,
    @ColumnInfo() var oxygenDetail: String,
    @ColumnInfo() var bloodPressureDetail: String,
    @ColumnInfo() var syncTime: Long = 0,
) : Serializable {
    override fun toString(): String {
        // The printed label is not the class name, and timeZone is quoted even though it is an
        // Int.
        return "OxygenBloodPressureCount(id=$id, deviceTypeId=$deviceTypeId, deviceId=$deviceId, deviceUUID='$deviceUUID', userId='$userId', day='$day', timeZone='$timeZone', oxygenDetail='$oxygenDetail', bloodPressureDetail='$bloodPressureDetail', syncTime=$syncTime)"
    }
}
