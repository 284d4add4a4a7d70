/*
 * Shows one chart series of daily sport_load values, one entry per key of the current-data map,
 * plus the highest and average nonzero value in two text views. The sub view holder sets up its
 * chart once in init. Each onDataChange builds labeled entries, marks the entry whose key equals
 * today's formatted date as touched, and computes the statistics. It then passes the entries to
 * setupDataSet, hands the single data set to the chart and starts its animation. The inherited
 * type selects the date format, the labels and the index formatter.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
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
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * 疲劳度
 */
class StressItem(val parent: ViewGroup, lifecycle: Lifecycle) :
    BaseTabLayoutItemSegment(parent, lifecycle) {

    override fun isDay(): Boolean = true

    override fun setDbType(): Int = 3

    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return ItemViewHolder(parent)
    }

    private inner class ItemViewHolder(parent: ViewGroup) : TableItemViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ezonsys_rusuan, parent, false)
    ) {
        private val chartView =
            itemView.findViewById<StepHrChartView>(R.id.chart_view)

        private var tvMax =
            itemView.findViewById<TextView>(R.id.tv_hr_max)

        private var tvAvg =
            itemView.findViewById<TextView>(R.id.tv_hr_avg)

        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setCanTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setXAxisPointData(true)
        }

        /**
         * Fills the data set for one period. The axis top is max rounded up to the next multiple
         * of ten: 47 gives 47/10 = 4, plus 1 for the remainder 7, so 50, while 40 stays 40. The
         * bottom is fixed at 0, so min does not affect the axis.
         */
        private fun setupDataSet(
            dataSet: StepHrDataSet,
            dataList: List<ChartEntry>,
            type: Int,
            max: Float,
            min: Float,
        ) {
            dataSet.entries = dataList
            dataSet.labelCount = 5
            // Index labels are hidden only for YEAR_TYPE, and every other period shows them.
            dataSet.showIndexLabels = type != YEAR_TYPE
            //真实 maxValue
            dataSet.maxValue =
                (max.toInt() / 10 + if (max.toInt() % 10 != 0) 1 else 0) * 10f
            dataSet.minValue = 0f
            dataSet.axisFormatter = IntFormatter()
            dataSet.indexFormatter = if (type == WEEK_TYPE) TimeLabelFormatter() else {
                PassThroughFormatter()
            }
        }

        override fun onDataChange(
            preData: Map<String, IndicatorDayEntity?>?,
            currData: Map<String, IndicatorDayEntity?>
        ) {
            val values = ArrayList<ChartEntry>()

            val dataSet = StepHrDataSet()

            // Reads the inherited period once, so every branch below uses the same value.
            val type = type
            // Only YEAR_TYPE compares keys against a yyyyMM month string. Week and every other
            // period compare against a yyyyMMdd day string.
            val df: SimpleDateFormat = when (type) {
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
            val today = df.format(Date())
            val week = WeekdayFormatter()
            // Entry order, and so each touch index, follows the iteration order of currData's
            // keys.
            currData.keys.forEachIndexed { index, key ->
                val label = when (type) {
                    WEEK_TYPE -> {
                        // Keys of ten or more characters are labeled with characters 6 through 9,
                        // and shorter keys get an empty label.
                        if (key.length >= 10) key.substring(6, 10) else ""
                    }
                    YEAR_TYPE -> {
                        // For a key in the yyyyMM form this leaves the two month digits, and keys
                        // shorter than six characters get an empty label.
                        if (key.length >= 6) key.substring(4) else ""
                    }
                    else -> {
                        week.formatItem(index, key)
                    }
                }
                // A missing entity or sport_load counts as 0, and the Int conversion drops any
                // fraction, so 37.8 becomes 37.
                val d = currData[key]?.sport_load?.toInt()?.toFloat() ?: 0f
                if (key == today) {
                    chartView.setTouchIndex(index)
                }
                values.add(
                    ChartEntry(d, label, false)
                )
            }
            dataSet.color = ResourceUtil.getColorFromAttr(parent.context, R.attr.sport_color_run)
            // Zeros count as no data, so 0, 30 and 50 give an average of 40. With no nonzero value
            // the average of the empty list is NaN, whose toInt() is 0, so the view shows ---.
            val avg = values.filter { it.value != 0f }
                .map {
                    it.value
                }.average().toInt()
            // Without a nonzero value, max falls back to 230 and min to 10.
            val max = values.filter { it.value != 0f }.map { it.value }.maxOrNull() ?: 230f
            val min = values.filter { it.value != 0f }.map { it.value }.minOrNull() ?: 10f

            var max1 = max
            var min1 = min
            // When every nonzero value is equal, max1 is raised by 10, so a single 60 gives an
            // axis top of 70.
            if (max == min) {
                //避免max == min
                max1 += 10f
                min1 = 10f
            }
            // --- appears when max is not positive or is exactly 230, which covers the 230
            // fallback for no data.
            if (max.toInt() > 0 && max.toInt() != 230) {
                tvMax.text = max.toInt().toString()
            } else {
                tvMax.text = "---"
            }
            if (avg > 0) {
                tvAvg.text = avg.toString()
            } else {
                tvAvg.text = "---"
            }
            setupDataSet(dataSet, values, type, max1, min1)
            chartView.setStepHrChartDataSets(listOf(dataSet))
            chartView.startProgressAnimation()
        }
    }
}
