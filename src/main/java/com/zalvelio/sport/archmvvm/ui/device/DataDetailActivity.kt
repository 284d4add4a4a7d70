/*
 * Shows one body-composition measurement passed in by intent, with a trend chart of one of its
 * metrics over a day, week or month. show() packs the metric index, the measurement and a target
 * weight into the intent. initView reads them, fills the text views, highlights the tile for the
 * metric, sets up the chart and observers, and then calls setTagData with the day range. The
 * tagLiveData observer picks the axis setup for the range and asks the view model for entries. The
 * entriesLiveData observer then draws the line and an average limit line. Tile clicks change type
 * and the date selector changes page, and both end with setTagData(page).
 */
package com.zalvelio.sport.archmvvm.ui.device

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import butterknife.OnClick
import cn.zalvelio.www.database.entity.WeightEntity
import com.zalvelio.sport.archmvvm.viewmodel.WeightChartViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.TimeFormatUtils
import com.zalvelio.sport.view.DateSelectLinearLayout
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseActivity
import app.di.DeviceFeatureComponent
import app.di2.ViewModelModule
import kotlinx.android.synthetic.main.activity_data_detail.*
import org.jetbrains.anko.textColor
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * Implements DateSelectLinearLayout.DateSelectListener so that the selector's day, week and month
 * callbacks arrive in selectDay, selectWeek and selectMonth.
 */
class DataDetailActivity : BaseActivity(), DateSelectLinearLayout.DateSelectListener {

    companion object {

        val DATA_TYPE = "data_type"

        val DATA_ENTITY = "data_entity"

        val DATA_TARGET_WEIGHT = "data_target_weight"

        val PAGE_TAG = "page_tag"

        val DAY_PAGE = "day_page"

        val WEEK_PAGE = "week_page"

        val MONTH_PAGE = "month_page"

        @JvmStatic
        fun show(context: Context, scaleDataType: Int, weightEntity: WeightEntity?, targetWeight: Float) {
            val intent = Intent(context, DataDetailActivity::class.java)
            intent.putExtra(DATA_TYPE, scaleDataType)
            intent.putExtra(DATA_ENTITY, weightEntity)
            intent.putExtra(DATA_TARGET_WEIGHT, targetWeight)
            context.startActivity(intent)
        }
    }

    /**
     * 数据类型
     */
    var type: Int = 0

    /**
     * 目标体重
     */
    var targetWeight: Float = 0f

    /**
     * Holds the current range, one of DAY_PAGE, WEEK_PAGE or MONTH_PAGE, so a tile click reloads
     * the chart for the range already on screen; it stays empty until initView sets DAY_PAGE.
     */
    var page: String = ""

    lateinit var weightEntity: WeightEntity

    /**
     * Rebuilt on each entries emission but only assigned when the average is nonzero, so reading
     * it before the first nonzero average throws UninitializedPropertyAccessException.
     */
    lateinit var limitLine: LimitLine

    /**
     * Indexed by the color field of each level detail, so that field must be 0 to 4; any other
     * value throws ArrayIndexOutOfBoundsException in initView.
     */
    var textColorArrays: IntArray = intArrayOf(R.color.red_low_level, R.color.green_standard_level2,
            R.color.green_standard_level, R.color.red_high_level2,
            R.color.red_high_level)

    /**
     * Tiles listed in the same order as the type indices 0 to 14 assigned in onViewClick, so
     * bodyItems[type] is the tile for the current metric.
     */
    lateinit var bodyItems: List<View>

    @Inject
    lateinit var viewModel: WeightChartViewModel

