/*
 * Room data-access interface for individual sleep sessions. A session is looked up by user,
 * device, startTime and time zone, optionally also matching endTime. It can be inserted with
 * replace-on-conflict or updated in place.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import cn.zalvelio.www.database.entity.SleepEntity

@Dao
interface SleepDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sleepEntity: SleepEntity)


    /**
     * Room matches the row to update by the entity's primary key. If no row has that key, nothing
     * changes.
     */
    @Update
    fun update(sleepEntity: SleepEntity)


    /**
     * Matches only on startTime, so sessions that start together but end at different times cannot
     * be told apart here. getByTimeRange also matches endTime.
     */
    @Query("SELECT * FROM SleepEntity WHERE userId =:userId AND deviceId = :deviceId  AND startTime =:startTime  AND timeZone =:timeZone limit 1")
    fun getByKey( userId: Long, deviceId : Long, startTime: String, timeZone: Int): SleepEntity?

    @Query("SELECT * FROM SleepEntity WHERE userId =:userId AND deviceId = :deviceId  AND startTime =:startTime  AND endTime =:endTime AND timeZone =:timeZone limit 1")
    fun getByTimeRange(userId: Long, deviceId : Long, startTime: String, endTime: String, timeZone: Int): SleepEntity?


    @Query("SELECT DISTINCT * FROM SleepEntity WHERE updateTime != 1 ORDER BY startTime")
    fun getAllDistinct(): List<SleepEntity>
}
