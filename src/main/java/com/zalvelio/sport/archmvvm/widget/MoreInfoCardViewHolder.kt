/*
 * Shows a full-width, content-high card whose only behaviour is a click that sends event 1 to the
 * card host, or does nothing when no host is set.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zalvelio.sport.common.R

class MoreInfoCardViewHolder : BaseCard("MoreInfoCard") {

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bindData() {
        // Set on each bind, replacing any earlier listener on the same view.
        view.setOnClickListener {
            onMoreClick(it)
        }
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_more, parent_card, false)
    }

    private fun onMoreClick(view: View) {
        CardManager.cardHost?.onEvent(view.context, 1)
    }
}
