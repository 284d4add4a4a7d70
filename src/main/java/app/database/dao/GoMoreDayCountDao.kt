/*
 * Writes GoMoreDayCount rows and deletes them by the full key of device type, device UUID, day,
 * time zone and user.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.GoMoreDayCount

@Dao
interface GoMoreDayCountDao {
    /**
     * REPLACE overwrites any stored row whose key conflicts with an inserted one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg goMoreDayCount: GoMoreDayCount)

    @Query("DELETE FROM GoMoreDayCount WHERE deviceTypeId =:deviceTypeId AND deviceUUID =:deviceUUID AND day =:day AND timeZone =:timeZone AND userId =:userId")
    fun deleteByKey(deviceTypeId: Long,deviceUUID:String,day:String,timeZone:String,userId:String)
}
