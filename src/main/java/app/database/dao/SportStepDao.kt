/*
 * Keeps step samples recorded under a flowId, reads them back 500 at a time in time order, and
 * trims them to a window or clears them.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.SportStepEntity

@Dao
interface SportStepDao {
    @Query("DELETE FROM SportStepEntity WHERE flowId =:flowId")
    fun deleteByFlowId(flowId:String)

    /**
     * offset counts rows, not pages: offsets 0, 500 and 1000 read consecutive pages, and a page
     * shorter than 500 is the last one.
     */
    @Query("SELECT * FROM SportStepEntity WHERE flowId =:flowId order by time limit :offset,500")
    fun getPage(flowId:String,offset:Int):List<SportStepEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sportStepEntity: SportStepEntity)

    @Query("DELETE FROM SportStepEntity WHERE flowId =:flowId AND (time <:startTime OR time >:endTime)")
    fun deleteByTimeRange(flowId:String,startTime:Long,endTime:Long)
}
