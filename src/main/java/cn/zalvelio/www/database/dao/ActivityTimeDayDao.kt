/*
 * Keeps one row per daily activity record by deleting any matching stored row before inserting the
 * new one. The match uses serverId when it is set, otherwise uid plus date. Batches are saved one
 * entity at a time through the same delete-then-insert path.
 */
package cn.zalvelio.www.database.dao

import android.text.TextUtils
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.ActivityTimeDayEntity

/**
 * 管理运动的每日信息列表;
 */
class ActivityTimeDayDao : BaseDao() {

    /**
     * 删除对象 serverId不为空,按照serverId删除
     * 按照date删除
     */
    private fun deleteRemote(infoEntity: ActivityTimeDayEntity) {
        // TextUtils.isEmpty treats both null and an empty serverId as unset, so such records are
        // matched by uid and date instead.
        if (TextUtils.isEmpty(infoEntity.serverId)) {
            // Both uid and date must be non-null here, or the !! throws before any delete.
            val uid = infoEntity.uid!!
            val date = infoEntity.date!!

            DatabaseLibApplication.database.activityTimeDayDao().deleteByDate(uid, date)
        } else {
            DatabaseLibApplication.database.activityTimeDayDao().deleteByServerId(infoEntity.serverId!!)
        }
    }

    private fun saveLocal(infoEntity: ActivityTimeDayEntity) {
        DatabaseLibApplication.database.activityTimeDayDao().insert(infoEntity)
    }

    /**
     * 保存对象
     */
    fun saveActivityTimeDay(infoEntity: ActivityTimeDayEntity) {
        // The delete has to run first; inserting before it would let the delete remove the new row
        // or leave a duplicate.
        deleteRemote(infoEntity)
        saveLocal(infoEntity)
    }

    /**
     * 保存所有对象
     */
    fun saveActivityTimeDays(infoEntities: List<ActivityTimeDayEntity>) {
        // An empty list performs no database calls.
        if (infoEntities.isNotEmpty()) {
            for (infoEntity in infoEntities) {
                saveActivityTimeDay(infoEntity)
            }
        }
    }

    /**
     * 返回最新的同步的时间
     */
    fun getLatestTimestamp(uid: String): Long {
        // Returns the Long result of getLatestUpdateTime for this uid.
        return DatabaseLibApplication.database.activityTimeDayDao().getLatestUpdateTime(uid)
    }

    /**
     * 查询某个区间的对象,用来显示每日
     */
    fun getActivityTimeDays(
        startDate: String,
        endDate: String,
        uid: String
    ): List<ActivityTimeDayEntity> {
        return DatabaseLibApplication.database.activityTimeDayDao().findBetweenDates(startDate, endDate, uid)
    }

}
