/*
 * Shows one period's sleep summary: once injected, the fragment observes summary data for an
 * integer position and writes averages, stage percentages, a ring chart and one of two chart
 * views. Control runs from lazyLoadData, or from a "SLEEP_NAP_CHANGE" broadcast, into refreshData;
 * each emitted SleepSummaryData goes to fillData, which calls showTimeUI and showChartUI. The nap
 * switch value kept by SPUtils picks which chart view is shown and is re-read in onResume.
 * initView must run before any refresh, since it sets the lateinit viewModel and registers the
 * receiver that onDestroy unregisters.
 */
package com.zalvelio.sport.archmvvm.ui.sleep

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.RequiresApi
import app.di.SleepComponentImpl
import app.di2.ViewModelModule
import cn.zalvelio.www.database.entity.SleepEvalEntity
import com.zalvelio.sport.archmvvm.entity.SleepSummaryData
import com.zalvelio.sport.archmvvm.viewmodel.sleep.SleepViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.utils.TimeUtils
import kotlinx.android.synthetic.main.fragment_single_sleep_summary.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class SingleSleepSummaryFragment : BaseFragment() {
    @Inject
    lateinit var viewModel: SleepViewModel

    /**
     * Parses the 14-digit stamps read by formatTime(String); timeFormatter below writes the
     * "HH:mm" result.
     */
    private val dateTimeFormatter = DateUtils.getFormater("yyyyMMddHHmmss")
    private val timeFormatter = DateUtils.getFormater("HH:mm")

    /**
     * Built with the fragment so the same instance is registered in initView and unregistered in
     * onDestroy.
     */
    private val receiver = napReceiver()

    override fun fragmentResId() = R.layout.fragment_single_sleep_summary


    @RequiresApi(Build.VERSION_CODES.O)
    override fun initView(savedInstanceState: Bundle?) {
        // Sets viewModel; reading it before this line throws UninitializedPropertyAccessException,
        // so refreshData depends on this call.
        SleepComponentImpl.builder().module(ViewModelModule(requireActivity())).build().inject(this);

        val filter = IntentFilter()
        filter.addAction("SLEEP_NAP_CHANGE")
        activity?.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    }

    override fun lazyLoadData() {
        EZLog.d("SingleSleepSummaryFragment lazyLoadData position :   ${arguments?.getInt("position", -1)}")
        // No arguments or no "position" key both give -1, which is passed on unchanged.
        val position = arguments?.getInt("position", -1) ?: -1
        EZLog.d("dev sleep summary 更新数据前 position:$position")
        refreshData(position)
    }

    /**
     * Removing this fragment's observers first keeps repeated calls, from lazy loading and from
     * the receiver, from stacking observers that would each run fillData.
     */
    fun refreshData(position: Int) {
        viewModel.getSleepSummaryLiveData(position).apply {
            removeObservers(this@SingleSleepSummaryFragment)
            observe(this@SingleSleepSummaryFragment) {
                fillData(it)
            }
        }
    }

    private fun fillData(sleepSummaryData: SleepSummaryData) {
        EZLog.d("SingleSleepSummaryFragment lazyLoadData fillData SleepSummaryData ：$sleepSummaryData" +
                "  sleepSummaryData.list.size : ${sleepSummaryData.list.size},nap.switch:${SPUtils.isNapSwitch()}")
        // Start and end dates are parsed as "yyyyMMdd" into millis, then formatted for the range
        // label.
        tvDateTime.text = String.format("%s ~ %s", TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(sleepSummaryData.startDate, "yyyyMMdd"), true, ""),
            TimeUtils.timeStampToDateTime(TimeUtils.string2Millis(sleepSummaryData.endDate, "yyyyMMdd"), true, ""))
        tvDeepTime.text = formatMin(sleepSummaryData.avgDeepSleep)
        tvLightTime.text = formatMin(sleepSummaryData.avgLightSleep)
        tvWakeupTime.text = formatMin(sleepSummaryData.avgWakeupSleep)
        tvSleepTotal.text = formatMin(sleepSummaryData.avgSleepMin)
        tvAvgStartTime.text = formatTime(sleepSummaryData.avgStartSleepTime)
        tvAvgEndTime.text = formatTime(sleepSummaryData.avgEndSleepTime)

        showTimeUI(sleepSummaryData)
        // These use formatTime(Int), which reads the value as minutes and prints it clock-style,
        // so 450 becomes "07:30" and 0 becomes "---".
        sleep_single_tv_total_time.text = formatTime(sleepSummaryData.avgSleepMin)
        sleep_single_tv_rest_hr.text = formatTime(sleepSummaryData.totalTime)
        sleep_single_tv_go_sleep.text = formatTime(sleepSummaryData.avgStartSleepTime)
        sleep_single_tv_awake_time.text = formatTime(sleepSummaryData.avgWakeupSleep)


        // A zero or negative nap time hides the nap row.
        if (sleepSummaryData.napTime <= 0) {
            lay_nap_item.visibility = View.GONE
        } else {
            lay_nap_item.visibility = View.VISIBLE
        }
        // The stored value is applied before this call's listener is attached.
        nap_cb_switch.isChecked = SPUtils.isNapSwitch()
        // The listener stores the new value, then redraws the chart from the sleepSummaryData
        // captured by this fillData call.
        nap_cb_switch.setOnCheckedChangeListener { _, isChecked ->
            SPUtils.saveNapSwitch(isChecked)
            showChartUI(sleepSummaryData.list, sleepSummaryData.dataType, SPUtils.isNapSwitch())
        }
        showChartUI(sleepSummaryData.list, sleepSummaryData.dataType, SPUtils.isNapSwitch())
    }

    /**
     * Under an hour with formatHour true, the total minutes go into R.string.min (45 stays 45);
     * otherwise hours and minutes are zero-padded into text_sleep_time_format, so 125 gives "02"
     * and "05".
     */
    private fun formatMin(totalMin: Int, formatHour: Boolean = true): String {
        val hour = totalMin / 60
        val min = totalMin % 60
        return if (hour == 0 && formatHour) {
            getString(R.string.min, totalMin);
        } else
            getString(
                R.string.text_sleep_time_format,
                if (hour < 10) "0$hour" else "$hour",
                if (min < 10) "0$min" else "$min"
            )
    }


    /**
     * Float division runs before the zero check, so a zero total yields no exception and returns
     * 0; 90 of 480 gives 18.75, rounded to 19.
     */
    private fun formatPercent(min: Float, totalMin: Int): Int {
        val round = Math.round(min * 100 / totalMin)
        return if (totalMin == 0) 0 else round
    }

    /**
     * Integer division truncates (90 of 480 gives 18), and a zero totalMin throws
     * ArithmeticException.
     */
    private fun formatPercent(resId: Int, min: Int, totalMin: Int): String {
        return getString(resId) + " ${min * 100 / totalMin}%"
    }

    /**
     * Hours are not wrapped at 24, so 1500 minutes prints "25:00".
     */
    private fun formatTime(time: Int): String {
        if (time == 0) {
            return "---"
        }
        val hour = time / 60
        val min = time % 60
        return (if (hour >= 10) "$hour" else "0$hour") + ":" + if (min >= 10) "$min" else "0$min"
    }

    /**
     * Exactly one of the two chart views is visible, and only that one receives the list.
     */
    private fun showChartUI(list: List<SleepEvalEntity>, dataType: Int, isCheck: Boolean) {
        if (isCheck) {
            sleepSummaryViewWithNap.visibility = View.VISIBLE
            sleepSummaryView.visibility = View.GONE
            sleepSummaryViewWithNap.setData(list, dataType)
        } else {
            sleepSummaryViewWithNap.visibility = View.GONE
            sleepSummaryView.visibility = View.VISIBLE
            sleepSummaryView.setData(list, dataType)
        }
    }

    /**
     * The branch depends on which stages are present; the last stage filled in each branch takes
     * 100 minus the rounded others, so the shown percentages total 100. With deep 100, light 200,
     * wake 20 and eye 80 (total 400), eye is 20, wake 5, light 50 and deep 100-50-20-5 = 25.
     */
    private fun showTimeUI(sleepSummaryData: SleepSummaryData) {
        var pDeep = 0
        var pLight = 0
        var pWakeUp = 0
        var pEye = 0
        val total =
            sleepSummaryData.avgDeepSleep + sleepSummaryData.avgLightSleep + sleepSummaryData.avgWakeupSleep + sleepSummaryData.avgEyeSleep
        if (sleepSummaryData.avgDeepSleep > 0) {
            pEye = formatPercent(sleepSummaryData.avgEyeSleep.toFloat(), total)
            if (sleepSummaryData.avgEyeSleep > 0) {
                sleep_single_tv_eye.text =
                    formatMin(sleepSummaryData.avgEyeSleep) + " (${String.format("%d", pEye)}%)"
            } else {
                sleep_single_tv_eye.text = "(${String.format("%d", 0)}%)"
            }
            pWakeUp = formatPercent(sleepSummaryData.avgWakeupSleep.toFloat(), total)
            if (sleepSummaryData.avgWakeupSleep > 0) {
                sleep_single_tv_awake.text =
                    formatMin(sleepSummaryData.avgWakeupSleep) + " (${String.format("%d", pWakeUp)}%)"
            } else {
                sleep_single_tv_awake.text = "(${String.format("%d", 0)}%)"
            }
            pLight = formatPercent(sleepSummaryData.avgLightSleep.toFloat(), total)
            if (sleepSummaryData.avgLightSleep > 0) {
                sleep_single_tv_light.text =
                    formatMin(sleepSummaryData.avgLightSleep) + " (" + String.format(
                        "%d",
                        pLight
                    ) + "%)"
            } else {
                sleep_single_tv_light.text = "(${String.format("%d", 0)}%)"
            }
            pDeep = 100 - pLight - pEye - pWakeUp
            sleep_single_tv_deep.text =
                formatMin(sleepSummaryData.avgDeepSleep) + " ($pDeep%)"
        } else if (sleepSummaryData.avgEyeSleep > 0) {
            pEye = formatPercent(sleepSummaryData.avgEyeSleep.toFloat(), total)
            sleep_single_tv_eye.text =
                formatMin(sleepSummaryData.avgEyeSleep) + " (" + String.format("%d", pEye) + "%)"

            pWakeUp = formatPercent(sleepSummaryData.avgWakeupSleep.toFloat(), total)
            if (sleepSummaryData.avgWakeupSleep > 0) {
                sleep_single_tv_awake.text =
                    formatMin(sleepSummaryData.avgWakeupSleep) + " (${String.format("%d", pWakeUp)}%)"
            } else {
                sleep_single_tv_awake.text = "(${String.format("%d", 0)}%)"
            }
            if (sleepSummaryData.avgLightSleep > 0) {
                pLight = 100 - pEye - pWakeUp
                sleep_single_tv_light.text =
                    formatMin(sleepSummaryData.avgLightSleep) + " (${String.format("%d", pLight)}%)"
            } else {
                sleep_single_tv_light.text = "(${String.format("%d", 0)}%)"
            }
            sleep_single_tv_deep.text = "(0%)"
        } else {
            pEye = 0
            sleep_single_tv_eye.text = "(${String.format("%d", 0)}%)"
            pWakeUp = formatPercent(sleepSummaryData.avgWakeupSleep.toFloat(), total)
            if (sleepSummaryData.avgWakeupSleep > 0) {
                sleep_single_tv_awake.text =
                    formatMin(sleepSummaryData.avgWakeupSleep) + " (${String.format("%d", pWakeUp)}%)"
            } else {
                sleep_single_tv_awake.text = "(${String.format("%d", 0)}%)"
            }
            if (sleepSummaryData.avgLightSleep > 0) {
                pLight = 100 - pWakeUp
                sleep_single_tv_light.text =
                    formatMin(sleepSummaryData.avgLightSleep) + " (${String.format("%d", pLight)}%)"
            } else {
                sleep_single_tv_light.text = "(${String.format("%d", 0)}%)"
            }
            sleep_single_tv_deep.text = "(0%)"
        }
        // pDeep stays 0 in both branches without deep sleep, and pLight stays 0 when light is
        // zero.
        sleep_single_circle_progress.setSleepTimes(pDeep, pLight, pEye, pWakeUp)


    }

    /**
     * Pairs with the registration in initView on the same activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (receiver != null) {
            activity?.unregisterReceiver(receiver)
        }
    }

    override fun onResume() {
        super.onResume()
        EZLog.d("SingleSleepSummaryFragment onResume isNapSwitch:${SPUtils.isNapSwitch()}")
        // Brings the switch back in line with the stored value, which may have changed while the
        // fragment was paused; a listener attached by fillData then redraws the chart.
        nap_cb_switch.isChecked = SPUtils.isNapSwitch()

    }

    /**
     * Inner, so onReceive can call refreshData on this fragment.
     */
    inner class napReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val position = intent?.getIntExtra("position", -1)
             EZLog.d("SingleSleepSummaryFragment onReceive postion:$position")
            // A null intent gives a null position and no refresh; an intent without the extra
            // yields -1, which is still passed on.
            if (position != null) {
                refreshData(position)
            }
        }
    }

    /**
     * Empty input returns the current time as "HH:mm"; a 14-digit stamp whose hour and minute
     * digits are 2230 gives "22:30"; input that fails to parse is returned unchanged.
     */
    fun formatTime(time: String): String {
        if (TextUtils.isEmpty(time)) {
            return timeFormatter.format(Date())
        }
        try {
            return timeFormatter.format(dateTimeFormatter.parse(time))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return time
    }


}
