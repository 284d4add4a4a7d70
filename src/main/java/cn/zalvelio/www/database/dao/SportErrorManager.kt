/*
 * Reads and deletes sport error rows of a flow, either all of them or, through deleteInRange,
 * those the DAO selects between startTime and endTime.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.SportErrorEntity

class SportErrorManager {

    fun deleteByFlow(flowId: String) {
        DatabaseLibApplication.database.sportErrorDao().deleteByFlowId(flowId)
    }

    fun deleteInRange(flowId: String, startTime: Long, endTime: Long) {
        DatabaseLibApplication.database.sportErrorDao().deleteInvalidByTimeRange(flowId, startTime, endTime)
    }

    fun getByFlowId(flowId: String): MutableList<SportErrorEntity> {
        return DatabaseLibApplication.database.sportErrorDao().getByFlowId(flowId)
    }
}
