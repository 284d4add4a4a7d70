/*
 * Shows a month calendar and, below it, a list of cards for the chosen day: a day summary, hourly
 * steps, half-hour heart-rate ranges, hourly activity minutes and individual workouts. initView
 * injects the view model, wires the month arrows and the adapter, and then observes three LiveData
 * streams. Month status drives the header and calendar, day progress fills the calendar cells, and
 * day summaries replace daySummaryList, which DataAdapter reads by position. Tapping a calendar
 * day asks the view model to load that day, and the result comes back through daySummaryLiveData.
 * Each DaySummary's dataType picks the view holder, and the chart holders turn comma-separated
 * value strings into chart entries labelled by formatHourToClock.
 */
package com.zalvelio.sport.archmvvm.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.activity.listener.AllSportViewHolder
import app.chart.format.CeilFormatter
import app.chart.format.CeilValueFormatter
import app.chart.format.ChartEntry
import app.chart.format.StepHrDataSet
import app.di.DeviceFeatureComponent
import app.di2.ViewModelModule

import cn.zalvelio.www.database.entity.ActivityTimeDayEntity
import cn.zalvelio.www.database.entity.HRDayDataEntity
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import cn.zalvelio.www.database.entity.StepDayDataEntity

import com.zalvelio.sport.archmvvm.entity.DaySummary
import com.zalvelio.sport.archmvvm.viewmodel.data.DaySportInfoViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.manager.route.RouteManager
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.ui.entity.SportData
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.view.BloodPresureChartView
import com.zalvelio.sport.view.BpInfo
import com.zalvelio.sport.view.DayClickListener
import com.zalvelio.sport.view.MonthCalenderView
import com.zalvelio.sport.view.SingleChartMoveListener
import com.zalvelio.sport.view.StepHrChartView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

import java.util.Calendar

import javax.inject.Inject

import kotlin.math.ceil

import org.jetbrains.anko.backgroundColorResource

/**
 * Opened through the companion show(); BaseActivity inflates activityResId(), uses topBarId() for
 * the title bar and calls initView.
 */
class DaySportInfoActivity : BaseActivity() {

    /**
     * Set by the Dagger component in initView; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: DaySportInfoViewModel

    /**
     * Backing list for DataAdapter, which keeps no copy of its own. Every daySummaryLiveData
     * emission replaces its whole contents, so adapter positions index straight into it.
     */
    private val daySummaryList = mutableListOf<DaySummary>()

