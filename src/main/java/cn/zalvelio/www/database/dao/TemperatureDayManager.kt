/*
 * Saves daily temperature rows so that each save replaces the earlier copy, then reads them by uid
 * and date, by date range, as the latest row or as the latest update time. Replacement goes
 * through deleteEntity, which picks its delete key by whether the row has a server id.
 */
package cn.zalvelio.www.database.dao

import android.text.TextUtils
import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.TemperatureDayDataEntity
import com.cyrorio.lib.base.utils.EZLog

class TemperatureDayManager : BaseDao() {

    private fun deleteEntity(infoEntity: TemperatureDayDataEntity) {
        // A null or empty server id means the row is matched by uid and date, both of which must
        // then be non-null; otherwise only the server id is used as the delete key.
        if (TextUtils.isEmpty(infoEntity.getServerId())) {
            DatabaseLibApplication.database.temperatureDayDataDao().deleteByUidAndDate(infoEntity.getUid()!!, infoEntity.getDate()!!)
        } else {
            EZLog.d("queryRangeDayStep delete....")
            DatabaseLibApplication.database.temperatureDayDataDao().deleteByServerId(infoEntity.getServerId()!!)
        }
    }

    private fun saveEntity(infoEntity: TemperatureDayDataEntity) {
        DatabaseLibApplication.database.temperatureDayDataDao().insert(infoEntity)
    }

    fun save(infoEntity: TemperatureDayDataEntity) {
        deleteEntity(infoEntity)
        saveEntity(infoEntity)
    }

    /**
     * Each entity goes through its own delete and insert in list order; an empty list does
     * nothing.
     */
    fun saveAll(infoEntities: List<TemperatureDayDataEntity>) {
        if (infoEntities.isNotEmpty()) {
            infoEntities.forEach { save(it) }
        }
    }

    fun getByDate(date: String, uid: String): MutableList<TemperatureDayDataEntity> {
        return DatabaseLibApplication.database.temperatureDayDataDao().getByUidAndDate(date, uid)
    }

    fun getAll(uid: String): MutableList<TemperatureDayDataEntity> {
        return DatabaseLibApplication.database.temperatureDayDataDao().getFirstByUid(uid)
    }
    fun observeLatest(uid: String): LiveData<TemperatureDayDataEntity> {
        return DatabaseLibApplication.database.temperatureDayDataDao().observeLatestByUid(uid)
    }
    fun getInRange(startDate: String, endDate: String, uid: String): MutableList<TemperatureDayDataEntity> {
        return DatabaseLibApplication.database.temperatureDayDataDao().getByUidAndDateRange(startDate, endDate, uid)
    }

    fun getLatestUpdateTime(uid: String): Long {
        return DatabaseLibApplication.database.temperatureDayDataDao().getLatestUpdateTime(uid)
    }

}
