/*
 * Charts one value per date key for a tab-layout item and shows the range's maximum and average as
 * text. The base class calls createSubViewHolder for a view holder and later onDataChange with a
 * date-keyed map. onDataChange turns each entry's sport_load into a ChartEntry and summarizes the
 * nonzero values. It then passes the bounds to setupDataSet, which rounds them into axis limits.
 * The inherited type picks the key format, the label text and which key counts as today.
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

class HrvItem(val parent: ViewGroup, lifecycle: Lifecycle) : BaseTabLayoutItem(parent,lifecycle) {
    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return ItemViewHolder(parent)
    }

    override fun isDay(): Boolean = false

    override fun setDbType(): Int {
        return 6
    }

    private inner class ItemViewHolder(parent: ViewGroup) : TableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_rusuan, parent, false)) {
        private var tvMax:TextView = itemView.findViewById(R.id.tv_hr_max)
        private var tvAvg:TextView = itemView.findViewById(R.id.tv_hr_avg)

        private val chartView:StepHrChartView = itemView.findViewById(R.id.chart_view)
        /**
         * Chart options are set once when the holder is built, so every later data change draws
         * with the same touch and axis settings.
         */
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
            // Index labels are hidden only for MONTH_TYPE; the formatter chosen below still
            // applies to the other types.
            dataSet.showIndexLabels = type != MONTH_TYPE
            // round the axis maximum up and the minimum down to multiples of 10
            val axisMax = max.toInt()
            // Integer division truncates, so a step is added only when there is a remainder: a max
            // of 73 gives 7 + 1 = 8 and a top of 80, while 70 stays 70.
            val maxTmp = if(axisMax % 10 != 0)axisMax / 10 +1 else axisMax /10
            dataSet.maxValue = (10 * maxTmp).toFloat()
            val axisMin = min.toInt()
            // Truncation rounds a positive minimum down: 47 becomes 40.
            val dataMin = 10 * (axisMin / 10)
            dataSet.minValue = dataMin.toFloat()
            dataSet.indexFormatter = if (type == WEEK_TYPE) WeekdayFormatter() else PassThroughFormatter()
        }

        override fun onDataChange(
            preData: Map<String, IndicatorDayEntity?>?,
            currData: Map<String, IndicatorDayEntity?>
        ) {
            val dataList = arrayListOf<ChartEntry>()
            val dataSet = StepHrDataSet()
            val type = type
            // Today's key is formatted like the map keys for the type, with months only for
            // YEAR_TYPE, so the equality test below can match.
            val sdfTmp = when (type) {
                WEEK_TYPE -> SimpleDateFormat("yyyyMMdd", Locale.US)
                YEAR_TYPE -> SimpleDateFormat("yyyyMM", Locale.US)
                else -> SimpleDateFormat("yyyyMMdd", Locale.US)
            }
            val todayTime = sdfTmp.format(Date())
            val dateFormatter = WeekdayFormatter()
            val keyList = currData.keys
            // idx follows the map's key iteration order, so it is the chart position of the entry
            // built from that key.
            for ((idx, dateTime) in keyList.withIndex()) {
                val dateIndex = when (type) {
                    WEEK_TYPE -> dateFormatter.formatItem(idx, dateTime)
                    YEAR_TYPE -> {
                        if (dateTime.length < 6) {
                            ""
                        } else {
                            // A key such as "202403" yields "03".
                            dateTime.substring(4)
                        }
                    }
                    else -> {
                        // Keys shorter than 8 characters get an empty label. Longer keys keep
                        // everything from index 6 on.
                        if (dateTime.length < 8) {
                            ""
                        } else {
                            dateTime.substring(6)
                        }
                    }
                }
                val hrvTime = currData[dateTime]
                // Missing entries and a null sport_load become 0, and toInt drops the fraction, so
                // 52.7 plots as 52.
                val hrv = hrvTime?.sport_load?.toInt()?.toFloat()?:0f
                if (dateTime == todayTime) {
                    chartView.setTouchIndex(idx)
                }
                dataList.add(ChartEntry(hrv, dateIndex, false))
            }
            val color = ResourceUtil.getColorFromAttr(parent.context, R.attr.sport_color_run);
            dataSet.color = color
            // zero values count as missing; 230 and 30 are the defaults when there is no data
            val avg = dataList.filter { it.value!= 0f }.map { it.value }.average().toInt()
            val max = dataList.filter { it.value!= 0f }.map { it.value }.maxOrNull()?:230f
            val min = dataList.filter { it.value!= 0f }.map { it.value }.minOrNull()?:30f
            val max1 = max.toInt()
            // equal extremes would give a flat axis: raise the top and use the default bottom
            val realMax = if(max == min)max +10f else max
            val realMin = if(max == min)30f else min
            // A maximum of exactly 230 is handled like the no-data default and shows "---".
            if(max1 > 0 && max1 !=230){
                tvMax.text = max1.toString()
            }else{
                tvMax.text = "---"
            }
            if (avg > 0) {
                tvAvg.text = avg.toString()
            } else {
                tvAvg.text = "---"
            }
            setupDataSet(dataSet,dataList, type, realMax, realMin)
            chartView.setStepHrChartDataSets(listOf(dataSet))
            chartView.startProgressAnimation()
        }
    }
}
