/*
 * Renders a marathon recommendation card from a Trainingplan.PreTPModels. The card switches among
 * three panels by challenge status. On each call, bindData looks up its views, shows one panel,
 * fills its text, then attaches click listeners. Statuses other than the three handled leave the
 * views as they were. A card click opens a fitness-report fragment after a successful challenge
 * and otherwise posts the model to MarathonChallengeChannel. The close icon posts this card's name
 * on the detachCard channel.
 */
package com.zalvelio.sport.archmvvm.widget

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.SportFormatter
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.NumberUtils

class MarathonCard : BaseCard("RecommendMarathonCard") {
    private fun fillResultStats(data: Trainingplan.PreTPModels) {
        val tv_result_vot_title = view.findViewById(R.id.tv_result_vot_title) as TextView
        val tv_result_time_title = view.findViewById(R.id.tv_result_time_title) as TextView
        val tv_result_hr_title = view.findViewById(R.id.tv_result_hr_title) as TextView
        tv_result_vot_title.text = NumberUtils.formatKeepOneNumber(data.fitnessReport.vomax.toFloat())
        // Durations above 21600 (6 * 60 * 60) show the time_too_long string instead of a formatted
        // value. For example, 21601 shows the string and 21600 is formatted.
        tv_result_time_title.text = if (data.fitnessReport.estimateMarathonDuration > 6 * 60 * 60) LibApplication.getResString(R.string.time_too_long) else SportFormatter.formatHms(data.fitnessReport.estimateMarathonDuration)
        tv_result_hr_title.text = data.fitnessReport.lactateThresholdHeartRateDown.toString()
    }

    private fun fillChallengeText(data: Trainingplan.PreTPModels) {
        val tv_marathon_challenged_content = view.findViewById(R.id.tv_marathon_challenged_content) as TextView
        val tv_marathon_challenged_des = view.findViewById(R.id.tv_marathon_challenged_des) as TextView
        tv_marathon_challenged_content.text = data.content
        tv_marathon_challenged_des.text = data.description
    }

    /**
     * Bound to the whole card view, so a click anywhere on the card lands here and branches on the
     * model's status.
     */
    private fun onChallengeClick(data: Trainingplan.PreTPModels, marathonCard: MarathonCard, v: View) {
        if(data.status == Trainingplan.PreTPStatus.challenged_success){
            val bundle = Bundle()
            // The fitness report is passed to the loaded fragment as a Serializable bundle extra.
            bundle.putSerializable("EXTRA_FRAGMENT_PLAN_EMASTIN_FIT_REPORT", data.fitnessReport)
            FragmentLoaderActivity.show(marathonCard.context, "FRAGMENT_PLAN_EMASTIN", bundle)
        }else{
            // Every status except challenged_success, including unchallenged and challenging,
            // hands the model to the channel's observers.
            LiveDataEventBus.instance.getChannel("MarathonChallengeChannel", Trainingplan.PreTPModels::class.java).post(data)
        }
    }

    private fun onCloseClick(v: View) {
        // Posts the same name this card passes to BaseCard, so listeners can tell which card to
        // detach.
        LiveDataEventBus.instance.getChannel("detachCard", String::class.java).post("RecommendMarathonCard")
    }

    override fun bindData() {
        // Throws if anyData was never set or holds another type, so updateData must supply a
        // PreTPModels before start.
        val data = anyData as Trainingplan.PreTPModels
        val parent_marathon_unchallenged = view.findViewById(R.id.parent_marathon_unchallenged) as View
        val parent_marathon_challenged = view.findViewById(R.id.parent_marathon_challenged) as View
        val parent_marathon_challenge_success = view.findViewById(R.id.parent_marathon_challenge_success) as View
        val iv_fit_report_status = view.findViewById(R.id.iv_fit_report_status) as ImageView
        val parent_title = view.findViewById(R.id.parent_title) as View
        val tv_title = view.findViewById(R.id.tv_title) as TextView
        val iv_close = view.findViewById(R.id.iv_close) as View
        // Each branch sets the visibility of all six views so no panel from an earlier status
        // stays shown after a rebind.
        when (data.status) {
            Trainingplan.PreTPStatus.unchallenged -> {
                tv_title.text = data.title
                parent_marathon_unchallenged.visibility = View.VISIBLE
                parent_marathon_challenged.visibility = View.GONE
                parent_marathon_challenge_success.visibility = View.GONE
                parent_title.visibility = View.GONE
                iv_fit_report_status.visibility = View.GONE
                // The close icon is visible only in the unchallenged state, so onCloseClick can
                // fire only there.
                iv_close.visibility = View.VISIBLE

                (view.findViewById(R.id.tv_marathon_unchallenged) as TextView).setText(data.content)
            }
            Trainingplan.PreTPStatus.challenging -> {
                tv_title.text = data.title
                parent_marathon_unchallenged.visibility = View.GONE
                parent_marathon_challenged.visibility = View.VISIBLE
                parent_marathon_challenge_success.visibility = View.GONE
                parent_title.visibility = View.GONE
                iv_fit_report_status.visibility = View.GONE
                iv_close.visibility = View.GONE

                fillChallengeText(data)
            }
            Trainingplan.PreTPStatus.challenged_success -> {
                // In the success state the heading comes from the fitness report rather than from
                // the model's own title.
                tv_title.text = data.fitnessReport.title
                parent_marathon_unchallenged.visibility = View.GONE
                parent_marathon_challenged.visibility = View.GONE
                parent_marathon_challenge_success.visibility = View.VISIBLE
                parent_title.visibility = View.VISIBLE
                iv_fit_report_status.visibility = View.VISIBLE
                iv_close.visibility = View.GONE

                fillResultStats(data)
                // Language picks the image set, and evaluate picks the grade. For example,
                // Evaluate_Fine on a non-Chinese locale yields ic_fit_report_good_en. Any evaluate
                // other than Excellent or Fine falls to the mid image.
                val ivId: Int = if (MetaDataUtils.isZhLanguage()) when (data.fitnessReport.evaluate) {
                    Trainingplan.EzonEvaluateType.Evaluate_Excellent -> R.mipmap.ic_fit_report_nice
                    Trainingplan.EzonEvaluateType.Evaluate_Fine -> R.mipmap.ic_fit_report_good
                    else -> R.mipmap.ic_fit_report_mid
                } else when (data.fitnessReport.evaluate) {
                    Trainingplan.EzonEvaluateType.Evaluate_Excellent -> R.mipmap.ic_fit_report_nice_en
                    Trainingplan.EzonEvaluateType.Evaluate_Fine -> R.mipmap.ic_fit_report_good_en
                    else -> R.mipmap.ic_fit_report_mid_en
                }

                iv_fit_report_status.setImageResource(ivId)
            }
            else -> {}
        }
        // Listeners are replaced on every bind and capture that bind's model, so clicks act on the
        // latest data.
        view.setOnClickListener {
            onChallengeClick(data, this, it)
        }
        iv_close.setOnClickListener {
            onCloseClick(it)
        }
    }
    override fun createCardView(parent_card: ViewGroup): View {
        // attachToRoot is false, so the parent only supplies layout parameters and the caller adds
        // the view itself.
        return layoutInflater.inflate(R.layout.home_card_recommend_marathon, parent_card, false)
    }
}
