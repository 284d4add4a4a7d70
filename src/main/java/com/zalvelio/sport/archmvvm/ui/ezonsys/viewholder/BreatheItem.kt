/*
 * Charts daily sport_load values as plain integers in a tab segment that asks the base class for
 * day data with type 2, using the same layout and chart flags as BodyPowerItem. onDataChange
 * builds one ChartEntry per key of currData in map order and picks the x label by period type. It
 * sets the touched index on the key that matches today's formatted date and fills the max and
 * average labels from the nonzero values. setupDataSet then rounds that max up to a multiple of
 * ten for the axis top before the data set goes to the chart and the animation starts.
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
import java.util.Date
import java.util.Locale

class BreatheItem(val parent: ViewGroup, lifecycle: Lifecycle
): BaseTabLayoutItemSegment(parent, lifecycle) {
    /**
     * The type argument is ignored, so every sub view gets the same holder.
     */
    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return  ItemViewHolder(parent)
    }

    override fun isDay(): Boolean {
        return true
    }

    override fun setDbType(): Int {
        return 2
    }
    
    private inner class ItemViewHolder(parent: ViewGroup) : TableItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_rusuan, parent, false)
    ) {
        private val chartView: StepHrChartView = itemView.findViewById(R.id.chart_view)
        private var tvMax: TextView = itemView.findViewById(R.id.tv_hr_max)
        private var tvAvg: TextView = itemView.findViewById(R.id.tv_hr_avg)
        
        /**
         * These chart flags are set once per holder, before any data is bound.
         */
        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setCanTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setXAxisPointData(true)
        }

        /**
         * 初始化数据集配置
         */
        private fun setupDataSet(dataSet: StepHrDataSet, dataList: List<ChartEntry>, type: Int, max: Float, min: Float) {
            dataSet.entries = dataList
            dataSet.labelCount = 5
            // Index labels are hidden only for the year view.
            dataSet.showIndexLabels = type != YEAR_TYPE
            // 最大值向上取整到10的倍数
            val maxValue = max.toInt()
            val decimal = maxValue % 10
            var decimalValue = maxValue / 10

            if (decimal != 0) {
                decimalValue += 1
            }

            dataSet.maxValue = (decimalValue * 10).toFloat()
            dataSet.minValue = 0f

            // 设置格式化器
            dataSet.valueFormatter = IntFormatter()
            dataSet.indexFormatter = when(type) {
                WEEK_TYPE -> TimeLabelFormatter()
                else -> PassThroughFormatter()
            }
        }


        override fun onDataChange(
            preData: Map<String, IndicatorDayEntity?>?,
            currData: Map<String, IndicatorDayEntity?>
        ) {
            val dataList = mutableListOf<ChartEntry>()
            val dataSet = StepHrDataSet()

            // Keys must match today's date in this pattern to get the touched index; the week and
            // default cases share yyyyMMdd.
            val dateFormat = when (type) {
                WEEK_TYPE -> SimpleDateFormat("yyyyMMdd", Locale.US)
                YEAR_TYPE -> SimpleDateFormat("yyyyMM", Locale.US)
                else -> SimpleDateFormat("yyyyMMdd", Locale.US)
            }

            // 生成x轴标签并填充数据
            val dayLabels = WeekdayFormatter()
            val userDateFormat = dateFormat.format(Date())
            currData.keys.forEachIndexed { index, date ->
                val xAxisLabel = when(type) {
                    // For the week view the label is characters 6 and 7 of an eight-character key,
                    // which are the day digits in yyyyMMdd; shorter keys get an empty label.
                    WEEK_TYPE -> if (date.length >= 8) date.substring(6, 8) else ""
                    YEAR_TYPE -> if (date.length >= 6) date.substring(4) else ""
                    else -> dayLabels.formatItem(index, date)
                }

                val indexData = currData[date]
                // A missing entity or a null sport_load counts as 0, and the fraction is dropped
                // before charting.
                val value = indexData?.sport_load?.toInt()?.toFloat() ?: 0f
                if (date == userDateFormat){
                    chartView.setTouchIndex(index)
                }
                dataList.add(ChartEntry(value, xAxisLabel, false))
            }
            
            // 设置颜色
            dataSet.color = ResourceUtil.getColorFromAttr(parent.context, R.attr.sport_color_run)
            // Zeros are left out; if every value is zero, the average of the empty list is NaN,
            // whose toInt is 0, so the label shows ---.
            val avg = dataList.filter { it.value != 0f }.map { it.value }.average().toInt()
            // 计算最大值最小值并设置范围
            var max = dataList.filter { it.value != 0f }.map { it.value }.maxOrNull() ?: 230f
            val maxInt = max.toInt()
            var min = dataList.filter { it.value != 0f }.map { it.value }.minOrNull() ?: 10f
            // A single value of 40 gives max 50 and min 10, so the axis top becomes 50 while
            // maxInt still prints 40.
            if (max == min) {
                max += 10f
                min = 10f
            }

            if (maxInt > 0 && maxInt != 230) {
                tvMax.text = "${maxInt}"
            } else {
                tvMax.text = "---"
            }

            if (avg > 0) {
                tvAvg.text = "${avg}"
            } else {
                tvAvg.text = "---"
            }

            setupDataSet(dataSet, dataList, type, max, min)

            // Each change replaces the previous data set list and replays the progress animation.
            chartView.setStepHrChartDataSets(listOf(dataSet))
            chartView.startProgressAnimation()
        }
    }
}
