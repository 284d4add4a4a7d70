package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class TemperatureDayDataEntity {


    fun getDate(): String? {
        return this.date
    }

    fun setDate(date:String?) {
        this.date = date
    }

    fun getDetail(): String? {
        return this.detail
    }

    fun setDetail(detail: String?) {
        this.detail = detail
    }

    fun getUid(): String? {
        return this.uid
    }

    fun setUid(id: String?) {
        this.uid = id
    }

    fun getServerId(): String? {
        return this.serverId
    }

    fun setServerId(id: String?) {
        this.serverId = id
    }

    fun getOriginDetail(): String? {
        return this.originDetail
    }

    fun setOriginDetail(detail: String?) {
        this.originDetail = detail
    }

    override fun toString(): String {
        return "TemperatureDayDataEntity{" +
                "id=" + id +
                ", date=" + date +
                ", uid='" + uid +
                ", serverId=" + serverId +
                ", detail=" + detail +
                ", originDetail=" + originDetail +
                '}'.toString()
    }

    /**
     * Stays null until the row is inserted, when Room generates the key.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    @ColumnInfo
    private var uid: String? = null

    @ColumnInfo
    private var date: String? = null

    /**
     * Nullable, so a row can be stored without an update time; it needs no accessor pair because
     * it is public.
     */
    @ColumnInfo
    var update_time:Long? = null

    @ColumnInfo
    private var serverId: String? = null

    @ColumnInfo
    private var detail: String? = null

    @ColumnInfo
    private var originDetail: String? = null   //原始数据
}
