/*
 * Stores daily activity-duration summaries per user, device and time zone, and reads them back for
 * presence checks, latest-day lookup and upload. Saving deletes the row matching the same key
 * fields before inserting, so a day is stored once per key when all key fields are set. After an
 * upload, the uploaded rows' ids get a sync time on a background executor, so callers return
 * before the update happens.
 */
package cn.zalvelio.www.database.dao

import executor.TaskExecutor
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.ActivityTimeCount
import com.cyrorio.lib.base.utils.DateUtils
import java.util.Date

/**
 * 充当数据库helper
 * 1.管理活动时长
 */
class ActivityTimeCountDao : BaseDao() {

    /**
     * 保存活动时长概况
     */
    fun saveActivityTimeCount(info: ActivityTimeCount) {
        // The old row is deleted only when deviceUUID, day, userId and timeZone are all non-null;
        // if any is null the delete is skipped and the insert still runs.
        info.deviceUUID?.let { deviceUUID ->
            info.day?.let { day ->
                info.userId?.let { userId ->
                    info.timeZone?.let { timeZone ->
                        DatabaseLibApplication.database
                            .activityTimeCountDao()
                            .deleteByKey(
                                "" + info.deviceTypeId,
                                deviceUUID,
                                day,
                                timeZone,
                                userId
                            )
                    }
                }
            }
        }
        DatabaseLibApplication.database.activityTimeCountDao().insert(info)
    }

    /**
     * 查询是否存在活动统计
     */
    fun hasActivityTimeCount(
        userId: String,
        watchTypeId: String,
        uuid: String,
        day: String,
        timeZone: String
    ): Boolean {
        // Only the row count matters, and it is read before the cursor is closed so the cursor is
        // released on every call.
        val cursor = DatabaseLibApplication.database.activityTimeCountDao()
            .findByDay(userId, watchTypeId, uuid, day, timeZone)
        val count: Int = cursor.count
        cursor.close()
        return count > 0
    }

    /**
     * 提供最新的日期
     * @return day 活动时 使用的day(yyMMdd)
     */
    fun getLatestDay(userId: String, deviceTypeId: String, uuid: String): String {
        val count: ActivityTimeCount? = DatabaseLibApplication.database.activityTimeCountDao()
            .findLatest(userId, deviceTypeId, uuid)
        // With no stored row, the fallback is the epoch formatted as yyMMdd, for example 700101 in
        // a UTC zone, which sorts before any real day.
        return count?.day ?: DateUtils.getFormater("yyMMdd").format(Date(0))
    }

    /**
     * 标记同步了哪些活动时长
     */
    fun uploadActivityTimeCounts(userId: String?, counts: List<ActivityTimeCount>) {
        // 将非0数据标记 上传成功
        userId?.let {
            // The update runs later on the executor thread, so this method returns before the sync
            // time is written; a null userId skips it entirely.
            TaskExecutor.instance().execute {
                // Only non-null, non-zero ids are kept; for ids null, 0, 5 and 7 the list becomes
                // 5 and 7.
                val ids = ArrayList<Int>(counts.filter { it.id != null }
                    .filter { it.id == null || it.id != 0 }
                    .map { it.id!! })
                DatabaseLibApplication.database.activityTimeCountDao()
                    .updateSyncTime(System.currentTimeMillis(), userId, ids)
            }
        }
    }

    /**
     * 获取本地的活动时长
     */
    fun getActivityTimeCounts(userId: String): List<ActivityTimeCount> {
        // Returns whatever the findUnsynced query yields for this user; these are the kind of rows
        // whose ids uploadActivityTimeCounts stamps.
        return DatabaseLibApplication.database.activityTimeCountDao().findUnsynced(userId)
    }

}
