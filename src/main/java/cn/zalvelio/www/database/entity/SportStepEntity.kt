/*
 * Room table row for one timed step count within a flowId; the id is generated.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SportStepEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    @ColumnInfo
    var flowId: String? = null,
    @ColumnInfo
    var time: Long? = null,
    @ColumnInfo
    var steps: Int? = null,
    @ColumnInfo
    var isPauseLocation: Int? = null
) {
    /**
     * Kotlin names the generated setter of an is-prefixed property setPauseLocation, so this adds
     * a setIsPauseLocation name for callers that expect it.
     */
    fun setIsPauseLocation(isPauseLocation: Int?) {
        this.isPauseLocation = isPauseLocation
    }
}

