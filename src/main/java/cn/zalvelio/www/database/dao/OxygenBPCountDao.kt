/*
 * Stores daily blood-oxygen and blood-pressure summaries keyed by device type, device UUID, day,
 * time zone and user, and serves presence checks, latest-day and day-range reads. Saving always
 * deletes the row with the same key before inserting. Uploaded rows are stamped with a sync time
 * on a background executor. A separate update writes a device id onto all of a user's rows for one
 * device type and UUID.
 */
package cn.zalvelio.www.database.dao

import android.database.Cursor
import executor.TaskExecutor
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.OxygenBPCount
import com.cyrorio.lib.base.utils.DateUtils
import java.util.Date

/**
 * 充当数据库helper
 * 1.管理 血氧血压
 */
class OxygenBPCountDao : BaseDao() {

    /**
     * 保存血氧+血压
     */
    fun saveOxygenBPCount(bpm: OxygenBPCount) {
        // Unlike the activity summaries, this delete runs unconditionally with the entity's fields
        // as given, before the insert that replaces the day.
        DatabaseLibApplication.database.oxygenBPCountDao()
            .deleteByDay(
                "" + bpm.deviceTypeId,
                bpm.deviceUUID,
                bpm.day,
                bpm.timeZone,
                bpm.userId
            )
        // Runs after the delete so each key ends up with just the new row.
        DatabaseLibApplication.database.oxygenBPCountDao().insert(bpm)
    }

    /**
     * 判断是否存在概要信息
     */
    fun hasOxygenBPCount(
        userId: String,
        watchTypeId: String,
        uuid: String,
        day: String,
        timeZone: Int
    ): Boolean {
        // The cursor is read only for its count and closed before returning.
        val cursor: Cursor = DatabaseLibApplication.database.oxygenBPCountDao()
            .getByDayCursor(userId, watchTypeId, uuid, day, timeZone)
        val count: Int = cursor.count
        cursor.close()
        return count > 0
    }

    /**
     * 提供最新的日期
     * @return day (yyMMdd)
     */
    fun getLatestDay(userId: String, deviceTypeId: String, uuid: String): String {
        val count: OxygenBPCount? = DatabaseLibApplication.database.oxygenBPCountDao()
            .getLatest(userId, deviceTypeId, uuid)
        // Without a stored row this returns the epoch formatted as yyMMdd, for example 700101 in a
        // UTC zone.
        return count?.day ?: DateUtils.getFormater("yyMMdd").format(Date(0))
    }

    /**
     * 标记同步了哪些血氧血压数据
     */
    fun uploadOxygenBPCounts(userId: String?, oxygenBPCounts: List<OxygenBPCount>) {
        // A null userId skips the update entirely.
        userId?.let {
            // 将非0数据标记 上传成功
            TaskExecutor.instance().execute {
                // Keeps only non-null, non-zero ids; for ids null, 0 and 9 the list becomes 9, and
                // the time stamped is the moment the task runs, not the moment of this call.
                val ids = ArrayList<Int>(oxygenBPCounts.filter { it.id != null }
                    .filter { it.id == null || it.id != 0 }
                    .map { it.id!! })
                DatabaseLibApplication.database.oxygenBPCountDao().updateSyncTime(System.currentTimeMillis(), userId, ids)
            }
        }
    }

    /**
     * 按照用户ID提供对象
     */
    fun getOxygenBPCounts(userId: String): List<OxygenBPCount> {
        // Returns the rows from getUnsynced for this user.
        return DatabaseLibApplication.database.oxygenBPCountDao().getUnsynced(userId)
    }

    /**
     * 按照用户ID, 按日期提供对象
     */
    fun getOxygenBPCountsInRange(
        userId: String,
        deviceTypeId: String,
        uuid: String,
        day: String,
        endDay: String,
        timeZone: Int
    ): List<OxygenBPCount> {
        // Day and endDay are passed straight to getByDayRange along with the device key and time
        // zone.
        return DatabaseLibApplication.database.oxygenBPCountDao()
            .getByDayRange(userId, deviceTypeId, uuid, day, endDay, timeZone)
    }

    /**
     * 更新对象
     */
    fun updateDeviceId(userId: String, deviceTypeId: Int, deviceUUID: String, deviceId: Long) {
        // Targets rows by user, device type and UUID and sets their deviceId.
        DatabaseLibApplication.database
            .oxygenBPCountDao()
            .updateDeviceId(userId, deviceTypeId, deviceUUID, deviceId)
    }

}
