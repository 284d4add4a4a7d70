/*
 * Keeps per-day GoMoreIndexCount rows, each tagged with an indexType, and tracks their upload.
 * Rows with syncTime 0 and a non-zero deviceId are read as pending, and sent ids get a syncTime
 * through the update fixed to their type. Reads and deletes are scoped by user, device type, UUID
 * and day.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.GoMoreIndexCount

@Dao
interface GoMoreIndexCountDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg goMoreIndexCount: GoMoreIndexCount)

    @Query("DELETE FROM GoMoreIndexCount WHERE deviceTypeId =:deviceTypeId AND deviceUUID =:deviceUUID AND day =:day AND timeZone =:timeZone AND userId =:userId AND indexType =:indexType")
    fun deleteByDay(deviceTypeId: Long,deviceUUID:String,day:String,timeZone:String,userId:String,indexType:Int)

    @Query("SELECT * FROM GoMoreIndexCount WHERE userId =:userId AND deviceId != 0 AND indexType =:indexType AND day =:day AND deviceTypeId =:deviceTypeId AND deviceUUID =:deviceUUID")
    fun getByDevice(userId: String, indexType: Int, day: String,deviceTypeId:Long,deviceUUID:String): List<GoMoreIndexCount>

    /**
     * A row counts as unsynced while syncTime is 0, and rows whose deviceId is 0 are left out.
     */
    @Query("SELECT * FROM GoMoreIndexCount WHERE userId =:userId AND syncTime = 0 AND deviceId != 0 AND indexType =:indexType")
    fun getUnsynced(userId: String, indexType: Int): List<GoMoreIndexCount>

    /**
     * Each of these updates sets syncTime only on rows of its fixed indexType, so ids of another
     * type passed here stay unsynced.
     */
    @Query("UPDATE GoMoreIndexCount SET syncTime=:syncTime  WHERE userId =:userId AND ID in (:ids) AND indexType = 1")
    fun updateSyncTimeType1(syncTime:Long,userId:String,ids:List<Int>)

    @Query("UPDATE GoMoreIndexCount SET syncTime=:syncTime  WHERE userId =:userId AND ID in (:ids) AND indexType = 2")
    fun updateSyncTimeType2(syncTime:Long,userId:String,ids:List<Int>)

    @Query("UPDATE GoMoreIndexCount SET syncTime=:syncTime  WHERE userId =:userId AND ID in (:ids) AND indexType = 3")
    fun updateSyncTimeType3(syncTime:Long,userId:String,ids:List<Int>)

    /**
     * The lower and upper day bounds are the same value, so only that exact day matches, and LIMIT
     * 1 keeps a single row.
     */
    @Query("SELECT * FROM GoMoreIndexCount WHERE userId =:userId AND deviceTypeId =:watchTypeId  AND deviceUUID =:uuid AND day >=:day AND day <=:day AND timeZone =:timeZone AND indexType =:indexType ORDER BY day limit 1")
    fun getOneByDay(userId:String,watchTypeId:String,uuid:String,day:String,timeZone:Int,indexType:Int): GoMoreIndexCount?

    @Query("SELECT * FROM GoMoreIndexCount WHERE userId =:userId AND deviceTypeId =:deviceTypeId  AND deviceUUID =:uuid AND indexType =:indexType ORDER BY day DESC limit 1")
    fun getLatest(userId: String, deviceTypeId: String, uuid: String, indexType: Int): GoMoreIndexCount?
}