    override fun initView(savedInstanceState: Bundle?) {
        // 防止锁屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Injection must run before anything touches viewModel, otherwise observeLiveData and
        // setTagData below would hit an uninitialized lateinit.
        DeviceFeatureComponent.builder().viewModelModule(ViewModelModule(this)).build().inject(this)
        type = intent.getIntExtra(DATA_TYPE, 0)
        // Throws if the DATA_ENTITY extra is missing or null.
        weightEntity = intent.getParcelableExtra(DATA_ENTITY)!!
        tv_detail_weight.text = "${weightEntity.weight} kg"
        tv_detail_weight_level.text = weightEntity.bodyTypeLevelDetail
        tv_detail_score.text = weightEntity.score
        tv_detail_bmi.text = weightEntity.bmi
        tv_detail_bmi_level.text = weightEntity.bmiLevelDetail.level
        // Each level label takes its color from textColorArrays using the detail's color index,
        // and the same pattern repeats for every metric below.
        tv_detail_bmi_level.textColor = ContextCompat.getColor(this, textColorArrays[weightEntity.bmiLevelDetail.color])
        tv_detail_bodyage.text = weightEntity.phyAge
        tv_detail_fat_weight.text = weightEntity.bfc
        tv_detail_fat_weight_level.text = weightEntity.weightLevelDetail.level
        tv_detail_fat_weight_level.textColor = ContextCompat.getColor(this, textColorArrays[weightEntity.weightLevelDetail.color])
        tv_detail_fat.text = "${weightEntity.bfr} %"
        tv_detail_fat_level.text = weightEntity.bfrLevelDetail.level
        tv_detail_fat_level.textColor = ContextCompat.getColor(this, textColorArrays[weightEntity.bfrLevelDetail.color])
        tv_detail_water_content.text = weightEntity.bwc
        tv_detail_water.text = "${weightEntity.bwr} %"
        tv_detail_water_level.text = weightEntity.bwrLevelDetail.level
        tv_detail_water_level.textColor = ContextCompat.getColor(this, textColorArrays[weightEntity.bwrLevelDetail.color])
        tv_detail_bone_content.text = weightEntity.bmc
        tv_detail_bone_content_level.text = weightEntity.bmcLevelDetail.level
        tv_detail_bone_content_level.textColor = ContextCompat.getColor(this, textColorArrays[weightEntity.bmcLevelDetail.color])

        tv_detail_muscle.text = weightEntity.slm
        tv_detail_muscle_level.text = weightEntity.slmLevelDetail.level
        tv_detail_muscle_level.textColor = ContextCompat.getColor(this, textColorArrays[weightEntity.slmLevelDetail.color])
        tv_detail_protein_percent.text = weightEntity.bpr
        tv_detail_protein_percent_level.text = weightEntity.bprLevelDetail.level
        tv_detail_protein_percent_level.textColor = ContextCompat.getColor(this, textColorArrays[weightEntity.bprLevelDetail.color])
        tv_detail_bonemuscle.text = weightEntity.smc
        tv_detail_bonemuscle_level.text = weightEntity.smcLevelDetail.level
        tv_detail_bonemuscle_level.textColor = ContextCompat.getColor(this, textColorArrays[weightEntity.smcLevelDetail.color])
        tv_detail_protein.text = weightEntity.bpc
        tv_detail_protein_percent.text = "${weightEntity.bpr} %"
        tv_detail_protein_percent_level.text = weightEntity.bprLevelDetail.level
        tv_detail_protein_percent_level.textColor = ContextCompat.getColor(this, textColorArrays[weightEntity.bprLevelDetail.color])
        tv_detail_haslet.text = weightEntity.vfr
        tv_detail_haslet_level.text = weightEntity.vfrLevelDetail.level
        tv_detail_haslet_level.textColor = ContextCompat.getColor(this, textColorArrays[weightEntity.vfrLevelDetail.color])
        tv_detail_base_rate.text = weightEntity.bmr
        tv_detail_base_rate_level.text = weightEntity.bmrLevelDetail.level
        tv_detail_base_rate_level.textColor = ContextCompat.getColor(this, textColorArrays[weightEntity.bmrLevelDetail.color])
        // A zero weightTime leaves the time blank. Otherwise weightTime is multiplied by 1000
        // before formatting, the same scaling the week and month labels apply, so it is treated as
        // seconds.
        if (weightEntity.weightTime == 0L) {
            tv_weight_time.text = ""
        } else {
            tv_weight_time.text = TimeFormatUtils.formatTimestamp(weightEntity.weightTime * 1000, "yyyy-MM-dd HH:mm")
        }
        targetWeight = intent.getFloatExtra(DATA_TARGET_WEIGHT, 0f)
        // Registers this activity for the selector's day, week and month callbacks.
        ll_date_select.setListener(this)
        bodyItems = mutableListOf(ll_bg_weight, ll_bg_body_score, ll_bg_bmi, ll_bg_age,
                ll_bg_fat_weight, ll_bg_fat_rate, ll_bg_water, ll_bg_water_rate,
                ll_bg_bone, ll_bg_muscle, ll_bg_bone_muscle, ll_bg_protein,
                ll_bg_protein_rate, ll_bg_haslet, ll_bg_base_rate)
        // The tile matching the type from the intent starts highlighted.
        changeView(bodyItems.getOrNull(type)?.id ?: R.id.ll_bg_weight)
        // page is set before setTagData so later tile clicks reuse it, and the chart and observers
        // are set up first so the first range setup finds them ready.
        page = DAY_PAGE
        initChart()
        observeLiveData()
        viewModel.setTagData(page)
    }

