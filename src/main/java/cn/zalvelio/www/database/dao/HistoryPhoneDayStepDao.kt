/*
 * Inserts daily phone step rows and exposes a LiveData view of one user's rows between two day
 * strings, both by forwarding to the history phone day step DAO. It extends BaseDao but calls
 * nothing from it here.
 */
package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity

class HistoryPhoneDayStepDao : BaseDao() {

    fun insert(entity: HistoryPhoneDayStepEntity) {
        DatabaseLibApplication.database.historyPhoneDayStepDao().insert(entity)
    }

    fun queryHistoryPhoneDaySteps(
        startDay: String,
        endDay: String,
        uid: String
    ): LiveData<List<HistoryPhoneDayStepEntity>> {
        return DatabaseLibApplication.database.historyPhoneDayStepDao()
            .observeByDayRange(startDay, endDay, uid)
    }
}
