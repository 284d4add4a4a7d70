package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.LactateView

/**
 * A runner's lactate threshold: the bound data is a LactateThresholdHeartRate, its lower and upper
 * heart rates drawn as LT1 and LT2, as a sport's lactate chart draws them.
 */
class RusuanCard : BaseCard("RusuanCard") {

    override fun bindData() {
        val threshold = anyData as Movement.LactateThresholdHeartRate
        val lactateView = view.findViewById<LactateView>(R.id.lactateView)
        lactateView.setList(listOf(threshold.lactateThresholdHeartRateDown.toFloat(), threshold.lactateThresholdHeartRateUp.toFloat()))
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_rusuan, parent_card, false)
    }
}
