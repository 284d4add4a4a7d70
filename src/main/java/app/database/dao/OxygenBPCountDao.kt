/*
 * Keeps per-day OxygenBPCount rows per user and device (type id plus UUID) and drives their
 * upload. Rows first stored with deviceId 0 get a real deviceId through updateDeviceId. Only after
 * that does getUnsynced return them, while syncTime is 0. updateSyncTime then stamps the sent ids.
 */
package app.database.dao

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.OxygenBPCount

@Dao
interface OxygenBPCountDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg bpm: OxygenBPCount)

    /**
     * Returns a raw Cursor over the single row whose day equals the argument, since both bounds
     * are the same value; the caller must read and close it.
     */
    @Query("SELECT * FROM OxygenBPCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:day AND timeZone =:timeZone  ORDER BY day limit 1")
    fun getByDayCursor(userId:String,deviceTypeId:String,uuid:String,day:String,timeZone:Int): Cursor

    /**
     * Both day bounds are inclusive string comparisons, and results come in ascending day order.
     */
    @Query("SELECT * FROM OxygenBPCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:endDay AND timeZone =:timeZone ORDER BY day")
    fun getByDayRange(userId:String,deviceTypeId:String,uuid:String,day:String,endDay:String,timeZone:Int): List<OxygenBPCount>

    @Query("SELECT * FROM OxygenBPCount WHERE userId =:userId AND syncTime = 0 AND deviceId != 0")
    fun getUnsynced(userId: String): List<OxygenBPCount>

    @Query("UPDATE OxygenBPCount SET syncTime=:syncTime  WHERE userId =:userId AND ID in (:ids)")
    fun updateSyncTime(syncTime:Long,userId:String,ids:List<Int>)

    /**
     * Only rows still at deviceId 0 are changed, so a row already assigned a device keeps it.
     */
    @Query("UPDATE OxygenBPCount SET deviceId=:deviceId  WHERE userId =:userId AND deviceTypeId=:deviceTypeId AND deviceUUID=:deviceUUID AND deviceId = 0")
    fun updateDeviceId(userId: String,deviceTypeId:Int,deviceUUID:String,deviceId:Long)


    @Query("DELETE FROM OxygenBPCount WHERE deviceTypeId = :deviceTypeId AND deviceUUID =:deviceUUID AND day =:day AND timeZone =:timeZone AND userId =:userId")
    fun deleteByDay(deviceTypeId: String,deviceUUID:String,day:String,timeZone:Int,userId:String)

    @Query("SELECT * FROM OxygenBPCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid ORDER BY day DESC limit 1")
    fun getLatest(userId: String, deviceTypeId: String, uuid: String): OxygenBPCount?
}
