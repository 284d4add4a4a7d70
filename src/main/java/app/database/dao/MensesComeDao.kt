/*
 * Stores MensesComeEntity records per deviceId and finds them by startDate, compared as strings.
 * Lookups return the next record strictly after a date, the latest at or before one (observed), or
 * the latest overall. Deletes trim records after or before a date, or clear the device.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.MensesComeEntity

@Dao
interface MensesComeDao {
    /**
     * Strict > skips a record starting exactly on startDate, and ascending order with LIMIT 1
     * picks the nearest later one.
     */
    @Query("SELECT * FROM MensesComeEntity WHERE deviceId=:deviceId AND startDate >:startDate ORDER BY startDate LIMIT 1")
    fun getNextAfter(deviceId:Long,startDate:String):MensesComeEntity?

    @Query("SELECT * FROM MensesComeEntity WHERE deviceId=:deviceId AND startDate <=:startDate ORDER BY startDate DESC LIMIT 1")
    fun observePrevious(deviceId:Long,startDate:String):LiveData<MensesComeEntity>

    @Query("SELECT * FROM MensesComeEntity WHERE deviceId=:deviceId")
    fun getByDeviceId(deviceId:Long):List<MensesComeEntity>

    @Query("SELECT * FROM MensesComeEntity WHERE deviceId=:deviceId")
    fun observeByDeviceId(deviceId:Long):LiveData<List<MensesComeEntity>>

    @Query("SELECT * FROM MensesComeEntity WHERE deviceId=:deviceId ORDER BY startDate DESC LIMIT 1")
    fun getLatestByDeviceId(deviceId:Long):MensesComeEntity?

    @Query("DELETE FROM  MensesComeEntity WHERE deviceId=:deviceId AND startDate > :startDate")
    fun deleteAfter(deviceId:Long,startDate:String)

    /**
     * Strict < keeps the record dated exactly startDate.
     */
    @Query("DELETE FROM  MensesComeEntity WHERE deviceId=:deviceId AND startDate < :startDate")
    fun deleteUntil(deviceId:Long,startDate:String)

    @Query("DELETE FROM  MensesComeEntity WHERE deviceId=:deviceId")
    fun deleteByDeviceId(deviceId:Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity:MensesComeEntity)
}
