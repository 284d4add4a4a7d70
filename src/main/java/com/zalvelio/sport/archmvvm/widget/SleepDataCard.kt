/*
 * Shows a sleep quality grade and the sleep end time on a clickable home card built from the
 * shared layout. `bindData` casts `anyData` to `SleepEvalEntity` and fills the title and the
 * result label. It then picks one of four quality strings, first from the numeric `evalResult` and
 * otherwise from `qualityRating`. A click sends event code 16 to the card host.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.SleepEvalEntity
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.TimeUtils

/**
 * 睡眠 可进入的卡片
 */
class SleepDataCard : BaseCard("SleepDataCard") {

    private var timeView: TextView? = null
    private var titleView: TextView? = null
    private var qualityView: TextView? = null
    private var resultLabelView: TextView? = null

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_gomore_hr, parent_card, false)
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun initViews(view: View) {
        titleView = view.findViewById(R.id.home_card_go_more_tv_left_top)
        timeView = view.findViewById<TextView>(R.id.home_card_go_more_tv_left_bottom)?.apply { visibility = View.VISIBLE }
        qualityView = view.findViewById(R.id.home_card_go_more_tv_right_top_one)
        // Its visibility is left as the layout defines it, and it receives the quality result
        // label text in `bindData`.
        resultLabelView = view
                .findViewById<TextView>(R.id.home_card_go_more_tv_right_top_bottom)
    }

    override fun bindData() {
        val sleep = anyData as SleepEvalEntity

        val endTimeMills = TimeUtils.string2Millis(sleep.endTime, "yyyyMMddHHmmss")
        timeView?.text = TimeUtils.timeStampToDateTime(endTimeMills, true, "")

        titleView?.text = context.getString(R.string.text_title_sleep)
        resultLabelView?.text = context.getString(R.string.sleep_quality_result)

        // A positive `evalResult` always wins. Because the guard excludes 0, the bands are 1–39
        // bad, 40–59 middle, 60–79 good and 80 or more very good, so a score of 65 reads good.
        qualityView?.text = LibApplication.getResString(when {
            sleep.evalResult > 0 -> {
                when (sleep.evalResult) {
                    in 0..39 -> {
                        R.string.sleep_quality_bad
                    }
                    in 40..59 -> {
                        R.string.sleep_quality_middle
                    }
                    in 60..79 -> {
                        R.string.sleep_quality_good
                    }
                    else -> {
                        R.string.sleep_quality_very_good
                    }
                }
            }
            // Used only when `evalResult` is 0 or negative. Ratings 1 to 4 map from bad to very
            // good, and any other rating falls through to good.
            sleep.qualityRating == 4 -> R.string.sleep_quality_very_good
            sleep.qualityRating == 3 -> R.string.sleep_quality_good
            sleep.qualityRating == 2 -> R.string.sleep_quality_middle
            sleep.qualityRating == 1 -> R.string.sleep_quality_bad
            else -> R.string.sleep_quality_good
        })

        view.setOnClickListener {
            openDetail(it)
        }
    }

    companion object {
        private fun openDetail(view: View) {
            // Safe call, so nothing happens when no card host is set.
            CardManager.cardHost?.onEvent(view.context, 16)
        }
    }
}
