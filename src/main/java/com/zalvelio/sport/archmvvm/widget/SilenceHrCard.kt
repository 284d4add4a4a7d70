/*
 * Renders a sleep-evaluation entity into a two-column card layout. initViews caches the title,
 * time, value and unit text views, and bindData fills them and attaches the click handler. The
 * fields stay null until initViews runs, and every write to them uses a safe call, so a bind
 * before then updates no text. Tapping the card forwards event type 27 to the card host, if one is
 * set.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.SleepEvalEntity
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.TimeUtils

class SilenceHrCard : BaseCard("SilenceHrCard") {
    private fun dispatchClickEvent(view: View) {
        CardManager.cardHost?.onEvent(view.context, 27)
    }

    override fun bindData() {
        (anyData as SleepEvalEntity).run {
            val heartRate = this
            // endTime is parsed with the pattern yyyyMMddHHmmss into milliseconds and then
            // formatted back for display.
            home_card_silence_hr_time?.text = TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(heartRate.endTime, "yyyyMMddHHmmss"), true, "")
            home_card_silence_hr_title?.text = "HRV"
            // A restHr of zero selects the placeholder branch: the value shows "---" and the unit
            // becomes invisible but keeps its space. Any other restHr shows sleepHrv with the "ms"
            // unit.
            if (heartRate.restHr == 0) {
                home_card_silence_hr_value?.text = "---"
                home_card_silence_hr_unit?.visibility = View.INVISIBLE
            } else {
                home_card_silence_hr_value?.text = heartRate.sleepHrv.toString()
                home_card_silence_hr_unit?.visibility = View.VISIBLE
                home_card_silence_hr_unit?.text = "ms"
            }
            view.setOnClickListener {
                dispatchClickEvent(it)
            }
        }
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private var home_card_silence_hr_title: TextView? = null
    private var home_card_silence_hr_time: TextView? = null
    private var home_card_silence_hr_value: TextView? = null
    private var home_card_silence_hr_unit: TextView? = null
    private var home_card_silence_hr_extra_unit: TextView? = null

    override fun initViews(view: View) {
        home_card_silence_hr_title = view.findViewById(R.id.home_card_go_more_tv_left_top)
        home_card_silence_hr_time = view.findViewById(R.id.home_card_go_more_tv_left_bottom)
        home_card_silence_hr_time?.visibility = View.VISIBLE
        home_card_silence_hr_value = view.findViewById(R.id.home_card_go_more_tv_right_top_one)
        home_card_silence_hr_unit = view.findViewById(R.id.home_card_go_more_tv_right_top_two)
        home_card_silence_hr_extra_unit = view.findViewById(R.id.home_card_go_more_tv_right_top_bottom)
        home_card_silence_hr_unit?.visibility = View.VISIBLE
        // This card has no use for the extra unit line, so GONE removes it from the layout
        // entirely.
        home_card_silence_hr_extra_unit?.visibility = View.GONE
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_gomore_hr, parent_card, false)
    }
}
