package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class GoMoreTrainDataEntity(
    /*
    * 唯一id
    * */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,

    @ColumnInfo
    var load:Int = 0, /* 训练负荷 */
    @ColumnInfo
    var status:Int = 0,/*  训练状态 */
    @ColumnInfo
    var trend:Int = 0, /* 训练负荷趋势 */
    /*
   * 数据更新时间戳
   * */
    @ColumnInfo
    var update_time: Long = 0L,
    /*
    * 日期 2019-03-13
    * */
    @ColumnInfo
    var date: String? = null,

    /*
    * 每条数据对应的用户
    * */
    @ColumnInfo
    var uid: String? = null,

    @ColumnInfo
    var serverId: String? = null,
    @ColumnInfo
    var isDeleted: Int = 0

) : IValueGetable {

    /**
     * Returns the row id, so a record not yet inserted gives null.
     */
    override fun getEntityValue(): Int? {
        return id
    }

    /**
     * Every field counts, id included, so two rows with identical data but different generated ids
     * are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoMoreTrainDataEntity) return false

        if (id != other.id) return false
        if (load != other.load) return false
        if (status != other.status) return false
        if (trend != other.trend) return false
        if (update_time != other.update_time) return false
        if (date != other.date) return false
        if (uid != other.uid) return false
        if (serverId != other.serverId) return false
        if (isDeleted != other.isDeleted) return false

        return true
    }

    /**
     * Null fields add 0 and each step multiplies by 31. With all defaults (id null, ints 0,
     * update_time 0L, strings null) every step stays 0, so the hash is 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + load
        result = 31 * result + status
        result = 31 * result + trend
        result = 31 * result + update_time.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (serverId?.hashCode() ?: 0)
        result = 31 * result + isDeleted
        return result
    }

    /**
     * status and trend have no space between them in this output.
     */
    override fun toString(): String {
        return "GoMoreTrainDataEntity(id=$id, load=$load, status=$status,trend=$trend, update_time=$update_time, date=$date, uid=$uid, serverId=$serverId, isDeleted=$isDeleted)"
    }


}
