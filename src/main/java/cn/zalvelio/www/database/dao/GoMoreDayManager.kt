/*
 * Saves a per-day GoMore count by first deleting any row with the same device type, device UUID,
 * day, time zone and user, then inserting it.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.GoMoreDayCount

class GoMoreDayManager : BaseDao() {

    private fun deleteByKey(info: GoMoreDayCount) {
        // deviceUUID, day, timeZone and userId must be non-null, otherwise this throws before
        // anything is inserted.
        DatabaseLibApplication.database.goMoreDayCountDao()
            .deleteByKey(
                info.deviceTypeId,
                info.deviceUUID!!,
                info.day!!,
                info.timeZone!!,
                info.userId!!
            )
    }

    fun save(info: GoMoreDayCount) {
        val dao = DatabaseLibApplication.database.goMoreDayCountDao()
        deleteByKey(info)
        dao.insert(info)
    }

}
