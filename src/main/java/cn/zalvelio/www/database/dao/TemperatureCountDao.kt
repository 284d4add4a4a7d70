/*
 * Wraps the database's temperature count table, keyed by user, device type, UUID, day and time
 * zone, in the same way as BpmCountDao. saveTemperature replaces a keyed row, and exists and
 * getLastDay query the table. saveAllAsync stamps rows with a sync time in the background, and
 * getAll reads the rows not yet synced.
 */
package cn.zalvelio.www.database.dao

import android.database.Cursor
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.TemperatureCount
import com.cyrorio.lib.base.utils.DateUtils
import executor.TaskExecutor
import java.util.Date

class TemperatureCountDao : BaseDao() {

    fun saveTemperature(info: TemperatureCount) {
        // The old row is deleted only when UUID, day, user id and time zone are all non-null. Any
        // null skips the delete, but the insert below still runs, whereas BpmCountDao.saveBpm
        // throws.
        info.getDeviceUUID()?.let {
            info.day?.let { day ->
                info.getUserId()?.let { userId ->
                    info.timeZone?.let { timeZone ->
                        DatabaseLibApplication.database.temperatureCountDao().deleteByKey(info.getDeviceTypeId().toString() + "",
                            it, day,timeZone,userId)
                    }
                }
            }
        }
        DatabaseLibApplication.database.temperatureCountDao().insert(info)
    }

    /**
     * The time zone is passed as a String here, not as an Int as in BpmCountDao.exists.
     */
    fun exists(userId: String,watchTypeId: String, uuid: String, day: String, timeZone: String): Boolean {
        val c: Cursor = DatabaseLibApplication.database.temperatureCountDao().findByDay(userId,watchTypeId,uuid,day,timeZone)
        val exists: Boolean = c.getCount() > 0
        c.close()
        return exists
    }

    fun getLastDay(userId: String,deviceTypeId: String, uuid: String): String {
        val count: TemperatureCount? =
            DatabaseLibApplication.database.temperatureCountDao().findLatest(userId,deviceTypeId,uuid)
        // With no stored row, this returns Date(0) formatted as yyMMdd.
        return count?.day ?: DateUtils.getFormater("yyMMdd")
            .format(
                Date(
                    0
                )
            )
    }

    fun saveAllAsync(userId: String?, counts: List<TemperatureCount>) {
        if (userId != null) {
            // A null userId does nothing. Null and 0 ids are skipped, and the rest share one
            // current timestamp.
            TaskExecutor.getInstance().execute(Runnable {
                val ids: MutableList<Int> = ArrayList()
                for (cc in counts) {
                    if (cc.id == null) {
                        continue
                    }
                    if (cc.id == 0) {
                        continue
                    }
                    ids.add(cc.id!!)
                }
                DatabaseLibApplication.database.temperatureCountDao().updateSyncTime(System.currentTimeMillis(),userId, ids)
            })
        }
    }

    fun getAll(userId: String): List<TemperatureCount> {
        // Returns only the user's unsynced rows, not every row.
        return DatabaseLibApplication.database.temperatureCountDao().findUnsynced(userId)
    }


}
