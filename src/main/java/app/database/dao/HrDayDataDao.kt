/*
 * Room data-access interface for daily heart-rate rows per uid. LiveData queries feed observers,
 * and blocking reads serve sync and history. Most reads skip rows with isDeleted set. Rows are
 * removed either by serverId or by uid plus date, and the latest update_time tells callers how
 * recent the local copy is.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.HRDayDataEntity

@Dao
interface HrDayDataDao {


    /**
     * Picks the most recent date on or before curDate. Rows that are deleted or have a value of 0
     * or less are skipped, so an empty day falls back to an earlier one.
     */
    @Query("SELECT * FROM HRDayDataEntity WHERE uid =:uid AND isDeleted=0 AND value > 0 AND date <= :curDate order by date desc limit 1")
    fun observeLatestByDate(uid: String, curDate : String) : LiveData<HRDayDataEntity>

    @Query("SELECT * FROM HRDayDataEntity WHERE date>=:startDate AND date<=:endDate AND uid =:uid AND isDeleted=0")
    fun observeByDateRange(startDate: String, endDate: String, uid: String): LiveData<List<HRDayDataEntity>>

    @Query("SELECT update_time FROM HRDayDataEntity WHERE uid=:uid order by update_time desc limit 1")
    fun getLatestUpdateTime(uid : String) : Long

    /**
     * Filters on the same conditions as getByUidAndDateRange: inclusive text date bounds, with
     * deleted rows excluded.
     */
    @Query("SELECT * FROM HRDayDataEntity WHERE date>=:startDate AND date<=:endDate AND uid =:uid AND isDeleted=0")
    fun getValidByDateRange(startDate: String, endDate: String, uid: String): List<HRDayDataEntity>

    @Query("SELECT * FROM HRDayDataEntity WHERE date>=:startDate AND date<=:endDate AND uid =:uid AND isDeleted=0")
    fun getByUidAndDateRange(startDate: String, endDate: String, uid: String): List<HRDayDataEntity>

    /**
     * Returns a list holding at most the earliest-dated row. This query does not filter out
     * deleted rows.
     */
    @Query("SELECT * FROM HRDayDataEntity WHERE uid =:uid order by date limit 1")
    fun getFirstByUid(uid: String): List<HRDayDataEntity>

    @Query("DELETE FROM HRDayDataEntity WHERE serverId = :serverId")
    fun deleteByServerId(serverId: String)

    /**
     * Removes every row for that uid and date, whether or not it is marked deleted.
     */
    @Query("DELETE FROM HRDayDataEntity WHERE uid = :uid and date =:date")
    fun deleteByUidAndDate(uid: String, date: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(hrEntity: HRDayDataEntity)

    /**
     * This query does not check isDeleted, so soft-deleted rows for the date are returned too.
     */
    @Query("SELECT * FROM HRDayDataEntity WHERE date =:date AND uid =:uid")
    fun getByUidAndDate(date: String, uid: String): List<HRDayDataEntity>

    /**
     * When several valid rows share the date, the one with the highest update_time wins. Returns
     * null if none match.
     */
    @Query("SELECT * FROM HRDayDataEntity WHERE date=:startDate AND uid =:uid AND isDeleted=0 order by update_time desc limit 1")
    fun getLatestByDate(startDate: String, uid: String): HRDayDataEntity?

}
