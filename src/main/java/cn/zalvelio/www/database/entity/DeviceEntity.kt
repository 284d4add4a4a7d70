package cn.zalvelio.www.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DeviceEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int?=null,
    @ColumnInfo
    var type: String?=null,
    @ColumnInfo
    var type_id: Int=0,
    @ColumnInfo
    var ver: String?=null,
    @ColumnInfo
    var uuid: String?=null,
    @ColumnInfo
    var name: String?=null,


    @ColumnInfo
    var last_sync_time: String?=null,
    @ColumnInfo
    var userId: String?=null,
    @ColumnInfo
    var deviceId: Long=0,

) : Parcelable {

    // Secondary constructor
    constructor(source: Parcel) : this(
        id = source.readValue(Int::class.java.classLoader) as Int?,
        type = source.readString(),
        type_id = source.readInt(),
        ver = source.readString(),
        uuid = source.readString(),
        name = source.readString(),
        last_sync_time = source.readString(),
        userId = source.readString(),
        deviceId = source.readLong()
    )

    // Copy constructor
    constructor(deviceEntity: DeviceEntity) : this(
        id = deviceEntity.id,
        type = deviceEntity.type,
        type_id = deviceEntity.type_id,
        ver = deviceEntity.ver,
        uuid = deviceEntity.uuid,
        name = deviceEntity.name,
        last_sync_time = deviceEntity.last_sync_time,
        userId = deviceEntity.userId,
        deviceId = deviceEntity.deviceId
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * id goes through writeValue so that a null survives. type_id and deviceId cannot be null, so
     * they use writeInt and writeLong, and the Parcel constructor reads them back with readInt and
     * readLong in the same positions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(type)
        dest.writeInt(type_id)
        dest.writeString(ver)
        dest.writeString(uuid)
        dest.writeString(name)
        dest.writeString(last_sync_time)
        dest.writeString(userId)
        dest.writeLong(deviceId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceEntity) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (type_id != other.type_id) return false
        if (ver != other.ver) return false
        if (uuid != other.uuid) return false
        if (name != other.name) return false
        if (last_sync_time != other.last_sync_time) return false
        if (userId != other.userId) return false
        return deviceId == other.deviceId
    }

    /**
     * Combines the same nine fields as equals using a multiplier of 31, with each null counted as
     * 0. With id = 1 and every other field null or zero, the result is 31 to the eighth power
     * wrapped to 32 bits.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + type_id
        result = 31 * result + (ver?.hashCode() ?: 0)
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (last_sync_time?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        // Long.hashCode folds the high and low 32 bits of deviceId together.
        result = 31 * result + deviceId.hashCode()
        return result
    }

    /**
     * ver is printed without quotes, while the other string fields are quoted.
     */
    override fun toString(): String {
        return "DeviceEntity{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", type_id=" + type_id +
                ", ver=" + ver +
                ", uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", last_sync_time='" + last_sync_time + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceId=" + deviceId +
                '}'
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceEntity> {
            override fun createFromParcel(source: Parcel): DeviceEntity {
                return DeviceEntity(source)
            }

            override fun newArray(size: Int): Array<DeviceEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
