/*
 * Shows a running-stamina card from a RecoveryTimeData: the percent on the right and, under the
 * title, either a recovery-time tip or a fully-recovered text. It reuses the home_card_gomore_hr
 * layout, and bindData relies on anyData holding a RecoveryTimeData.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.sport.archmvvm.entity.RecoveryTimeData
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.ResourceUtil

class NewStaminaCardViewHolder : BaseCard("StaminaCard") {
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
        leftBottomText = v.findViewById(R.id.home_card_go_more_tv_left_bottom)
        rightTopOneText = v.findViewById(R.id.home_card_go_more_tv_right_top_one)
        rightBottomView = v.findViewById(R.id.home_card_go_more_tv_right_top_bottom)
        // This card has no second line on the right, so it is hidden once during setup.
        rightBottomView?.visibility = View.GONE
    }

    override fun createCardView(parentCard: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_gomore_hr, parentCard, false)
    }

    override fun bindData() {
        val data = anyData as RecoveryTimeData
        leftTopText?.text = context.getString(R.string.running_stamina)
        rightTopOneText?.text = data.percent.toString() + "%"
        leftBottomText?.visibility = View.VISIBLE
        // Any positive hour count is shown as remaining recovery time; zero or negative is treated
        // as fully recovered.
        if (data.hour > 0) {
            if (data.hour <= 48) {
                leftBottomText?.text = String.format(ResourceUtil.getString(context, R.string.tips_recovery_time), data.hour)
            } else {
                // Integer division rounds down and the result is capped at 7, e.g. 100 hours gives
                // 4 days, and 200 hours gives 8, shown as 7.
                val day = Math.min(data.hour / 24, 7)
                leftBottomText?.text = LibApplication.formatString(R.string.day_to_recover, day)
            }
        } else {
            // Replaces the percent set above, so data.percent is not shown when no recovery time
            // is left.
            rightTopOneText?.text = "100%"
            leftBottomText?.text = context.getString(R.string.full_zhuantai)
        }
        view.setOnClickListener {
            CardManager.cardHost?.onEvent(it.context, 26)
        }
    }
}
