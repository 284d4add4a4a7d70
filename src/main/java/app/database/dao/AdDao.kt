/*
 * Room data-access interface that finds ads active at a given moment for one or more location ids.
 * Every lookup compares the time argument against startTime and endTime as inclusive text bounds
 * and sorts by newest start first. insertAll and deleteAll let callers replace the whole stored
 * set.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.AdEntity

@Dao
interface AdDao
{
    // The columns are compared as strings, so time must use the stored format. When several ads
    // match, LIMIT 1 keeps the one with the latest startTime, and null means none matched.
    @Query("SELECT * FROM AdEntity WHERE startTime<=:time AND endTime>=:time AND locationId =:locationId ORDER BY startTime DESC limit 1")
    fun getActiveByLocation(time : String, locationId : Int) : AdEntity?

    @Query("SELECT * FROM AdEntity WHERE startTime<=:time AND endTime>=:time AND locationId in (:locationIdArray) ORDER BY startTime DESC")
    fun observeActiveByLocations(time : String, locationIdArray : IntArray) : LiveData<List<AdEntity>>

    // Same filter as the LiveData variant, run once as a blocking read, so it must not be called
    // on the main thread.
    @Query("SELECT * FROM AdEntity WHERE startTime<=:time AND endTime>=:time AND locationId in (:locationIdArray) ORDER BY startTime DESC")
    fun getActiveByLocations(time : String, locationIdArray : IntArray) : List<AdEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(adEntity: Array<AdEntity>)

    // WHERE 1 = 1 matches every row, so this empties the table.
    @Query("DELETE FROM AdEntity WHERE 1 = 1")
    fun deleteAll()
}
