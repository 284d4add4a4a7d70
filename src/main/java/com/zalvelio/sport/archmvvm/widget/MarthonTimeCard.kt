package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.SportFormatter
import com.cyrorio.lib.base.app.LibApplication

/**
 * A runner's estimated marathon and half-marathon times: the bound data is a UserTotalVo2Max. As on
 * the system page, an estimate above six hours (three for the half) shows time_too_long.
 */
class MarthonTimeCard : BaseCard("MarthonTimeCard") {

    override fun bindData() {
        val vo2Max = anyData as Movement.UserTotalVo2Max
        view.findViewById<TextView>(R.id.tv_all_marathon).text = formatEstimate(vo2Max.estimateMarathonDuration, 21600)
        view.findViewById<TextView>(R.id.tv_half_marathon).text = formatEstimate(vo2Max.estimateHalfMarathonDuration, 10800)
    }

    private fun formatEstimate(seconds: Int, longest: Int): String {
        return if (seconds > longest) LibApplication.getResString(R.string.time_too_long) else SportFormatter.formatHms(seconds)
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_marathon_time, parent_card, false)
    }
}
