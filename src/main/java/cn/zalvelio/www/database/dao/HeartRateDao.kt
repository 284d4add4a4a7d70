/*
 * Stores and reads heart-rate samples grouped by flow id through the heart-rate DAO of the shared
 * database. saveHeartRates replaces a whole flow: it clears that flow's rows, then inserts the new
 * samples one by one.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.HeartRateEntity

class HeartRateDao {

    fun insertHeartRate(heartRateEntity: HeartRateEntity) {
        DatabaseLibApplication.database.heartRateDao().insert(heartRateEntity)
    }

    fun deleteHeartRatesByFlowId(flowId: String) {
        DatabaseLibApplication.database.heartRateDao().deleteByFlowId(flowId)
    }

    /**
     * Forwards to the DAO's deleteOutsideRange with the flow id and both time bounds.
     */
    fun deleteHeartRatesInTimeRange(flowId: String, startTime: Long, endTime: Long) {
        DatabaseLibApplication.database.heartRateDao().deleteOutsideRange(flowId, startTime, endTime)
    }

    fun queryHeartRatesByFlowId(flowId: String): List<HeartRateEntity> {
        return DatabaseLibApplication.database.heartRateDao().getByFlowId(flowId)
    }

    fun countHeartRatesByFlowId(flowId: String): Int {
        // The returned Int is whatever getAverageValue reports for this flow.
        return DatabaseLibApplication.database.heartRateDao().getAverageValue(flowId)
    }

    fun saveHeartRates(heartRateEntities: List<HeartRateEntity>) {
        if (heartRateEntities.isEmpty()) return
        // Only the first entity's flow id is cleared, so the list is expected to hold one flow. A
        // null flow id there throws before any delete.
        deleteHeartRatesByFlowId(heartRateEntities.first().flowId!!)
        for (entity in heartRateEntities) {
            insertHeartRate(entity)
        }
    }
}
