package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no tableName given, Room names the table after the class, SleepEntity.
 */
@Entity
data class SleepEntity(
    // 深睡时长
    @ColumnInfo val deepSleepTime: Int,
    // 浅睡时长
    @ColumnInfo val lightSleepTime: Int,
    // 醒来时长
    @ColumnInfo val wakeupTime: Int,
    // 睡眠质量评价
    @ColumnInfo val evalResult: Int,
    @ColumnInfo val userId: Long,
    @ColumnInfo val deviceId: Long,
    // 入睡时间
    @ColumnInfo val startTime: String,
    // 起床时间
    @ColumnInfo val endTime: String,
    // 时区
    @ColumnInfo val timeZone: Int,
    // 睡眠质量列表
    @ColumnInfo val qualityList: String,
    // 心率
    @ColumnInfo val hrList: String,
    // 插入或更新时间
    @ColumnInfo var updateTime: Long = 0,
    // 睡眠质量
    @ColumnInfo val sleepQulity: Int = 0,
    // 快速眼动状态时长
    @ColumnInfo val remTime: Int,
    // 分数
    @ColumnInfo val score: Int,
    // 静息心率
    @ColumnInfo val restHr: Int,
    // 睡眠hrv
    @ColumnInfo val sleepHrv: Int,
    // 测量间隔
    @ColumnInfo val sleepDataInterval: Int,
    @PrimaryKey(autoGenerate = true) var id: Int? = null
) {
    /**
     * Replaces the data-class toString; it leaves out deepSleepTime, lightSleepTime, wakeupTime
     * and evalResult, so those values never appear in this text.
     */
    override fun toString(): String {
        return "SleepEntity(" +
                "userId=$userId, " +
                "deviceId=$deviceId, " +
                "startTime='$startTime', " +
                "endTime='$endTime', " +
                "timeZone=$timeZone, " +
                "qualityList='$qualityList', " +
                "hrList='$hrList', " +
                "updateTime=$updateTime," +
                "sleepQulity=$sleepQulity, " +
                "remTime=$remTime," +
                "score=$score," +
                "restHr=$restHr," +
                "sleepHrv=$sleepHrv," +
                "sleepDataInterval=$sleepDataInterval" +
                ",id=$id" +
                ")"
    }
}
