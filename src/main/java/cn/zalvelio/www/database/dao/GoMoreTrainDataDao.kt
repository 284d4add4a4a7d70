/*
 * Applies the same save pattern to training rows through goMoreTrainDataDao, keyed by uid and date
 * with no index type. Saving replaces a row by serverId, or by uid and date. The other methods
 * pass through to latest, average, range and LiveData queries.
 */
package cn.zalvelio.www.database.dao

import android.text.TextUtils
import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.GoMoreTrainDataEntity
import com.cyrorio.lib.base.utils.EZLog

class GoMoreTrainDataDao : BaseDao() {

    private fun deleteTrainData(infoEntity: GoMoreTrainDataEntity) {
        // An empty or null serverId selects deletion by uid and date, whose !! casts throw if
        // either is null. Otherwise only the row with that serverId is removed.
        if (TextUtils.isEmpty(infoEntity.serverId)) {
            DatabaseLibApplication.database.goMoreTrainDataDao().deleteByDate(infoEntity.uid!!, infoEntity.date!!)
            return
        }
        EZLog.d("queryRangeDayStep delete....")
        DatabaseLibApplication.database.goMoreTrainDataDao().deleteByServerId(infoEntity.serverId!!)
    }

    private fun insertTrainData(infoEntity: GoMoreTrainDataEntity) {
        DatabaseLibApplication.database.goMoreTrainDataDao().insert(infoEntity)
    }

    fun saveTrainData(infoEntity: GoMoreTrainDataEntity) {
        // Deleting first lets a re-synced day replace its row instead of adding a second one.
        deleteTrainData(infoEntity)
        insertTrainData(infoEntity)
    }

    fun saveTrainDataList(infoEntities: List<GoMoreTrainDataEntity>) {
        if (infoEntities.isEmpty()) {
            return
        }
        // Each entity gets its own delete and insert, so a later entity sharing a delete key
        // replaces an earlier one.
        infoEntities.forEach {
            saveTrainData(it)
        }
    }

    fun getTrainData(startDate: String, uid: String): GoMoreTrainDataEntity? {
        return DatabaseLibApplication.database.goMoreTrainDataDao().findLatestBefore(startDate, uid)
    }

    fun getTrainDataByDate(startDate: String, uid: String): GoMoreTrainDataEntity? {
        // Despite the ByDate name, this calls findLatestAverage.
        return DatabaseLibApplication.database.goMoreTrainDataDao().findLatestAverage(startDate, uid)
    }

    fun getAllTrainData(uid: String): List<GoMoreTrainDataEntity> {
        return DatabaseLibApplication.database.goMoreTrainDataDao().findByUser(uid)
    }

    fun getTrainDataRange(startDate: String, endDate: String, uid: String): List<GoMoreTrainDataEntity> {
        // Calls findAveragePerDay, whereas getTrainDataSpan calls findBetweenDates for the same
        // arguments.
        return DatabaseLibApplication.database.goMoreTrainDataDao().findAveragePerDay(startDate, endDate, uid)
    }

    fun observeTrainData(uid: String): LiveData<GoMoreTrainDataEntity> {
        return DatabaseLibApplication.database.goMoreTrainDataDao().observeLatest(uid)
    }

    fun getTrainDataForDay(uid: String, date: String): List<GoMoreTrainDataEntity> {
        // getTrainDataForDay and getTrainDataOnDay both call findSinceDate with the same
        // arguments, so they return the same rows.
        return DatabaseLibApplication.database.goMoreTrainDataDao().findSinceDate(uid, date)
    }

    fun getTrainDataOnDay(uid: String, date: String): List<GoMoreTrainDataEntity> {
        return DatabaseLibApplication.database.goMoreTrainDataDao().findSinceDate(uid, date)
    }

    fun getTrainDataCount(uid: String): Long {
        // The Long is getLatestUpdateTime's result, not a count query.
        return DatabaseLibApplication.database.goMoreTrainDataDao().getLatestUpdateTime(uid)
    }

    fun getTrainDataSpan(startDate: String, endDate: String, uid: String): List<GoMoreTrainDataEntity> {
        return DatabaseLibApplication.database.goMoreTrainDataDao().findBetweenDates(startDate, endDate, uid)
    }

}
