/*
 * Stores daily oxygen and blood-pressure summaries per uid. Blood-pressure reads keep only rows
 * with positive avgSBPData and avgDBPData, and oxygen reads keep only rows with positive
 * avgOxygenData, so one day row can serve one view and be skipped by the other. The range,
 * earliest-date and month reads also require isDeleted to be 0.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity

@Dao
interface OxygenBPDayDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(hrEntity: OxygenBPDayDataEntity)

    @Query("SELECT * FROM OxygenBPDayDataEntity WHERE date>=:startDate AND date<=:endDate AND uid =:uid AND isDeleted=0")
    fun getByDateRange(startDate: String, endDate: String, uid: String): List<OxygenBPDayDataEntity>

    @Query("SELECT update_time FROM OxygenBPDayDataEntity WHERE uid=:uid order by update_time desc limit 1")
    fun getLatestUpdateTime(uid: String): Long

    /**
     * Deletes every row of the uid on that date, whatever isDeleted holds.
     */
    @Query("DELETE FROM OxygenBPDayDataEntity WHERE uid = :uid and date =:date")
    fun deleteByDate(uid: String,date: String)

    @Query("DELETE FROM OxygenBPDayDataEntity WHERE serverId = :serverId")
    fun deleteByServerId(serverId: String)

    /**
     * Returns a list holding at most the earliest row, with no isDeleted filter.
     */
    @Query("SELECT * FROM OxygenBPDayDataEntity WHERE uid =:uid order by date limit 1")
    fun getEarliest(uid:String): List<OxygenBPDayDataEntity>

    @Query("SELECT * FROM OxygenBPDayDataEntity WHERE date =:date AND uid =:uid")
    fun getByDate(date:String,uid:String): List<OxygenBPDayDataEntity>

    @Query("SELECT date FROM OxygenBPDayDataEntity WHERE uid =:uid AND isDeleted=0 AND avgSBPData>0 AND avgDBPData>0 order by date asc limit 1")
    fun getEarliestBpDate(uid:String): String

    /**
     * month is used as a LIKE pattern, so the caller supplies the wildcard, for example a month
     * prefix followed by %.
     */
    @Query("SELECT * FROM OxygenBPDayDataEntity WHERE date LIKE :month AND uid =:uid AND avgSBPData>0 AND avgDBPData>0 AND isDeleted=0")
    fun getByMonthBp(month:String,uid:String): List<OxygenBPDayDataEntity>

    /**
     * Unlike the month and earliest-date reads, the two observed queries do not filter on
     * isDeleted.
     */
    @Query("SELECT * FROM OxygenBPDayDataEntity WHERE uid =:uid AND avgOxygenData > 0 ORDER BY date DESC limit 1")
    fun observeLatestOxygen(uid:String): LiveData<OxygenBPDayDataEntity>

    @Query("SELECT * FROM OxygenBPDayDataEntity WHERE uid =:uid AND avgSBPData>0 AND avgDBPData>0 ORDER BY date DESC limit 1")
    fun observeLatest(uid:String): LiveData<OxygenBPDayDataEntity>

    @Query("SELECT date FROM OxygenBPDayDataEntity WHERE uid =:uid AND isDeleted=0 AND avgOxygenData > 0 order by date asc limit 1")
    fun getEarliestOxygenDate(uid:String): String

    @Query("SELECT * FROM OxygenBPDayDataEntity WHERE date LIKE :month AND uid =:uid AND avgOxygenData > 0 AND isDeleted=0")
    fun getByMonthOxygen(month:String,uid:String): List<OxygenBPDayDataEntity>

}
