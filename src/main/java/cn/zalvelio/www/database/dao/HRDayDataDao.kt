/*
 * Reads and writes daily heart-rate rows for a user through the heart-rate day DAO of the shared
 * database. Saving replaces rows: each entity first has its stored copy deleted and is then
 * inserted. The copy is matched by server id when the entity has one, or else by uid and date.
 * Queries return plain lists, a single newest row or LiveData for observers, with all dates passed
 * as strings.
 */
package cn.zalvelio.www.database.dao

import android.text.TextUtils
import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.HRDayDataEntity
import com.cyrorio.lib.base.utils.EZLog
import java.util.Calendar

class HRDayDataDao {

    fun queryHrDayData(uid: String): List<HRDayDataEntity> {
        return DatabaseLibApplication.database.hrDayDataDao().getFirstByUid(uid)
    }

    /**
     * A null list is ignored. Otherwise each entity is deleted and re-inserted in list order, so a
     * later entity with the same key replaces an earlier one.
     */
    fun saveHrDayDataList(hrDayDataEntities: List<HRDayDataEntity>?) {
        if (hrDayDataEntities == null) {
            return
        }

        for (hrEntity in hrDayDataEntities) {
            deleteHrDayData(hrEntity)
            upsertHrDayData(hrEntity)
        }
    }

    private fun deleteHrDayData(hrEntity: HRDayDataEntity) {
        // TextUtils.isEmpty treats both null and "" as missing. In that case uid and date must be
        // non-null, or the !! throws before anything is deleted.
        if (TextUtils.isEmpty(hrEntity.serverId)) {
            DatabaseLibApplication.database.hrDayDataDao()
                .deleteByUidAndDate(hrEntity.uid!!, hrEntity.date!!)
        } else {
            DatabaseLibApplication.database.hrDayDataDao()
                .deleteByServerId(hrEntity.serverId!!)
        }
    }

    fun queryHrDayByDate(date: String, uid: String): List<HRDayDataEntity> {
        return DatabaseLibApplication.database.hrDayDataDao()
            .getByUidAndDate(date, uid)
    }

    fun queryLastHrUpdateTime(uid: String): Long {
        // The current time is read only for the debug log; the returned value comes straight from
        // the DAO.
        val ts = System.currentTimeMillis()
        val lastTime = DatabaseLibApplication.database.hrDayDataDao().getLatestUpdateTime(uid)
        EZLog.d("dev 心率 queryLastUpdateTime curTimestamp:$ts lastTime:$lastTime")
        return lastTime
    }

    private fun upsertHrDayData(hrEntity: HRDayDataEntity) {
        DatabaseLibApplication.database.hrDayDataDao().insert(hrEntity)
    }

    fun queryHrDayDataListLive(
        startDate: String,
        endDate: String,
        uid: String
    ): LiveData<List<HRDayDataEntity>> {
        return DatabaseLibApplication.database.hrDayDataDao()
            .observeByDateRange(startDate, endDate, uid)
    }

    fun queryHrDayDataList(
        startDate: String,
        endDate: String,
        uid: String
    ): List<HRDayDataEntity> {
        return DatabaseLibApplication.database.hrDayDataDao()
            .getByUidAndDateRange(startDate, endDate, uid)
    }

    fun queryHrData(startDate: String, endDate: String, uid: String): List<HRDayDataEntity> {
        return DatabaseLibApplication.database.hrDayDataDao()
            .getValidByDateRange(startDate, endDate, uid)
    }

    fun queryLatestHrDay(startDate: String, uid: String): HRDayDataEntity? {
        return DatabaseLibApplication.database.hrDayDataDao()
            .getLatestByDate(startDate, uid)
    }

    // Latest heart-rate day not later than today (yyyyMMdd).
    fun queryLatestHrDayLive(uid: String): LiveData<HRDayDataEntity> {
        // Builds today's date as yyyyMMdd in the device's default time zone. Calendar.MONTH counts
        // from 0, so index 2 becomes month 3 and is padded to "03", and day 7 is padded to "07".
        var sb = StringBuffer()
        val calendar = Calendar.getInstance()
        sb.append(calendar.get(Calendar.YEAR).toString())
        val month = calendar.get(Calendar.MONTH) + 1
        if (month < 10) {
            sb.append("0$month")
        } else {
            sb.append("$month")
        }
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        if (day < 10) {
            sb.append("0$day")
        } else {
            sb.append("$day")
        }
        EZLog.d("dev 心率 去获取最近的一条心率数据 不能大于当前日期：$sb")
        // Here uid is passed first and the date second, the reverse of the argument order used by
        // the other date queries in this class.
        return DatabaseLibApplication.database.hrDayDataDao().observeLatestByDate(uid, sb.toString())
    }
}
