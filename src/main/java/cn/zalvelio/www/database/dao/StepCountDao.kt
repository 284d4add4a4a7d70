/*
 * Manages daily step count rows keyed by user, device type, device UUID, day and time zone in the
 * step count DAO of the shared database. Saving deletes any row with that identity before
 * inserting, so one row per identity is kept. A background path stamps a sync time on the rows
 * whose ids it is given. Queries return unsynced rows, all of a user's rows, a day range or the
 * newest stored day string.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.StepCount
import com.cyrorio.lib.base.utils.DateUtils
import executor.TaskExecutor
import java.util.Date

class StepCountDao : BaseDao() {

    private fun syncStepCountIdentity(step: StepCount) {
        // Every identity field except deviceTypeId is force-unwrapped, so a StepCount missing any
        // of them throws here before the insert runs.
        DatabaseLibApplication.database.stepCountDao().deleteByDay(
            step.deviceTypeId,
            step.deviceUUID!!,
            step.day!!,
            step.timeZone!!,
            step.userId!!
        )
    }

    fun saveStepCount(step: StepCount) {
        DatabaseLibApplication.database.run {
            this.stepCountDao().apply {
                syncStepCountIdentity(step)
                insert(step)
            }
        }
    }

    fun existsStepCount(
        userId: String,
        watchTypeId: String,
        uuid: String,
        day: String,
        timeZone: Int
    ): Boolean {
        return DatabaseLibApplication.database.stepCountDao()
            .getByDay(userId, watchTypeId, uuid, day, timeZone) != null
    }

    fun queryLastStepDay(
        userId: String,
        deviceTypeId: String,
        uuid: String
    ): String {
        val stepCount = DatabaseLibApplication.database.stepCountDao()
            .getLatest(
                userId,
                deviceTypeId,
                uuid
            )

        // With no stored row, the fallback is the epoch instant Date(0) formatted with the yyMMdd
        // pattern, so callers always get a day string rather than null.
        return stepCount?.day
            ?: DateUtils.getFormater("yyMMdd").format(
                Date(
                    0
                )
            )
    }

    fun saveStepCountsAsync(userId: String?, stepCounts: List<StepCount>) {
        if (userId == null) return
        // Runs on TaskExecutor, so the caller returns before the update happens. The stepCounts
        // list is read later on that thread and should not change in the meantime.
        TaskExecutor.getInstance().execute(object : Runnable {
            override fun run() {
                saveStepCountsWithIds(stepCounts, userId)
            }
        })
    }

    // Only step counts that already carry a non-zero id are passed on.
    private fun saveStepCountsWithIds(stepCounts: List<StepCount>, userId: String) {
        // Drops null and zero ids, so ids null, 0, 5, 9 yield [5, 9]. Every listed row for the
        // user gets the same current timestamp.
        val deviceIds = stepCounts
            .filter { it.id != null }
            .filter { it.id != 0 }
            .map { it.id!! }
            .toList()

        DatabaseLibApplication.database.stepCountDao()
            .updateSyncTime(System.currentTimeMillis(), userId, deviceIds)
    }

    fun queryStepCounts(userId: String): List<StepCount> {
        return DatabaseLibApplication.database.stepCountDao().getUnsynced(userId)
    }

    fun queryStepCountsForUser(userId: String): List<StepCount> {
        return DatabaseLibApplication.database.stepCountDao().getByUserId(userId)
    }

    fun queryStepCountsInRange(
        userId: String,
        watchTypeId: String,
        uuid: String,
        day: String,
        endDay: String,
        timeZone: Int
    ): List<StepCount> {
        return DatabaseLibApplication.database.stepCountDao().getByDayRange(
            userId,
            watchTypeId,
            uuid,
            day,
            endDay,
            timeZone
        )
    }

    fun deleteStepCount(userId: String, deviceTypeId: Int, deviceUUID: String, deviceId: Long) {
        // Forwards the user, device type, UUID and device id to the DAO's updateDeviceId.
        DatabaseLibApplication.database.stepCountDao().updateDeviceId(userId, deviceTypeId, deviceUUID, deviceId)
    }
}
