/*
 * Draws a chart of each period's lthr_up values for the week, month or year tab, and fills a max
 * and an average text view above it. The outer item gives its base class a database type and
 * creates RuSuanViewHolder. On each data change, the holder turns the map of date keys into chart
 * entries and computes the summary text. It then sets the axis range through setupDataSet before
 * passing the single up series to the chart and starting its animation. The lthr_down values only
 * widen the axis range.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.chart.format.ChartEntry
import app.chart.format.PassThroughFormatter
import app.chart.format.StepHrDataSet
import app.chart.format.WeekdayFormatter
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.R
import com.zalvelio.sport.view.StepHrChartView
import com.cyrorio.lib.base.utils.ResourceUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class RuSuanItem(val parent: ViewGroup, lifecycle: Lifecycle) : BaseTabLayoutItem(parent, lifecycle) {

    override fun setDbType(): Int {
        return 0
    }

    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return RuSuanViewHolder(parent)
    }

    override fun isDay(): Boolean = false

    private inner class RuSuanViewHolder(parent: ViewGroup) : TableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_rusuan, parent, false)){

        private val chartView = itemView.findViewById<StepHrChartView>(R.id.chart_view)

        private var tvMax = itemView.findViewById<TextView>(R.id.tv_hr_max)
        private var tvAvg = itemView.findViewById<TextView>(R.id.tv_hr_avg)

        /**
         * Runs once per holder, before any onDataChange call.
         */
        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setCanTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setXAxisPointData(true)
        }



        private fun setupDataSet(dataSet: StepHrDataSet, dataList: List<ChartEntry>, type: Int, max: Float, min: Float) {
            dataSet.entries = dataList
            dataSet.labelCount = 5
            // Month view hides index labels; week and year show them.
            dataSet.showIndexLabels = type != MONTH_TYPE
            //计算高低点，上下取整十
            dataSet.maxValue = (10 * (if (max.toInt() % 10 == 0) max.toInt() / 10 else max.toInt() / 10 + 1)).toFloat()
            // Integer division truncates, so min 47 gives 40.
            dataSet.minValue = (min.toInt() / 10 * 10).toFloat()

            dataSet.indexFormatter = if (type == WEEK_TYPE) WeekdayFormatter() else PassThroughFormatter()
        }

        override fun onDataChange(
            preData: Map<String, IndicatorDayEntity?>?,
            currData: Map<String, IndicatorDayEntity?>
        ) {
            var upList = arrayListOf<ChartEntry>()
            var downList = arrayListOf<ChartEntry>()

            var upDataSet = StepHrDataSet()
            var downDataSet = StepHrDataSet()

            val type = type
            // Today is formatted in the same shape as the map keys (yyyyMM for year, yyyyMMdd
            // otherwise), so a key equal to currDate marks the current period and moves the
            // chart's touch index to it.
            val sdf = when (type) {
                WEEK_TYPE -> SimpleDateFormat("yyyyMMdd", Locale.US)
                YEAR_TYPE -> SimpleDateFormat("yyyyMM", Locale.US)
                else -> SimpleDateFormat("yyyyMMdd", Locale.US)
            }
            val currDate = sdf.format(Date())
            var touchIndex = -1
            val weekdayFormatter = WeekdayFormatter()

            //获取当前数据的日期字符串
            currData.keys.forEachIndexed { index, s ->
                val format = when {
                    // Week labels come from the key's position; yyyyMM keys keep the characters
                    // after index 4, and yyyyMMdd keys keep those after index 6.
                    type == WEEK_TYPE -> weekdayFormatter.formatItem(index, s)
                    type == YEAR_TYPE -> s.substring(4)
                    else -> s.substring(6)
                }
                // A null entity counts as 0, and every statistic below treats zeros as missing.
                val up = currData.get(s)?.lthr_up ?: 0
                val down = currData.get(s)?.lthr_down ?: 0
                if (s == currDate) {
                    touchIndex = index
                    chartView.setTouchIndex(touchIndex)
                }
                upList.add(ChartEntry(up.toFloat(), format, false))
                downList.add(ChartEntry(down.toFloat(), format, false))
            }



            upDataSet.color = ResourceUtil.getColorFromAttr(parent.context, R.attr.sport_color_run)
            downDataSet.color = parent.context.resources.getColor(R.color.blue_solid)

            // If no value is nonzero, the average of the empty list is NaN, which toInt turns into
            // 0, so the text falls back to ---.
            var avg = upList.filter { it.value != 0F }.map { it.value }.average().toInt()

            // The fallbacks 230 and 30 apply to a series with no nonzero value; when both lists
            // are empty, the axis range becomes 30..230.
            var upMax =
                upList.filter { it.value != 0F }.map { it.value }.maxOrNull() ?: 230f
            var upMin =
                upList.filter { it.value != 0F }.map { it.value }.minOrNull() ?: 30f
            var downMax =
                downList.filter { it.value != 0F }.map { it.value }.maxOrNull() ?: 230f
            var downMin =
                downList.filter { it.value != 0F }.map { it.value }.minOrNull() ?: 30f

            // The 230 fallback is caught here so that an empty series shows --- instead of the
            // fallback number.
            var hrMax = if (upMax.toInt() > 0 && upMax.toInt() != 230) upMax.toInt() else null
            //顶部数据赋值
            if (hrMax != null && hrMax != 230){
                tvMax.text = hrMax.toString()
            }else{
                tvMax.text = "---"
            }
            if (avg > 0) tvAvg.text = avg.toString() else tvAvg.text ="---"

            //开始设置图标数据集
            setupDataSet(upDataSet, upList, type, max(upMax, downMax), min(upMin, downMin))
            chartView.setStepHrChartDataSets(listOf(upDataSet))
            chartView.startProgressAnimation()
        }
    }
}
