/*
 * Room table of one day's training indicators: the lactate-threshold heart-rate bounds, stamina,
 * five radar values, training effects, VO2 values, sport load with its bounds, pace values and an
 * update time.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The date string alone is the primary key and uid is an ordinary column, so rows for the same
 * date but a different uid share one key. Every indicator stays null until it is set.
 */
@Entity
data class IndicatorDayEntity(
    @PrimaryKey
    var date: String = "",
    @ColumnInfo
    var lthr_up: Int? = null,
    @ColumnInfo
    var lthr_down: Int? = null,
    @ColumnInfo
    var uid: String? = null,
    @ColumnInfo
    var stamina_value: Float? = null,
    @ColumnInfo
    var stamina_bight_value: Float? = null,
    @ColumnInfo
    var radar_1: Float? = null,
    @ColumnInfo
    var radar_2: Float? = null,
    @ColumnInfo
    var radar_3: Float? = null,
    @ColumnInfo
    var radar_4: Float? = null,
    @ColumnInfo
    var radar_5: Float? = null,
    @ColumnInfo
    var aerobic_te: Float? = null,
    @ColumnInfo
    var anaerobic_te: Float? = null,
    @ColumnInfo
    var avg_te: Float? = null,
    @ColumnInfo
    var te_level: Int? = null,
    @ColumnInfo
    var vo2_value: Float? = null,
    @ColumnInfo
    var vo2_bight_value: Float? = null,
    @ColumnInfo
    var sport_load: Float? = null,
    @ColumnInfo
    var sport_load_lower: Float? = null,
    @ColumnInfo
    var sport_load_upper: Float? = null,
    @ColumnInfo
    var resaun_pace_value: Float? = null,
    @ColumnInfo
    var resaun_pace_bight_value: Float? = null,
    @ColumnInfo
    var updateTime: Long? = null
)

