/*
 * Saves rapid vital-sign test records and reads them by user. save first deletes any stored record
 * with the same uid, test time, device id and readings, then inserts the entity. getBefore and
 * getLatestUpdateTime read through the same database DAO.
 */
package cn.zalvelio.www.database.dao

import android.text.TextUtils
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.RapidTestDataEntity
import com.cyrorio.lib.base.utils.EZLog

/**
 * 体征快测dao
 */
class RapidTestDataDao : BaseDao() {

    fun save(entity: RapidTestDataEntity) {
        // The delete step runs only for a non-empty uid. In that case every listed field must be
        // non-null, or !! throws before the insert. With an empty uid, the entity is inserted with
        // no delete.
        if(!TextUtils.isEmpty(entity.uid)){
            insertTestData(entity.uid!!,entity.testTime!!,entity.deviceId!!,entity.hr!!,entity.stress!!,entity.breathRate!!,entity.oxygen!!,entity.hrv!!)
        }
        EZLog.d("dev 体征快测 插入 date:${entity.date}")
        insert(entity)
    }

    fun insertTestData(
        userId: String,
        testTime: String,
        deviceId: String,
        hr: Int,
        stress: Int,
        breathRate: Int,
        oxygen: Int,
        hrv: Int
    ) {
        DatabaseLibApplication.database.rapidTestDataDao().deleteRecord(userId, testTime, deviceId, hr, stress, breathRate, oxygen, hrv)
    }

    fun insert(entity: RapidTestDataEntity) {
        DatabaseLibApplication.database.rapidTestDataDao().insert(entity)
    }

    fun getBefore(userId: String, end: Long): List<RapidTestDataEntity> {
        return DatabaseLibApplication.database.rapidTestDataDao().findRecordsBefore(userId,end)
    }

    fun getLatestUpdateTime(userId: String): Long {
        return DatabaseLibApplication.database.rapidTestDataDao().getLatestUpdateTime(userId)
    }
}
