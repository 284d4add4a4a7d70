/*
 * Shows the latest stamina reading of a day on a home card. It splits the entity's comma-separated
 * detail_list into ten-minute slots, picks the last slot with a positive value, and shows that
 * slot's time, percentage and stress label. initViews caches the four text views and hides the
 * stress label until a reading is found. When the entity has id 0 or an empty list, bindData sets
 * only the title and click handler, so the other views keep whatever an earlier bind left.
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

class StaminaCard : BaseCard("StaminaCard") {
    private var leftTopText: TextView? = null
    private var leftBottomText: TextView? = null
    private var rightTopText: TextView? = null
    private var rightBottomText: TextView? = null
    override fun initViews(view: View) {
        leftTopText = view.findViewById(R.id.home_card_go_more_tv_left_top)
        leftBottomText = view.findViewById(R.id.home_card_go_more_tv_left_bottom)
        rightTopText = view.findViewById(R.id.home_card_go_more_tv_right_top_one)
        rightBottomText = view.findViewById(R.id.home_card_go_more_tv_right_top_bottom)
        rightBottomText?.visibility = View.GONE
    }

    override fun bindData() {
        // The hard cast throws ClassCastException if anyData holds another type.
        val entity = anyData as GoMoreIndexDayDataEntity
        leftTopText?.text = context.getString(R.string.home_card_gomore_stamina)
        if ((entity.id != 0) && !TextUtils.isEmpty(entity.detail_list)) {
            val split = entity.detail_list!!.split(",".toRegex()).toTypedArray()
            // At most 144 slots are read (144 × 10 min is one day); any further entries are
            // ignored.
            val min = Math.min(split.size, 144)
            // Latest slot with a positive value; each slot covers ten minutes
            var order = -1
            // Index 0 is never checked, and each later positive slot overwrites an earlier one, so
            // order ends as the highest positive index; for example, 0,5,0,12,0 gives order 3.
            for (i in 1 until min) {
                if (NumberUtils.getInt(split[i]) > 0) {
                    order = i
                }
            }
            EZLog.d("FullDayStaminaCardViewHolder order:$order,date:${entity.date}")
            if (order == -1) {
                // The date line is hidden here, so it cannot keep an earlier bind's text.
                leftBottomText?.visibility = View.GONE
                rightBottomText?.visibility = View.GONE
                rightTopText?.text = "---"
            } else {
                // Converts the slot index to minutes of the day; for example, order 45 gives 450.
                val formatTime = TimeUtils.formatMin(order * 10)
                leftBottomText?.visibility = View.VISIBLE
                leftBottomText?.text = DateUtils.formatTime("yyMMdd", "MM-dd", entity.date) + " " + formatTime
                val time = TimeUtils.timeStampToDateTime((TimeUtils.string2Millis(entity.date, "yyMMdd")), true, "")
                leftBottomText?.text = time + " " + formatTime
                // Shows the raw slot text with a percent sign, not the parsed int.
                rightTopText?.text = split[order] + "%"
                val v = NumberUtils.getInt(split[order])
                rightBottomText?.visibility = View.VISIBLE
                // v is above 0 here, because the loop only kept positive slots. Bands are checked
                // from highest to lowest: for example, 90 gives stress_one, 70 gives
                // com_gen_text345, 30 gives stress_four and 10 gives stress_five.
                val stressResId =
                    if (86 <= v && v < 1001) {
                        R.string.stress_one
                    } else if (v >= 61) {
                        R.string.com_gen_text345
                    } else if (v >= 41) {
                        R.string.stress_three
                    } else if (v >= 16) {
                        R.string.stress_four
                    } else {
                        R.string.stress_five
                    }
                rightBottomText?.text = context.getString(stressResId)
            }
        }
        view.setOnClickListener { openStaminaDetail(it) }
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(
                R.layout.home_card_gomore_hr, parent_card, false)
    }

    private fun openStaminaDetail(view: View) {
        CardManager.cardHost?.onEvent(view.context, 22)
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        // Both dimensions are -1 (MATCH_PARENT), so the card fills its parent.
        return LinearLayout.LayoutParams(-1, -1)
    }
}
