/*
 * Room DAO for per-user GoMoreTrainDataEntity rows keyed by uid and date. Besides plain range and
 * latest lookups, two queries average load over groups built from the leading characters of date.
 * observeLatest exposes the newest row with positive load as LiveData, which Room refreshes when
 * the table changes.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.zalvelio.www.database.entity.GoMoreTrainDataEntity

@Dao
interface GoMoreTrainDataDao {
    @Query("SELECT * FROM GoMoreTrainDataEntity WHERE date>=:startDate AND date<=:endDate AND uid =:uid")
    fun findBetweenDates(startDate: String, endDate: String, uid: String): List<GoMoreTrainDataEntity>

    /**
     * Newest row strictly before startDate, or null if there is none.
     */
    @Query("SELECT * FROM GoMoreTrainDataEntity WHERE date < :startDate AND uid =:uid ORDER BY date desc limit 1")
    fun findLatestBefore(startDate: String, uid: String): GoMoreTrainDataEntity?

    @Query("SELECT * FROM GoMoreTrainDataEntity WHERE uid =:userId order by date limit 1")
    fun findByUser(userId: String): List<GoMoreTrainDataEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(infoEntity: GoMoreTrainDataEntity)

    @Query("SELECT update_time FROM GoMoreTrainDataEntity WHERE uid=:uid order by update_time desc limit 1")
    fun getLatestUpdateTime(uid: String): Long

    @Query("DELETE FROM GoMoreTrainDataEntity WHERE uid=:uid and date =:date")
    fun deleteByDate(uid: String, date: String)

    @Query("DELETE FROM GoMoreTrainDataEntity WHERE serverId=:serverId")
    fun deleteByServerId(serverId: String)

    /**
     * In SQLite, SUBSTR(date,0,5) yields the first four characters, because position 0 lies before
     * the first one. Rows before startDate are grouped by that prefix and load is averaged, and
     * only the greatest prefix is kept. That prefix is returned as date, and the other plain
     * columns come from one row of the group.
     */
    @Query("SELECT id, AVG(load) load,status,trend,update_time, SUBSTR(date,0,5) date,uid,serverId,isDeleted FROM GoMoreTrainDataEntity WHERE  date < :startDate AND uid =:uid GROUP BY SUBSTR(date,0,5) ORDER BY SUBSTR(date,0,5) desc limit 1")
    fun findLatestAverage(startDate: String, uid: String): GoMoreTrainDataEntity?

    @Query("SELECT * FROM GoMoreTrainDataEntity WHERE uid =:userId AND date >=:date order by date desc")
    fun findSinceDate(userId: String, date: String): List<GoMoreTrainDataEntity>

    /**
     * Uses the same grouping and averaging as findLatestAverage, but over an inclusive date range,
     * with one row per prefix and no ORDER BY.
     */
    @Query("SELECT id, AVG(load) load,status,trend,update_time, SUBSTR(date,0,5) date,uid,serverId,isDeleted FROM GoMoreTrainDataEntity  WHERE  date>=:startDate AND date<=:endDate AND uid =:uid GROUP BY SUBSTR(date,0,5)")
    fun findAveragePerDay(startDate: String, endDate: String, uid: String): List<GoMoreTrainDataEntity>

    /**
     * Rows with load 0 or less are skipped. Observers get a new value whenever Room sees the table
     * change.
     */
    @Query("SELECT * FROM GoMoreTrainDataEntity WHERE uid =:userId AND load > 0 order by date desc limit 1")
    fun observeLatest(userId: String): LiveData<GoMoreTrainDataEntity>
}
