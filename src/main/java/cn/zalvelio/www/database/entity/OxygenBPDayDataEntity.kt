/*
 * Room table row for one user's day (uid plus date) of oxygen and blood pressure data. It holds
 * two text fields of readings, integer averages for oxygen, systolic and diastolic pressure, and
 * the server id, update time and a deletion state.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class OxygenBPDayDataEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    @ColumnInfo
    var oxygenMinData: String,
    @ColumnInfo
    var bloodPressureMinData: String,
    @ColumnInfo
    var uid: String,
    @ColumnInfo
    var date: String,
    @ColumnInfo
    var update_time: Long,
    @ColumnInfo
    var serverId: String,
    @ColumnInfo
    var isDeleted: Int,//删除状态
    @ColumnInfo
    var avgOxygenData: Int,
    @ColumnInfo
    var avgSBPData: Int,
    @ColumnInfo
    var avgDBPData: Int
) {
    companion object {
        /**
         * Builds a placeholder row with id -1 rather than null, every string empty and every
         * number zero, including isDeleted and the three averages.
         */
        fun emptyDataEntity(): OxygenBPDayDataEntity {
            return OxygenBPDayDataEntity(
                -1,
                "",
                "",
                "",
                "",
                0, "",
                0, 0, 0, 0
            )
        }
    }

    /**
     * Leaves out oxygenMinData and bloodPressureMinData; every other field is printed.
     */
    override fun toString(): String {
        return "OxygenBPDayDataEntity(id=$id, uid='$uid', date='$date', update_time=$update_time, serverId='$serverId', isDeleted=$isDeleted, avgOxygenData=$avgOxygenData, avgSBPData=$avgSBPData, avgDBPData=$avgDBPData)"
    }
}
