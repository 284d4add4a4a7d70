/*
 * Stores daily index rows per user through the Room goMoreIndexDayDataDao. Saving is
 * delete-then-insert: the delete is keyed by serverId when one is set, and by uid and date
 * otherwise. The other methods pass straight through to date, range, latest-value and LiveData
 * queries filtered by uid and index type.
 */
package cn.zalvelio.www.database.dao

import android.text.TextUtils
import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.GoMoreIndexDayDataEntity
import com.cyrorio.lib.base.utils.EZLog

class GoMoreIndexDayDataDao : BaseDao() {

    private fun deleteDayData(infoEntity: GoMoreIndexDayDataEntity) {
        // TextUtils.isEmpty treats null and "" alike, so a row without a server id is replaced by
        // uid and date. The !! casts throw if either of those is null.
        if (TextUtils.isEmpty(infoEntity.serverId)) {
            DatabaseLibApplication.database.goMoreIndexDayDataDao().deleteByUidAndDate(infoEntity.uid!!, infoEntity.date!!)
            return
        }
        EZLog.d("queryRangeDayStep delete....")
        DatabaseLibApplication.database.goMoreIndexDayDataDao().deleteByServerId(infoEntity.serverId!!)
    }

    private fun insertDayData(infoEntity: GoMoreIndexDayDataEntity) {
        DatabaseLibApplication.database.goMoreIndexDayDataDao().insert(infoEntity)
    }

    fun saveDayData(infoEntity: GoMoreIndexDayDataEntity) {
        deleteDayData(infoEntity)
        // The delete must come before the insert, because running it afterwards would remove the
        // row just written.
        insertDayData(infoEntity)
    }

    fun saveAllDayData(infoEntities: List<GoMoreIndexDayDataEntity>) {
        if (infoEntities.isEmpty()) {
            return
        }
        // Each entity gets its own delete and insert in list order, so of two entities sharing a
        // delete key only the later one is left.
        infoEntities.forEach {
            saveDayData(it)
        }
    }

    fun clearDayData(uid: String) {
        // The index type is fixed to 1 here, so rows of other index types for the uid are kept.
        DatabaseLibApplication.database.goMoreIndexDayDataDao().deleteByUidAndIndexType(uid, 1)
    }

    fun getDayData(startDate: String, uid: String, indexType: Int): GoMoreIndexDayDataEntity? {
        return DatabaseLibApplication.database.goMoreIndexDayDataDao().getLatestBeforeDate(startDate, uid, indexType)
    }

    fun getDayDataList(date: String, uid: String, indexType: Int): List<GoMoreIndexDayDataEntity> {
        return DatabaseLibApplication.database.goMoreIndexDayDataDao().getByDateAndIndexType(date, uid, indexType)
    }

    fun getUserDayData(userId: String, indexType: Int): List<GoMoreIndexDayDataEntity> {
        return DatabaseLibApplication.database.goMoreIndexDayDataDao().getByUidAndIndexType(userId, indexType)
    }

    fun getDayDataRange(startDate: String, endDate: String, uid: String, indexType: Int): List<GoMoreIndexDayDataEntity> {
        // Delegates to getYearlyAverages, unlike getDayDataWindow and getDayDataSpan.
        return DatabaseLibApplication.database.goMoreIndexDayDataDao().getYearlyAverages(startDate, endDate, uid, indexType)
    }

    fun getLatestDate(uid: String, indexType: Int): String? {
        return DatabaseLibApplication.database.goMoreIndexDayDataDao().getLatestDate(uid, indexType)
    }

    fun observeDayData(uid: String, indexType: Int): LiveData<GoMoreIndexDayDataEntity> {
        return DatabaseLibApplication.database.goMoreIndexDayDataDao().observeLatestByIndexType(uid, indexType)
    }

    fun getDayDataCount(uid: String, indexType: Int): Long {
        // The Long comes from getLatestUpdateTime, not from a count query.
        return DatabaseLibApplication.database.goMoreIndexDayDataDao().getLatestUpdateTime(uid, indexType)
    }

    fun getDayDataSpan(startDate: String, endDate: String, uid: String, indexType: Int): List<GoMoreIndexDayDataEntity> {
        // Differs from getDayDataWindow only in calling getNonZeroByDateRange instead of
        // getByDateRangeAndIndexType.
        return DatabaseLibApplication.database.goMoreIndexDayDataDao().getNonZeroByDateRange(startDate, endDate, uid, indexType)
    }

    fun getDayDataWindow(startDate: String, endDate: String, uid: String, indexType: Int): List<GoMoreIndexDayDataEntity> {
        return DatabaseLibApplication.database.goMoreIndexDayDataDao().getByDateRangeAndIndexType(startDate, endDate, uid, indexType)
    }

}
