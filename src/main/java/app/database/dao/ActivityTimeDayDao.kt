/*
 * Room DAO for per-user ActivityTimeDayEntity rows keyed by uid and date. Inserts replace
 * conflicting rows, and rows can be removed by date or by serverId.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.zalvelio.www.database.entity.ActivityTimeDayEntity

@Dao
interface ActivityTimeDayDao {
    /**
     * Both date bounds are inclusive, and every returned row belongs to uid.
     */
    @Query("SELECT * FROM ActivityTimeDayEntity WHERE date>=:startDate AND date<=:endDate and uid=:uid")
    fun findBetweenDates(startDate: String,endDate: String,uid: String): List<ActivityTimeDayEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(infoEntity: ActivityTimeDayEntity)

    /**
     * Returns the single largest update_time stored for uid.
     */
    @Query("SELECT update_time FROM ActivityTimeDayEntity WHERE uid=:uid  order by update_time desc limit 1")
    fun getLatestUpdateTime(uid: String): Long

    @Query("DELETE FROM ActivityTimeDayEntity WHERE uid=:uid and date =:date")
    fun deleteByDate(uid: String, date: String)

    /**
     * Matches serverId alone, so rows of every uid are removed.
     */
    @Query("DELETE FROM ActivityTimeDayEntity WHERE serverId=:serverId")
    fun deleteByServerId(serverId: String)
}
