/*
 * A Room row describing one ad: placement, type, link, text, picture path with its MD5, a start
 * and end time kept as strings, and display limits. The data class compares and hashes by every
 * field. isShare and shareContent are the only nullable columns and default to 0 and "".
 */
package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AdEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    @ColumnInfo
    val locationId: Int,
    @ColumnInfo
    val type: Int,
    @ColumnInfo
    val webUrl: String,
    @ColumnInfo
    val title: String,
    @ColumnInfo
    val content: String,
    @ColumnInfo
    val picPath: String,
    @ColumnInfo
    val picMd5: String,
    @ColumnInfo
    val startTime: String,
    @ColumnInfo
    val endTime: String,
    @ColumnInfo
    val showSecond: Int,
    @ColumnInfo
    val showRepeatDay: Int,
    @ColumnInfo
    val showRepeatCount: Int,
    @ColumnInfo
    val isShare: Int? = 0,
    @ColumnInfo
    val shareContent: String? = "",
) {

    override fun toString(): String {
        return "AdEntity(id=$id, locationId=$locationId, type=$type, webUrl='$webUrl', title='$title', content='$content', picPath='$picPath', picMd5='$picMd5', startTime='$startTime', endTime='$endTime', showSecond=$showSecond, showRepeatDay=$showRepeatDay, showRepeatCount=$showRepeatCount, isShare=$isShare, shareContent=$shareContent)"
    }

}
