/*
 * Shows a fixed customized-plan card: each bind sets the training info text from the app strings,
 * and a click asks the card host for event 2.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication

class RecommendTrainingCard : BaseCard("RecommendTrainingCard") {
    override fun bindData() {
        // The view is looked up on every bind rather than cached in initViews.
        view.findViewById<TextView>(R.id.tv_training_info).text = LibApplication.getString(R.string.customized_exclusive_plan)
        view.setOnClickListener { openRecommendPlan(it) }
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(
                R.layout.home_card_recommend_training, parent_card, false)
    }

    private fun openRecommendPlan(view: View) {
        CardManager.cardHost?.onEvent(view.context, 2)
    }
}
