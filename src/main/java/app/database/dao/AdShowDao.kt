/*
 * Room data-access interface that records when an ad was shown and reads back its most recent
 * showing. deleteByAdId clears that history for one ad.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.AdShowEntity

@Dao
interface AdShowDao {

    /**
     * On a key conflict the existing row is replaced instead of raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(adShowEntity : AdShowEntity)

    /**
     * Sorting by lastShowTime descending with LIMIT 1 returns the newest record, or null if the ad
     * was never recorded.
     */
    @Query("SELECT * FROM AdShowEntity WHERE adId =:adId ORDER BY lastShowTime DESC limit 1")
    fun getLatestByAdId(adId : Int) : AdShowEntity?

    @Query("delete from AdShowEntity WHERE adId =:adId")
    fun deleteByAdId(adId: Int)
}
