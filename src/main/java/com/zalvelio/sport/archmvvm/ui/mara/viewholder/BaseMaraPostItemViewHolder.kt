/*
 * Binds one runner-thought post into a list row, filling in the text, username, like count, avatar
 * and like icon, and sizing a content frame from the first picture's aspect ratio. bindData
 * installs the row and like click handlers, so clicks do nothing until it has run. A row click
 * opens the detail screen and passes it the picture's dimensions, while a like click goes to
 * whatever likeListener is set. After binding, subclasses can read itemMaxWidth and itemCalHeight,
 * and detached clears both listeners.
 */
package com.zalvelio.sport.archmvvm.ui.mara.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.http.EzonApi

import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostDetailActivity

import kotlinx.coroutines.Job

import kotlin.math.min

abstract class BaseMaraPostItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Width available to the item in pixels, stored by bindData so subclasses can use it.
     */
    var itemMaxWidth = 0;

    /**
     * Height that keeps the first picture's aspect ratio at itemMaxWidth, before the dp400 cap is
     * applied.
     */
    var itemCalHeight = 0;

    val tv_content = itemView.findViewById<View>(R.id.tv_content) as TextView

    val tv_username = itemView.findViewById<View>(R.id.tv_username) as TextView

    val tv_like_num = itemView.findViewById<View>(R.id.tv_like_num) as TextView

    val parent_content = itemView.findViewById<View>(cn.zalvelio.www.http.R.id.parent_content) as FrameLayout

    val iv_user_avatar = itemView.findViewById<View>(R.id.iv_user_avatar) as ImageView

    val iv_like = itemView.findViewById<View>(R.id.iv_like) as ImageView

    interface OnViewOnLineLisetner {
        fun onVisible(): Boolean
        fun trustThisJob(job: Job?)
    }

    interface OnClickLikeListener {
        fun onClickLike(thoughtModel: Race.RunnerThoughtModel)
    }

    var likeListener: OnClickLikeListener? = null
    var viewOnLineListener: OnViewOnLineLisetner? = null

    open fun bindData(
        thoughtModel: Race.RunnerThoughtModel,
        position: Int,
        itemMaxWidth: Int
    ) {
        this.itemMaxWidth = itemMaxWidth

        tv_content.text = thoughtModel.description
        tv_username.text = thoughtModel.getUserName()

        tv_like_num.text = thoughtModel.thumbCount.toString()

        // Requires at least one picture, because indexing an empty list throws.
        val picModel = thoughtModel.getPictureListList()[0]
        // Example: an 800x600 picture gives a ratio of 1.333, so an itemMaxWidth of 1080 gives
        // itemCalHeight 810.
        val ratioW = picModel.width.toFloat() / picModel.height.toFloat();
        itemCalHeight = (itemMaxWidth / ratioW).toInt();

        // The frame height is the smaller of the computed height and dp400, so very tall pictures
        // cannot stretch the row without limit.
        var params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            min(
                itemCalHeight,
                parent_content.context.resources.getDimensionPixelSize(R.dimen.dp400)
            )
        )
        parent_content.setLayoutParams(params)

        itemView.setOnClickListener {
            MaraPostDetailActivity.show(
                it.context,
                thoughtModel.getRaceRunnerThought(),
                picModel.width,
                picModel.height
            )
        }

        EzonApi.displayUserIcon(
            thoughtModel.getUserIconPath(),
            iv_user_avatar,
            true
        )

        iv_like.setImageResource(if (thoughtModel.getIsThumbed()) R.mipmap.icon_like_select else R.mipmap.icon_like_nor)
        iv_like.setOnClickListener {
            updateLike(thoughtModel)
        }
    }

    /**
     * Drops both listeners so a detached holder keeps no reference to them.
     */
    open fun detached() {
        likeListener = null
        viewOnLineListener = null;
    }

    /**
     * Does nothing when no likeListener is set.
     */
    fun updateLike(item: Race.RunnerThoughtModel) {
        likeListener?.onClickLike(item)
    }
}
