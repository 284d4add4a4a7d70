/*
 * Renders today's step count against the step target on a half-circle progress view, plus a text
 * giving either the steps still missing or a target-reached message. bindData takes the larger of
 * the phone and watch step totals and hands it to updateStepProgress, and a click opens the daily
 * detail screen. Both lateinit views are assigned in initViews, so bindData must not run before it
 * or the access throws.
 */
package com.zalvelio.sport.archmvvm.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.sport.archmvvm.entity.TodaySummaryData
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.OldHalfCircleProgressView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import org.jetbrains.anko.textResource

class SportTodayStepCardViewHolder : BaseCard("SportTodayStepCard") {
    private lateinit var viewTodayStep: OldHalfCircleProgressView
    private lateinit var tvTargetStepOffset: TextView

    private fun openDailyDetail(data: TodaySummaryData, v: View) {
        val bundle = Bundle()
        // True only when the phone count is strictly higher; on a tie the flag is false.
        bundle.putBoolean("isPhone", data.todayPhoneSteps > data.todayWatchSteps)
        FragmentLoaderActivity.show(context, "FRAGMENT_DAILY", bundle)
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun initViews(v: View) {
        viewTodayStep = v.findViewById(R.id.view_today_step)
        tvTargetStepOffset = v.findViewById(R.id.tvTargetStepOffset)
        viewTodayStep.setColors(LibApplication.getColor(R.color.white))
    }

    override fun createCardView(parentCard: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_sport_today_step, parentCard, false)
    }

    override fun bindData() {
        val data = anyData as TodaySummaryData
        view.setOnClickListener { openDailyDetail(data, it) }
        val todayStep = data.todayPhoneSteps.coerceAtLeast(data.todayWatchSteps)
        val stepTarget = data.stepTarget

        updateStepProgress(todayStep, stepTarget)
    }

    private fun updateStepProgress(todayStep: Int, stepTarget: Int) {
        // Percent as a float, e.g. 4500 of 6000 gives 75; a target of 0 counts as 100, and steps
        // above target give more than 100, e.g. 9000 of 6000 gives 150.
        val per = if (stepTarget != 0) todayStep * 100f / stepTarget else 100f
        // Reaching the target exactly counts as done; otherwise the gap is shown, e.g. 6000 - 4500
        // = 1500.
        if (todayStep >= stepTarget) {
            tvTargetStepOffset.textResource = R.string.text_target_step_done
        } else {
            tvTargetStepOffset.text = LibApplication.formatString(R.string.text_target_step_format, stepTarget - todayStep)
        }
        viewTodayStep.setProgressAndText(per.toInt(), LibApplication.getString(R.string.text_today_step), todayStep.toString())
    }
}
