/*
 * Stores sport data rows per flow id; save replaces a flow's rows by deleting every row of that
 * flow before inserting the new one.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.SportDataEntity
import com.cyrorio.lib.base.utils.EZLog

class SportDataManager {

    fun save(sportDataEntity: SportDataEntity) {
        deleteByFlowId(sportDataEntity.flowId)
        insert(sportDataEntity)
    }

    /**
     * A null flowId throws at the !! before any delete or log happens.
     */
    fun deleteByFlowId(flowId: String?) {
        DatabaseLibApplication.database.sportDataDao().deleteByFlowId(flowId!!)
        EZLog.d("abc Triathlon delete sportDataEntity flowId:${flowId}")
    }

    /**
     * Insert alone does not clear earlier rows of the flow; use save to replace them.
     */
    fun insert(locationEntity: SportDataEntity) {
        DatabaseLibApplication.database.sportDataDao().insert(locationEntity)
        EZLog.d("abc Triathlon insert sportDataEntity flowId:${locationEntity.flowId}")
    }

    fun getByFlowId(flowId: String): MutableList<SportDataEntity> {
        return DatabaseLibApplication.database.sportDataDao().getByFlowId(flowId)
    }
}
