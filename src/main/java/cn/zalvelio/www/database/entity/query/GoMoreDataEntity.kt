/*
 * Room table row of training figures for one flowId. It holds stamina, aerobic and anaerobic
 * values, kcal and distance in km as doubles, a recovery time in seconds, three te scores as
 * floats and a version string. Every column is nullable, and Room generates the id.
 */
package cn.zalvelio.www.database.entity.query

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class GoMoreDataEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    @ColumnInfo
    var flowId: String? = null,
    @ColumnInfo
    var stamina: Double? = null,
    @ColumnInfo
    var aerobic: Double? = null,
    @ColumnInfo
    var anaerobic: Double? = null,
    @ColumnInfo
    var kcal: Double? = null,
    @ColumnInfo
    var distanceKm: Double? = null,
    @ColumnInfo
    var staminaRecoverySeconds: Int? = null,
    @ColumnInfo
    var teStamina: Float? = null,
    @ColumnInfo
    var teAnaerobic: Float? = null,
    @ColumnInfo
    var teAerobic: Float? = null,
    @ColumnInfo
    var version: String? = null
)

