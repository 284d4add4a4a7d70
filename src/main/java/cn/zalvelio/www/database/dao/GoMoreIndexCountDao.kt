/*
 * Wraps the Room goMoreIndexCountDao reached through DatabaseLibApplication.database, keeping
 * index count rows per user, device, day, time zone and index type. Saving clears the matching row
 * before inserting. The day lookup gives a resume point that falls back to the epoch. The three
 * sync-time updaters run off the calling thread on TaskExecutor.
 */
package cn.zalvelio.www.database.dao

import executor.TaskExecutor
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.GoMoreIndexCount
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import java.util.Date

class GoMoreIndexCountDao : BaseDao() {

    /**
     * Despite its name this only calls deleteByDay with the record's key fields. The !! casts
     * throw NullPointerException if deviceUUID, day, timeZone or userId is null, before anything
     * is inserted.
     */
    private fun insertCountRecord(info: GoMoreIndexCount) {
        DatabaseLibApplication.database.goMoreIndexCountDao().deleteByDay(info.deviceTypeId, info.deviceUUID!!, info.day!!, info.timeZone!!, info.userId!!, info.indexType)
    }

    fun saveIndexCount(info: GoMoreIndexCount) {
        val goIndexCountDao = DatabaseLibApplication.database.goMoreIndexCountDao()
        // Clearing the row with the same key first stops a re-save of the same day from leaving an
        // older row beside the new one.
        insertCountRecord(info)
        goIndexCountDao.insert(info)
    }

    fun updateIndexCount(info: GoMoreIndexCount) {
        // Unlike saveIndexCount, no delete runs first, so the outcome rests on the insert's own
        // conflict handling.
        DatabaseLibApplication.database.goMoreIndexCountDao().insert(info)
    }

    fun hasIndexCount(userId: String, watchTypeId: String, uuid: String, day: String, timeZone: Int, indexType: Int): Boolean {
        return DatabaseLibApplication.database.goMoreIndexCountDao().getOneByDay(userId, watchTypeId, uuid, day, timeZone, indexType) != null
    }

    fun getIndexDay(userId: String, deviceTypeId: String, uuid: String, indexType: Int): String {
        DatabaseLibApplication.database.goMoreIndexCountDao().getLatest(userId, deviceTypeId, uuid, indexType)?.let {
            // If the latest row has a null day, return@let leaves the lambda and falls through to
            // the epoch default instead of returning null.
            return it.day ?: return@let
        }
        // With no usable stored row, Date(0) (the Unix epoch) is formatted as yyMMdd, giving the
        // earliest possible start day.
        return DateUtils.getFormater("yyMMdd").format(Date(0))
    }

    /**
     * 更新Breath表
     */
    fun updateBreathCounts(userId: String?, countList: List<GoMoreIndexCount>) {
        if (userId == null) {
            return
        }
        // The work is queued, so the caller returns before the sync time is written.
        TaskExecutor.getInstance().execute {
            // Null ids and 0 are dropped, so ids [5, null, 0, 7] become [5, 7]. An empty list
            // still reaches the update.
            val idList = countList.mapNotNull { it.id }.filter { it != 0 }
            // Breath maps to updateSyncTimeType1, Stress to Type2 and Stamina to Type3, so keep
            // each method paired with its own query.
            DatabaseLibApplication.database.goMoreIndexCountDao().updateSyncTimeType1(System.currentTimeMillis(), userId, idList)
            EZLog.d("Gomore- 更新Breath表")
        }
    }

    /**
     * 更新Stamina表
     */
    fun updateStaminaCounts(userId: String?, countList: List<GoMoreIndexCount>) {
        if (userId == null) {
            return
        }
        TaskExecutor.getInstance().execute {
            val idList = countList.mapNotNull { it.id }.filter { it != 0 }
            DatabaseLibApplication.database.goMoreIndexCountDao().updateSyncTimeType3(System.currentTimeMillis(), userId, idList)
            EZLog.d("Gomore- 更新Stamina表")
        }
    }

    /**
     * 更新Stress表
     */
    fun updateStressCounts(userId: String?, countList: List<GoMoreIndexCount>) {
        if (userId == null) {
            return
        }
        TaskExecutor.getInstance().execute {
            val idList = countList.mapNotNull { it.id }.filter { it != 0 }
            DatabaseLibApplication.database.goMoreIndexCountDao().updateSyncTimeType2(System.currentTimeMillis(), userId, idList)
            EZLog.d("Gomore- 更新Stress表")
        }
    }

    fun getIndexCounts(userId: String, indexType: Int): List<GoMoreIndexCount> {
        return DatabaseLibApplication.database.goMoreIndexCountDao().getUnsynced(userId, indexType)
    }

    fun queryIndexCounts(userId: String, indexType: Int, day: String, deviceTypeId: Long, deviceUUID: String): List<GoMoreIndexCount> {
        return DatabaseLibApplication.database.goMoreIndexCountDao().getByDevice(userId, indexType, day, deviceTypeId, deviceUUID)
    }

}
