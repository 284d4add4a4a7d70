/*
 * Stores DeviceSyncEntity rows per user: rows are inserted one at a time, read back by userId, and
 * removed by a list of their ids.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.log.DeviceSyncEntity

@Dao
interface DeviceSyncDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(deviceSyncEntity: DeviceSyncEntity)

    @Query("SELECT * FROM DeviceSyncEntity WHERE userId=:userId")
    fun getByUserId(userId:String): MutableList<DeviceSyncEntity>

    /**
     * An empty ids list matches no row, so nothing is deleted.
     */
    @Query("DELETE FROM DeviceSyncEntity WHERE id in (:ids)")
    fun deleteByIds(ids:List<Int>)
}
