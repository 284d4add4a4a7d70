/*
 * Room entity for a step count stamped with a day string and hour, minute and second fields. Every
 * field starts null.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class StepEntity {

    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    @ColumnInfo
    var step: Int? = null

    @ColumnInfo
    var day: String? = null

    @ColumnInfo
    var hour: Int? = null

    @ColumnInfo
    var minute: Int? = null

    @ColumnInfo
    var second: Int? = null

    /**
     * Treats a null count as zero before adding one, so the first call on a new entity sets step
     * to 1.
     */
    fun stepIncrease() {
        if (step == null) step = 0
        step = this.step!! + 1
    }

    /**
     * Wraps day in single quotes. The toString() calls on the char literals only add those
     * characters.
     */
    override fun toString(): String {
        return "StepEntity{" +
                "id=" + id +
                ", step=" + step +
                ", day='" + day + '\''.toString() +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                '}'.toString()
    }
}