    override fun activityResId(): Int {
        return R.layout.activity_day_sport_info
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    override fun initView(savedInstanceState: Bundle?) {
        EZLog.d("tmx 日常页面")
        // Injection has to run first, because initAction and observeLiveData both read the
        // lateinit viewModel.
        DeviceFeatureComponent.builder().viewModelModule(ViewModelModule(this)).build().inject(this)
        initAction()
        observeLiveData()
        findViewById<MonthCalenderView>(R.id.monthCalView).setOnDayClickListener(object : DayClickListener {
            override fun onDayClick(year: Int, month: Int, day: Int) {
                EZLog.d("DaySportInfoActivity onDayClick year:$year  , month :$month  , day ：$day")
                // Only the day is forwarded; year and month appear only in the log line.
                viewModel.loadDaySummaries(day)
            }

        })

    }

    private fun observeLiveData() {
        viewModel.monthStatusLiveData.observe(this) {
            // INVISIBLE rather than GONE keeps the arrow's space, so the month text does not shift
            // when one side has no data.
            findViewById<ImageView>(R.id.ivLeft).visibility = if (it.preHasData) View.VISIBLE else View.INVISIBLE
            // Two-digit years get a "20" prefix and months below 10 are zero-padded, so year 24
            // and month 3 show as "2024" and "03".
            findViewById<TextView>(R.id.tvMonth).text = resources.getString(
                R.string.year_month,
                if (it.year < 100) "20${it.year}" else it.year.toString(),
                if (it.month < 10) "0${it.month}" else it.month.toString()
            )
            findViewById<ImageView>(R.id.ivRight).visibility = if (it.nextHasData) View.VISIBLE else View.INVISIBLE
            findViewById<MonthCalenderView>(R.id.monthCalView).setYearMonth(it.year, it.month)
        }
        viewModel.dayProgressLiveData.observe(this) {
            findViewById<MonthCalenderView>(R.id.monthCalView).setProgressList(it)
        }
        viewModel.daySummaryLiveData.observe(this) {
            // Clearing and refilling in place keeps the list instance the adapter reads, and the
            // following full notifyDataSetChanged rebinds every row.
            daySummaryList.clear()
            daySummaryList.addAll(it)
            // initAction sets the adapter before observeLiveData registers this observer, so the
            // safe call finds an adapter in the normal flow.
            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        }

    }

    private fun initAction() {
        findViewById<ImageView>(R.id.ivLeft).setOnClickListener {
            viewModel.preMonth()
        }
        findViewById<ImageView>(R.id.ivRight).setOnClickListener {
            viewModel.nextMonth()
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = DataAdapter()
    }

    /**
     * Maps each DaySummary to a card type and binds it. Positions index daySummaryList directly,
     * so the list must only change together with a notify call.
     */
    private inner class DataAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private fun newSportData(
            date: String,
            year: Int,
            month: Int,
            sportMovementEntity: SportMovementEntity
        ): SportData {
            // Wraps the workout in a read-state entity with flag 1 and attaches the formatted
            // year-month label.
            return SportData(date, year, month, SportMovementIsReadEntity(sportMovementEntity, 1))
        }

        override fun getItemCount(): Int {
            return daySummaryList.size
        }

        /**
         * The summary's dataType is used unchanged as the RecyclerView view type, so it must match
         * the cases in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return daySummaryList[position].dataType
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Type 2 is steps, 3 is heart rate, 4 is activity time and 1 is a workout row; any
            // other value falls back to the summary card. Type 4 reuses the step layout, which is
            // why DayActivityTimeInfoViewHolder rewrites the title texts.
            return when (viewType) {
                2 -> {
                    DayStepInfoViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_day_info_step,
                            parent,
                            false
                        )
                    )
                }
                3 -> {
                    DayHrInfoViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_day_info_hr,
                            parent,
                            false
                        )
                    )
                }
                4 -> {
                    DayActivityTimeInfoViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_day_info_step,
                            parent,
                            false
                        )
                    )
                }
                1 -> {
                    AllSportViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_all_sport,
                            parent,
                            false
                        ), SportConstants.SPORT_FIELD_01
                    )
                }
                else -> {
                    DaySummaryViewHolder(
                        layoutInflater.inflate(
                            R.layout.item_day_sport_summary,
                            parent,
                            false
                        )
                    )
                }


            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Dispatch is by holder class, not by view type, so each holder gets the summary at
            // the same position.
            if (holder is DaySummaryViewHolder) {
                holder.bindData(daySummaryList[position])
            } else if (holder is DayStepInfoViewHolder) {
                holder.bindData(daySummaryList[position])
            } else if (holder is DayHrInfoViewHolder) {
                holder.bindData(daySummaryList[position])
            } else if (holder is DayActivityTimeInfoViewHolder) {
                holder.bindData(daySummaryList[position])
            } else if (holder is AllSportViewHolder) {
                // The shared workout row is drawn on a transparent background on this screen.
                holder.sportDataParent.backgroundColorResource = R.color.tran
                val sportMovementEntity = daySummaryList[position].data
                // Only rows that carry a workout entity are bound and given a click handler.
                if (null != sportMovementEntity) {

                    val startTime: Long = sportMovementEntity.startTimestamp!!
                    val calendar = Calendar.getInstance()
                    calendar.setTimeInMillis(startTime)
                    // month and year are unwrapped with !!, so a workout entity without them
                    // throws here.
                    val month: Int = sportMovementEntity.month!!
                    // Months below 10 get a leading zero, so 7 becomes "07". The year is passed
                    // through as it is.
                    val monthStr =
                        if (month < 10) "0" + sportMovementEntity.month else sportMovementEntity.month.toString()

                    val dateStr: String = LibApplication.getString(
                        R.string.year_month,
                        sportMovementEntity.year.toString(),
                        monthStr
                    )

                    holder.bind(
                        newSportData(
                            dateStr,
                            sportMovementEntity.year!!,
                            sportMovementEntity.month!!,
                            sportMovementEntity
                        ), 0, 0, 0, 0f, 0, false
                    )
                    holder.itemView.setOnClickListener {
                        // Workouts that still need syncing show an error toast instead of opening.
                        // Otherwise the detail page is resolved by the route name "SportData",
                        // with the parameter types and values given as two parallel lists.
                        if (sportMovementEntity.needSyncData()) {
                            showToast(getString(R.string.data_error_msg))
                        } else {
                            RouteManager.Instance.openPage(
                                "SportData",
                                listOf(Context::class.java, SportMovementEntity::class.java),
                                listOf(this@DaySportInfoActivity, sportMovementEntity)
                            )
                            // Called right after the launch so the fade replaces the default
                            // transition of the opened page.
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        }
                    }
                }


            }

        }
    }

    /**
     * Shows the day's steps as 24 hourly points. The chart options are set once in init, and each
     * bind only reloads the data.
     */
    private inner class DayStepInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dayChartView: StepHrChartView = itemView.findViewById(R.id.day_chart_view)
        private var dataEntityList: MutableList<ChartEntry> = arrayListOf()
        private val tvTotal: TextView = itemView.findViewById(R.id.tvTotal)
        fun bindData(daySummary: DaySummary) {
            // The highlight colour is read from the theme attribute on every bind.
            dayChartView.setHighLightPointColor(getColorFromAttr(R.attr.sport_color_run))
            daySummary.stepData?.let { loadDayData(it) }

        }

        init {
            dayChartView.setAllChartHighLight(true)
            dayChartView.setCanTouch(true)
            dayChartView.setStepChart(true)
            dayChartView.setDrawBgChart(false)
            dayChartView.resetAnimation()
        }

        /**
         * hour_step_list must be non-null, since !! throws otherwise. Fewer than 24 values are
         * padded with zeros. For example, "120,0,3500" gives a peak of 3500 and ceil(1.75)*2000 =
         * 4000 as the axis top; an all-zero day keeps 2000.
         */
        private fun loadDayData(dayData: StepDayDataEntity) {
            dataEntityList.clear()
            val dataSet = StepHrDataSet()

            var maxData = 0
            val hours = dayData.hour_step_list!!.split(",".toRegex()).toTypedArray()
            for (i in 0..23) {
                val hourStep: Int = if (i < hours.size) NumberUtils.getInt(hours[i]) else 0
                maxData = maxData.coerceAtLeast(hourStep)
                // With mod 6 and increment 1, hours 0, 6, 12 and 18 get "00:00" to "18:00", index
                // 23 gets "24:00", and every other hour gets an empty label.
                dataEntityList.add(
                    ChartEntry(
                        hourStep.toFloat(), formatHourToClock(
                            i, 6,
                            1, 23, "24:00"
                        ), false
                    )
                )
            }
            var maxValue = 2000

            // round the peak up to the next multiple of 2000
            if (maxData != 0) {
                maxValue = ((ceil((maxData / 2000f).toDouble())).toInt() * 2000)
            }
            // The total shows the entity's stored value rather than the sum of the hourly points.
            tvTotal.text = (dayData.value).toString()
            dataSet.entries = ArrayList(dataEntityList)

            // The axis always starts at 0, and labelInterval 6 matches the six-hour label spacing
            // set by formatHourToClock.
            dataSet.maxValue = maxValue.toFloat()
            dataSet.minValue = 0f
            dataSet.startOffset = 0
            dataSet.labelInterval = 6
            dataSet.showGradient = true
            dataSet.showDots = true
            dayChartView.setStepHrChartDataSet(dataSet)
            dayChartView.startProgressAnimation()
        }

    }

    /**
     * Shows hourly activity minutes in the step layout, so the title and total caption are
     * overwritten with minute-based texts.
     */
    private inner class DayActivityTimeInfoViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val dayChartView: StepHrChartView = itemView.findViewById(R.id.day_chart_view)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvTotalTitle: TextView = itemView.findViewById(R.id.tvTotal_title)
        private var dataEntityList: MutableList<ChartEntry> = arrayListOf()
        private val tvTotal: TextView = itemView.findViewById(R.id.tvTotal)
        fun bindData(daySummary: DaySummary) {
            dayChartView.setHighLightPointColor(getColorFromAttr(R.attr.sport_color_run))
            daySummary.activityTimeData?.let { loadDayData(it) }

        }

        init {
            dayChartView.setAllChartHighLight(true)
            dayChartView.setCanTouch(true)
            dayChartView.setStepChart(true)
            dayChartView.setDrawBgChart(false)
            dayChartView.resetAnimation()
        }

        private fun loadDayData(dayData: ActivityTimeDayEntity) {
            dataEntityList.clear()
            val dataSet = StepHrDataSet()

            var maxData = 0
            // hour_activity_time_list must be non-null; missing hours are filled with 0, as in the
            // step chart.
            val hours: Array<String> = dayData.hour_activity_time_list!!.split(",".toRegex()).toTypedArray()
            for (i in 0..23) {
                val hourStep: Int = if (i < hours.size) NumberUtils.getInt(hours[i]) else 0
                maxData = maxData.coerceAtLeast(hourStep)
                dataEntityList.add(
                    ChartEntry(
                        hourStep.toFloat(), formatHourToClock(
                            i, 6,
                            1, 23, "24:00"
                        ), false
                    )
                )
            }
            tvTitle.text = itemView.resources.getString(R.string.activity_time_title) + "(" + itemView.resources.getString(
                R.string.text_minute
            ) + ")"
            tvTotalTitle.text = itemView.resources.getString(R.string.total_time) + ":"
            // A zero or negative total blanks both the caption and the value instead of showing
            // "0".
            if (dayData.value > 0) {
                tvTotal.text = dayData.value.toString() + itemView.resources.getString(R.string.text_minute)
            } else {
                tvTotalTitle.text = ""
                tvTotal.text = ""
            }

            dataSet.entries = ArrayList(dataEntityList)
            var maxValue = 0

            // The axis top is chosen from three fixed steps: a peak under 20 uses 20, a peak of 20
            // to 39 uses 40, and anything else uses 60. For example, a peak of 35 gives 40.
            maxValue = if (maxData < 20) {
                20
            } else if (maxData >= 20 && maxData < 40) {
                40
            } else {
                60
            }

            dataSet.maxValue = maxValue.toFloat()
            dataSet.minValue = 0f
            dataSet.startOffset = 0
            dataSet.labelInterval = 5
            dataSet.showGradient = true
            dataSet.showDashedLine = true
            // The ceiling formatters for values and axis, together with the fixed colour, set this
            // chart apart from the step chart that shares its layout.
            dataSet.valueFormatter = CeilValueFormatter()
            dataSet.axisFormatter = CeilFormatter()
            dataSet.color = Color.parseColor("#05CECA")
            dayChartView.setStepHrChartDataSet(dataSet)
            dayChartView.startProgressAnimation()
        }
    }

