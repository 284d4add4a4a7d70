/*
 * Charts daily sport_load values as percentages in a tab segment that asks the base class for day
 * data with type 4 and creates one ItemViewHolder per sub view. When data arrives, onDataChange
 * walks currData's keys in map order. It turns each entry into a ChartEntry whose x label depends
 * on the period type, and it marks the key equal to today's formatted date as the touched index.
 * It then fills the max and average labels from the nonzero values and passes a single configured
 * StepHrDataSet to the chart before starting its animation.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.chart.format.ChartEntry
import app.chart.format.PassThroughFormatter
import app.chart.format.PercentFormatter
import app.chart.format.StepHrDataSet
import app.chart.format.SuffixFormatter
import app.chart.format.TimeLabelFormatter
import app.chart.format.WeekdayFormatter
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.R
import com.zalvelio.sport.view.StepHrChartView
import com.cyrorio.lib.base.utils.ResourceUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BodyPowerItem(val parent: ViewGroup, lifecycle: Lifecycle
): BaseTabLayoutItemSegment(parent, lifecycle) {
    /**
     * The type argument is ignored, so every sub view gets the same holder and layout.
     */
    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return  ItemViewHolder(parent)
    }

    override fun isDay(): Boolean {
        return true
    }

    /**
     * This number is the only thing that sets this segment apart from BreatheItem, which returns
     * 2.
     */
    override fun setDbType(): Int {
        return 4
    }
    
    private inner class ItemViewHolder(parent: ViewGroup) : TableItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_rusuan, parent, false)
    ) {
        private val chartView: StepHrChartView = itemView.findViewById(R.id.chart_view)
        private var tvMax: TextView = itemView.findViewById(R.id.tv_hr_max)
        private var tvAvg: TextView = itemView.findViewById(R.id.tv_hr_avg)
        
        /**
         * These chart flags are set once per holder, before any data is bound; onDataChange later
         * changes only the touched index and the data sets.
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
            // The scale is pinned to 0–100 whatever the data is, which suits the percent value and
            // axis formatters below.
            dataSet.entries = dataList
            dataSet.labelCount = 5
            // Index labels are hidden only for the year view.
            dataSet.showIndexLabels = type != YEAR_TYPE
            // 设置范围
            dataSet.maxValue = 100f
            dataSet.minValue = 0f

            // 设置格式化器
            dataSet.valueFormatter = SuffixFormatter("%")
            dataSet.axisFormatter = PercentFormatter()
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

            // Today's date in this pattern is compared with each map key, so a key gets the
            // touched index only if it uses the same pattern; the week and default cases share
            // yyyyMMdd.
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
                    WEEK_TYPE -> if (date.length >= 10) date.substring(6, 10) else ""
                    // For the year view a six-character key keeps only what follows index 4, that
                    // is, its last two characters.
                    YEAR_TYPE -> if (date.length >= 6) date.substring(4) else ""
                    else -> dayLabels.formatItem(index, date)
                }

                val indexData = currData[date]
                // A missing entity or a null sport_load counts as 0, and toInt drops the fraction,
                // so 57.8 is charted as 57.
                val value = indexData?.sport_load?.toInt()?.toFloat() ?: 0f
                if (date == userDateFormat){
                    chartView.setTouchIndex(index)
                }
                dataList.add(ChartEntry(value, xAxisLabel, false))
            }
            
            // 设置颜色
            dataSet.color = ResourceUtil.getColorFromAttr(parent.context, R.attr.sport_color_run)
            // Zeros count as no data; if every value is zero, the average of the empty list is
            // NaN, NaN.toInt() is 0, and the label shows ---.
            val avg = dataList.filter { it.value != 0f }.map { it.value }.average().toInt()
            // 计算最大值最小值并设置范围
            var max = dataList.filter { it.value != 0f }.map { it.value }.maxOrNull() ?: 230f
            val maxInt = max.toInt()
            var min = dataList.filter { it.value != 0f }.map { it.value }.minOrNull() ?: 10f
            // If max equals min, for example a single value of 40, max becomes 50 and min 10, but
            // maxInt was already read, so the label still shows 40%.
            if (max == min) {
                max += 10f
                min = 10f
            }

            if (maxInt > 0 && maxInt != 230) {
                tvMax.text = "${maxInt}%"
            } else {
                tvMax.text = "---"
            }

            if (avg > 0) {
                tvAvg.text = "${avg}%"
            } else {
                tvAvg.text = "---"
            }

            setupDataSet(dataSet, dataList, type, max, min)

            // Each change replaces the chart's data set list with a new one and replays the
            // progress animation.
            chartView.setStepHrChartDataSets(listOf(dataSet))
            chartView.startProgressAnimation()
        }
    }
}
