/*
 * Shows a fixed completed-plan card: bindData sets the completion text and icon, and a click
 * raises host event 9, the same code TodayTrainingCard sends.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.common.R

class TodayTrainingCompletedCard : BaseCard("TodayTrainingCompletedCard") {
    override fun bindData() {
        val model = anyData as Trainingplan.GetUserTrainPlanProcessModel
        // Views are looked up on every bind rather than cached in initViews.
        val iv = view.findViewById<ImageView>(R.id.iv_training)
        view.findViewById<TextView>(R.id.tv_training_content).text = context.getString(R.string.train_plan_complete)
        // The icon is set on every bind, so the image does not depend on any earlier state of the
        // view.
        iv.setImageResource(R.mipmap.icon_xunl_lok)
        view.setOnClickListener { openCompletedPlan(it) }
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(
                R.layout.home_card_training_complete, parent_card, false)
    }

    private fun openCompletedPlan(view: View) {
        CardManager.cardHost?.onEvent(view.context, 9)
    }
}