    /**
     * Shows heart rate as 48 min–max bars, one per half hour. Moving across the chart updates
     * tvRange with the time span under the finger.
     */
    inner class DayHrInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRange: TextView = itemView.findViewById(R.id.tvRange)
        private val dataEntityList: MutableList<BpInfo> = arrayListOf()
        private val dayHrValueView: BloodPresureChartView =
            itemView.findViewById(R.id.dayHrValueView)
        private val parentLookDetail: View = itemView.findViewById(R.id.parentLookDetail)


        init {
            // Alpha 255 draws the bars fully opaque, and the two colours paint the upper and lower
            // ends of each range.
            dayHrValueView.setChartAlpha(255)
            dayHrValueView.setSbpDbpColors(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_hr_rang_up
                ), ContextCompat.getColor(itemView.context, R.color.color_hr_rang_down)
            )
        }

        // folds the per-minute values into 48 half-hour buckets of min/max heart rate
        private fun loadDayData(dayData: HRDayDataEntity) {
            dataEntityList.clear()
            // minDatas must be non-null. A full day is 48 × 30 = 1440 values, one per minute, and
            // any missing tail counts as 0.
            val hours: Array<String> = dayData.minDatas!!.split(",".toRegex()).toTypedArray()

            for (i in 0..47) {
                var minHrValue = 0
                var maxHrValue = 0
                for (j in 0..29) {
                    val index = i * 30 + j
                    val hourStep: Int = if (index < hours.size) {
                        NumberUtils.getInt(hours[index])
                    } else {
                        0
                    }
                    maxHrValue = maxHrValue.coerceAtLeast(hourStep)
                    // A zero counts as "no reading". The minimum takes the first value, moves off
                    // 0 once a reading appears, and is only ever lowered by non-zero values. For
                    // example, 0, 72, 65, 0, 80 gives min 65 and max 80, and an all-zero bucket
                    // gives 0 and 0.
                    if (minHrValue == 0) {
                        minHrValue = hourStep
                    } else {
                        if (hourStep != 0) minHrValue = minHrValue.coerceAtMost(hourStep)
                    }

                }

                // With increment 2, bucket i is hour i/2 plus (i%2)*30 minutes. Buckets 0, 12, 24
                // and 36 get "00:00" to "18:00", and bucket 47 gets "24:00". The final flag is
                // false at exactly those labelled buckets.
                dataEntityList.add(
                    BpInfo(
                        minHrValue, maxHrValue, formatHourToClock(
                            i, 6,
                            2, 47, "24:00"
                        ), if (i % 12 != 0 && i != 47) true else false
                    )
                )
            }

        }

        fun bindData(daySummary: DaySummary) {
            // The range text is cleared on every bind, so a recycled holder does not show the
            // previous day's span.
            tvRange.text = ""
            daySummary.hrData?.let { dayData ->
                loadDayData(dayData)
                dayHrValueView.setData(dataEntityList)
                // The landscape detail page receives the day's date string, which must be non-null
                // here.
                parentLookDetail.setOnClickListener {
                    RouteManager.Instance.openPage(
                        "LandscapeStepHrData",
                        listOf(Context::class.java, String::class.java),
                        listOf(this@DaySportInfoActivity, dayData.date!!)
                    )
                    this@DaySportInfoActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
            // Each bind installs a new listener, which replaces the one from the previous bind.
            dayHrValueView.setMMoveCallback(object : SingleChartMoveListener {
                override fun onSingleChartMove(position: Int, data: BpInfo) {
                    // A position maps to 30-minute spans starting at minute position × 30. For
                    // example, position 3 is minutes 90 to 120 and shows "01:30 - 02:00", and
                    // position 47 shows "23:30 - 24:00".
                    val start: Int = position * 30
                    val end: Int = start + 30
                    val startH: Int = start / 60
                    val startM: Int = start % 60

                    val endH: Int = end / 60
                    val endM: Int = end % 60
                    tvRange.setText(
                        (if (startH < 10) ("0" + startH).toString() else startH.toString()) + ":" + (if (startM < 10) "0" + startM else startM.toString())
                                + " - " + (if (endH < 10) "0" + endH else endH.toString()) + ":" + (if (endM < 10) "0" + endM else endM.toString())
                    )
                }
            })
        }
    }


    /**
     * Summary card with the day's total calories, duration and workout count.
     */
    private inner class DaySummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTotalKCal: TextView = itemView.findViewById(R.id.tvTotalKcal)
        private val tvTotalDuration: TextView = itemView.findViewById(R.id.tvTotalDuration)
        private val tvTotalSportCount: TextView = itemView.findViewById(R.id.tvTotalSportCount)
        private val tvSportCount: TextView = itemView.findViewById(R.id.tvSportCount)
        fun bindData(daySummary: DaySummary) {
            tvTotalKCal.text = daySummary.totalKcal.toString()
            tvTotalDuration.text = SportFormatter.formatDuration(daySummary.totalDuration)

            tvTotalSportCount.text = daySummary.sportCount.toString()
            // Exactly one workout uses the singular string; zero and larger counts use the general
            // one.
            if (daySummary.sportCount == 1) {
                tvSportCount.text = getString(R.string.com_num_one)
            } else {
                tvSportCount.text = getString(R.string.com_num)
            }
        }
    }

    // builds an axis label: "HH:00" on every mod-th hour, moreHourStr on the last index, empty otherwise
    fun formatHourToClock(
        hourValue: Int,
        mod: Int,
        hourIncrement: Int,
        moreHourValue: Int,
        moreHourStr: String
    ): String {
        // The label starts as moreHourStr, so it survives only when hourValue equals moreHourValue
        // and the index is not on a labelled hour.
        var label: String = moreHourStr
        // hourIncrement is the number of indices per hour and must be positive. With increment 2,
        // index 13 gives hour 6 and minute 30 (no label), while index 12 gives hour 6 and minute
        // 0, so it becomes "06:00".
        val hour = hourValue / hourIncrement
        val minute = if (hourIncrement > 1) ((hourValue % hourIncrement) * (60 / hourIncrement)) else 0

        // mod is applied to the hour, not to the index, so with increment 2 and mod 6 a label
        // appears every 12 indices.
        if (hour % mod == 0 && minute == 0) {
            label = (if (hour < 10) "0" + hour.toString() else hour.toString()) + ":00"
        } else if (hourValue != moreHourValue) {
            label = ""
        }
        return label
    }

    companion object {
        /**
         * Launches this screen with an explicit intent and no extras, so it always opens in the
         * view model's default state.
         */
        fun show(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    DaySportInfoActivity::class.java
                )
            )
        }
    }
}
