/*
 * Keeps nap count rows per user, device, day and time zone through the Room goMoreNapCountDao.
 * saveNapCount deletes the matching key and then inserts. getNapDay yields a resume day. Unsynced
 * rows are read in bulk and written back with update.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.GoMoreNapCount
import com.cyrorio.lib.base.utils.DateUtils
import java.util.Date

class GoMoreNapCountDao : BaseDao() {

    private fun removeNapCount(info: GoMoreNapCount) {
        // The !! casts throw NullPointerException if deviceUUID, day, timeZone or userId is null,
        // before saveNapCount reaches its insert.
        DatabaseLibApplication.database.goMoreNapCountDao().deleteByKey(info.deviceTypeId, info.deviceUUID!!, info.day!!, info.timeZone!!, info.userId!!)
    }

    fun saveNapCount(info: GoMoreNapCount) {
        val goMoreNapCountDao = DatabaseLibApplication.database.goMoreNapCountDao()
        removeNapCount(info)
        goMoreNapCountDao.insert(info)
    }

    fun hasNapCount(userId: String, watchTypeId: String, uuid: String, day: String, timeZone: Int): Boolean {
        return DatabaseLibApplication.database.goMoreNapCountDao().findByDay(userId, watchTypeId, uuid, day, timeZone) != null
    }

    fun getNapDay(userId: String, deviceTypeId: String, uuid: String): String {
        DatabaseLibApplication.database.goMoreNapCountDao().findLatest(userId, deviceTypeId, uuid)?.let {
            // A null day leaves the let block and falls through to the epoch yyMMdd default.
            return it.day ?: return@let
        }
        return DateUtils.getFormater("yyMMdd").format(Date(0))
    }

    fun getAllNapCounts(): List<GoMoreNapCount> {
        // Takes no user id, unlike the index count reads, so no user filter is applied here.
        return DatabaseLibApplication.database.goMoreNapCountDao().findAllUnsynced()
    }

    fun updateNapCount(entity: GoMoreNapCount) {
        DatabaseLibApplication.database.goMoreNapCountDao().update(entity)
    }

}
