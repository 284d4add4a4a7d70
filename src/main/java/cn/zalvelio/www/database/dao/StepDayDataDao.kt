/*
 * Saves and reads one user's daily step totals through the step day DAO of the shared database.
 * Each save first deletes the stored copy, by server id when present or else by uid and date, and
 * then inserts. Saving the same day twice therefore leaves only the newer entity. Reads return
 * single days, date ranges, a date-keyed map or LiveData.
 */
package cn.zalvelio.www.database.dao

import android.text.TextUtils
import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.StepDayDataEntity
import com.cyrorio.lib.base.utils.EZLog

class StepDayDataDao {

    private fun deleteStepDayData(stepEntity: StepDayDataEntity) {
        // A null or empty serverId falls back to uid and date, which must then be non-null or the
        // !! throws.
        if (TextUtils.isEmpty(stepEntity.serverId)) {
            DatabaseLibApplication.database.stepDayDataDao().deleteByUidAndDate(stepEntity.uid!!, stepEntity.date!!)
        } else {
            EZLog.d("queryRangeDayStep delete....")
            DatabaseLibApplication.database.stepDayDataDao().deleteByServerId(stepEntity.serverId!!)
        }
    }

    private fun upsertStepDay(stepEntity: StepDayDataEntity) {
        DatabaseLibApplication.database.stepDayDataDao().insert(stepEntity)
    }

    fun saveStepDay(stepEntity: StepDayDataEntity) {
        deleteStepDayData(stepEntity)
        upsertStepDay(stepEntity)
    }

    fun saveStepDays(stepEntities: List<StepDayDataEntity>) {
        // An empty list returns at once. Otherwise entities are saved in order, each one deleted
        // and then re-inserted.
        if (stepEntities.isEmpty()) return
        for (entity in stepEntities) {
            saveStepDay(entity)
        }
    }

    fun queryStepDayMap(date: String, uid: String): Map<String, StepDayDataEntity> {
        val dayData = DatabaseLibApplication.database.stepDayDataDao().getTopByDate(date, uid)
        val resultMap = HashMap<String, StepDayDataEntity>()
        // Rows without a date are skipped, and a later row overwrites an earlier one with the same
        // date. Two rows sharing a date plus one other yield two map entries, with the later of
        // the pair kept.
        for (entity in dayData.filter { it.date != null }) {
            resultMap[entity.date!!] = entity
        }
        return resultMap
    }

    fun queryLastStepUpdateTime(uid: String): Long {
        return DatabaseLibApplication.database.stepDayDataDao().getLatestUpdateTime(uid)
    }

    fun queryStepDay(startDate: String, uid: String): StepDayDataEntity? {
        return DatabaseLibApplication.database.stepDayDataDao().getByDateAndUid(startDate, uid)
    }

    fun queryStepDaysInRange(startDate: String, endDate: String, uid: String): List<StepDayDataEntity> {
        return DatabaseLibApplication.database.stepDayDataDao().getByDateRange(startDate, endDate, uid)
    }

    fun queryStepDayLive(startDate: String, uid: String): LiveData<StepDayDataEntity> {
        return DatabaseLibApplication.database.stepDayDataDao().observeByDateAndUid(startDate, uid)
    }

    fun queryStepDaysLive(startDate: String, endDate: String, uid: String): LiveData<List<StepDayDataEntity>> {
        return DatabaseLibApplication.database.stepDayDataDao().observeByDateRange(startDate, endDate, uid)
    }
}
