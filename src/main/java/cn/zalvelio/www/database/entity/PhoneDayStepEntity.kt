/*
 * Room table of phone step counts keyed by the day string, so each day holds one row, with a flag
 * for whether it was uploaded.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PhoneDayStepEntity(
    @PrimaryKey
    var day: String,
    @ColumnInfo
    var step: Int,
    @ColumnInfo
    var isUploaded: Boolean
) {
    override fun toString(): String {
        return "PhoneDayStepEntity(day='$day', step=$step, isUploaded=$isUploaded)"
    }
}
