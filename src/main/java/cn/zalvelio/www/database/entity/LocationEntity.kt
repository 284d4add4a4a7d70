package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no tableName given, Room names the table after the class; leaving id null on insert lets
 * Room assign the key.
 */
@Entity
data class LocationEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,//自增id
    @ColumnInfo
    var flowId: String? = null,//每个运动唯一流水线id
    @ColumnInfo
    var time: Long? = null, //精确到毫秒
    @ColumnInfo
    var speed: Float? = null,//精确到小数点后两位
    @ColumnInfo
    var hasSpeed: Int? = null,//是否有实时速度
    @ColumnInfo
    var accuracy: Int? = null,//精确度（m）
    @ColumnInfo
    var bearing: Int? = null,//方向角
    @ColumnInfo
    var lat: Double? = null,
    @ColumnInfo
    var lng: Double? = null,
    @ColumnInfo
    var altitude: Float? = null,
    @ColumnInfo
    var currentPace: Float? = null,
    @ColumnInfo
    var location_type: Int? = null,
    @ColumnInfo
    var isPauseLocation: Int = -1,
    @ColumnInfo
    var distance: Float? = null,
    @ColumnInfo
    var hr: Int? = null,//心率
    @ColumnInfo
    var stepfrequency: Int? = null,//运动频率
    @ColumnInfo
    var steprang: Int? = null,//步长 cm
    @ColumnInfo
    var power: Int? = null,//功率
    @ColumnInfo
    var stroke_rate: Int? = null,//板阻
    @ColumnInfo
    var temperature: Int? = null,//环境温度
    @ColumnInfo
    var plup_rate: Int? = null,//提拉速率
    @ColumnInfo
    var jump_rate: Int? = null,//跳跃强度
    @ColumnInfo
    var stance: Int? = null,//触地时间 ms
    @ColumnInfo
    var staFlightRatio: Int? = null,//触地时间比 %
    @ColumnInfo
    var staBalance: Int? = null,//触地左右平衡 %
    @ColumnInfo
    var verticalOscillation: Int? = null,
    @ColumnInfo
    var swimType: Int? = null,//游泳泳姿
    @ColumnInfo
    var frontcrawlPer: Int? = null,//自由泳姿
    @ColumnInfo
    var breaststrokePer: Int? = null,//蛙泳 姿
    @ColumnInfo
    var backstrokePer: Int? = null,//仰泳姿
    @ColumnInfo
    var butterflyPer: Int? = null,//蝶泳控制姿
    @ColumnInfo
    var activeTypeOut: Int? = null//活动类型
) {

    // Alternate setter name alongside the generated setPauseLocation
    fun setIsPauseLocation(isPauseLocation: Int) {
        // Writes the same backing field as the property setter, so both setter names store the
        // same value; until one is called the column keeps its default of -1.
        this.isPauseLocation = isPauseLocation
    }

    // Replaces the data-class toString with a shorter one: it stops at power and leaves out
    // temperature, the running-dynamics, swim and activeTypeOut fields.
    override fun toString(): String {
        return "LocationEntity(id=$id, flowId=$flowId, time=$time, speed=$speed, hasSpeed=$hasSpeed, accuracy=$accuracy, bearing=$bearing, lat=$lat, lng=$lng, altitude=$altitude, currentPace=$currentPace, location_type=$location_type, isPauseLocation=$isPauseLocation, distance=$distance, hr=$hr, stepfrequency=$stepfrequency, steprang=$steprang,stroke_rate=$stroke_rate,power=$power)"
    }
}