    override fun isTranslucentStatus(): Boolean {
        return true
    }

    override fun activityResId(): Int {
        return R.layout.activity_data_detail
    }

    /**
     * Back calls markDone, and the doneLiveData observer then closes the screen. A tile click
     * stores its index in type, moves the highlight and reloads the current page.
     */
    @OnClick(R.id.back_sub, R.id.ll_bg_weight, R.id.ll_bg_body_score, R.id.ll_bg_bmi,
            R.id.ll_bg_age, R.id.ll_bg_fat_weight, R.id.ll_bg_fat_rate, R.id.ll_bg_water,
            R.id.ll_bg_water_rate, R.id.ll_bg_bone, R.id
            .ll_bg_muscle, R.id.ll_bg_bone_muscle, R.id
            .ll_bg_protein, R.id.ll_bg_protein_rate, R.id
            .ll_bg_haslet, R.id.ll_bg_base_rate)
    fun onViewClick(view: View) {
        if (view.id == R.id.back_sub) {
            viewModel.markDone()
        } else {
            when {
                view.id == R.id.ll_bg_weight -> type = 0
                view.id == R.id.ll_bg_body_score -> type = 1
                view.id == R.id.ll_bg_bmi -> type = 2
                view.id == R.id.ll_bg_age -> type = 3
                view.id == R.id.ll_bg_fat_weight -> type = 4
                view.id == R.id.ll_bg_fat_rate -> type = 5
                view.id == R.id.ll_bg_water -> type = 6
                view.id == R.id.ll_bg_water_rate -> type = 7
                view.id == R.id.ll_bg_bone -> type = 8
                view.id == R.id.ll_bg_muscle -> type = 9
                view.id == R.id.ll_bg_bone_muscle -> type = 10
                view.id == R.id.ll_bg_protein -> type = 11
                view.id == R.id.ll_bg_protein_rate -> type = 12
                view.id == R.id.ll_bg_haslet -> type = 13
                view.id == R.id.ll_bg_base_rate -> type = 14
                else -> {
                    changeView(view.id)
                    viewModel.setTagData(page)
                    return
                }
            }
            // The new type reaches the load call of the current range, so the chart switches
            // metric without changing day, week or month.
            changeView(view.id)
            viewModel.setTagData(page)
        }
    }

    /**
     * 设置view背景信息
     */
    private fun changeView(selectId: Int) {
        // Every tile is reset on each call: the matching id gets bg_ll_scale and the rest get
        // bg_level_shape, so an id outside bodyItems leaves no tile highlighted.
        bodyItems.forEach {
            it.background = ContextCompat.getDrawable(this, if (selectId == it.id) {
                R.drawable.bg_ll_scale
            } else {
                R.drawable.bg_level_shape
            })
        }
    }

