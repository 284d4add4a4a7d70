/*
 * Shows the average of one day's blood oxygen readings as a percentage on a home-screen card,
 * together with the date, or hides both when there is nothing to average. initViews finds the
 * views in the layout inflated by createCardView and hides the bottom-right label. bindData reads
 * the comma-separated readings from the OxygenBPDayDataEntity passed as anyData. A tap hands event
 * code 30 to the card host registered on CardManager.
 */
package com.zalvelio.sport.archmvvm.widget

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.TimeUtils

/**
 * 血氧数据卡片
 */
class OxygenCard:BaseCard("OxygenDataCard") {


    private var titleText: TextView? = null
    private var dateText: TextView? = null
    private var valueText: TextView? = null
    private var bottomRightText: TextView? = null


    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun initViews(view: View) {
        titleText = view.findViewById(R.id.home_card_go_more_tv_left_top)
        dateText = view.findViewById(R.id.home_card_go_more_tv_left_bottom)
        valueText = view.findViewById(R.id.home_card_go_more_tv_right_top_one)
        bottomRightText = view.findViewById(R.id.home_card_go_more_tv_right_top_bottom)

        bottomRightText?.visibility = View.GONE
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_gomore_hr, parent_card, false)
    }

    override fun bindData() {
        val dayHistory = anyData as OxygenBPDayDataEntity
        titleText?.text = context.getString(R.string.text_oxygen)
        dateText?.visibility = View.VISIBLE

        // An id of -1 hides the value and the date; any other id, null included, goes on to the
        // readings.
        if(dayHistory.id == null || dayHistory.id != -1) {
            dayHistory.oxygenMinData.let {
                if (it != null && !TextUtils.isEmpty(it)) {
                    var oxygenTotal = 0
                    // Drops zero, negative and unreadable entries; for example "96,0,98,97" keeps
                    // three readings totalling 291.
                    val oxygenMinList = it.split(",").filter { NumberUtils.getInt(it, 0) > 0 }
                    for (oxyItem in oxygenMinList) {
                        oxygenTotal += NumberUtils.getInt(oxyItem, 0)
                    }
                    // The list is already filtered, so this equals its size.
                    val totalNum = oxygenMinList.filter { NumberUtils.getInt(it, 0) > 0 }.size

                    if (oxygenTotal > 0 && totalNum > 0) {
                        valueText?.visibility = View.VISIBLE
                        // Integer average, so 291 / 3 gives 97, shown as "97%".
                        val valueData =  oxygenTotal / totalNum
                        valueText?.text = String.format("%d%%", valueData)
                        dateText?.text = TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(dayHistory.date, "yyyyMMdd"), true, "")
                        dateText?.visibility = View.VISIBLE
                        // Leaves the let block early, so the hide lines below run only when no
                        // average was formed.
                        return@let
                    }
                }
                valueText?.visibility = View.GONE
                dateText?.visibility = View.GONE
            }
        } else {
            valueText?.visibility = View.GONE
            dateText?.visibility = View.GONE
        }

        view.setOnClickListener {
            openOxygenDetail(it)
        }
    }

    /**
     * Does nothing when no card host is set.
     */
    private fun openOxygenDetail(view: View) {
        CardManager.cardHost?.let {
            it.onEvent(view.context, 30)

        }
    }


}
