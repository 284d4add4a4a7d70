/*
 * Room DAO for GoMoreNapCount rows, looked up by user, device type, device UUID, day and time
 * zone. Here a row counts as synced only when syncTime equals 1. findAllUnsynced is not filtered
 * by user and returns rows in ascending day order.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.zalvelio.www.database.entity.GoMoreNapCount

@Dao
interface GoMoreNapCountDao {

    /**
     * Highest day for this user and device, or null if there is none.
     */
    @Query("SELECT * FROM GoMoreNapCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid ORDER BY day DESC limit 1")
    fun findLatest(userId: String, deviceTypeId: String, uuid: String): GoMoreNapCount?

    @Query("SELECT DISTINCT * FROM GoMoreNapCount WHERE syncTime != 1 ORDER BY day")
    fun findAllUnsynced(): List<GoMoreNapCount>

    /**
     * The equal day bounds make this an exact day match. timeZone is an Int here, while
     * deleteByKey takes it as a String.
     */
    @Query("SELECT * FROM GoMoreNapCount WHERE userId =:userId AND deviceTypeId =:watchTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:day AND timeZone =:timeZone ORDER BY day limit 1")
    fun findByDay(
        userId: String,
        watchTypeId: String,
        uuid: String,
        day: String,
        timeZone: Int
    ): GoMoreNapCount?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg goMoreNapCount: GoMoreNapCount)

    /**
     * Matches the row by primary key and changes nothing if no such row exists.
     */
    @Update
    fun update(entity: GoMoreNapCount)

    /**
     * A row is deleted only when all five key columns match.
     */
    @Query("DELETE FROM GoMoreNapCount WHERE deviceTypeId =:deviceTypeId AND deviceUUID =:deviceUUID AND day =:day AND timeZone =:timeZone AND userId =:userId")
    fun deleteByKey(deviceTypeId: Long, deviceUUID: String, day: String, timeZone: String, userId: String)
}
