/*
 * Displays a training-load entity with a trend icon, title, load value and date, using the same
 * inflated layout as SilenceHrCard. initViews caches the views and hides both unit lines, and
 * bindData fills them. A tap sends event type 20 to the card host. The value and time views are
 * dereferenced with !!, so initViews must have resolved them before bindData runs.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.GoMoreTrainDataEntity
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.TimeUtils

class TrainingLoadCard : BaseCard("TrainingLoadCard") {
    private fun dispatchClickEvent(view: View) {
        CardManager.cardHost?.onEvent(view.context, 20)
    }

    override fun bindData() {
        (anyData as GoMoreTrainDataEntity).run {
            val entity = this
            home_card_load_iv?.visibility = View.VISIBLE
            // The icon follows the trend. Above 15 gives load_up, 8 through 15 gives load_middle,
            // and anything lower, including zero and negatives, gives load_down. For example, a
            // trend of 10 picks load_middle.
            if (entity.trend > 0) {
                if (entity.trend > 15) {
                    home_card_load_iv?.setBackgroundResource(R.mipmap.load_up)
                } else if (entity.trend >= 8) {
                    home_card_load_iv?.setBackgroundResource(R.mipmap.load_middle)
                }else {
                    home_card_load_iv?.setBackgroundResource(R.mipmap.load_down)
                }

            } else {
                home_card_load_iv?.setBackgroundResource(R.mipmap.load_down)
            }
            home_card_load_title?.text = context.getString(R.string.home_card_gomore_training_load)
            // A load of zero or less is shown as "--" instead of a number.
            home_card_load_value!!.text = if (entity.load > 0) entity.load.toString() else "--"
            // Unlike the sleep card, the date here is parsed with the short yyMMdd pattern before
            // being formatted for display.
            home_card_load_time!!.text = TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(entity.date, "yyMMdd"), true, "")

            view.setOnClickListener {
                dispatchClickEvent(it)
            }
        }
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private var home_card_load_iv: ImageView? = null
    private var home_card_load_title: TextView? = null
    private var home_card_load_time: TextView? = null
    private var home_card_load_value: TextView? = null
    private var home_card_load_unit: TextView? = null
    private var home_card_load_extra_unit: TextView? = null

    override fun initViews(view: View) {
        home_card_load_iv = view.findViewById(R.id.home_card_go_more_iv)
        home_card_load_title = view.findViewById(R.id.home_card_go_more_tv_left_top)
        home_card_load_time = view.findViewById(R.id.home_card_go_more_tv_left_bottom)
        home_card_load_value = view.findViewById(R.id.home_card_go_more_tv_right_top_one)
        // These !! assertions throw during initViews if the layout lacks the ID, whereas the icon
        // and title only use safe calls.
        home_card_load_time!!.visibility = View.VISIBLE
        home_card_load_unit = view.findViewById(R.id.home_card_go_more_tv_right_top_two)
        home_card_load_unit!!.visibility = View.GONE
        home_card_load_extra_unit = view.findViewById(R.id.home_card_go_more_tv_right_top_bottom)
        home_card_load_extra_unit!!.visibility = View.GONE
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_gomore_hr, parent_card, false)
    }
}
