/*
 * Binds one row of a threaded comment list, where each CommentInfo is either a top-level parent or
 * a reply shown beneath one. The dividers and the "show all replies" button depend on the
 * neighbouring rows, which bindView looks up through the listener's getCommentInfo. The listener
 * must therefore be set before binding, or those views stay hidden. Every click, including one on
 * the @-mention span, goes through onClick, which picks a callback on the weakly held listener by
 * comparing the clicked view.
 */
package com.zalvelio.sport.archmvvm.ui.mara.viewholder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.zalvelio.www.http.EzonApi

import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.CommentInfo
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.DateUtils

import app.plan.BaseViewHolder

import java.lang.ref.WeakReference

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.textSizeDimen

class CommentViewHodler(itemView: View, private val showAllCommentBtn: Boolean = true) : BaseViewHolder<CommentInfo>(itemView), View.OnClickListener {
    interface OnCommentActionListener {
        fun itemClick(data: CommentInfo)
        fun onClickUser(userName: String, userId: Long)
        fun replayComment(data: CommentInfo)
        fun likeComment(data: CommentInfo)
        /**
         * Returns the item at a list position, or null when there is none; the holder uses it to
         * look at its neighbours.
         */
        fun getCommentInfo(position: Int): CommentInfo?
        fun showAllReplay(data: CommentInfo, position: Int)
    }

    private var mData: CommentInfo? = null
    private val view_offset = itemView.findViewById<View>(R.id.view_offset) as View
    private val top_divider = itemView.findViewById<View>(R.id.top_divider) as View
    private val bottom_divider = itemView.findViewById<View>(R.id.bottom_divider) as View
    private val iv_photo = itemView.findViewById<View>(R.id.iv_photo) as ImageView
    private val tv_nickname = itemView.findViewById<View>(R.id.tv_nickname) as TextView
    private val tv_time = itemView.findViewById<View>(R.id.tv_time) as TextView
    private val tv_comment_content = itemView.findViewById<View>(R.id.tv_comment_content) as TextView
    private val iv_like = itemView.findViewById<View>(R.id.iv_like) as ImageView
    private val parentLike = itemView.findViewById<View>(com.zalvelio.sport.common.R.id.parentLike) as View
    private val iv_reply = itemView.findViewById<View>(R.id.iv_reply) as ImageView
    private val tv_like_num = itemView.findViewById<View>(R.id.tv_like_num) as TextView
    private val tvShowAllReply = itemView.findViewById<View>(R.id.tvShowAllReply) as TextView
    /**
     * Held weakly so the holder does not keep the listener alive; once it is collected, callbacks
     * silently do nothing and neighbour lookups return null.
     */
    private var actionListener: WeakReference<OnCommentActionListener>? = null
    /**
     * Adapter position from the last bind, handed to showAllReplay; it is -1 before the first
     * bind.
     */
    private var mPosition = -1

    /**
     * Shows the button only on the last reply of a thread, which is recognised by the next item
     * being a parent. Example: with subCommentNum 5 and a parent next, the button reads the
     * check_all_tip text with 5; with 3 or fewer replies it stays hidden.
     */
    private fun checkNeedShowFullReplyBtn(data: CommentInfo, currPos: Int) {
        if (showAllCommentBtn && data.subCommentNum > 3) {
            val num = data.subCommentNum
            val nextItem = actionListener?.get()?.getCommentInfo(currPos + 1)
            // Without a following item the button stays hidden
            tvShowAllReply.visibility = View.GONE
            if (nextItem != null) {
                if (nextItem.parentData
                    && data.subCommentNum > 3
                ) {
                    tvShowAllReply.text = LibApplication.getString(R.string.check_all_tip, num)
                    tvShowAllReply.visibility = View.VISIBLE
                    tvShowAllReply.setOnClickListener(this)
                } else {
                    tvShowAllReply.visibility = View.GONE
                }
            }
        } else {
            tvShowAllReply.visibility = View.GONE
        }
    }

