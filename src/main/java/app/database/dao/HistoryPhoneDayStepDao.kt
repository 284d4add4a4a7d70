/*
 * Room data-access interface that stores phone step totals per day and observes a user's days
 * within a date range.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity

@Dao
interface HistoryPhoneDayStepDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: HistoryPhoneDayStepEntity)

    /**
     * Both bounds are inclusive text comparisons. The LiveData emits again whenever the table
     * changes.
     */
    @Query("SELECT * FROM HistoryPhoneDayStepEntity WHERE day >= :startDay AND day <= :endDay AND uid =:uid")
    fun observeByDayRange(startDay: String, endDay: String, uid: String): LiveData<List<HistoryPhoneDayStepEntity>>
}
