/*
 * Room entity for one user's heart-rate figure for a date. value is the number exposed through
 * IValueGetable, and minDatas is kept as one string column. Like the other records, it carries an
 * update timestamp, a server id and an isDeleted flag that defaults to -1. emptyHRDayDataEntity
 * gives a placeholder with zeros and empty strings.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class HRDayDataEntity(
    /*
    * 唯一id
    * */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,

    @ColumnInfo
    var value: Int? = null,

    @ColumnInfo
    var minDatas: String? = null,
    /*
    * 每条数据对应的用户
    * */
    @ColumnInfo
    var uid: String? = null,

    /*
    * 日期 2019-03-13
    * */
    @ColumnInfo
    var date: String? = null,
    /*
    * 数据更新时间戳
    * */
    @ColumnInfo
    var update_time: Long? = null,


    @ColumnInfo
    var serverId: String? = null,

    @ColumnInfo
    var isDeleted: Int = -1

) : IValueGetable {



    /**
     * Returns the stored heart-rate value, which may be null.
     */
    override fun getEntityValue(): Int? {
        return value
    }

    /**
     * Has the same effect as assigning the isDeleted property.
     */
    fun setIsDeleted(isDeleted: Int) {
        this.isDeleted = isDeleted
    }

    companion object {
        /**
         * The placeholder sets every field explicitly: id 0, value 0, empty strings, update_time
         * 0L and isDeleted 0, not the -1 default.
         */
        fun emptyHRDayDataEntity(): HRDayDataEntity {
            return HRDayDataEntity(0, 0, "", "", "", 0L, "", 0)
        }
    }

    /**
     * All eight fields are compared, id included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HRDayDataEntity) return false

        if (id != other.id) return false
        if (value != other.value) return false
        if (minDatas != other.minDatas) return false
        if (uid != other.uid) return false
        if (date != other.date) return false
        if (update_time != other.update_time) return false
        if (serverId != other.serverId) return false
        if (isDeleted != other.isDeleted) return false

        return true
    }

    /**
     * Null fields add 0. A default-constructed instance has all nullable fields null and isDeleted
     * -1, so the result stays 0 until the last step gives 31*0 + -1 = -1.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (minDatas?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (update_time?.hashCode() ?: 0)
        result = 31 * result + (serverId?.hashCode() ?: 0)
        result = 31 * result + isDeleted
        return result
    }

    override fun toString(): String {
        return "HRDayDataEntity(id=$id, value=$value, minDatas=$minDatas, uid=$uid, date=$date, update_time=$update_time, serverId=$serverId, isDeleted=$isDeleted)"
    }


}
