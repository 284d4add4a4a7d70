/*
 * Looks up the single GoMore data row for a flow id, or null when the DAO finds none.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.query.GoMoreDataEntity

class GoMoreDataManager {

    fun getByFlowId(flowId: String): GoMoreDataEntity? {
        return DatabaseLibApplication.database.goMoreDataDao().getByFlowId(flowId)
    }

}
