/*
 * Room data-access interface for device rows, keyed by type, uuid and userId. A deviceId of 0
 * marks a device not yet bound, which getUnboundByUser collects.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.DeviceEntity

@Dao
interface DeviceDao {

    /**
     * Selects the user's devices whose deviceId is still 0.
     */
    @Query("SELECT * FROM DeviceEntity WHERE userId=:userId AND deviceId = 0")
    fun getUnboundByUser(userId: String): MutableList<DeviceEntity>

    /**
     * A conflicting row is replaced, so inserting the same device again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(deviceEntity: DeviceEntity)

    @Query("DELETE FROM DeviceEntity WHERE type=:type AND uuid=:uuid AND userId=:userId")
    fun deleteByKey(type: String, uuid: String, userId: String)

    @Query("SELECT * FROM DeviceEntity WHERE userId=:userId")
    fun getByUser(userId: String): MutableList<DeviceEntity>
}
