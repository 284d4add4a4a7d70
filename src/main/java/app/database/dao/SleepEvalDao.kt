/*
 * Room data-access interface for sleep evaluation rows per user. It reads by start-time window,
 * month or year, and by a date key taken from endTime. Several queries read characters 3 to 8 of
 * endTime through SUBSTR(endTime,3,6) and compare them with the startDate and endDate arguments,
 * so those arguments must be six characters in the same layout. The daily-average queries group
 * rows by the first four of those characters. The LiveData queries drive observers that show the
 * latest session matching a filter.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.SleepEvalEntity

@Dao
interface SleepEvalDao {

    /**
     * Rows with updateTime 0 or less are skipped, so only stamped rows count.
     */
    @Query("SELECT updateTime FROM SleepEvalEntity WHERE userId =:userId AND updateTime > 0 ORDER BY updateTime DESC limit 1")
    fun getLatestUpdateTime(userId: String): Long



    @Query("SELECT startTime FROM SleepEvalEntity WHERE userId =:userId ORDER BY startTime asc limit 1")
    fun getEarliestStartTime(userId: String): String

    /**
     * Returns a list holding at most the session with the smallest startTime.
     */
    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId ORDER BY startTime limit 1")
    fun getFirstByUser(userId: String): List<SleepEvalEntity>

    /**
     * The start bound is inclusive and the end bound exclusive, so adjacent windows do not both
     * return a session that starts exactly on the boundary.
     */
    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId AND startTime >= :startTime AND startTime < :endTime ORDER BY startTime")
    fun getByStartTimeRange(userId: String, startTime: String, endTime: String): List<SleepEvalEntity>

    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId AND month = :month AND year =:year ORDER BY startTime")
    fun getByMonth(userId: String, year: Int, month: Int): List<SleepEvalEntity>

    /**
     * SQLite SUBSTR is 1-based. For an endTime of ABCDEFGHIJ, the key is CDEFGH and both bounds
     * are compared against it as text. Only rows with sleepHrv > 0 are returned.
     */
    @Query("SELECT * FROM SleepEvalEntity WHERE SUBSTR(endTime,3,6)>=:startDate AND SUBSTR(endTime,3,6)<=:endDate  AND sleepHrv > 0 AND userId =:uid")
    fun getHrvByEndDateRange(startDate: String, endDate: String, uid: String): List<SleepEvalEntity>

    @Query("SELECT * FROM SleepEvalEntity WHERE SUBSTR(endTime,3,6)>=:startDate AND SUBSTR(endTime,3,6)<=:endDate  AND restHr > 0 AND userId =:uid")
    fun getByEndDateRange(startDate: String, endDate: String, uid: String): List<SleepEvalEntity>

    /**
     * Rows with restHr > 0 are grouped by SUBSTR(endTime,3,4), the first four characters of the
     * range key (CDEF for ABCDEFGHIJ). Each group yields one entity whose restHr is the group
     * average and whose endTime holds that four-character key. The other plain columns come from
     * one row of the group, as SQLite does for bare columns in an aggregate query.
     */
    @Query("SELECT id, userId,deviceId,startTime,SUBSTR(endTime,3,4) endTime,timeZone,year,month,day,qualityList,hrList,updateTime,lightSleepTime,deepSleepTime,wakeupTime,evalResult,remTime,qualityRating,AVG(restHr) restHr,sleepHrv,sleepDataInterval,napDuration,napList,deviceTypeId  FROM SleepEvalEntity  WHERE  SUBSTR(endTime,3,6)>=:startDate AND SUBSTR(endTime,3,6)<=:endDate AND userId =:uid AND restHr > 0 GROUP BY SUBSTR(endTime,3,4)")
    fun getDailyAverageRestHr(startDate: String, endDate: String, uid: String): MutableList<SleepEvalEntity>

    /**
     * Works the same way as the restHr query but averages sleepHrv over rows where it is above 0,
     * and leaves restHr as taken from one row of the group.
     */
    @Query("SELECT id, userId,deviceId,startTime,SUBSTR(endTime,3,4) endTime,timeZone,year,month,day,qualityList,hrList,updateTime,lightSleepTime,deepSleepTime,wakeupTime,evalResult,remTime,qualityRating,restHr,AVG(sleepHrv) sleepHrv,sleepDataInterval,napDuration,napList,deviceTypeId  FROM SleepEvalEntity  WHERE  SUBSTR(endTime,3,6)>=:startDate AND SUBSTR(endTime,3,6)<=:endDate AND userId =:uid AND sleepHrv > 0 GROUP BY SUBSTR(endTime,3,4)")
    fun getDailyAverageSleepHrv(startDate: String, endDate: String, uid: String): MutableList<SleepEvalEntity>

    /**
     * Emits the session with the greatest endTime that has a positive sleepHrv, and emits again
     * when the table changes.
     */
    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId AND sleepHrv > 0 ORDER BY endTime DESC limit 1")
    fun observeLatestWithHrv(userId: String): LiveData<SleepEvalEntity>

    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId AND restHr > 0 ORDER BY endTime DESC limit 1")
    fun observeLatestWithRestHr(userId: String): LiveData<SleepEvalEntity>

    /**
     * Filters on endTime with inclusive bounds but picks the session with the latest startTime.
     */
    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId AND endTime >=:endStartTime AND endTime <=:endCloseTime ORDER BY startTime DESC limit 1")
    fun observeLatestInEndRange(userId: String, endStartTime: String, endCloseTime: String): LiveData<SleepEvalEntity>

    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId AND endTime >=:endStartTime AND endTime <=:endCloseTime ORDER BY startTime DESC")
    fun getInEndRange(userId: String, endStartTime: String, endCloseTime: String): List<SleepEvalEntity>

    /**
     * Emits the latest-starting session that ended on or before endCloseTime.
     */
    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId AND endTime <=:endCloseTime ORDER BY startTime DESC limit 1")
    fun observeLatestEndedBefore(userId: String, endCloseTime: String): LiveData<SleepEvalEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sleepEvalEntity: SleepEvalEntity)

    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId ORDER BY endTime DESC")
    fun getAllByUser(userId: String): List<SleepEvalEntity>

    @Query("SELECT * FROM SleepEvalEntity WHERE userId =:userId AND year = :year ORDER BY startTime")
    fun getByYear(userId: String, year: Int): List<SleepEvalEntity>
}
