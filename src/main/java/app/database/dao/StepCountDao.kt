/*
 * Keeps per-day StepCount rows per user and device (type id plus UUID) and tracks their upload.
 * Rows stored with deviceId 0 are left out of getUnsynced until updateDeviceId assigns a device.
 * They then stay pending while syncTime is 0, until updateSyncTime stamps their ids.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.StepCount

@Dao
interface StepCountDao {
    /**
     * Equal lower and upper bounds make this an exact match on day, so one row is returned, or
     * null.
     */
    @Query("SELECT * FROM StepCount WHERE userId =:userId AND deviceTypeId =:watchTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:day AND timeZone =:timeZone ORDER BY day limit 1")
    fun getByDay(userId:String,watchTypeId:String,uuid:String,day:String,timeZone:Int): StepCount?

    @Query("SELECT * FROM StepCount WHERE userId =:userId AND deviceTypeId =:watchTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:endDay AND timeZone =:timeZone ORDER BY day")
    fun getByDayRange(userId:String,watchTypeId:String,uuid:String,day:String,endDay:String,timeZone:Int): List<StepCount>

    /**
     * Descending day order with LIMIT 1 gives the row with the greatest day string for the device,
     * across all time zones.
     */
    @Query("SELECT * FROM StepCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid ORDER BY day DESC limit 1")
    fun getLatest(userId: String, deviceTypeId: String, uuid: String): StepCount?

    @Query("SELECT * FROM StepCount WHERE userId =:userId")
    fun getByUserId(userId:String): List<StepCount>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg stepCount: StepCount)

    @Query("SELECT * FROM StepCount WHERE userId =:userId AND syncTime = 0 AND deviceId != 0")
    fun getUnsynced(userId:String): List<StepCount>

    /**
     * Only the listed ids of this user get the new syncTime, which drops them out of getUnsynced.
     */
    @Query("UPDATE StepCount SET syncTime=:syncTime  WHERE userId =:userId AND ID in (:ids)")
    fun updateSyncTime(syncTime:Long,userId:String,ids:List<Int>)

    @Query("UPDATE StepCount SET deviceId=:deviceId  WHERE userId =:userId AND deviceTypeId=:deviceTypeId AND deviceUUID=:deviceUUID AND deviceId = 0")
    fun updateDeviceId(userId: String,deviceTypeId:Int,deviceUUID:String,deviceId:Long)

    /**
     * Deletes the rows for one device, user, day and time zone, regardless of syncTime.
     */
    @Query("DELETE FROM StepCount WHERE deviceTypeId =:deviceTypeId AND deviceUUID =:deviceUUID AND day =:day AND timeZone =:timeZone AND userId =:userId")
    fun deleteByDay(deviceTypeId: Long,deviceUUID:String,day:String,timeZone:String,userId:String)
}
