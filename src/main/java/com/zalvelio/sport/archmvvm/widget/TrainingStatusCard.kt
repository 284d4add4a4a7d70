/*
 * Renders a TrainingEntity as a training-status card with a state label and the shortLoad,
 * longLoad and loadRatio figures. initViews caches the five text views, and bindData fills them
 * and attaches the click handler. A tap sends event type 21 to the card host. The three figure
 * views are written with !!, so initViews must have found them first.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.query.TrainingEntity
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.NumberUtils

class TrainingStatusCard : BaseCard("TrainingStatusCard") {
    private fun dispatchClickEvent(view: View) {
        CardManager.cardHost?.onEvent(view.context, 21)
    }

    override fun bindData() {
        (anyData as TrainingEntity).run {
            val entity = this
            // status, shortLoad, longLoad and loadRatio are all asserted non-null, so a null in
            // any of them throws partway through binding. A positive status selects
            // train_status_one, and anything else selects train_status_none.
            val status = entity.status!!
            home_card_status_state_tv?.text = if (status > 0) context.getString(R.string.train_status_one) else context.getString(R.string.train_status_none)
            home_card_status_title?.text = context.getString(R.string.home_card_gomore_train_status)
            // Each figure goes through NumberUtils.speedOneValue only when it is above 0f. For
            // example, a shortLoad of 0f displays "--", while 3.5f is formatted and shown.
            home_card_status_short_tv!!.text =  if (entity.shortLoad!! > 0f) entity.shortLoad?.run{ NumberUtils.speedOneValue(this)}.toString() else "--"
            home_card_status_long_tv!!.text = if (entity.longLoad!! > 0f) entity.longLoad?.run{ NumberUtils.speedOneValue(this)}.toString() else "--"
            home_card_status_ratio_tv!!.text =  if (entity.loadRatio!! > 0f) entity.loadRatio?.run{ NumberUtils.speedOneValue(this)}.toString() else "--"
            view.setOnClickListener {
                dispatchClickEvent(it)
            }
        }
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private var home_card_status_title: TextView? = null
    private var home_card_status_short_tv: TextView? = null
    private var home_card_status_long_tv: TextView? = null
    private var home_card_status_ratio_tv: TextView? = null
    private var home_card_status_state_tv: TextView? = null

    override fun initViews(view: View) {
        home_card_status_title = view.findViewById(R.id.home_card_go_more_training_tv_left_top)
        home_card_status_short_tv = view.findViewById(R.id.home_card_go_more_training_tv_short)
        home_card_status_long_tv = view.findViewById(R.id.home_card_go_more_training_tv_long)
        home_card_status_ratio_tv = view.findViewById(R.id.home_card_go_more_training_tv_scale)
        home_card_status_state_tv = view.findViewById(R.id.home_card_go_more_training_tv_right)
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_gomore_training_state, parent_card, false)
    }
}
