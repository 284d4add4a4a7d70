/*
 * Stores the pause intervals of a sport session, keyed by flowId, through the Room
 * sportPauseTimeDao. Unlike the other classes it does not extend BaseDao. Saving a list replaces
 * every row for one flowId.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.SportPauseTimeEntity

class SportPauseTimeDao {

    private fun insertPauseTime(sportPauseTimeEntity: SportPauseTimeEntity) {
        DatabaseLibApplication.database.sportPauseTimeDao().insert(sportPauseTimeEntity)
    }

    fun saveSportPauseTimes(sportPauseTimeEntities: List<SportPauseTimeEntity>) {
        if (sportPauseTimeEntities.isEmpty()) {
            return
        }
        // Only the first entity's flowId is cleared, so all entities in the list are expected to
        // share it. A null flowId makes deletePauseTimes throw.
        val pauseFlowId = sportPauseTimeEntities.first().flowId
        deletePauseTimes(pauseFlowId)
        sportPauseTimeEntities.forEach {
            insertPauseTime(it)
        }
    }

    fun deletePauseTimes(flowId: String?) {
        DatabaseLibApplication.database.sportPauseTimeDao().deleteByFlowId(flowId!!)
    }

    fun addPauseTimeRange(flowId: String, startTime: Long, endTime: Long) {
        // Despite the add name, this only calls deleteOutsideRange and inserts nothing.
        DatabaseLibApplication.database.sportPauseTimeDao().deleteOutsideRange(flowId, startTime, endTime)
    }

    fun removePauseTimeRange(flowId: String, startTime: Long, endTime: Long) {
        // Differs from addPauseTimeRange only in calling deleteOutsideRangeInclusive.
        DatabaseLibApplication.database.sportPauseTimeDao().deleteOutsideRangeInclusive(flowId, startTime, endTime)
    }

    fun getPauseTimes(flowId: String): List<SportPauseTimeEntity> {
        return DatabaseLibApplication.database.sportPauseTimeDao().getByFlowId(flowId)
    }

}
