/*
 * Shows a day's last positive stress reading from a GoMoreIndexDayDataEntity, with its time of day
 * and a level label, in the shared home_card_gomore_hr layout. bindData splits detail_list on
 * commas, finds the last positive slot, turns its index into a time and maps its value to one of
 * four bands. initViews must have cached the views before bindData runs, and anyData must hold
 * that entity type.
 */
package com.zalvelio.sport.archmvvm.widget

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.GoMoreIndexDayDataEntity
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.TimeUtils

class StressCardViewHolder : BaseCard("StressCard") {
    private var leftTopText: TextView? = null
    private var leftBottomText: TextView? = null
    private var rightTopOneText: TextView? = null
    private var rightBottomView: TextView? = null

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    override fun initViews(v: View) {
        leftTopText = v.findViewById(R.id.home_card_go_more_tv_left_top)
        leftTopText = v.findViewById(R.id.home_card_go_more_tv_left_top)
        leftBottomText = v.findViewById(R.id.home_card_go_more_tv_left_bottom)
        rightTopOneText = v.findViewById(R.id.home_card_go_more_tv_right_top_one)
        rightBottomView = v.findViewById(R.id.home_card_go_more_tv_right_top_bottom)
    }

    override fun createCardView(parentCard: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_gomore_hr, parentCard, false)
    }

    override fun bindData() {
        val entity = anyData as GoMoreIndexDayDataEntity
        leftTopText?.text = context.getString(R.string.home_card_gomore_sport_stress)
        // Only entries whose id is null or nonzero and whose detail_list is non-empty are read;
        // otherwise only the title and click listener are set and the other views keep what they
        // showed before.
        if ((entity.id == null || entity.id != 0) && !TextUtils.isEmpty(entity.detail_list)) {
            val split: List<String> = entity.detail_list!!.split(",")
            // At most 144 slots are scanned, and the loop starts at index 1, so slot 0 is never
            // chosen.
            val end = Math.min(split.size, 144)
            // index of the last slot with a positive value, one slot per 10 minutes
            var order = -1
            for (i in 1 until end) {
                val v = NumberUtils.getInt(split[i])
                if (v > 0) {
                    order = i
                }
            }
            EZLog.d("BreathCardViewHolder order:" + order + ",date:" + entity.date)
            // With no positive value in range, the value shows "---" and the date and level lines
            // are hidden.
            if (order == -1) {
                rightBottomView?.visibility = View.GONE
                leftBottomText?.visibility = View.GONE
                rightTopOneText?.text = "---"
            } else {
                // The slot index times 10 gives minutes into the day, e.g. order 54 gives 540,
                // which TimeUtils.formatMin turns into display text.
                var formatTime = TimeUtils.formatMin(order * 10)
                leftBottomText?.visibility = View.VISIBLE
                leftBottomText?.text = DateUtils.formatTime("yyMMdd", "MM-dd", entity.date).toString() + " " + formatTime
                // The date string is parsed as yyMMdd, formatted, and joined to the slot time with
                // a space.
                leftBottomText?.text = TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(entity.date, "yyMMdd"), true, "") + " " + formatTime
                // The raw string at that slot is shown, not the parsed number.
                rightTopOneText?.text = split[order]
                val gomore_stress = NumberUtils.getInt(split[order])
                var levelText = ""
                rightBottomView?.visibility = View.VISIBLE
                var hasLevel = false
                // Bands are 80-100, 30-79, 20-29 and 0-19, e.g. 45 gets gomore_stress_two; since
                // order only points at values above 0, the lowest band is reached with 1-19.
                if (gomore_stress in 80..100) {
                    levelText = context.getString(R.string.gomore_stress_three)
                    hasLevel = true
                } else if (gomore_stress in 30..79) {
                    levelText = context.getString(R.string.gomore_stress_two)
                    hasLevel = true
                } else if (gomore_stress in 20..29) {
                    levelText = context.getString(R.string.gomore_stress_one)
                    hasLevel = true
                } else if (gomore_stress in 0..19) {
                    levelText = context.getString(R.string.swim_relax)
                    hasLevel = true
                }
                // A value above 100 matches no band, so the level line is hidden.
                if (hasLevel) {
                    rightBottomView?.text = levelText
                } else {
                    rightBottomView?.visibility = View.GONE
                }
            }
        }
        view.setOnClickListener {
            CardManager.cardHost?.onEvent(it.context, 24)
        }
    }
}
