/*
 * Shows a completed training plan from a GetUserTrainPlanProcessModel: its content text and a
 * medal image taken from medalPath, with a default small medal resource passed to the image
 * helper. Views are looked up on every bind instead of being cached in initViews. A tap sends
 * event type 13 to the card host.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.common.R

class TrainingPlanCompletedCard : BaseCard("TrainingPlanCompletedCard") {

    private fun dispatchClickEvent(view: View) {
        CardManager.cardHost?.onEvent(view.context, 13)
    }

    override fun bindData() {
        val model = anyData as Trainingplan.GetUserTrainPlanProcessModel

        val iv_training = view.findViewById<View>(R.id.iv_training) as ImageView
        val tv_training_content = view.findViewById<TextView>(R.id.tv_training_content)
        tv_training_content.text = model.content
        EzonApi.displayImageIfPresent(model.medalPath, iv_training, R.mipmap.icon_medal_default_small, false)
        view.setOnClickListener { dispatchClickEvent(it) }

    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_training_complete, parent_card, false)
    }
}
