/*
 * Room table row for one rapid test of a user: breath rate, HRV, heart rate, oxygen, stress, time,
 * date, device and time zone. Every field is nullable and starts as null, so rows are filled in
 * property by property.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class RapidTestDataEntity {

    /**
     * While id stays null, Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    @ColumnInfo
    var uid: String? = null//哪个用户ID

    @ColumnInfo
    var breathRate: Int? = null//呼吸率

    @ColumnInfo
    var hrv: Int? = null//hrv

    @ColumnInfo
    var hr: Int? = null//心率

    @ColumnInfo
    var oxygen: Int? = null//血氧

    @ColumnInfo
    var stress: Int? = null//压力

    @ColumnInfo
    var testTime: String? = null//测试时间

    @ColumnInfo
    var date: String? = null//日期

    @ColumnInfo
    var testTimestamp: Long? = null//测试时间戳

    @ColumnInfo
    var upateTime: Long? = null//该行数据最后更新的时间戳

    @ColumnInfo
    var deviceId: String? = null//测试时使用的设备ID

    @ColumnInfo
    var deviceName: String? = null//测试时使用的设备名称

    @ColumnInfo
    var timeZone:Int? = null//插入这条数据时的时区

    /**
     * Prints only id, testTime and date, with a full-width comma before date.
     */
    override fun toString(): String {
        return "RapidTestDataEntity(id=$id, testTime=$testTime，date=$date)"
    }
}
