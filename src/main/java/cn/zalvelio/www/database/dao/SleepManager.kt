/*
 * Saves, updates and checks sleep records keyed by numeric user and device ids, a start time and a
 * time zone; the exists checks only test whether the DAO returned a row.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.SleepEntity

class SleepManager : BaseDao() {

    fun save(sleepEntity: SleepEntity) {
        DatabaseLibApplication.database.sleepDao().insert(sleepEntity)
    }

    fun exists(userId: Long, deviceId: Long, startTime: String, timeZone: Int) =
        DatabaseLibApplication.database.sleepDao()
            .getByKey(userId, deviceId, startTime, timeZone) != null

    fun existsInRange(
        userId: Long,
        deviceId: Long,
        startTime: String,
        endTime: String,
        timeZone: Int
    ) =
        DatabaseLibApplication.database.sleepDao()
            .getByTimeRange(userId, deviceId, startTime, endTime, timeZone) != null


    /**
     * Takes no user filter, so it returns whatever distinct rows the DAO gives across all users.
     */
    fun getAll() = DatabaseLibApplication.database.sleepDao().getAllDistinct()

    fun update(sleepEntity: SleepEntity) {
        DatabaseLibApplication.database.sleepDao().update(sleepEntity)
    }
}
