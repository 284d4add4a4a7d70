/*
 * Shows a monthly blood pressure or blood oxygen chart, chosen by a launch flag, and lets the user
 * drill into a single day's chart. A ViewSwitcher holds the month chart and the day chart, and
 * which one is showing decides whether the arrow buttons step by month or by day. Taps and drags
 * on the charts go to the injected view model, and its LiveData feeds the chart data, the date
 * title and the arrow visibility back into the views. An optional "yyyyMMdd" target date opens the
 * month that holds it and then opens that day's view on its own.
 */
package com.zalvelio.sport.archmvvm.ui.oxygenbp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import com.zalvelio.sport.archmvvm.viewmodel.OxygenBPViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.BloodPresureChartView
import com.zalvelio.sport.view.BpInfo
import com.zalvelio.sport.view.SingleChartMoveListener
import com.zalvelio.sport.view.SingleChartTouchListener
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.ExceptionUtils
import app.di.DeviceFeatureComponent
import app.di2.ViewModelModule
import kotlinx.android.synthetic.main.activity_blood_pressure.*
import org.jetbrains.anko.setTextColorResource
import java.util.Calendar
import javax.inject.Inject

class BloodPressureActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: OxygenBPViewModel

    companion object {
        private const val keyBpChart = "keyBpChart"
        private const val keyTargetDate = "keyTargetDate"
        /**
         * @param isBPChart 血压还是血氧报表
         */
        @JvmStatic
        fun show(context: Context, isBPChart: Boolean = true, targetDate: String = "") {
            val intent =
                Intent(
                    context,
                    BloodPressureActivity::class.java
                )
            intent.putExtra(keyBpChart, isBPChart)
            if (!TextUtils.isEmpty(targetDate)) {
                intent.putExtra(keyTargetDate, targetDate)
            }
            context.startActivity(intent)
        }
    }


    private lateinit var topInAnim: Animation
    private lateinit var topOutAnim: Animation

    private lateinit var downInAnim: Animation
    private lateinit var downOutAnim: Animation
    /**
     * Set when a target date is given, and cleared the first time day-level data arrives, so the
     * automatic opening of the day view happens at most once.
     */
    private var autoClick: Boolean = false
    /**
     * Zero-based day of the month taken from the target date (the 15th gives 14), passed to
     * showDayView.
     */
    private var lastDayIndex: Int = -1

    private fun initAnimation() {
        topInAnim =
            AnimationUtils.loadAnimation(this, R.anim.chart_top_in)
        downOutAnim =
            AnimationUtils.loadAnimation(this, R.anim.chart_bottom_out)

        downInAnim =
            AnimationUtils.loadAnimation(this, R.anim.chart_bottom_in)
        topOutAnim =
            AnimationUtils.loadAnimation(this, R.anim.chart_top_out)
    }


    /**
     * True while the month chart is the visible child, because the day chart is then the next view
     * the switcher would show.
     */
    private fun isMonthData(): Boolean {
        return viewSwitcher.getNextView() == dayValueView
    }

    private fun observeLiveData() {
        viewModel.getHasPrevMonthLiveData().observe(this, Observer {
            iv_pre_month.isEnabled = it
            iv_pre_month.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })
        viewModel.getHasNextLiveData().observe(this, Observer {
            iv_next_month.isEnabled = it
            iv_next_month.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })
        // Once data arrives after a target date was set, the day view is opened after a 300 ms
        // delay for the stored day index.
        viewModel.getDayBpListLiveData().observe(this, Observer {
            monthView.setData(it)
            if (autoClick) {
                autoClick = false
                postRunnableDelayed({
                    showDayView(lastDayIndex)
                }, 300)
            }
        })
        viewModel.getMonthListLiveData().observe(this, Observer {
            dayValueView.setData(it)
        })
        viewModel.getDateKeyLiveData().observe(this, Observer {
            if (it.length == 6) {//6位为按月的日期（yyyyMM），否则为按天（yyyyMMdd）
                tv_month.text =
                    DateUtils.formatTime(
                        "yyyyMM",
                        getString(R.string.year_month, "yyyy", "MM"),
                        it
                    )

            } else {
                tv_month.text =
                    DateUtils.formatTime("yyyyMMdd", getString(R.string.text_ymd_format), it)

            }
        })
        // A target date that fails to parse is logged and ignored, so the screen still loads the
        // default month.
        if (intent.hasExtra(keyTargetDate)) {
            intent.getStringExtra(keyTargetDate)?.let {
                try {
                    DateUtils.getFormater("yyyyMMdd").parse(it)?.let { d ->
                        val calendar = Calendar.getInstance()
                        calendar.time = d
                        lastDayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1
                        autoClick = true
                        viewModel.setDate(calendar)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ExceptionUtils.exceptionToLog(e)
                }
            }
        }
        // Runs after any setDate from the target date, so the first load is for the requested
        // month.
        viewModel.refreshMonthData()
    }

    override fun activityResId(): Int {
        return R.layout.activity_blood_pressure
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must come first, because every later step in initView reads viewModel.
        DeviceFeatureComponent.builder()
            .viewModelModule(ViewModelModule(this))
            .build()
            .inject(this)
        initAnimation()
        // The chart type is stored in the view model before the charts, title and value colour
        // read it back.
        viewModel.setBPChart(intent.getBooleanExtra(keyBpChart, true))
        monthView.setBPChart(viewModel.isBPChart())
        dayValueView.setBPChart(viewModel.isBPChart())
        tv_date.setText(getString(if (viewModel.isBPChart()) R.string.text_avg_bp_title else R.string.text_avg_oxygen_title))
        tv_data_value.setTextColorResource(if (viewModel.isBPChart()) R.color.color_dbp else R.color.color_oxygen)
        monthView.setMTouchCallback(object : SingleChartTouchListener {
            override fun onSingleChartTouch(index: Int) {
                showDayView(index)
            }
        })
        monthView.setMMoveCallback(object : SingleChartMoveListener {
            // For blood pressure, a dbpValue of 0 means the point has no reading and shows "---".
            // Otherwise the two numbers are coloured separately. For sbp 120 and dbp 80 the text
            // "120 80" gets the sbp colour on 0..3 and the dbp colour on 4..6, skipping the space.
            override fun onSingleChartMove(index: Int, data: BpInfo) {
                if (viewModel.isBPChart()) {
                    if (data.dbpValue != 0) {
                        val sbString = SpannableString("${data.sbpValue} ${data.dbpValue}")
                        sbString.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.color_sbp)),
                            0,
                            data.sbpValue.toString().length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        sbString.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.color_dbp)),
                            data.sbpValue.toString().length + 1,
                            sbString.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        tv_data_value.text = sbString
                    } else {
                        tv_data_value.setTextColorResource(R.color.color_dbp)
                        tv_data_value.text = "---"
                    }
                } else {
                    tv_data_value.setTextColorResource(R.color.color_oxygen)
                    tv_data_value.text = if (data.dbpValue != 0) {
                        "${data.dbpValue}%"
                    } else "---"
                }
            }
        })
        dayValueView.setMMoveCallback(object : SingleChartMoveListener {
            // On the day chart, blood pressure is shown as a "dbp~sbp" range, such as "80~120",
            // and oxygen as a percentage. A dbpValue of 0 shows "---".
            override fun onSingleChartMove(index: Int, data: BpInfo) {
                if (viewModel.isBPChart()) {
                    tv_data_value.text =
                        if (data.dbpValue != 0) "${data.dbpValue}" + '~' + "${data.sbpValue}" else "---"
                } else {
                    tv_data_value.text =
                        if (data.dbpValue != 0) "${data.dbpValue}%" else "---"
                }
            }
        })
        observeLiveData()
        // The same button closes the day view, or finishes the activity when the month view is
        // already showing.
        btnClose.setOnClickListener {
            showMonthView()
        }
        // The arrows step by month when the month chart is showing, and by day when the day chart
        // is showing.
        iv_pre_month.setOnClickListener {
            if (isMonthData()) viewModel.prevMonth()
            else viewModel.prevDay()
        }
        iv_next_month.setOnClickListener {
            if (isMonthData()) viewModel.nextMonth()
            else viewModel.nextDay()
        }
    }

    /**
     * Does nothing if the day view is already showing. Otherwise the day chart slides in from the
     * bottom and the month chart leaves from the top, the button turns into an up arrow, and the
     * tapped day's data is requested.
     */
    private fun showDayView(index:Int){
        if (isMonthData()) {
            viewSwitcher.inAnimation = downInAnim
            viewSwitcher.outAnimation = topOutAnim
            viewSwitcher.showNext()
            btnClose.setImageResource(getColorResIdFromAttr(R.attr.icon_up_arrow_normal))
            viewModel.loadDayData(index)
        }
    }

    /**
     * Reverses the day-view transition. Stepping through days may have crossed into another month,
     * so the view model is asked to reload month data if that happened.
     */
    private fun showMonthView(){
        if (!isMonthData()) {
            viewSwitcher.inAnimation = topInAnim
            viewSwitcher.outAnimation = downOutAnim
            viewSwitcher.showNext()
            btnClose.setImageResource(getColorResIdFromAttr(R.attr.ic_close_circle))
            viewModel.refreshIfMonthChanged()
        } else finish()
    }
}
