/*
 * Shows the total stamina value from a TotalIndicatorChange payload in a TotalStaminaLayout, as a
 * full-width, content-height card. Tapping it sends event type 8 to the card host.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.indicator.TotalIndicatorChange
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.TotalStaminaLayout

class TotalStaminaCard : BaseCard("TotalStaminaCard") {
    private fun dispatchClickEvent(view: View) {
        CardManager.cardHost?.onEvent(view.context, 8)
    }

    override fun bindData() {
        (anyData as TotalIndicatorChange).newUserTotalIndicator?.let {
            val layout = view.findViewById<TotalStaminaLayout>(R.id.layout_stamina)
            layout.stamina = it.totalStaminaData.totalStamina.toFloat()
            view.setOnClickListener {
                dispatchClickEvent(it)
            }
        }
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_total_stamina, parent_card, false)
    }
}
