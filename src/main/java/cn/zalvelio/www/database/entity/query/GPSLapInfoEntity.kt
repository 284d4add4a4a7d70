/*
 * Room table row summarising one lap or segment of a sport flowId. It holds position (longtitude,
 * latitude, altitude), distance in metres, kcal, steps, an Int duration beside a Long
 * actual_duration, and averages of pace, heart rate, step frequency, step size and speed, plus
 * power and temperature. Further columns hold lap and stroke counts, stroke rate, swolf,
 * swin_style and the per-style columns. triathlonFlowId and triathlonFlowIndex place a row within
 * a triathlon. Every column is nullable, so a row fills only what its sport records, and Room
 * generates the id.
 */
package cn.zalvelio.www.database.entity.query

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class GPSLapInfoEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    @ColumnInfo
    var flowId: String? = null,
    @ColumnInfo
    var longtitude: Double? = null,
    @ColumnInfo
    var latitude: Double? = null,
    @ColumnInfo
    var altitude: Int? = null,
    @ColumnInfo
    var metres: Int? = null,
    @ColumnInfo
    var kcal: Float? = null,
    @ColumnInfo
    var steps: Int? = null,
    @ColumnInfo
    var duration: Int? = null,
    @ColumnInfo
    var actual_duration: Long? = null,
    @ColumnInfo
    var avg_pace: Long? = null,
    @ColumnInfo
    var avg_hr: Int? = null,
    @ColumnInfo
    var avg_step_freq: Int? = null,
    @ColumnInfo
    var auto: Int? = null,
    @ColumnInfo
    var loop: Int? = null,
    @ColumnInfo
    var segment: Int? = null,
    @ColumnInfo
    var sportstate: Int? = null,
    @ColumnInfo
    var avg_step_size: Int? = null,
    @ColumnInfo
    var power: Int? = null,
    @ColumnInfo
    var avg_speed: Int? = null,
    @ColumnInfo
    var lap_count: Int? = null,
    @ColumnInfo
    var stroke_count: Int? = null,
    @ColumnInfo
    var stroke_rate: Int? = null,
    @ColumnInfo
    var swolf: Int? = null,
    @ColumnInfo
    var lap_num: Int? = null,
    @ColumnInfo
    var swin_style: Int? = null,
    @ColumnInfo
    var temperature: Int? = null,
    @ColumnInfo
    var triathlonFlowId: String? = null,
    @ColumnInfo
    var triathlonFlowIndex: Int? = null,
    @ColumnInfo
    var movementType: Int? = null,
    @ColumnInfo
    var frontcrawlPer: Int? = null,
    @ColumnInfo
    var breaststrokePer: Int? = null,
    @ColumnInfo
    var backstrokePer: Int? = null,
    @ColumnInfo
    var butterflyPer: Int? = null,
    @ColumnInfo
    var cntSwing: Int? = null,
    @ColumnInfo
    var cntFore: Int? = null,
    @ColumnInfo
    var cntBack: Int? = null
)

