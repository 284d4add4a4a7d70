/*
 * Shows today's training-plan step using the same layout and view ids as the stamina card: a
 * title, the mission date, coloured content text and a target line. bindData picks one of four
 * target strings from two flags: whether the step is a race, and whether mainRepeat exceeds 1. A
 * click raises host event 9. initViews must run first, because bindData dereferences the cached
 * text views with !!.
 */
package com.zalvelio.sport.archmvvm.widget

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.SportFormatter
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.TimeUtils

class TodayTrainingCard : BaseCard("TodayTrainingCard") {
    private var leftTopText: TextView? = null
    private var leftBottomText: TextView? = null
    private var rightTopText: TextView? = null
    private var rightBottomText: TextView? = null
    override fun initViews(view: View) {
        leftTopText = view.findViewById(R.id.home_card_go_more_tv_left_top)
        leftBottomText = view.findViewById(R.id.home_card_go_more_tv_left_bottom)
        rightTopText = view.findViewById(R.id.home_card_go_more_tv_right_top_one)
        rightBottomText = view.findViewById(R.id.home_card_go_more_tv_right_top_bottom)
        // Made visible once at init; bindData always fills this view and never hides it.
        leftBottomText!!.visibility = View.VISIBLE
    }

    override fun bindData() {
        val model = anyData as Trainingplan.GetUserTrainPlanProcessModel
        // missionDataStr is parsed with the pattern MM-dd and then reformatted for display.
        leftBottomText?.text = TimeUtils.timeStampToDateTime((TimeUtils.string2Millis(model.missionDataStr, "MM-dd")), true, "")
        rightTopText!!.text = model.content + " "
        // Color.parseColor throws IllegalArgumentException if model.color is not a valid colour
        // string.
        rightTopText!!.setTextColor(Color.parseColor(model.color))
        // Race steps format progressValueMd as a distance and progressValueHp as a pace, while
        // other steps pass both values raw into the heart-rate strings. A mainRepeat above 1 picks
        // the variant that also shows the count; for example, mainRepeat 3 gives tip_pace or
        // tip_hr with 3 as the last argument.
        rightBottomText!!.text = if (model.isRace) {
            if (model.mainRepeat > 1) {
                val distanceCell = NumberUtils.formatKMKeepOneNumber(model.progressValueMd)
                val paceCell = SportFormatter.formatPace(model.progressValueHp.toFloat())
                LibApplication.getFormattedString(R.string.tip_pace, distanceCell, paceCell, model.mainRepeat)
            } else {
                val distanceCell = NumberUtils.formatKMKeepOneNumber(model.progressValueMd)
                val paceCell = SportFormatter.formatPace(model.progressValueHp.toFloat())
                LibApplication.getFormattedString(R.string.tip_pace_info, distanceCell, paceCell)
            }
        } else {
            if (model.mainRepeat > 1) {
                LibApplication.getFormattedString(R.string.tip_hr, model.progressValueMd, model.progressValueHp, model.mainRepeat)
            } else {
                LibApplication.getFormattedString(R.string.tip_hr_info, model.progressValueMd, model.progressValueHp)
            }
        }
        leftTopText?.text = context.getString(R.string.xunlian_plan)
        view.setOnClickListener { openTrainingPlan(it) }
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(
                R.layout.home_card_gomore_hr, parent_card, false)
    }

    private fun openTrainingPlan(view: View) {
        CardManager.cardHost?.onEvent(view.context, 9)
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        // Both dimensions are -1 (MATCH_PARENT), so the card fills its parent.
        return LinearLayout.LayoutParams(-1, -1)
    }
}
