/*
 * Room DAO for per-user RapidTestDataEntity rows. Rows are read by update time or test timestamp,
 * inserted with replace on conflict, and deleted by matching every measured value.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.zalvelio.www.database.entity.RapidTestDataEntity

@Dao
interface RapidTestDataDao {
    /**
     * Rows with upateTime 0 or less are ignored, so only real update stamps count.
     */
    @Query("SELECT upateTime FROM RapidTestDataEntity WHERE uid =:userId AND upateTime > 0 ORDER BY upateTime DESC limit 1")
    fun getLatestUpdateTime(userId: String): Long

    /**
     * Strictly earlier than startTimestamp, newest first.
     */
    @Query("SELECT * FROM RapidTestDataEntity WHERE uid =:userId AND testTimestamp <:startTimestamp ORDER BY testTimestamp DESC")
    fun findRecordsBefore(userId: String, startTimestamp: Long): List<RapidTestDataEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: RapidTestDataEntity)

    /**
     * Every row whose user, time, device and all five readings are equal is deleted, so exact
     * duplicates go together.
     */
    @Query(
        "DELETE FROM RapidTestDataEntity WHERE " +
                "(uid = :userId AND testTime =:testTime AND deviceId =:deviceId AND " +
                "hr=:hr AND stress=:stress AND breathRate=:breathRate AND oxygen = :oxygen AND hrv = :hrv)"
    )
    fun deleteRecord(
        userId: String,
        testTime: String,
        deviceId: String,
        hr: Int,
        stress: Int,
        breathRate: Int,
        oxygen: Int,
        hrv: Int
    )
}
