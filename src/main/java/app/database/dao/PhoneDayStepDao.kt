/*
 * Inserts one PhoneDayStepEntity, replacing any stored row whose key conflicts with it.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import cn.zalvelio.www.database.entity.PhoneDayStepEntity

@Dao
interface PhoneDayStepDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(phoneDayStepEntity: PhoneDayStepEntity)
}
