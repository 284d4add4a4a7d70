/*
 * Room DAO for WeightEntity rows, which are not split by user. A row is valid when both error
 * flags are 0 and it is active when deleteInt is 0, and list queries return the newest weightTime
 * first.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.zalvelio.www.database.entity.WeightEntity

@Dao
interface WeightDao {
    @Query("SELECT * FROM WeightEntity WHERE biaErrFlag = 0 AND bceErrFlag = 0 AND deleteInt = 0 ORDER BY weightTime DESC")
    fun findValid(): List<WeightEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(weightEntity: WeightEntity)

    @Query("SELECT * FROM WeightEntity WHERE biaErrFlag = 0 AND bceErrFlag = 0 AND deleteInt = 0 ORDER BY weightTime DESC LIMIT 1 ")
    fun findLatestValid(): WeightEntity?

    @Query("SELECT * FROM WeightEntity WHERE deleteInt = 0 ORDER BY weightTime DESC")
    fun findAllActive(): List<WeightEntity>

    /**
     * Exact weightTime match. If several rows share it, Room returns the first.
     */
    @Query("SELECT * FROM WeightEntity WHERE weightTime = :weightTime ")
    fun findByTime(weightTime: Long): WeightEntity?

    @Update
    fun update(weightEntity: WeightEntity)

    /**
     * On conflict the new row is dropped and the stored row is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertReplace(weightEntity: WeightEntity)

    /**
     * Rows whose updateTime is still 0.
     */
    @Query("SELECT * FROM WeightEntity WHERE updateTime = 0 ")
    fun findNotUpdated(): List<WeightEntity>
}
