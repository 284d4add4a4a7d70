/*
 * Shows a day's average heart rate, the day's date and a title on a home card that can be clicked
 * through. The base card supplies the inflated view, `anyData`, `context` and `layoutInflater`.
 * `initViews` caches the text views and sets their visibility. `bindData` then casts `anyData` to
 * `HRDayDataEntity` and computes the average from its comma-separated `minDatas`. A click hands
 * event code 29 to the card host.
 */
package com.zalvelio.sport.archmvvm.widget

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.HRDayDataEntity
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.TimeUtils

/**
 * 心率 可进入的卡片
 */
class HeartRateDataCard : BaseCard("HRDataCard") {

    /**
     * Cached in `initViews` and null if the layout lacks the id; every later access uses safe
     * calls.
     */
    private var timeView: TextView? = null
    private var titleView: TextView? = null
    private var valueView: TextView? = null
    private var unitView: TextView? = null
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
        // Hidden here and not touched again, so this card never shows the extra line.
        extraView = view
                .findViewById<TextView>(R.id.home_card_go_more_tv_right_top_bottom)
                ?.apply { visibility = View.GONE }
    }

    override fun bindData() {
        val sleep = anyData as HRDayDataEntity
        // The average is written first, then the date parsed from the entity's `yyyyMMdd` date
        // string and the fixed title.
        updateAverageHr()
        timeView?.text = TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(sleep.date, "yyyyMMdd"), true, "")
        titleView?.text = context.getString(R.string.text_hr)
    }

    // 平均心率
    private fun updateAverageHr() {
        var sum = 0
        var count = 0
        val data = anyData as HRDayDataEntity
        DateUtils.getCurrTime("yyyyMMdd")
        // The average is computed only for a non-zero id with non-empty `minDatas`; otherwise
        // count stays 0, "---" is shown and no click listener is set here.
        if (data.id != 0 && !TextUtils.isEmpty(data.minDatas)) {
            data.date
            val minDatas = data.minDatas!!
            val hrValues: Array<String> = Regex(",").split(minDatas).toTypedArray()
            val count1 = Math.min(hrValues.size, 1440)
            // Reads indices 1 up to min(size, 1440) − 1, so entry 0 is never summed and at most
            // 1439 entries are used.
            for (i in 1 until count1) {
                val value = NumberUtils.getInt(hrValues[i])
                // Only positive readings count, so zero or negative entries neither add to the sum
                // nor lower the average.
                if (value > 0) {
                    sum += value
                    count++
                }
            }
            view.setOnClickListener {
                openHrDetail(it)
            }
        }
        if (count == 0 || sum == 0) {
            valueView?.text = "---"
            unitView?.visibility = View.INVISIBLE
        } else {
            // Integer division truncates, for example readings 70 and 71 give sum 141, count 2 and
            // average 70.
            val aver = sum / count
            valueView?.text = "$aver"
            unitView?.visibility = View.VISIBLE
            unitView?.text = context.getString(R.string.text_hr_data_unit)
        }
    }

    companion object {
        private fun openHrDetail(view: View) {
            // Does nothing when no card host is registered, because of the safe call.
            CardManager.cardHost?.onEvent(view.context, 29)
        }
    }
}
