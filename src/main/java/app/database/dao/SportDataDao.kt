/*
 * Room data-access interface for sport data rows grouped by flowId. It reads all rows of a flow,
 * inserts rows with replace-on-conflict, and deletes a whole flow.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.SportDataEntity

@Dao
interface SportDataDao {

    /**
     * Returns a mutable list with no ORDER BY, so the row order is not guaranteed.
     */
    @Query("SELECT * FROM SportDataEntity WHERE flowId =:flowId")
    fun getByFlowId(flowId: String): MutableList<SportDataEntity>

    /**
     * A row that conflicts on its key replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(locationEntity: SportDataEntity)

    @Query("DELETE FROM SportDataEntity WHERE flowId =:flowId")
    fun deleteByFlowId(flowId: String)

}
