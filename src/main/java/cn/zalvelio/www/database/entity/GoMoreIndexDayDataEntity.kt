/*
 * Room table row holding one day's value of an index type for a uid. It keeps year, month and day
 * apart from the date text, alongside an average value and an isDeleted flag. Through
 * IValueGetable, it reports index_type as its value.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class GoMoreIndexDayDataEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,//id
    @ColumnInfo
    var index_type: Int = 0,//指标类型
    @ColumnInfo
    var hasValue: Int = 0,
    @ColumnInfo
    var detail_list: String? = null,
    @ColumnInfo
    var update_time: Long = 0,//更新时间
    @ColumnInfo
    var date: String? = null,//日期
    @ColumnInfo
    var uid: String? = null,//uid
    @ColumnInfo
    var serverId: String? = null,//服务器Id
    @ColumnInfo
    var isDeleted: Int = 0,
    @ColumnInfo
    var year: Int = 0,//year
    @ColumnInfo
    var month: Int = 0,//month
    @ColumnInfo
    var day: Int = 0,//day
    @ColumnInfo
    var avgValue: Int = 0//平均值
): IValueGetable {
    /**
     * Returns the index type, not the id or avgValue, as the value that IValueGetable callers
     * read.
     */
    override fun getEntityValue(): Int? = index_type

    // hasValue is left out of the text form
    override fun toString(): String {
        return "GoMoreIndexDayDataEntity(id=$id, index_type=$index_type, detail_list=$detail_list, update_time=$update_time, date=$date, uid=$uid, serverId=$serverId, isDeleted=$isDeleted, year=$year, month=$month, day=$day, avgValue=$avgValue)"
    }

}
