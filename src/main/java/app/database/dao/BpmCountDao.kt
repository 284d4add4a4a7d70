/*
 * Room data-access interface for per-day BPM summary rows, keyed by user, device type, device
 * UUID, day and time zone. The queries support a flow: rows are stored with deviceId 0,
 * updateDeviceId fills it in, getUnsynced selects rows with syncTime 0 and a non-zero deviceId,
 * and updateSyncTime marks them as uploaded. The remaining reads and deletes work on the same key
 * columns.
 */
package app.database.dao

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.BPMCount

@Dao
interface BpmCountDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg bpm: BPMCount)

    /**
     * Both day bounds are inclusive text comparisons, so day and endDay must share the stored
     * format. Results come back in ascending day order.
     */
    @Query("SELECT * FROM BPMCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:endDay AND timeZone =:timeZone ORDER BY day")
    fun getByDayRange(userId: String, deviceTypeId: String, uuid: String, day: String, endDay: String, timeZone: Int): List<BPMCount>


    /**
     * The two conditions on day together mean day equals the argument. The caller owns the
     * returned Cursor and must close it.
     */
    @Query("SELECT * FROM BPMCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:day AND timeZone =:timeZone  ORDER BY day limit 1")
    fun getCursorByDay(userId: String, deviceTypeId: String, uuid: String, day: String, timeZone: Int): Cursor


    /**
     * Returns the row with the greatest day for this device, or null if there is none.
     */
    @Query("SELECT * FROM BPMCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid ORDER BY day DESC limit 1")
    fun getLatest(userId: String, deviceTypeId: String, uuid: String): BPMCount?



    @Query("SELECT * FROM BPMCount WHERE userId =:userId")
    fun getAllByUser(userId: String): List<BPMCount>

    /**
     * Rows whose deviceId is still 0 are left out until updateDeviceId assigns one.
     */
    @Query("SELECT * FROM BPMCount WHERE userId =:userId AND syncTime = 0 AND deviceId != 0")
    fun getUnsynced(userId: String): List<BPMCount>

    /**
     * Only rows that belong to userId and whose ID is in ids are stamped, so ids from another user
     * are ignored.
     */
    @Query("UPDATE BPMCount SET syncTime=:syncTime  WHERE userId =:userId AND ID in (:ids)")
    fun updateSyncTime(syncTime: Long, userId: String, ids: List<Int>)


    /**
     * The deviceId = 0 condition means rows that already have a device id are never overwritten,
     * and calling this twice changes nothing the second time.
     */
    @Query("UPDATE BPMCount SET deviceId=:deviceId  WHERE userId =:userId AND deviceTypeId=:deviceTypeId AND deviceUUID=:deviceUUID AND deviceId = 0")
    fun updateDeviceId(userId: String, deviceTypeId: Int, deviceUUID: String, deviceId: Long)

    @Query("DELETE FROM BPMCount WHERE deviceTypeId = :deviceTypeId AND deviceUUID =:deviceUUID AND day =:day AND timeZone =:timeZone AND userId =:userId")
    fun deleteByKey(deviceTypeId: String, deviceUUID: String, day: String, timeZone: String, userId: String)


    /**
     * Unlike deleteByKey, this filters on neither userId nor timeZone, so it removes that day's
     * rows for every user and time zone.
     */
    @Query("DELETE FROM BPMCount WHERE deviceTypeId = :deviceTypeId AND deviceUUID =:deviceUUID AND day =:day")
    fun deleteByDay(deviceTypeId: String, deviceUUID: String, day: String)

}
