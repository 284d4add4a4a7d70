/*
 * Shows a fixed physiological-period card. initViews caches the title and background views, and
 * bindData sets a constant title and background image. A click forwards event code 18 to
 * CardManager.cardHost. bindData never reads anyData, so start works without a prior updateData.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.sport.common.R

class MensesCard  : BaseCard("MensesDataCard") {
    private var titleView: TextView? = null
    private var backgroundView: ImageView? = null

    private fun onMensesClick(v: View) {
        // cardHost is nullable, so the click does nothing when no host is set.
        CardManager.cardHost?.onEvent(v.context, 18)
    }

    override fun bindData() {
        // Safe calls skip views missing from the layout instead of failing.
        titleView?.text = context.getString(R.string.physiological_period)
        backgroundView?.setBackgroundResource(R.mipmap.img_bg_menses)
        view.setOnClickListener {
          onMensesClick(it)
        }
    }

    /**
     * Fills the parent in both directions instead of using the fixed default card height.
     */
    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    override fun initViews(view: View) {
        titleView = view.findViewById(R.id.home_card_go_more_tv_left_center)
        backgroundView = view.findViewById(R.id.home_card_go_more_img_right)

    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_gomore_sport_ability, parent_card, false)
    }
}
