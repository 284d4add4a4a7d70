/*
 * Stores per-day sleep counts keyed by user, device type, device UUID, day and time zone,
 * replacing a row on save, and answers existence and latest-day queries.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.SleepCount
import com.cyrorio.lib.base.utils.DateUtils
import java.util.Date

class SleepCountManager : BaseDao() {

    private fun deleteByKey(sleep: SleepCount) {
        DatabaseLibApplication.database.sleepCountDao()
            .deleteByKey(
                sleep.deviceTypeId,
                sleep.deviceUUID!!,
                sleep.day!!,
                sleep.timeZone!!,
                sleep.userId!!
            )
    }

    /**
     * The row with the same key is deleted first, so saving the same day twice leaves one row; its
     * key fields must be non-null.
     */
    fun saveSleep(step: SleepCount) {
        val dao = DatabaseLibApplication.database.sleepCountDao()
        deleteByKey(step)
        dao.insertAll(step)
    }

    fun exists(
        userId: String,
        watchTypeId: String,
        uuid: String,
        day: String,
        timeZone: Int
    ): Boolean {
        return DatabaseLibApplication.database.sleepCountDao()
            .getByDay(userId, watchTypeId, uuid, day, timeZone) != null
    }

    /**
     * With no stored row, falls back to the Unix epoch formatted as yyMMdd, so callers always get
     * a day string.
     */
    fun getLatestDay(userId: String, deviceTypeId: String, uuid: String): String {
        return DatabaseLibApplication.database.sleepCountDao().getLatest(userId, deviceTypeId, uuid)?.day
            ?: DateUtils.getFormater("yyMMdd").format(Date(0))
    }

}
