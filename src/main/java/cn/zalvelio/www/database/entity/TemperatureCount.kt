/*
 * Defines a Room table row that ties a text detail to a user, a device (type id, id and UUID), a
 * day, a time zone and a sync time. Room reads and writes the private columns through their
 * matching get/set methods, while the public ones are plain properties. Serializable lets an
 * instance be put into an Intent or Bundle.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
class TemperatureCount: Serializable {

    fun getDetail(): String? {
        return this.detail
    }

    fun setDetail(detail: String?) {
        this.detail = detail
    }

    fun getUserId(): String? {
        return this.userId
    }

    fun setUserId(UserId: String?) {
        this.userId = UserId
    }

    fun getDeviceTypeId(): Long {
        return this.deviceTypeId
    }

    fun setDeviceTypeId(DeviceTypeId: Long) {
        this.deviceTypeId = DeviceTypeId
    }

    fun getDeviceUUID(): String? {
        return this.deviceUUID
    }

    fun setDeviceUUID(deviceUUID: String?) {
        this.deviceUUID = deviceUUID
    }

    fun getDeviceId(): Long {
        return this.deviceId
    }

    fun setDeviceId(DeviceId: Long) {
        this.deviceId = DeviceId
    }

    /**
     * Lists every column except detail, and wraps the string columns in single quotes.
     */
    override fun toString(): String {
        return "TemperatureCount{" +
                "id=" + id +
                ", deviceTypeId=" + deviceTypeId +
                ", deviceId=" + deviceId +
                ", deviceUUID='" + deviceUUID + '\''.toString() +
                ", userId='" + userId + '\''.toString() +
                ", day='" + day + '\''.toString() +
                ", timeZone='" + timeZone + '\''.toString() +
                ", syncTime=" + syncTime +
                '}'.toString()
    }

    /**
     * Stays null until the row is inserted, so Room assigns the next key; a non-null value is
     * written as given.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    @ColumnInfo
    private var detail: String? = null

    @ColumnInfo
    private var userId: String? = null

    @ColumnInfo
    var day: String? = null

    /**
     * Defaults to zero until set, as does deviceId.
     */
    @ColumnInfo
    private var deviceTypeId: Long = 0

    @ColumnInfo
    private var deviceId: Long = 0

    @ColumnInfo
    private var deviceUUID: String? = null

    @ColumnInfo
    var timeZone: String? = null

    @ColumnInfo
    var syncTime:Long = 0
}
