package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity

@Dao
interface HistoryPhoneDayStepDao {
    /**
     * The day range is inclusive, and the LiveData emits again whenever the table changes.
     */
    @Query("SELECT * FROM HistoryPhoneDayStepEntity WHERE day >= :startDay AND day <= :endDay AND uid =:uid")
    fun observeByDayRange(startDay: String, endDay: String, uid: String): LiveData<List<HistoryPhoneDayStepEntity>>
}
