/*
 * Room entity for phone-counted steps and kcal on one day. Because the date string alone is the
 * primary key, each day can hold one row whatever the uid.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class HistoryPhoneDayStepEntity(
    /*
   * 日期 2019-03-13
   * */
    @PrimaryKey
    var day: String,

    @ColumnInfo
    var step: Int,
    /*
    * 每条数据对应的用户
    * */
    @ColumnInfo
    var uid: String,

    @ColumnInfo
    var kcal: Int = 0,
) : IValueGetable {

    /**
     * All four fields are compared, so rows for the same day differ if the steps, uid or kcal
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryPhoneDayStepEntity) return false

        if (day != other.day) return false
        if (step != other.step) return false
        if (uid != other.uid) return false
        if (kcal != other.kcal) return false

        return true
    }

    /**
     * day and uid are non-null, so their hashes are used directly without null checks.
     */
    override fun hashCode(): Int {
        var result = day.hashCode()
        result = 31 * result + step
        result = 31 * result + uid.hashCode()
        result = 31 * result + kcal
        return result
    }

    override fun toString(): String {
        return "HistoryPhoneDayStepEntity(day='$day', step=$step , uid= $uid , kcal= $kcal)"
    }

    /**
     * Reports the step count as the value for IValueGetable.
     */
    override fun getEntityValue(): Int? {
        return step
    }


}
