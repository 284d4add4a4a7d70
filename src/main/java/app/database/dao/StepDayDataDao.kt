/*
 * Reads and writes StepDayDataEntity rows for one user per text date. Queries that return entities
 * skip rows with isDeleted set, but getLatestUpdateTime does not filter on that flag. Both deletes
 * remove rows outright whatever the flag holds. Date bounds are inclusive and compared as text.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.StepDayDataEntity

@Dao
interface StepDayDataDao {

    /**
     * 根据date, uid 查询 实体
     */
    @Query("SELECT * FROM StepDayDataEntity WHERE date=:startDate AND uid=:uid AND isDeleted=0 order by update_time desc limit 1")
    fun getByDateAndUid(startDate: String, uid: String): StepDayDataEntity?

    @Query("SELECT * FROM StepDayDataEntity WHERE date=:startDate AND uid=:uid AND isDeleted=0 limit 1")
    fun observeByDateAndUid(startDate: String, uid: String): LiveData<StepDayDataEntity>

    /**
     * Picks the day's row with the largest VALUE, returned as a list of zero or one element. Ties
     * go to whichever row SQLite returns first.
     */
    @Query("SELECT * FROM StepDayDataEntity WHERE date =:date and uid=:uid AND isDeleted=0 order by VALUE desc limit 1")
    fun getTopByDate(date: String, uid: String): List<StepDayDataEntity>


    /**
     * 根据id删除
     */
    @Query("DELETE FROM StepDayDataEntity WHERE serverId=:serverId")
    fun deleteByServerId(serverId: String)

    /**
     * 插入单条数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(stepEntity: StepDayDataEntity)

    /**
     * 根据日期范围查询
     */
    @Query("SELECT * FROM StepDayDataEntity WHERE date>=:startDate AND date<=:endDate and uid=:uid AND isDeleted=0")
    fun getByDateRange(startDate: String, endDate: String, uid: String): List<StepDayDataEntity>


    /**
     * LiveData form of getByDateRange with the same filter. Room re-queries on table changes, so
     * observers see inserts and deletes without polling.
     */
    @Query("SELECT * FROM StepDayDataEntity WHERE date>=:startDate AND date<=:endDate and uid=:uid AND isDeleted=0")
    fun observeByDateRange(startDate: String, endDate: String, uid: String): LiveData<List<StepDayDataEntity>>

    /**
     * 根据日期删除原数据
     */
    @Query("DELETE FROM StepDayDataEntity WHERE uid=:uid and date =:date")
    fun deleteByUidAndDate(uid: String, date: String)

    /**
     * 获取最新更新的数据时间
     */
    @Query("SELECT update_time FROM StepDayDataEntity WHERE uid=:uid order by update_time desc limit 1")
    fun getLatestUpdateTime(uid: String): Long

}
