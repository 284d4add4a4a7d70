/*
 * Looks up the single GoMoreDataEntity stored for a flowId, or null when none matches.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query

import cn.zalvelio.www.database.entity.query.GoMoreDataEntity

@Dao
interface GoMoreDataDao {
    @Query("SELECT * FROM GoMoreDataEntity WHERE flowId =:flowId")
    fun getByFlowId(flowId:String): GoMoreDataEntity?
}
