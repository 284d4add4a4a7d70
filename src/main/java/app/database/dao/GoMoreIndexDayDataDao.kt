/*
 * Declares the Room queries over GoMoreIndexDayDataEntity rows, one row per text date, with most
 * queries scoped by uid and index_type. Writes go through an insert that replaces on conflict and
 * through several delete variants. Reads cover a single day, an inclusive date range, the nearest
 * earlier day, the newest row, and yearly averages. Dates are compared as text, so range bounds
 * and ORDER BY date follow calendar order only when every stored date and argument uses the same
 * fixed-width, zero-padded layout.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.GoMoreIndexDayDataEntity

/**
 * Room generates the implementation. Only observeLatestByIndexType returns LiveData, so every
 * other method runs its SQL on the calling thread.
 */
@Dao
interface GoMoreIndexDayDataDao {

    /**
     * 根据date, uid 删除 实体
     */
    @Query("DELETE FROM GoMoreIndexDayDataEntity WHERE uid=:uid and date =:date")
    fun deleteByUidAndDate(uid: String, date: String)

    /**
     * 根据id删除
     */
    @Query("DELETE FROM GoMoreIndexDayDataEntity WHERE serverId=:serverId")
    fun deleteByServerId(serverId: String)

    /**
     * 插入单转数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(infoEntity: GoMoreIndexDayDataEntity)

    /**
     * 根据uid 查询 实体
     */
    @Query("SELECT * FROM GoMoreIndexDayDataEntity WHERE uid =:userId AND index_type =:indexType order by date limit 1")
    fun getByUidAndIndexType(userId: String, indexType: Int): List<GoMoreIndexDayDataEntity>

    /**
     * 根据date 查询
     */
    @Query("SELECT * FROM GoMoreIndexDayDataEntity WHERE date =:date AND uid =:uid AND index_type =:indexType")
    fun getByDateAndIndexType(date: String, uid: String, indexType: Int): List<GoMoreIndexDayDataEntity>

    /**
     * 获取最新更新的数据时间
     */
    @Query("SELECT update_time FROM GoMoreIndexDayDataEntity WHERE uid=:uid AND index_type =:indexType order by update_time desc limit 1")
    fun getLatestUpdateTime(uid: String, indexType: Int): Long

    /**
     * 根据指定日期查询
     */
    @Query("SELECT * FROM GoMoreIndexDayDataEntity WHERE date>=:startDate AND date<=:endDate  AND avgValue > 0 AND uid =:uid AND index_type =:indexType")
    fun getNonZeroByDateRange(
        startDate: String,
        endDate: String,
        uid: String,
        indexType: Int
    ): List<GoMoreIndexDayDataEntity>

    /**
     * 根据指定日期查询
     */
    @Query("SELECT * FROM GoMoreIndexDayDataEntity WHERE date>=:startDate AND date<=:endDate AND uid =:uid AND index_type =:indexType")
    fun getByDateRangeAndIndexType(
        startDate: String,
        endDate: String,
        uid: String,
        indexType: Int
    ): List<GoMoreIndexDayDataEntity>

    /**
     * 根据起始日期，uid, 查询最新的数据
     */
    @Query("SELECT * FROM GoMoreIndexDayDataEntity WHERE date < :startDate AND uid =:uid  AND index_type =:indexType ORDER BY date desc limit 1")
    fun getLatestBeforeDate(startDate: String, uid: String, indexType: Int): GoMoreIndexDayDataEntity?

    /**
     * 根据uid, indexType删除
     */
    @Query("DELETE FROM GoMoreIndexDayDataEntity WHERE uid=:uid AND index_type =:indexType")
    fun deleteByUidAndIndexType(uid: String, indexType: Int)

    /**
     * 根据uid, indexType 年 平均值
     */
    @Query(
        "SELECT id, index_type,hasValue,detail_list,update_time,SUBSTR(date,1,4) date,uid,serverId,isDeleted,year,month,day,AVG(avgValue) avgValue " +
                "FROM GoMoreIndexDayDataEntity " +
                " WHERE  date>=:startDate AND date<=:endDate AND uid =:uid AND avgValue > 0 AND index_type =:indexType GROUP BY SUBSTR(date,1,4)"
    )
    /**
     * Groups rows by the first four characters of date and averages avgValue over days above zero.
     * For example, with dates that begin with the year, 2023 days holding 10, 20 and 0 give one
     * row whose date is 2023 and whose avgValue is 15. The other selected columns are SQLite bare
     * columns, taken from one row of the group.
     */
    fun getYearlyAverages(
        startDate: String,
        endDate: String,
        uid: String,
        indexType: Int
    ): List<GoMoreIndexDayDataEntity>

    /**
     * Holds the newest-dated row with hasValue = 1, and Room re-runs the query whenever the table
     * changes. When no row matches, the emitted value is null despite the non-null type.
     */
    @Query("SELECT * FROM GoMoreIndexDayDataEntity WHERE index_type =:indexType AND uid =:userId AND hasValue = 1 ORDER BY date DESC limit 1")
    fun observeLatestByIndexType(userId: String, indexType: Int): LiveData<GoMoreIndexDayDataEntity>

    /**
     * 获取最后一条数据的日期
     */
    @Query("SELECT date FROM GoMoreIndexDayDataEntity WHERE uid=:uid AND index_type =:indexType order by date desc limit 1")
    fun getLatestDate(uid: String, indexType: Int): String?
}
