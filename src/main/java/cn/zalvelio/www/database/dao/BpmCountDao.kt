/*
 * Wraps the database's BPM count table, whose rows are keyed by user, device type, device UUID,
 * day and time zone. saveBpm replaces the row for a key. exists and getRange query by day, and
 * getLastDay returns the newest stored day or an epoch fallback. saveAllAsync stamps a sync time
 * on rows in the background, and loadAllByUser returns the rows still unsynced.
 */
package cn.zalvelio.www.database.dao

import android.database.Cursor
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.BPMCount
import com.cyrorio.lib.base.utils.DateUtils
import executor.TaskExecutor
import java.util.Date

class BpmCountDao : BaseDao() {

    //保存数据
    fun saveBpm(bpm: BPMCount) {
        // Every key field is required: a null UUID, day, time zone or user id throws before
        // anything is deleted. The delete-then-insert leaves the new row as the only one stored
        // under that key.
        val deviceTypeId = bpm.deviceTypeId.toString() + ""
        val deviceUUID = bpm.deviceUUID!!
        val day = bpm.day!!
        val timeZone = bpm.timeZone!!
        val userId = bpm.userId!!
        DatabaseLibApplication.database.bpmCountDao().deleteByKey(deviceTypeId,deviceUUID,day,timeZone,userId)
        DatabaseLibApplication.database.bpmCountDao().insertAll(bpm)
    }

    //删除数据
    fun delete(deviceTypeId: String, deviceUUID: String, day: String) {
        // Matches on device type, UUID and day only, so it removes rows for every user and time
        // zone.
        DatabaseLibApplication.database.bpmCountDao().deleteByDay(deviceTypeId,deviceUUID,day)
    }

    fun exists(userId: String, watchTypeId: String ,uuid: String, day: String, timeZone: Int): Boolean {
        val c: Cursor = DatabaseLibApplication.database.bpmCountDao().getCursorByDay(userId,watchTypeId,uuid,day,timeZone)
        // Only the row count is used, and the cursor is closed before returning.
        val exists: Boolean = c.getCount() > 0
        c.close()
        return exists
    }

    fun getLastDay(userId: String,deviceTypeId: String, uuid: String): String {
        val count: BPMCount? = DatabaseLibApplication.database.bpmCountDao().getLatest(userId,deviceTypeId,uuid)
        // With no stored row, this falls back to Date(0) formatted as yyMMdd, so callers always
        // get a day string.
        return count?.day ?: DateUtils.getFormater("yyMMdd")
            .format(
                Date(
                    0
                )
            )
    }

    fun saveAllAsync(userId: String?, bpmCounts: List<BPMCount>) {
        if (userId != null) {
            // Runs off the caller's thread, and a null userId does nothing. Ids that are null or 0
            // are skipped, and all remaining rows get the same current timestamp.
            TaskExecutor.getInstance().execute(Runnable {
                val ids: MutableList<Int> = ArrayList<Int>()
                for (cc in bpmCounts) {
                    if(cc.id == null){
                        continue
                    }
                    if (cc.id == 0) {
                        continue
                    }
                    ids.add(cc.id!!)
                }
                DatabaseLibApplication.database.bpmCountDao().updateSyncTime(System.currentTimeMillis(), userId,ids)
            })
        }
    }
    //获取所有数据
    fun loadAll(userId: String): List<BPMCount> {
        return DatabaseLibApplication.database.bpmCountDao().getAllByUser(userId)
    }

    fun loadAllByUser(userId: String): List<BPMCount> {
        // Despite the name, this returns only the user's unsynced rows; loadAll returns every row.
        return DatabaseLibApplication.database.bpmCountDao().getUnsynced(userId)
    }

    fun getRange(
        userId: String,
        deviceTypeId: String,
        uuid: String,
        day: String,
        endDay: String,
        timeZone: Int
    ): List<BPMCount> {
        return DatabaseLibApplication.database.bpmCountDao().getByDayRange(userId,deviceTypeId,uuid,day,endDay,timeZone)
    }

    fun updateDeviceId(userId: String, deviceTypeId: Int, deviceUUID: String, deviceId: Long) {
        DatabaseLibApplication.database.bpmCountDao().updateDeviceId(userId,deviceTypeId,deviceUUID,deviceId)
    }

}