    /**
     * Holders are recycled, so each branch sets every divider, offset and button visibility
     * explicitly; otherwise state from the previous item would carry over.
     */
    override fun bindView(data: CommentInfo, position: Int) {
        mData = data
        mPosition = position

        val commentData = data.commentData;

        if (data.parentData) {
            tv_nickname.textSizeDimen = R.dimen.dp15
            tv_comment_content.textSizeDimen = R.dimen.dp15

            // A parent gets a top divider only when it follows a reply, which separates it from
            // the previous thread; the first row never gets one.
            if (position != 0) {
                val preItem = actionListener?.get()?.getCommentInfo(position - 1)
                if (preItem == null || !preItem.parentData) {
                    top_divider.leftPadding = resources.getDimensionPixelSize(R.dimen.dp15)
                    top_divider.visibility = View.VISIBLE
                } else {
                    top_divider.visibility = View.GONE
                }
            } else {
                top_divider.visibility = View.GONE
            }

            // A bottom divider is shown only between two consecutive parents, that is, after a
            // parent with no replies.
            val nextItem = actionListener?.get()?.getCommentInfo(position + 1)
            if (nextItem != null && nextItem.parentData) {
                bottom_divider.leftPadding = resources.getDimensionPixelSize(R.dimen.dp15)
                bottom_divider.visibility = View.VISIBLE
            } else {
                bottom_divider.visibility = View.GONE
            }
            view_offset.visibility = View.GONE
            tvShowAllReply.visibility = View.GONE
            tv_comment_content.text = commentData.content
            tv_comment_content.isClickable = false
        } else {
            // Replies are indented through view_offset and drawn smaller, and their top divider
            // starts at dp61 so it lines up with the indented content.
            view_offset.visibility = View.VISIBLE
            tv_nickname.textSizeDimen = R.dimen.dp12
            tv_comment_content.textSizeDimen = R.dimen.dp12

            top_divider.visibility = View.VISIBLE
            top_divider.leftPadding = resources.getDimensionPixelSize(R.dimen.dp61)
            bottom_divider.visibility = View.GONE
            // A reply to another reply, rather than to the root, is prefixed with "@targetUserName
            // ".
            if (commentData.rootId != commentData.parentCommentId) {
                val replyStr = "@" + commentData.targetUserName + " " + commentData.content
                val builder: SpannableStringBuilder = SpannableStringBuilder(replyStr)
                val color: Int =
                    ContextCompat.getColor(tv_comment_content.context, R.color.blue_comment)
                // The span covers "@" plus the name, which is length + 1 characters; clicking it
                // calls this holder's onClick with tv_comment_content, which opens the target
                // user.
                builder.setSpan(
                    CustomClickableSpan(color, this),
                    0,
                    commentData.targetUserName.length + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tv_comment_content.setText(builder)
                // Clicks on a ClickableSpan only fire when the TextView uses LinkMovementMethod.
                tv_comment_content.movementMethod =
                    LinkMovementMethod.getInstance()
            } else {
                tv_comment_content.text = commentData.content
            }
            checkNeedShowFullReplyBtn(data, position)
        }
        EzonApi.displayUserIcon(commentData.getUserIconPath(), iv_photo, true)
        tv_nickname.text = commentData.getUserName()
        tv_nickname.setOnClickListener(this)
        tv_time.text = DateUtils.formatTime(
            "yyyyMMddHHmm",
            "yy/MM/dd HH:mm",
            commentData.commentTime
        )
        tv_like_num.text = commentData.thumbCount.toString()
        // A positive userThumbUpId marks the comment as liked by the current user.
        iv_like.imageResource = if (commentData.userThumbUpId > 0) R.mipmap.icon_like_select else R.mipmap.icon_like_nor
        itemView.setOnClickListener(this)
        iv_photo.setOnClickListener(this)
        iv_reply.setOnClickListener(this)
        parentLike.setOnClickListener(this)
        // Avatars are dp36 for parents and dp24 for replies.
        if (data.parentData) {
            iv_photo.layoutParams =
                LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp36), resources.getDimensionPixelSize(R.dimen.dp36))
        } else {
            iv_photo.layoutParams =
                LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp24), resources.getDimensionPixelSize(R.dimen.dp24))
        }
    }

    /**
     * Does nothing before the first bind, while mData is null.
     */
    override fun onClick(v: View) {
        mData?.also {
            if (v == itemView) {
                actionListener?.get()?.itemClick(it)
            } else if (v == iv_reply) {
                actionListener?.get()?.replayComment(it)
            } else if (v == parentLike) {
                actionListener?.get()?.likeComment(it)
            } else if (v == tvShowAllReply) {
                actionListener?.get()?.showAllReplay(it, mPosition)
            } else if (v == iv_photo || v == tv_nickname) {
                actionListener?.get()?.onClickUser(it.commentData.getUserName(), it.commentData.fromUserId)
            } else if (v == tv_comment_content) {
                actionListener?.get()?.onClickUser(it.commentData.targetUserName, it.commentData.targetUserId)
            }
        }
    }

    fun setOnCommentActionListener(listener: OnCommentActionListener) {
        this.actionListener = WeakReference(listener)
    }
}
