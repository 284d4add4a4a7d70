/*
 * Fills one comment row from a Race.CommentInfoModel: the sender's icon through EzonApi, name,
 * reformatted time, text, like count and a like icon chosen by whether the viewer has liked it.
 * The views are looked up once when the holder is built and reused on every bind call.
 */
package app.activity.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.http.EzonApi

import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.DateUtils

import org.jetbrains.anko.imageResource

class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val ivPhoto: ImageView = itemView.findViewById<View>(R.id.iv_photo) as ImageView
    private val tvNickname: TextView = itemView.findViewById<View>(R.id.tv_nickname) as TextView
    private val tvTime: TextView = itemView.findViewById<View>(R.id.tv_time) as TextView
    private val tvCommentContent: TextView = itemView.findViewById<View>(R.id.tv_comment_content) as TextView
    /**
     * Public, unlike the other views, so code outside the holder can reach the like icon.
     */
    val ivLike: ImageView = itemView.findViewById<View>(R.id.iv_like) as ImageView
    private val tvLikeNum: TextView = itemView.findViewById<View>(R.id.tv_like_num) as TextView

    fun bind(data: Race.CommentInfoModel) {
        EzonApi.displayUserIcon(data.userIconPath, ivPhoto, true)
        tvNickname.text = data.userName
        // commentTime is passed to DateUtils.formatTime with the patterns MMddHHmm and MM/dd
        // HH:mm.
        tvTime.text = DateUtils.formatTime("MMddHHmm", "MM/dd HH:mm", data.commentTime)
        tvCommentContent.text = data.content
        tvLikeNum.text = data.thumbCount.toString()
        // Any userThumbUpId above zero selects the highlighted icon; zero or a negative value
        // shows the plain one.
        ivLike.imageResource = if (data.userThumbUpId > 0) R.mipmap.icon_like_select else R.mipmap.icon_like_nor
    }
}
