/*
 * A Room row keeping the display state of one ad, keyed by a caller-supplied adId, so one row per
 * ad.
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AdShowEntity(
    @PrimaryKey(autoGenerate = false)
    val adId: Int,
    @ColumnInfo
    val lastShowTime: Long,
    @ColumnInfo
    val showNum: Int,
    @ColumnInfo
    val closeTimeStamp: Long,
    @ColumnInfo
    val isClose: Boolean
) {

}
