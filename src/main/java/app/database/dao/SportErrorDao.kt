/*
 * Manages error intervals recorded under a flowId: they are read in start order, cleared, or
 * pruned to a time window.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query

import cn.zalvelio.www.database.entity.SportErrorEntity

@Dao
interface SportErrorDao {
    @Query("DELETE FROM SportErrorEntity WHERE flowId =:flowId")
    fun deleteByFlowId(flowId:String)

    @Query("SELECT * FROM SportErrorEntity WHERE flowId =:flowId order by errorStartTime")
    fun getByFlowId(flowId:String): MutableList<SportErrorEntity>

    /**
     * Deletes each interval that starts or ends outside startTime..endTime, or that ends before it
     * starts; an interval whose start equals its end is kept.
     */
    @Query("DELETE FROM SportErrorEntity WHERE flowId =:flowId AND (errorStartTime <:startTime OR errorStartTime >:endTime OR errorStartTime > errorEndTime  OR errorEndTime <:startTime OR errorEndTime >:endTime)")
    fun deleteInvalidByTimeRange(flowId:String, startTime:Long, endTime:Long)
}