    /**
     * 初始化chart
     */
    private fun initChart() {
        // Clearing the chart and refreshing the viewport matrix drops any earlier drag offset
        // before the axes are configured.
        line_chart.clear()
        line_chart.viewPortHandler.refresh(line_chart.getMatrix(), line_chart, true)
        // Dragging stays on while Y scaling, pinch scaling and double-tap zoom are off, so the
        // user can pan but not zoom.
        line_chart.isScaleYEnabled = false
        line_chart.setTouchEnabled(true)
        line_chart.isDragEnabled = true
        line_chart.setScaleEnabled(false)
        // 图例
        line_chart.legend.setEnabled(false)
        // 描述
        line_chart.description.setEnabled(false)
        line_chart.setDoubleTapToZoomEnabled(false)
        line_chart.setDrawBorders(false)

        val yAxisRight = line_chart.axisRight
        // The right axis is disabled, so only the left axis settings decide the vertical range.
        yAxisRight.setEnabled(false)
        yAxisRight.setDrawGridLines(false)
        yAxisRight.setSpaceTop(150f)
        yAxisRight.setSpaceBottom(150f)
        //得到左侧Y轴
        val yAxisLeft = line_chart.axisLeft
        // Labels, axis line and grid are hidden, but the left axis still carries the average limit
        // line added in observeLiveData.
        yAxisLeft.setDrawLabels(false)
        yAxisLeft.setDrawAxisLine(false)
        yAxisLeft.setDrawGridLines(false)
        yAxisLeft.setTextColor(ContextCompat.getColor(line_chart.context, R.color.gray_time_pick))
        // MPAndroidChart reads these as percentages of the data range, so 150 leaves one and a
        // half ranges of space above and below, keeping the line in a middle band.
        yAxisLeft.setSpaceTop(150f)
        yAxisLeft.setSpaceBottom(150f)

        //得到X轴
        val xAxis = line_chart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(true)
        xAxis.setTextColor(ContextCompat.getColor(line_chart.context, R.color.gray_time_pick))
        // Vertical grid lines are drawn dashed, with 10-unit dashes, 10-unit gaps and no phase
        // offset.
        xAxis.enableGridDashedLine(10f, 10f, 0f)
    }

