/*
 * Shows the resting heart rate from a `SleepEvalEntity` on a clickable home card, together with
 * the sleep end time. It reuses the same layout and view ids as the heart rate card. `initViews`
 * must run before `bindData`, because the cached text views are filled only there. Each bind sets
 * a click listener that sends event code 23 to the card host.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.SleepEvalEntity
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.TimeUtils

/**
 * 静息心率 可进入的卡片
 */
class SilenceHeartRateCard : BaseCard("SilenceHrCard") {

    private var timeView: TextView? = null
    private var titleView: TextView? = null
    private var valueView: TextView? = null
    private var unitView: TextView? = null
    /**
     * Hidden in `initViews` and never shown again by this card.
     */
    private var extraView: TextView? = null

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_gomore_hr, parent_card, false)
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun initViews(view: View) {
        titleView = view.findViewById(R.id.home_card_go_more_tv_left_top)
        timeView = view.findViewById<TextView>(R.id.home_card_go_more_tv_left_bottom)?.apply { visibility = View.VISIBLE }
        valueView = view.findViewById(R.id.home_card_go_more_tv_right_top_one)
        unitView = view.findViewById<TextView>(R.id.home_card_go_more_tv_right_top_two)?.apply { visibility = View.VISIBLE }
        extraView = view
                .findViewById<TextView>(R.id.home_card_go_more_tv_right_top_bottom)
                ?.apply { visibility = View.GONE }
    }

    override fun bindData() {
        val sleep = anyData as SleepEvalEntity

        // `endTime` is parsed with the `yyyyMMddHHmmss` pattern, so the shown time is when the
        // sleep ended.
        val endTimeMills = TimeUtils.string2Millis(sleep.endTime, "yyyyMMddHHmmss")
        timeView?.text = TimeUtils.timeStampToDateTime(endTimeMills, true, "")

        titleView?.text = context.getString(R.string.text_rest_hr)
        // A `restHr` of 0 is treated as no value. It shows "---" and makes the unit INVISIBLE,
        // which keeps its space so the layout does not shift.
        when (sleep.restHr) {
            0 -> {
                valueView?.text = "---"
                unitView?.visibility = View.INVISIBLE
            }
            else -> {
                valueView?.text = "${sleep.restHr}"
                unitView?.visibility = View.VISIBLE
                unitView?.text = context.getString(R.string.text_hr_data_unit)
            }
        }

        // Set on every bind, unlike the heart rate card, so the card opens its detail even when no
        // value is shown.
        view.setOnClickListener {
            openDetail(it)
        }
    }

    companion object {
        private fun openDetail(view: View) {
            CardManager.cardHost?.onEvent(view.context, 23)
        }
    }
}
