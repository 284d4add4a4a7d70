/*
 * Shows today's calorie total from a TodaySummaryData payload as a full-width, content-height
 * card. bindData looks the text view up on every call instead of caching it.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.sport.archmvvm.entity.TodaySummaryData
import com.zalvelio.sport.common.R

class KCalDataCard : BaseCard("KCalDataCard") {

    override fun bindData() {
        val summaryData = anyData as TodaySummaryData

        val todayTimeTv = view.findViewById<TextView>(R.id.tv_total_time)
        // The number and unit are joined with no space, so a total of 350 becomes "350Kcal".
        todayTimeTv.text = summaryData.todayKcals.toString() + "Kcal"
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_kcal_data, parent_card, false)
    }
}
