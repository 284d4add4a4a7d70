package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.Vo2MaxView
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * A runner's VO2max: the bound data is a UserTotalVo2Max, its value shown on the seven-step scale
 * at its rate index, as the system page's VO2max item shows the user's own.
 */
class VO2MAXCard : BaseCard("VO2MAXCard") {

    override fun bindData() {
        val vo2Max = anyData as Movement.UserTotalVo2Max
        view.findViewById<Vo2MaxView>(R.id.viewVO2Max).setValue(NumberUtils.keepOneNumber(vo2Max.value), vo2Max.rateIdx)
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_vo2max, parent_card, false)
    }
}
