/*
 * Room data-access interface for heart-rate samples grouped by flowId. Samples are read in time
 * order, averaged, inserted, or trimmed to a time window.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.HeartRateEntity

@Dao
interface HeartRateDao {

    /**
     * Only samples with value > 0 count toward the average. For example, the values 0, 100 and 120
     * give 110, not about 73.
     */
    @Query("SELECT avg(value) avgHr FROM HeartRateEntity WHERE flowId =:flowId and value > 0 ")
    fun getAverageValue(flowId: String) : Int

    @Query("SELECT * FROM HeartRateEntity WHERE flowId =:flowId order by time")
    fun getByFlowId(flowId: String) : List<HeartRateEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(heartRateEntity: HeartRateEntity)

    @Query("DELETE FROM HeartRateEntity WHERE flowId = :flowId")
    fun deleteByFlowId(flowId: String)

    /**
     * Keeps the samples where startTime <= time <= endTime. With the range 100..200, samples at 99
     * and 201 are deleted and samples at 100 and 200 are kept.
     */
    @Query("DELETE FROM HeartRateEntity WHERE flowId = :flowId AND (time <:startTime OR time >:endTime)")
    fun deleteOutsideRange(flowId: String, startTime: Long, endTime: Long)
}
