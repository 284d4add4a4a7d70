/*
 * Room DAO for ActivityTimeCount rows, looked up by user, device type, device UUID, day and time
 * zone. Rows with syncTime 0 and a non-zero deviceId count as unsynced. Once updateSyncTime writes
 * a non-zero syncTime for their ids, findUnsynced stops returning them.
 */
package app.database.dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.zalvelio.www.database.entity.ActivityTimeCount

@Dao
interface ActivityTimeCountDao {
    /**
     * ORDER BY day DESC with limit 1 picks the row with the greatest day, or null when nothing
     * matches.
     */
    @Query("SELECT * FROM ActivityTimeCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid ORDER BY day DESC limit 1")
    fun findLatest(userId: String, deviceTypeId: String, uuid: String): ActivityTimeCount?

    @Query("SELECT * FROM ActivityTimeCount WHERE userId =:userId AND syncTime = 0 AND deviceId != 0")
    fun findUnsynced(userId: String): MutableList<ActivityTimeCount>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg info: ActivityTimeCount)

    /**
     * Only ids belonging to userId are touched, and an empty id list updates nothing.
     */
    @Query("UPDATE ActivityTimeCount SET syncTime=:syncTime  WHERE userId =:userId AND ID in (:ids)")
    fun updateSyncTime(syncTime: Long, userId: String, ids: MutableList<Int>)

    @Query("DELETE FROM ActivityTimeCount WHERE deviceTypeId = :deviceTypeId AND deviceUUID =:deviceUUID AND day =:day AND timeZone =:timeZone AND userId =:userId")
    fun deleteByKey(deviceTypeId: String, deviceUUID: String, day: String, timeZone: String, userId: String)

    /**
     * The two day bounds are equal, so this is an exact day match. The caller owns the returned
     * Cursor and must close it.
     */
    @Query("SELECT * FROM ActivityTimeCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:day AND timeZone =:timeZone  ORDER BY day limit 1")
    fun findByDay(userId: String, deviceTypeId: String, uuid: String, day: String, timeZone: String): Cursor
}
