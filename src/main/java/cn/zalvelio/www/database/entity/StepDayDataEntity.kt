/*
 * Room entity for one user's step total on one date. It also keeps per-hour steps as a single
 * string, kilocalories, a delete flag, a server identifier, the last update time and a flag for
 * hiding detail. It implements IValueGetable by handing back the step total, so code that goes
 * through that interface reads value.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class StepDayDataEntity(
        /* 自增标记 */
        @PrimaryKey(autoGenerate = true)
        var id: Int? = null,
        /* 步数 */
        @ColumnInfo
        var value: Int? = null,


    /*每一个小时的 步数*/
    @ColumnInfo
    var hour_step_list: String? = null,
        /* 最后更新运动数据的时间 */
    @ColumnInfo
    var update_time: Long? = null,
    /* 日期 */
    @ColumnInfo
    var date: String? = null,
        /* 用户 id */
    @ColumnInfo
    var uid: String? = null,
        /* 服务器ID的标识 */
    @ColumnInfo
    var serverId: String? = null,
        /* 标记是否删除 */
        @ColumnInfo
        var isDeleted: Int? = null,
        /* 千卡 */
        @ColumnInfo
        var kcal: Int = 0,
    /* 步数详情是否隐藏 */
    @ColumnInfo
    var hiddenDetail:Boolean = false
) : IValueGetable {
    /**
     * Gives null when no step count has been set.
     */
    override fun getEntityValue(): Int? {
        return value
    }

    /**
     * Kotlin names this property's own setter setDeleted, so this method adds the setIsDeleted
     * name.
     */
    fun setIsDeleted(isDeleted: Int?) {
        this.isDeleted = isDeleted
    }

    override fun toString(): String {
        return "StepDayDataEntity(id=$id, value=$value, hour_step_list=$hour_step_list, update_time=$update_time, date=$date, uid=$uid, serverId=$serverId, isDeleted=$isDeleted, kcal=$kcal,hiddenDetail=$hiddenDetail)"
    }


}
