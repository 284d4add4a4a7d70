/*
 * Binds one day's GoMoreIndexDayDataEntity into the shared home_card_gomore_hr layout as a
 * silent-breath card, showing the day's date, its average value and a unit label. createCardView
 * inflates the layout, initViews caches the text views and sets their starting visibility, and
 * bindData casts anyData and fills them, so anyData must hold that entity type or the cast throws.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.GoMoreIndexDayDataEntity
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.TimeUtils

class BreathCardViewHolder : BaseCard("BreathCard") {
    private var leftTopText: TextView? = null
    private var leftBottomText: TextView? = null
    private var rightTopOneText: TextView? = null
    private var rightTopTwoView: TextView? = null
    private var rightBottomView: TextView? = null
    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    override fun initViews(v: View) {
        leftTopText = v.findViewById(R.id.home_card_go_more_tv_left_top)
        leftBottomText = v.findViewById(R.id.home_card_go_more_tv_left_bottom)
        rightTopOneText = v.findViewById(R.id.home_card_go_more_tv_right_top_one)
        rightTopTwoView = v.findViewById(R.id.home_card_go_more_tv_right_top_two)
        rightBottomView = v.findViewById(R.id.home_card_go_more_tv_right_top_bottom)
        // The unit label starts visible and the second right-hand line stays hidden; bindData only
        // switches the unit between VISIBLE and INVISIBLE.
        rightTopTwoView?.visibility = View.VISIBLE
        rightBottomView?.visibility = View.GONE
    }

    override fun createCardView(parentCard: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_gomore_hr, parentCard, false)
    }

    override fun bindData() {
        val entity = anyData as GoMoreIndexDayDataEntity
        leftTopText?.text = context.getString(R.string.home_card_gomore_silence_breath)
        // Kotlin reads this as (id non-null and equal to 0) or avgValue <= 0, so a non-positive
        // average alone, e.g. avgValue 0 with id 7, takes the empty branch.
        if (entity.id != null && entity.id == 0 || entity.avgValue <= 0) {
            leftBottomText?.text = ""
            rightTopOneText?.text = "---"
            // INVISIBLE rather than GONE keeps the unit's space in the layout.
            rightTopTwoView?.visibility = View.INVISIBLE
        } else {
            leftBottomText?.visibility = View.VISIBLE
            // entity.date is read as a yyMMdd string, turned into millis and formatted back for
            // display.
            leftBottomText?.text = TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(entity.date, "yyMMdd"), true, "")
            rightTopOneText?.text = entity.avgValue.toString()
            rightTopTwoView?.visibility = View.VISIBLE
            rightTopTwoView?.text = context.getString(R.string.text_silent_breath_unit)
        }
        view.setOnClickListener {
            CardManager.cardHost?.onEvent(it.context, 25)
        }
    }
}
