/*
 * Stores pause intervals recorded under a flowId and returns them in start order. Pauses that fall
 * outside an activity window, or that are empty or reversed, can be pruned.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.SportPauseTimeEntity

@Dao
interface SportPauseTimeDao {
    @Query("SELECT * FROM SportPauseTimeEntity WHERE flowId =:flowId order by pauseStartTime")
    fun getByFlowId(flowId:String): List<SportPauseTimeEntity>

    /**
     * Removes a pause unless startTime < pauseStart < pauseEnd <= endTime, so a pause ending
     * exactly at endTime survives.
     */
    @Query("DELETE FROM SportPauseTimeEntity WHERE flowId =:flowId AND (pauseStartTime <=:startTime OR pauseStartTime >=:endTime OR pauseEndTime <=:startTime OR pauseEndTime >:endTime OR pauseStartTime >= pauseEndTime)")
    fun deleteOutsideRange(flowId:String,startTime:Long,endTime:Long)

    /**
     * Stricter variant: a pause is kept only when startTime < pauseStart < pauseEnd < endTime, so
     * one ending at endTime is deleted.
     */
    @Query("DELETE FROM SportPauseTimeEntity WHERE flowId =:flowId AND (pauseStartTime <=:startTime OR pauseStartTime >=:endTime OR pauseEndTime <=:startTime OR pauseEndTime >=:endTime OR pauseStartTime >= pauseEndTime)")
    fun deleteOutsideRangeInclusive(flowId:String,startTime:Long,endTime:Long)


    @Query("DELETE FROM SportPauseTimeEntity WHERE flowId =:flowId")
    fun deleteByFlowId(flowId:String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sportPauseTimeEntity: SportPauseTimeEntity)
}
