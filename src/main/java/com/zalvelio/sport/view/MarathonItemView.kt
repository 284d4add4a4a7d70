/*
 * Builds a compact race entry in code inside a ConstraintLayout: a title on top, a row of user
 * avatars below it and, when there are completions, a completion count on the right. Each bind
 * first hides every avatar and count view. It then creates missing children or reuses them by
 * string tag, and makes only the needed ones visible again. Avatar images are requested through
 * EzonApi once all views are placed.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ResourceUtil
import com.zalvelio.sport.app.findChildByTag
import com.zalvelio.sport.app.getThemeColor
import com.zalvelio.sport.app.hasChildWithTag

class MarathonItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Resetting visibility first means avatars or a count left over from a previous, larger model
     * stay GONE unless this bind shows them again.
     */
    private fun hideRankViews() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.tag?.let {
                val tag = it.toString()
                if (tag.startsWith("ICON") || tag.startsWith("COMPLETE")) {
                    child.visibility = View.GONE
                }
            }
        }
    }

    fun setRaceCalenderItemsModel(model: Race.RaceCalenderItemsModel) {
        hideRankViews()
        // The title is created once and tagged "TITLE"; a width of 0 lets ConstraintLayout size it
        // from its constraints.
        val title = if (this.hasChildWithTag("TITLE")) {
            this.findChildByTag("TITLE") as TextView
        } else {
            val view = TextView(context)
            view.id = View.generateViewId()
            view.setTextColor(ResourceUtil.getColorFromAttr(view.context, R.attr.ezon_text_gray))
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            val layoutParams = LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.leftToLeft = 0
            layoutParams.topToTop = 0
            addView(view, layoutParams)
            view.tag = "TITLE"
            view
        }

        title.text = model.title

        var preId = title.id
        EZLog.d("model.title :${model.title} , completeNum : ${model.completeNum}")
        val pairs = mutableListOf<Pair<ImageView, String>>()
        // Avatars chain left to right: the first aligns its left edge with the title, and each
        // later one with the previous avatar plus 25 dp, so the 32 dp icons overlap by 7 dp.
        model.rankListList.forEachIndexed { index, rankList ->
            val ivUserIcon = if (this.hasChildWithTag("ICON$index")) {
                this.findChildByTag("ICON$index") as ImageView
            } else {
                val view = ImageView(context)
                view.id = View.generateViewId()
                val layoutParams = LayoutParams(
                    view.resources.getDimensionPixelSize(R.dimen.dp32),
                    view.resources.getDimensionPixelSize(R.dimen.dp32)
                )
                layoutParams.leftToLeft = preId
                // Placed 6 dp below the title and also tied to the parent bottom, so the avatar
                // row sets the view's lower edge.
                layoutParams.topToBottom = title.id
                layoutParams.topMargin = view.resources.getDimensionPixelSize(R.dimen.dp6)
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                if (index > 0) {
                    layoutParams.leftMargin = view.resources.getDimensionPixelSize(R.dimen.dp25)
                }
                addView(view, layoutParams)
                view.tag = "ICON$index"
                view
            }
            // Constraints apply only at creation; a reused icon keeps its original position and is
            // just made visible.
            ivUserIcon.visibility = View.VISIBLE
            preId = ivUserIcon.id
            pairs.add(ivUserIcon to rankList.userIcon)
        }

        pairs.forEach {
            EzonApi.displayUserIcon(it.second, it.first, true)
        }

        // With zero completions, the count view stays GONE from hideRankViews.
        if (model.completeNum > 0) {
            val tvCompleteNum = if (this.hasChildWithTag("COMPLETE")) {
                this.findChildByTag("COMPLETE") as TextView
            } else {
                val view = TextView(context)
                view.id = View.generateViewId()
                view.setTextColor(view.getThemeColor(R.attr.ezon_title_text_color))
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                val layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Right-aligned 15 dp from the parent edge and placed vertically between the title
                // and the bottom.
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.rightMargin = view.resources.getDimensionPixelSize(R.dimen.dp15)
                layoutParams.topToBottom = title.id
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                addView(view, layoutParams)
                view.tag = "COMPLETE"
                view
            }
            tvCompleteNum.text = LibApplication.getString(R.string.com_race_finish, model.completeNum)
            tvCompleteNum.visibility = View.VISIBLE
        }
    }
}
