/*
 * Room entity holding one sleep-evaluation row per instance, with sleep-stage durations,
 * heart-rate figures, date parts, list data kept as strings and optional nap data as raw bytes.
 * Room uses the class name as the table name because no tableName is given. Because napList is a
 * ByteArray, equals and hashCode are written by hand so that the array is compared by its bytes.
 * The companion object supplies a zero-filled placeholder.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id primary key has no autoGenerate, so the caller sets every row's id. The mutable fields
 * id, wakeupTime and deviceTypeId can be changed after construction.
 */
@Entity
data class SleepEvalEntity(
    @PrimaryKey var id: Long,
    @ColumnInfo val userId: Long,
    @ColumnInfo val deviceId: Long,
    @ColumnInfo val startTime: String,
    @ColumnInfo val endTime: String,
    @ColumnInfo val timeZone: Int,
    @ColumnInfo val year: Int,
    @ColumnInfo val month: Int,
    @ColumnInfo val day: Int,
    @ColumnInfo val qualityList: String,
    @ColumnInfo val hrList: String,
    @ColumnInfo val updateTime: Long,
    @ColumnInfo val lightSleepTime: Int,
    @ColumnInfo val deepSleepTime: Int,
    @ColumnInfo var wakeupTime: Int,
    @ColumnInfo val evalResult: Int,
    @ColumnInfo val remTime: Int,
    @ColumnInfo val qualityRating: Int,
    @ColumnInfo val restHr: Int,
    @ColumnInfo val sleepHrv: Int,
    @ColumnInfo val sleepDataInterval: Int,
    @ColumnInfo val napDuration: Int,
    @ColumnInfo val napList: ByteArray? = null,
    @ColumnInfo var deviceTypeId:Long=0L
) {
    companion object {
        /**
         * Every number is zero and both strings are empty. napList is set to an empty array
         * instead of the default null. Each call builds a new instance, so changing a var field on
         * one placeholder leaves the others unchanged.
         */
        fun emptySleepEntity(): SleepEvalEntity {
            return SleepEvalEntity(
                0,
                0,
                0,
                "",
                "",
                0,
                0,
                0,
                0,
                "",
                "",
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                ByteArray(0),
                0
            )
        }
    }

    /**
     * A generated data-class equals would compare napList by reference. This version checks each
     * field in turn and compares the array by its content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SleepEvalEntity) return false

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (deviceId != other.deviceId) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (timeZone != other.timeZone) return false
        if (year != other.year) return false
        if (month != other.month) return false
        if (day != other.day) return false
        if (qualityList != other.qualityList) return false
        if (hrList != other.hrList) return false
        if (updateTime != other.updateTime) return false
        if (lightSleepTime != other.lightSleepTime) return false
        if (deepSleepTime != other.deepSleepTime) return false
        if (wakeupTime != other.wakeupTime) return false
        if (evalResult != other.evalResult) return false
        if (remTime != other.remTime) return false
        if (qualityRating != other.qualityRating) return false
        if (restHr != other.restHr) return false
        if (sleepHrv != other.sleepHrv) return false
        if (sleepDataInterval != other.sleepDataInterval) return false
        if (napDuration != other.napDuration) return false
        // The nullable contentEquals treats two nulls as equal. It treats null and ByteArray(0) as
        // different, so an entity built with the default null is not equal to emptySleepEntity().
        if (!napList.contentEquals(other.napList)) return false
        if (deviceTypeId != other.deviceTypeId) return false

        return true
    }

    /**
     * This uses the same fields as equals, folded with the multiplier 31. Any field added to
     * equals has to be added here too, or equal objects could hash differently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + timeZone
        result = 31 * result + year
        result = 31 * result + month
        result = 31 * result + day
        result = 31 * result + qualityList.hashCode()
        result = 31 * result + hrList.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + lightSleepTime
        result = 31 * result + deepSleepTime
        result = 31 * result + wakeupTime
        result = 31 * result + evalResult
        result = 31 * result + remTime
        result = 31 * result + qualityRating
        result = 31 * result + restHr
        result = 31 * result + sleepHrv
        result = 31 * result + sleepDataInterval
        result = 31 * result + napDuration
        // A null napList adds 0, while an empty array's contentHashCode is 1. This keeps the hash
        // consistent with equals, which also tells null and empty apart.
        result = 31 * result + (napList?.contentHashCode() ?: 0)
        result = 31 * result + deviceTypeId.hashCode()
        return result
    }

}
