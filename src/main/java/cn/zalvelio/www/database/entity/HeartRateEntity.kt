/*
 * Room entity for a single heart-rate sample. Each sample has a timestamp, a value and the flowId
 * that groups it. isPauseLocation marks whether the sample is a location point. Unlike the other
 * records here, it does not implement IValueGetable.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class HeartRateEntity(
    /*
    * 唯一id
    * */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    /*
    * 每条数据对应的动态id
    * */
    @ColumnInfo
    var flowId: String? = null,
    /*
    * 数据产生的时间戳
    * */
    @ColumnInfo
    var time: Long? = null,
    /*
    * 实时监测的数据
    * */
    @ColumnInfo
    var value: Int? = null,
    /*
    * 是否定位点，默认为非定位点（-1）
    * */
    @ColumnInfo
    var isPauseLocation: Int = -1,

    ) {

    /**
     * Has the same effect as assigning isPauseLocation directly.
     */
    fun setIsPauseLocation(isPauseLocation: Int) {
        this.isPauseLocation = isPauseLocation
    }

    /**
     * All five fields are compared, including the generated id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeartRateEntity) return false

        if (id != other.id) return false
        if (flowId != other.flowId) return false
        if (time != other.time) return false
        if (value != other.value) return false
        if (isPauseLocation != other.isPauseLocation) return false

        return true
    }

    /**
     * With every nullable field null and isPauseLocation at its -1 default, the hash is 31*0 + -1
     * = -1.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (flowId?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + isPauseLocation
        return result
    }

    /**
     * id is left out of the text, although equals and hashCode use it.
     */
    override fun toString(): String {
        return "HeartRateEntity{" +
                "flowId='" + flowId + '\''.toString() +
                ", time=" + time +
                ", value=" + value +
                ", isPauseLocation=" + isPauseLocation +
                '}'.toString()
    }
}
