/*
 * Fills the home-screen summary card with today's calories, steps and a duration taken from the
 * day's sleep record, and draws three progress arcs for them. Three sweep-angle fields are shared
 * state. loadStep, loadKcal and the sleep branch of bindData each update one angle, then redraw
 * the view with all three in time, step, calorie order. An arc therefore keeps its last value
 * until its own source updates it. initViews must run before any of these, because the views are
 * lateinit. A tap opens DaySportInfoActivity.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.archmvvm.entity.HomeSummaryData
import com.zalvelio.sport.archmvvm.ui.main.DaySportInfoActivity
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.view.MulitCircleProgressView
import com.cyrorio.lib.base.utils.EZLog

/**
 * 今日运动和睡眠摘要卡片
 */
class SportTodayCard:BaseCard("SportTodayDataCardNew") {

    private lateinit var circleProgress: MulitCircleProgressView
    private lateinit var tvKcal:TextView
    private lateinit var tvStep:TextView
    private lateinit var tvTime:TextView

    /**
     * Degrees of each arc, with 360 meaning the target is reached; values are not capped, so going
     * past a target gives more than 360.
     */
    private var kcalSweepAngle:Float = 0F
    private var stepSweepAngle:Float = 0F
    private var timeSweepAngle:Float = 0F

    /**
     * Progress is kcal divided by kcalTarget, or a full ring when the target is 0; for example 300
     * of 500 kcal gives 0.6 and 216 degrees. Any exception while setting the text or the angles is
     * logged and swallowed.
     */
    private fun loadKcal(kcal:Int, kcalTarget:Int){
        var progress = 1F
        if (kcalTarget != 0){
            progress = kcal.times(1F).div(kcalTarget)
        }
        try {
            tvKcal.text = "$kcal "
            kcalSweepAngle = progress*360
            EZLog.d("dev首页数据展示 loadKCalData kcal:$kcal,kcalTarget:$kcalTarget,kcalSweepAngle:$kcalSweepAngle")
            circleProgress.setSweepAngles(timeSweepAngle, stepSweepAngle, kcalSweepAngle)
        }catch (e:Exception){
            EZLog.d("dev loadKCalData e:$e")
        }
    }


    /**
     * Same scheme as loadKcal: 6000 steps of 8000 gives 0.75 and 270 degrees, and a target of 0
     * gives 360.
     */
    private fun loadStep(step:Int, stepTarget:Int) {
        var progress = 1F
        if (stepTarget !=0){
            progress = step.times(1F).div(stepTarget)
        }
        try {
            tvStep.text = "$step "
            stepSweepAngle = progress*360
            EZLog.d("dev首页数据展示 loadStep step:$step,stepTarget:$stepTarget,stepSweepAngle:$stepSweepAngle")
            circleProgress.setSweepAngles(timeSweepAngle, stepSweepAngle, kcalSweepAngle)
        }catch (e:Exception){
            EZLog.d("dev loadStep e:$e")
        }
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun initViews(view: View) {
        circleProgress = view.findViewById(R.id.multiCircleProgressView)
        tvKcal = view.findViewById(R.id.home_today_kcal)
        tvStep = view.findViewById(R.id.home_today_step)
        tvTime = view.findViewById(R.id.home_today_time)
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_sport_today_summary_new, parent_card, false)
    }

    override fun bindData() {
        val sportSumData = anyData as HomeSummaryData
        EZLog.d("dev首页数据展示:$sportSumData")
        val runSumData = sportSumData.todaySummaryData
        // With no summary, only the texts reset to zero; the step and calorie angles keep whatever
        // they held before, and these view accesses sit outside any try block.
        if (runSumData == null){
            EZLog.d("dev首页数据展示,整个数据为空")
            tvKcal.text = "0 "
            tvStep.text = "0 "
        }else{
            this.loadStep(runSumData.todayWatchSteps, runSumData.stepTarget)
            this.loadKcal(runSumData.todayKcals, runSumData.kCalTarget)
        }
        val sleepData = sportSumData.sleepEvalEntity
        if(sleepData == null) {
            EZLog.d("dev首页数据展示 运动数据为空")
            tvTime.text = "00:00:00 "
        } else {
            //运动分钟
            val type = sleepData.deviceTypeId
            // Deep, light and wake times are added into one total before formatting.
            val totalMin = sleepData.deepSleepTime + sleepData.lightSleepTime + sleepData.wakeupTime
            val totalMinStr = if(totalMin > 0) {
                // For any device type other than -1 the total is multiplied by 60 before
                // formatHms; for -1 it is passed as is.
                if(type != -1L) {
                    SportFormatter.formatHms(totalMin*60)
                }else  SportFormatter.formatHms(totalMin)
            } else "00:00:00"
            tvTime.text = "$totalMinStr "

            val userInfoBean = UserCacheManager.getInstance().getUserInfo()
            // Only type -1 moves the time arc, measured against the user's sport target; for
            // example 30 against a target of 60 gives 180 degrees, while a missing user or a
            // target of 0 leaves a full ring.
            if(type == -1L) {
                var progress = 1F
                userInfoBean?.let {
                    if(it.settings.targetSport != 0) {
                        progress = totalMin.times(1F) / it.settings.targetSport
                    }
                }
                timeSweepAngle = progress*360
                EZLog.d("dev首页数据展示 运动时长totalMin:$totalMin,targetSport:${userInfoBean?.settings?.targetSport},progress:${progress},timeSweepAngle:${timeSweepAngle}")
                circleProgress.setSweepAngles(timeSweepAngle, stepSweepAngle, kcalSweepAngle)
            } else {
                EZLog.d("dev首页数据展示 计算睡眠时长")
                userInfoBean?.let {
                    if(it.settings.targetSleep != 0)  it.settings.targetSleep else ""
                }

            }
        }

        view.setOnClickListener {
            openDaySportInfo(it)
        }
    }

    /**
     * Ignores the tapped view and opens the activity from the card's context.
     */
    private fun openDaySportInfo(cardView: View) {
        DaySportInfoActivity.show(context)
    }
}
