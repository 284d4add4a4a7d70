/*
 * Plots one sport_load value per period key and shows the maximum and average above the chart.
 * onDataChange turns every key of the map into a ChartEntry, with missing data as 0, and marks
 * today's index as the touch index. It then computes the statistics from the non-zero values only.
 * setupDataSet rounds the axis bounds to tens before the data set is passed to chartView and the
 * animation starts. The chart flags are set once in init before any data arrives.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.R
import com.zalvelio.sport.view.StepHrChartView
import com.cyrorio.lib.base.utils.ResourceUtil
import app.chart.format.ChartEntry
import app.chart.format.PassThroughFormatter
import app.chart.format.StepHrDataSet
import app.chart.format.WeekdayFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RestHrItem(
    val parent: ViewGroup,
    lifecycle: Lifecycle
) : BaseTabLayoutItem(parent, lifecycle) {

    override fun isDay(): Boolean {
        return false
    }

    override fun setDbType(): Int {
        return 5
    }

    private inner class ItemViewHolder(parent: ViewGroup) : TableItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_rusuan, parent, false)
    ) {

        private val chartView: StepHrChartView = itemView.findViewById(R.id.chart_view)

        private var tvMax: TextView = itemView.findViewById(R.id.tv_hr_max)
        private var tvAvg: TextView = itemView.findViewById(R.id.tv_hr_avg)

        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setCanTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setXAxisPointData(true)
        }

        private fun setupDataSet(
            dataSet: StepHrDataSet,
            dataList: List<ChartEntry>,
            type: Int,
            max: Float,
            min: Float
        ) {
            dataSet.entries = dataList
            dataSet.labelCount = 5
            // Index labels are hidden only for the month type.
            dataSet.showIndexLabels = type != MONTH_TYPE

            // Rounds up to a multiple of ten: 137 gives step 13, and the remainder 7 makes it 14,
            // so 140; 140 stays 140.
            dataSet.maxValue = max.toInt().let {
                var step = it / 10
                if (it % 10 != 0) step++
                step * 10
            }.toFloat()
            // Integer division rounds down to a multiple of ten, so 57 becomes 50.
            dataSet.minValue = min.toInt().let { it / 10 * 10 }.toFloat()
            dataSet.indexFormatter = if (type == WEEK_TYPE) WeekdayFormatter()
            else PassThroughFormatter()
        }

        override fun onDataChange(preData: Map<String, IndicatorDayEntity?>?, currData: Map<String, IndicatorDayEntity?>) {
            val list = mutableListOf<ChartEntry>()
            val dataSet = StepHrDataSet()
            // The period type comes from the outer item; the format below matches the key shape so
            // today's key can be found.
            val type = this@RestHrItem.type
            val format = when {
                type == WEEK_TYPE -> SimpleDateFormat("yyyyMMdd", Locale.US)
                type == YEAR_TYPE -> SimpleDateFormat("yyyyMM", Locale.US)
                else -> SimpleDateFormat("yyyyMMdd", Locale.US)
            }
            val now = format.format(Date())
            val labelFormatter = WeekdayFormatter()

            currData.keys.forEachIndexed { index, key ->
                val realKey: String = when {
                    type == WEEK_TYPE -> labelFormatter.formatItem(index, key)
                    type == YEAR_TYPE -> if (key.length < 6) "" else key.substring(4) // yyyymm
                    else -> if (key.length < 8) "" else key.substring(6) // yyyymmdd
                }
                val entry: IndicatorDayEntity? = currData[key]
                // The load is truncated to a whole number, and a null entity or field becomes 0f.
                // That 0f is still plotted but left out of the statistics.
                val rust = entry?.sport_load?.toInt()?.toFloat() ?: 0f
                // If no key equals today, the touch index is not set here.
                if (key == now) chartView.setTouchIndex(index)

                list.add(ChartEntry(rust, realKey, false))
            }

            dataSet.color = ResourceUtil.getColorFromAttr(parent.context, R.attr.sport_color_run)
            // Zero entries are dropped so that periods without data do not pull down the average
            // or minimum.
            val realList = list.filter { it.value != 0f }
            // With no non-zero values the average is NaN, NaN.toInt() is 0, and the label shows
            // "---".
            val avg = realList.map { it.value }.average().toInt()
            // 230 and 30 are the axis bounds used when there is no data.
            var max = realList.map { it.value }.maxOrNull() ?: 230f
            // Taken before the equal-values adjustment, so the label shows the true maximum.
            val maxValue = max.toInt()
            var min = realList.map { it.value }.minOrNull() ?: 30f
            // With a single value or all values equal, for example all 80, the bounds become 90
            // and 30 so the axis still has a range.
            if (max == min) {
                max += 10f
                min = 30f
            }
            // A real maximum of exactly 230 also shows "---", because it matches the no-data
            // default.
            if (maxValue > 0 && maxValue != 230) {
                tvMax.text = maxValue.toString()
            } else {
                tvMax.text = "---"
            }
            if (avg > 0) {
                tvAvg.text = avg.toString()
            } else {
                tvAvg.text = "---"
            }

            // The full list, zeros included, is plotted, so every period keeps its slot on the
            // x-axis.
            setupDataSet(dataSet, list, type, max, min)
            chartView.setStepHrChartDataSets(listOf(dataSet))
            chartView.startProgressAnimation()
        }
    }

    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return ItemViewHolder(parent)
    }
}
