/*
 * Shows the latest skin-temperature reading of one day from a TemperatureDayDataEntity. Its detail
 * string is comma-separated, with one 10-minute slot per entry. bindData scans for the last usable
 * slot and shows its value with the day's date and slot time. If no slot is usable, it shows "---"
 * with the date only. initViews caches the text views and hides the two right-side views this card
 * does not use.
 */
package com.zalvelio.sport.archmvvm.widget

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.TemperatureDayDataEntity
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.TimeUtils
import kotlin.math.min

class TemperatureCard : BaseCard("BreathCard") {
    private var titleView: TextView? = null
    private var timeView: TextView? = null
    private var temperatureView: TextView? = null
    private var rightTopTwoView: TextView? = null
    private var rightTopBottomView: TextView? = null

    private fun onCardClick(v: View) {
        CardManager.cardHost?.onEvent(v.context, 28)
    }

    override fun bindData() {
        val data = anyData as TemperatureDayDataEntity

        titleView?.text = context.getString(R.string.skin_temperatrue)

        // Records with id 0 or an empty detail leave the time and value views holding whatever
        // they showed before. Only the title and the click listener are set.
        if (data.id != 0 && !TextUtils.isEmpty(data.getDetail())) {
            val datas: String = data.getDetail()!!
            val temperatures = datas.split(",".toRegex()).toTypedArray()
            // At most 144 slots are scanned, which covers 1440 minutes at 10 minutes per slot.
            val max = min(temperatures.size, 144)
            var start = -1
            // last slot holding a reading; each slot stands for 10 minutes
            for (i in 1 until max) {
                try {
                    if (TextUtils.isEmpty(temperatures[i]) || TextUtils.equals("999", temperatures.get(i))) continue
                    // Overwritten on every valid slot, so the loop ends on the last one. For
                    // "36.1,36.2,,999", max is 4 and start ends at 1, which shows "36.2℃" at 10
                    // minutes.
                    start = i
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            EZLog.d("TemperatureViewHolder order:$start,date:${data.getDate()}")
            if (start == -1) {
                temperatureView?.text = "---"
                timeView?.visibility = View.VISIBLE
                // The record date is parsed with the yyMMdd pattern before formatting.
                timeView?.text = TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(data.getDate(), "yyMMdd"), true, "")
            } else {
                // The slot index times 10 gives minutes into the day. For example, slot 54 passes
                // 540 to formatMin.
                val time = TimeUtils.formatMin(start * 10)
                timeView?.visibility = View.VISIBLE
                timeView?.text = TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(data.getDate(), "yyMMdd"), true, "") + " " + time
                temperatureView?.text = "${temperatures.get(start)}℃"

            }
        }

        view.setOnClickListener {
            onCardClick(it)
        }

    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    override fun initViews(view: View) {
        titleView = view.findViewById(R.id.home_card_go_more_tv_left_top)
        timeView = view.findViewById(R.id.home_card_go_more_tv_left_bottom)
        temperatureView = view.findViewById(R.id.home_card_go_more_tv_right_top_one)
        rightTopTwoView = view.findViewById(R.id.home_card_go_more_tv_right_top_two)
        rightTopBottomView = view.findViewById(R.id.home_card_go_more_tv_right_top_bottom)

        // Hidden once at inflation because this card shows a single value.
        rightTopTwoView?.visibility = View.GONE
        rightTopBottomView?.visibility = View.GONE
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_gomore_hr, parent_card, false)
    }

}
