/*
 * Room data-access interface for daily temperature rows per uid. It observes the most recently
 * updated row and reports the newest update_time so callers can tell how recent the local data is.
 * Rows can be read by date or date range, and removed by uid plus date or by serverId.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.TemperatureDayDataEntity

@Dao
interface TemperatureDayDataDao {

    /**
     * Chooses by update_time rather than by date, so an older day edited later is the one emitted.
     */
    @Query("SELECT * FROM TemperatureDayDataEntity WHERE uid =:uid  ORDER BY update_time DESC limit 1")
    fun observeLatestByUid(uid: String) : LiveData<TemperatureDayDataEntity>

    @Query("SELECT update_time FROM TemperatureDayDataEntity WHERE uid=:uid  order by update_time desc limit 1")
    fun getLatestUpdateTime(uid : String) : Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(infoEntity: TemperatureDayDataEntity)

    /**
     * Removes every row for that uid and date. Insert with replace-on-conflict covers key clashes,
     * not different rows for the same day.
     */
    @Query("DELETE FROM TemperatureDayDataEntity WHERE uid=:uid and date =:date")
    fun deleteByUidAndDate(uid: String, date: String)

    /**
     * Returns a mutable list holding at most the row with the earliest date.
     */
    @Query("SELECT * FROM TemperatureDayDataEntity WHERE uid =:uid order by date limit 1")
    fun getFirstByUid(uid: String): MutableList<TemperatureDayDataEntity>

    /**
     * Both date bounds are inclusive text comparisons, and the order of the returned rows is not
     * specified.
     */
    @Query("SELECT * FROM TemperatureDayDataEntity WHERE date>=:startDate AND date<=:endDate AND uid =:uid")
    fun getByUidAndDateRange(startDate: String, endDate: String, uid: String): MutableList<TemperatureDayDataEntity>

    @Query("DELETE FROM TemperatureDayDataEntity WHERE serverId=:serverId")
    fun deleteByServerId(serverId: String)

    /**
     * All rows for that exact date are returned, in no specified order.
     */
    @Query("SELECT * FROM TemperatureDayDataEntity WHERE date =:date AND uid =:uid")
    fun getByUidAndDate(date: String, uid: String): MutableList<TemperatureDayDataEntity>
}