    /**
     * 处理观察数据信息
     */
    private fun observeLiveData() {
        // Any non-null emission finishes the activity, using a transition if one is set up.
        viewModel.doneLiveData.observe(this) {
            if (it != null) {
                androidx.core.app.ActivityCompat.finishAfterTransition(this)
            }
        }
        // Any value other than DAY_PAGE or WEEK_PAGE, including MONTH_PAGE, goes to the month
        // setup.
        viewModel.tagLiveData.observe(this) {
            if (it == DAY_PAGE) {
                setDayData()
            } else if (it == WEEK_PAGE) {
                setWeekData()
            } else {
                setMonthData()
            }
        }

        viewModel.entriesLiveData.observe(this) { entries ->
            var tagVal = 0f
            if (entries.isNotEmpty()) {
                // The average is rounded half-up to one decimal. For example, y values 60.0, 60.5
                // and 61.2 sum to 181.7, and 181.7 / 3 = 60.566… becomes 60.6.
                tagVal = BigDecimal(entries.map { it.y.toDouble() }.sum() / entries.size).setScale(1, RoundingMode.HALF_UP).toFloat()
                tv_daily_ave.text = "$tagVal"
            } else {
                // With no entries the label shows 0 and tagVal stays 0, so no limit line is drawn.
                tv_daily_ave.text = "0"
            }
            val yAxisLeft = line_chart.axisLeft
            // Old limit lines are removed first so that switching range or metric does not stack
            // average lines; an average that rounds to exactly 0 gets no line either.
            yAxisLeft.removeAllLimitLines()
            if (tagVal != 0f) {
                limitLine = LimitLine(tagVal)
                limitLine.setLineColor(ContextCompat.getColor(this, R.color.red_low_level))
                //虚线的间隔
                limitLine.enableDashedLine(2f, 2f, 2f)
                yAxisLeft.addLimitLine(limitLine)
            }
            val lineDataSet = LineDataSet(entries, "")
            lineDataSet.setDrawCircles(true)
            lineDataSet.setDrawValues(true)
            lineDataSet.setValueTextColor(Color.WHITE)
            // Point labels always show one decimal, for example 60 is shown as 60.0.
            lineDataSet.setValueFormatter { value, _, _, _ -> DecimalFormat("0.0").format(value) }
            lineDataSet.setDrawCircleHole(false)
            lineDataSet.setDrawHorizontalHighlightIndicator(false)
            lineDataSet.setDrawVerticalHighlightIndicator(false)
            lineDataSet.setLineWidth(1.5f)
            lineDataSet.setColor(ContextCompat.getColor(this, R.color.radar_color1))
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.color.red_low_level_trans))
            lineDataSet.setDrawFilled(true)
            // Horizontal bezier smooths the line between points while keeping each curve segment
            // monotonic along x.
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            val data = LineData()
            data.addDataSet(lineDataSet)
            data.setDrawValues(true)
            data.setValueTextColor(Color.WHITE)
            data.setValueTextSize(10f)
            // notifyDataSetChanged makes the chart recompute its axis ranges from the new entries,
            // including the 150 percent spacing, before it animates over 2000 ms.
            line_chart.data = data
            line_chart.notifyDataSetChanged()
            //显示数据动画
            line_chart.animateX(2000, Easing.EasingOption.EaseInSine)
            //刷新界面，和android 控件一样
            line_chart.invalidate()
        }
    }

    /**
     * Each selector callback stores its range in page and requests it; the tagLiveData observer
     * then sets up the axis and loads the entries.
     */
    override fun selectDay() {
        page = DAY_PAGE
        viewModel.setTagData(page)
    }

    override fun selectMonth() {
        page = MONTH_PAGE
        viewModel.setTagData(page)
    }

    override fun selectWeek() {
        page = WEEK_PAGE
        viewModel.setTagData(page)
    }

    /**
     * Makes the window background transparent.
     */
    override fun setBackground() {
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    private fun setDayData() {
        tv_ave_label.text = LibApplication.getString(R.string.com_gen_text1)
        val xAxis = line_chart.xAxis
        xAxis.setAxisMinimum(0f)
        // With 0 to 24 and 7 forced labels, labels fall every 4 units at 0, 4, 8 … 24, exactly the
        // values the formatter names. 24 is shown as 23:59 and any other value stays blank.
        xAxis.setAxisMaximum(24f)
        xAxis.setLabelCount(7, true)
        xAxis.setValueFormatter { value, _ ->
            when (value) {
                0f -> "00:00"
                4f -> "04:00"
                8f -> "08:00"
                12f -> "12:00"
                16f -> "16:00"
                20f -> "20:00"
                24f -> "23:59"
                else -> ""
            }
        }
        // Loads the day's entries for the measurement time and the current metric; the result
        // arrives through entriesLiveData.
        viewModel.loadDayEntries(weightEntity.weightTime, type)
    }

    private fun setWeekData() {
        tv_ave_label.text = getString(R.string.week_avg)
        val xAxis = line_chart.xAxis
        xAxis.setAxisMinimum(1f)
        xAxis.setAxisMaximum(7f)
        xAxis.setLabelCount(7, true)
        xAxis.setValueFormatter { value, _ ->
            val timestamp = if (weightEntity.weightTime == 0L) System.currentTimeMillis() else weightEntity.weightTime * 1000
            // Position 7 is the measurement day and each step back is 86400000 ms, one day. For
            // example, value 5 gives two days earlier and value 1 gives six days earlier. A zero
            // weightTime falls back to the current time.
            TimeFormatUtils.formatTimestamp((timestamp - (7 - value) * 86400000L).toLong(), "MM-dd")
        }
        viewModel.loadWeekEntries(weightEntity.weightTime, type)
    }

    private fun setMonthData() {
        tv_ave_label.text = getString(R.string.month_avg)
        val xAxis = line_chart.xAxis
        xAxis.setAxisMinimum(1f)
        xAxis.setAxisMaximum(30f)
        // With 1 to 30 and 8 forced labels, labels are 29/7 ≈ 4.14 units apart, so fractional
        // positions turn into fractional-day offsets before the conversion to Long.
        xAxis.setLabelCount(8, true)
        xAxis.setValueFormatter { value, _ ->
            val timestamp = if (weightEntity.weightTime == 0L) System.currentTimeMillis() else weightEntity.weightTime * 1000
            // Position 30 is the measurement day, so value 1 is 29 days earlier. As in the week
            // view, a zero weightTime uses the current time instead.
            TimeFormatUtils.formatTimestamp((timestamp - (30 - value) * 86400000L).toLong(), "MM-dd")
        }
        // Requests the month's entries for the current metric; the entriesLiveData observer
        // redraws the chart and the average.
        viewModel.loadMonthEntries(weightEntity.weightTime, type)
    }


}
