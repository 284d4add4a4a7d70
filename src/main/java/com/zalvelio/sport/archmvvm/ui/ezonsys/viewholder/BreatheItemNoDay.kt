/*
 * Draws a chart of sport_load values for a tab that is not a day view, and fills the maximum and
 * average text views beside it. The tab item tells the base class isDay false and db type 2, and
 * creates an ItemViewHolder for each sub view. On each onDataChange the holder turns currData's
 * keys, in order, into labelled chart entries and works out statistics from the non-zero values.
 * It then builds a StepHrDataSet through setupDataSet, gives it to the chart and starts the
 * animation.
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
import app.chart.format.WeekdayFormatter
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.R
import com.zalvelio.sport.view.StepHrChartView
import com.cyrorio.lib.base.utils.ResourceUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BreatheItemNoDay(val parent: ViewGroup, lifecycle: Lifecycle) : BaseTabLayoutItem(parent, lifecycle) {

    override fun isDay(): Boolean {
        return false
    }

    override fun setDbType(): Int {
        return 2
    }

    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return ItemViewHolder(parent)
    }

    private inner class ItemViewHolder(parent: ViewGroup) :
        TableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_rusuan, parent, false)) {
        private val chartView: StepHrChartView = itemView.findViewById(R.id.chart_view)
        private val tvMax: TextView = itemView.findViewById(R.id.tv_hr_max)
        private val tvAvg: TextView = itemView.findViewById(R.id.tv_hr_avg)

        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setCanTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setXAxisPointData(true)
        }

        override fun onDataChange(preData: Map<String, IndicatorDayEntity?>?, currData: Map<String, IndicatorDayEntity?>) {
            val dataList = mutableListOf<ChartEntry>()
            val formatDataSet = StepHrDataSet()
            // The pattern follows the key layout for each type, yyyyMM for year keys and yyyyMMdd
            // otherwise, so todayDate can be compared with each key below.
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
            val timeFormatter = WeekdayFormatter()
            // Entries follow the iteration order of currData's keys, so each entry's x position
            // and the index given to setTouchIndex come from that order.
            currData.keys.forEachIndexed { index, key ->
                val xValue: String = when (type) {
                    WEEK_TYPE -> {
                        timeFormatter.formatItem(index, key)
                    }
                    YEAR_TYPE -> {
                        // A year key drops its first four characters, so a key such as 202403 is
                        // labelled 03; a shorter key gets an empty label.
                        if (key.length < 6) {
                            ""
                        } else {
                            key.substring(4)
                        }
                    }
                    else -> {
                        // Keys under 8 characters get an empty label. A longer key keeps
                        // everything after its first six characters.
                        if (key.length < 8) {
                            ""
                        } else {
                            key.substring(6)
                        }
                    }
                }
                val entity = currData[key]
                // A missing entity or a null sport_load becomes 0, and that value is later left
                // out of the statistics.
                val chartEntity = ChartEntry(entity?.sport_load?.toFloat() ?: 0f, xValue, false)
                // setTouchIndex is called only for a key equal to today's formatted date; if no
                // key matches, it is never called.
                if (key == todayDate) {
                    chartView.setTouchIndex(index)
                }
                dataList.add(chartEntity)
            }
            formatDataSet.color = ResourceUtil.getColorFromAttr(parent.context, R.attr.sport_color_run)
            // Zeros are dropped first. If none remain, average() gives NaN, whose toInt() is 0,
            // and max and min fall back to 230 and 10, so both text views show ---.
            val dataListValue = dataList.map { it.value }.filter { it != 0f }
            val averageBolod = dataListValue.average().toInt()
            var maxValue = dataListValue.maxOrNull() ?: 230f
            var maxBLOD = maxValue.toInt()
            val minValue = dataListValue.minOrNull() ?: 10f
            var minY = 10f
            // Equal max and min, for example a single value of 50, raise the ceiling to 60 and
            // leave minY at 10; otherwise minY takes the smallest non-zero value.
            if (maxValue == minValue) {
                maxValue += 10f
            } else {
                minY = minValue
            }
            // A max that is not above 0, or that equals the 230 fallback, is shown as ---.
            if (maxBLOD > 0 && maxBLOD != 230) {
                tvMax.text = "$maxBLOD"
            } else {
                tvMax.text = "---"
            }
            if (averageBolod > 0) {
                tvAvg.text = "$averageBolod"
            } else {
                tvAvg.text = "---"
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
            // Index labels are hidden only for MONTH_TYPE.
            dataSet.showIndexLabels = type != MONTH_TYPE
            // 保证yMax被10整除
            val multyCount = 10
            val yMax = maxY.toInt()
            // Rounds up to a multiple of ten: a maxY of 57.8 truncates to 57, 57 / 10 gives 5,
            // adding 1 gives 6, and the ceiling becomes 60, while 60 itself stays 60.
            dataSet.maxValue = ((yMax / multyCount + if (yMax % multyCount != 0) 1 else 0) * multyCount).toFloat()
            // Ymin 是0
            dataSet.minValue = 0f
            dataSet.axisFormatter = IntFormatter()
            // Week charts use WeekdayFormatter for their x indexes, and every other type uses
            // PassThroughFormatter.
            dataSet.indexFormatter = when (type) {
                WEEK_TYPE -> {
                    WeekdayFormatter()
                }
                else -> {
                    PassThroughFormatter()
                }
            }
        }
    }
}
