/*
 * Reads and writes daily indicator rows per uid. Rows can be read plainly by date range or before
 * a date, observed live, or queried for their latest updateTime. SQL-side averaging folds each
 * date group into one IndicatorDayEntity row.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.IndicatorDayEntity

/**
 * Silences the IDE check on Room SQL references, which flags names it cannot match to the entity,
 * such as the aggregate aliases used below.
 */
@Suppress("AndroidUnresolvedRoomSqlReferences")
@Dao
interface IndicatorDayDao{
    /**
     * Room delivers only the first row of the date-ordered result, which is the earliest one for
     * the uid, and re-emits after the table changes.
     */
    @Query("SELECT * FROM IndicatorDayEntity WHERE uid =:uid order by date")
    fun observeByUid(uid:String): LiveData<IndicatorDayEntity>

    @Query("SELECT MAX(updateTime) maxTime FROM IndicatorDayEntity WHERE uid =:uid")
    fun maxUpdateTime(uid: String): Long

    /**
     * Dates compare as strings, so both bounds are inclusive, and the range holds only when the
     * dates share one sortable format.
     */
    @Query("SELECT * FROM IndicatorDayEntity WHERE date>=:startDate AND date<=:endDate AND uid =:uid")
    fun getByDateRange(startDate: String,endDate:String,uid:String): List<IndicatorDayEntity>

    /**
     * Averages every indicator column per SUBSTR(date,0,7) group within the inclusive range. For
     * lthr_up and the vo2 and resaun_pace columns, CASE turns values at or below 0 into NULL,
     * which AVG skips: 40, 0 and 50 average to 45, not 30. A group holding only zeros gives NULL.
     * Other columns average their zeros in. uid and updateTime are not aggregated, so SQLite takes
     * them from one row of each group.
     */
    @Query("SELECT SUBSTR(date,0,7) date,AVG(CASE WHEN lthr_up > 0 THEN lthr_up ELSE NULL END) lthr_up,AVG(lthr_down) lthr_down,AVG(stamina_value) stamina_value,AVG(stamina_bight_value) stamina_bight_value,AVG(radar_1) radar_1,AVG(radar_2) radar_2,AVG(radar_3) radar_3,AVG(radar_4) radar_4,AVG(radar_5) radar_5,AVG(aerobic_te) aerobic_te,AVG(anaerobic_te) anaerobic_te,AVG(avg_te) avg_te,AVG(te_level) te_level,AVG(CASE WHEN vo2_value > 0 THEN vo2_value ELSE NULL END) vo2_value,AVG(CASE WHEN vo2_bight_value > 0 THEN vo2_bight_value ELSE NULL END) vo2_bight_value,AVG(CASE WHEN resaun_pace_value > 0 THEN resaun_pace_value ELSE NULL END) resaun_pace_value,AVG(CASE WHEN resaun_pace_bight_value > 0 THEN resaun_pace_bight_value ELSE NULL END) resaun_pace_bight_value,AVG(sport_load) sport_load,AVG(sport_load_lower) sport_load_lower,AVG(sport_load_upper) sport_load_upper,uid,updateTime FROM IndicatorDayEntity WHERE  date>=:startDate AND date<=:endDate AND uid =:uid GROUP BY SUBSTR(date,0,7)")
    fun getMonthlyAverages(startDate: String,endDate:String,uid:String): List<IndicatorDayEntity>


    /**
     * Same monthly averaging, over rows dated strictly before startDate, returning the latest
     * month's group row.
     */
    @Query("SELECT SUBSTR(date,0,7) date,AVG(CASE WHEN lthr_up > 0 THEN lthr_up ELSE NULL END) lthr_up,AVG(lthr_down) lthr_down,AVG(stamina_value) stamina_value,AVG(stamina_bight_value) stamina_bight_value,AVG(radar_1) radar_1,AVG(radar_2) radar_2,AVG(radar_3) radar_3,AVG(radar_4) radar_4,AVG(radar_5) radar_5,AVG(aerobic_te) aerobic_te,AVG(anaerobic_te) anaerobic_te,AVG(avg_te) avg_te,AVG(te_level) te_level,AVG(CASE WHEN vo2_value > 0 THEN vo2_value ELSE NULL END) vo2_value,AVG(CASE WHEN vo2_bight_value > 0 THEN vo2_bight_value ELSE NULL END) vo2_bight_value,AVG(CASE WHEN resaun_pace_value > 0 THEN resaun_pace_value ELSE NULL END) resaun_pace_value,AVG(CASE WHEN resaun_pace_bight_value > 0 THEN resaun_pace_bight_value ELSE NULL END) resaun_pace_bight_value,AVG(sport_load) sport_load,AVG(sport_load_lower) sport_load_lower,AVG(sport_load_upper) sport_load_upper,uid,updateTime FROM IndicatorDayEntity WHERE  date < :startDate AND uid =:uid GROUP BY SUBSTR(date,0,7) ORDER BY SUBSTR(date,0,7) desc limit 1")
    fun getLatestAverageBefore(startDate: String,uid:String): IndicatorDayEntity?


    @Query("SELECT * FROM IndicatorDayEntity WHERE date < :startDate AND uid =:uid ORDER BY date desc limit 1")
    fun getLatestBefore(startDate: String,uid:String): IndicatorDayEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(indicatorDayEntity: IndicatorDayEntity)
}
