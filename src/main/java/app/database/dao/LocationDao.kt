/*
 * Holds the location points recorded under a flowId, reads them back in time order, and trims them
 * to a time window or clears them.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.LocationEntity

@Dao
interface LocationDao {
    @Query("SELECT * FROM LocationEntity WHERE flowId =:flowId order by time ")
    fun getByFlowId(flowId:String): List<LocationEntity>

    /**
     * Keeps only points whose time lies inside startTime..endTime, both ends included, and deletes
     * every other point of the flowId.
     */
    @Query("DELETE FROM LocationEntity WHERE flowId=:flowId AND (time <:startTime OR time >:endTime)")
    fun deleteByTimeRange(flowId:String, startTime:Long, endTime:Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(locationEntity: LocationEntity)

    @Query("DELETE FROM LocationEntity WHERE flowId =:flowId")
    fun deleteByFlowId(flowId:String)
}
