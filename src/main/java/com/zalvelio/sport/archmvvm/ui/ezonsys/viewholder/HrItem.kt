/*
 * Draws a chart of sport_load values for a tab that supports a day view, and fills three text
 * views with a minimum, a middle figure and a maximum. The tab item tells the segment base class
 * isDay true and db type 8, and creates an ItemViewHolder for each sub view. Each onDataChange
 * builds labelled entries from currData's keys in order and works out statistics from the non-zero
 * values. The middle slot takes lthr_up when the map holds exactly 24 keys and the average
 * otherwise. setupDataSet then shapes the StepHrDataSet before the chart receives it and animates.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.chart.format.ChartEntry
import app.chart.format.IntFormatter
import app.chart.format.PassThroughFormatter
import app.chart.format.StepHrDataSet
import app.chart.format.TimeLabelFormatter
import app.chart.format.WeekdayFormatter
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.R
import com.zalvelio.sport.view.StepHrChartView
import com.cyrorio.lib.base.utils.ResourceUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HrItem(val parent: ViewGroup, lifecycle: Lifecycle) : BaseTabLayoutItemSegment(parent, lifecycle) {

    override fun isDay(): Boolean {
        return true
    }

    override fun setDbType(): Int {
        return 8
    }

    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return ItemViewHolder(parent)
    }

    private inner class ItemViewHolder(parent: ViewGroup) :
        TableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_rusuan, parent, false)) {
        private val chartView: StepHrChartView = itemView.findViewById(R.id.chart_view)
        private val tvMaxTitle: TextView = itemView.findViewById(R.id.tv_hr_title_max)
        private val tvMax: TextView = itemView.findViewById(R.id.tv_hr_max)
        private val tvAvgTitle: TextView = itemView.findViewById(R.id.tv_hr_title)
        private val tvAvg: TextView = itemView.findViewById(R.id.tv_hr_avg)
        private val layMinTitle: LinearLayout = itemView.findViewById(R.id.lay_hr_min)
        private val tvMinTitle: TextView = itemView.findViewById(R.id.tv_hr_title_min)
        private val tvMin: TextView = itemView.findViewById(R.id.tv_hr_min)

        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setCanTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setXAxisPointData(true)
            // The minimum row is made visible, and the titles are set crosswise. The views with
            // max ids get min_text and those with min ids get max_text, which matches onDataChange
            // writing the minimum into tvMax and the maximum into tvMin.
            layMinTitle.visibility = View.VISIBLE
            tvMaxTitle.text = parent.context.getString(R.string.min_text)
            tvAvgTitle.text = parent.context.getString(R.string.com_gen_text280)
            tvMinTitle.text = parent.context.getString(R.string.max_text)
        }

        override fun onDataChange(preData: Map<String, IndicatorDayEntity?>?, currData: Map<String, IndicatorDayEntity?>) {
            val dataList = mutableListOf<ChartEntry>()
            val formatDataSet = StepHrDataSet()
            // Year keys are compared as yyyyMM and all others as yyyyMMdd when finding today's
            // key.
            val format = when (type) {
                WEEK_TYPE -> {
                    SimpleDateFormat("yyyyMMdd", Locale.US)
                }
                YEAR_TYPE -> {
                    SimpleDateFormat("yyyyMM", Locale.US)
                }
                else -> {
                    SimpleDateFormat("yyyyMMdd", Locale.US)
                }
            }
            val todayDate = format.format(Date())
            // lthr_up stays 0 unless the map has exactly 24 keys and some entity carries a
            // non-null lthr_up.
            var lthr_up = 0
            val timeFormatter = WeekdayFormatter()
            currData.keys.forEachIndexed { index, key ->
                val xValue: String = when (type) {
                    WEEK_TYPE -> {
                        if (key.length < 10) {
                            ""
                        } else {
                            key.substring(6, 10)
                        }
                    }
                    YEAR_TYPE -> {
                        if (key.length < 6) {
                            ""
                        } else {
                            key.substring(4)
                        }
                    }
                    else -> {
                        timeFormatter.formatItem(index, key)
                    }
                }
                val entity = currData[key]
                // With exactly 24 keys, each non-null entity overwrites lthr_up in turn. The value
                // kept comes from the last non-null entity in key order, and a null lthr_up on
                // that entity leaves 0.
                if (currData.size == 24) {
                    currData[key]?.let { lthr_up = it.lthr_up ?: 0 }
                }
                // A missing entity or a null sport_load becomes 0 and is then left out of the
                // statistics.
                val chartEntity = ChartEntry(entity?.sport_load?.toFloat() ?: 0f, xValue, false)
                // Only a key equal to today's formatted date moves the touch index.
                if (key == todayDate) {
                    chartView.setTouchIndex(index)
                }
                dataList.add(chartEntity)
            }
            formatDataSet.color = ResourceUtil.getColorFromAttr(parent.context, R.attr.sport_color_run)
            val dataListValue = dataList.map { it.value }.filter { it != 0f }
            val averageBolod = dataListValue.average()
            var lthr = 0
            // For any size other than 24 the middle figure is the non-zero average truncated, so
            // 72.6 shows 72. An empty list averages to NaN, which truncates to 0 and shows ---.
            if (currData.size != 24) {
                lthr = averageBolod.toInt()
            }else{
                lthr = lthr_up
            }

            var maxValue = dataListValue.maxOrNull() ?: 230f
            var maxBLOD = maxValue.toInt()

            // With no non-zero values, max and min fall back to 230 and 10, and the text checks
            // below treat those two numbers as no data.
            val minValue = dataListValue.minOrNull() ?: 10f
            var minBLOD = minValue.toInt()

            var minY = 10f
            // Equal max and min, such as a single value of 80, lift the ceiling to 90 and keep
            // minY at 10; otherwise minY takes the smallest non-zero value.
            if (maxValue == minValue) {
                maxValue += 10f
            } else {
                minY = minValue
            }
            // 标题互换：tvMin 显示最大值，tvMax 显示最小值
            if (maxBLOD > 0 && maxBLOD != 230) {
                tvMin.text = "$maxBLOD"
            } else {
                tvMin.text = "---"
            }
            // The middle slot shows --- when lthr is 0 or less.
            if (lthr > 0) {
                tvAvg.text = "$lthr"
            } else {
                tvAvg.text = "---"
            }
            // A minimum of 10, or of 0 or less, is shown as ---.
            if (minBLOD > 0 && minBLOD != 10) {
                tvMax.text = "$minBLOD"
            } else {
                tvMax.text = "---"
            }
            setupDataSet(formatDataSet, dataList, type, maxValue, minY)
            chartView.setStepHrChartDataSets(listOf(formatDataSet))
            chartView.startProgressAnimation()
        }

        private fun setupDataSet(
            dataSet: StepHrDataSet,
            dataList: MutableList<ChartEntry>,
            type: Int,
            maxY: Float,
            minY: Float,
        ) {
            dataSet.entries = dataList
            dataSet.labelCount = 5
            // Index labels are hidden only for YEAR_TYPE.
            dataSet.showIndexLabels = type != YEAR_TYPE
            // 保证yMax被10整除
            val multyCount = 10
            val yMax = maxY.toInt()
            // Rounds the ceiling up to a multiple of ten: a maxY of 131.0 gives 13 tens plus 1, so
            // 140, while 130 stays 130.
            dataSet.maxValue = ((yMax / multyCount + if (yMax % multyCount != 0) 1 else 0) * multyCount).toFloat()
            // Ymin 是0
            dataSet.minValue = 0f
            dataSet.axisFormatter = IntFormatter()
            // Week charts use TimeLabelFormatter for their x indexes, and every other type uses
            // PassThroughFormatter.
            dataSet.indexFormatter = when (type) {
                WEEK_TYPE -> {
                    TimeLabelFormatter()
                }
                else -> {
                    PassThroughFormatter()
                }
            }
        }

    }
}
