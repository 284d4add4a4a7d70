/*
 * Room data-access interface for per-day sleep summary rows, keyed by user, device type, device
 * UUID, day and time zone. It can insert rows, read one day or the latest day, and delete a single
 * keyed row.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.SleepCount

@Dao
interface SleepCountDao {



    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg stepCount: SleepCount)

    /**
     * The day >= and day <= conditions together require day to equal the argument. Returns null
     * when there is no match.
     */
    @Query("SELECT * FROM SleepCount WHERE userId =:userId AND deviceTypeId =:watchTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:day AND timeZone =:timeZone ORDER BY day limit 1")
    fun getByDay(userId: String, watchTypeId: String, uuid: String, day: String, timeZone: Int): SleepCount?

    @Query("SELECT * FROM SleepCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid ORDER BY day DESC limit 1")
    fun getLatest(userId: String, deviceTypeId: String, uuid: String): SleepCount?

    @Query("DELETE FROM SleepCount WHERE deviceTypeId =:deviceTypeId AND deviceUUID =:deviceUUID AND day =:day AND timeZone =:timeZone AND userId =:userId")
    fun deleteByKey(deviceTypeId: Long, deviceUUID: String, day: String, timeZone: String, userId: String)
}
