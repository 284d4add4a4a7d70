/*
 * Builds a line chart of one daily indicator and shows its summary figures in a tab item. The
 * indicator is chosen by staminaData: 1 for stamina_value, 2 for vo2_value, and any other value
 * for resaun_pace_value. onDataChange turns the current map into one ChartEntry per key, in the
 * map's iteration order, with a label that depends on type. It marks today's or this month's key
 * as the touch index. setupDataSet then fills the max and average text and sets the axis range and
 * formatters. Last, onDataChange averages the current and previous maps and shows the percent
 * change between them.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.chart.format.ChartEntry
import app.chart.format.ConvertFormatter
import app.chart.format.KeepOneFormatter
import app.chart.format.OneDecimalFormatter
import app.chart.format.PassThroughFormatter
import app.chart.format.StepHrDataSet
import app.chart.format.ToStringFormatter
import app.chart.format.WeekdayFormatter
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.R
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.utils.isZeroOrNaN
import com.zalvelio.sport.view.StepHrChartView
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * staminaData selects the field that is read in onDataChange. Only the value 3 switches the title
 * and the text and axis formatting to the pace style.
 */
class StaminaOrVo2MaxItem(
    val parent: ViewGroup,
    private val staminaData: Int,
    lifecycle: Lifecycle
) : BaseTabLayoutItem(parent, lifecycle) {
    /**
     * The same holder class is returned for every type value; type is ignored here.
     */
    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return StaminaOrVo2MaxViewHolder(parent)
    }

    /**
     * The view lookups run once, when the holder is built, so later data changes only rewrite text
     * and chart data.
     */
    private inner class StaminaOrVo2MaxViewHolder(parent: ViewGroup) :
        TableItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_ezonsys_stamina, parent, false
            )
        ) {
        private val chartView: StepHrChartView =
            itemView.findViewById(R.id.chart_view)
        private val tvMax: TextView = itemView.findViewById(R.id.tv_max)
        private val tvMaxTitle: TextView = itemView.findViewById(R.id.tv_max_title)
        private val layGoUp: LinearLayout = itemView.findViewById(R.id.lay_vox_goup)
        private val tvAvg: TextView = itemView.findViewById(R.id.tv_avg)
        private val tvIncrement: TextView = itemView.findViewById(R.id.tv_increment)

        /**
         * The chart is configured once here, before onDataChange ever supplies data.
         */
        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setCanTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setXAxisPointData(true)
            layGoUp.visibility = View.GONE
            val context: Context = parent.context
            // With the pace indicator (3), the big number is labelled with the fast string, which
            // matches setupDataSet showing the minimum value instead of the maximum.
            tvMaxTitle.text = context.getString(if (staminaData == 3) R.string.com_fast else R.string.com_max)
        }

        private fun setupDataSet(dataSet: StepHrDataSet, dataList: List<ChartEntry>, type: Int, staminaData: Int) {
            // Zero values are dropped only for the max, min and average figures. The full
            // dataList, zeros included, is still plotted further down.
            val list = dataList.filter { it.value != 0f }
            val stepValues = list.map { it.value }
            
            // With no nonzero values, maxValue falls back to 50, so the axis top becomes 50 and
            // both labels show "---".
            val maxValue = if (stepValues.isNullOrEmpty()) 50f else stepValues.maxOrNull() ?: 50f
            val minValue = if (stepValues.isNullOrEmpty()) 0f else stepValues.minOrNull() ?: 0f
            val avgValue = if (stepValues.isNullOrEmpty()) 0f else stepValues.average().toFloat()
            
            if (stepValues.isNullOrEmpty()) {
                tvMax.text = "---"
                tvAvg.text = "---"
            } else {
                if (staminaData == 3) {
                    // 配速显示格式化
                    tvMax.text = SportFormatter.formatPace(minValue)
                    // For pace, the minimum value is what appears under the fast title.
                    tvAvg.text = SportFormatter.formatPace(avgValue)
                } else {
                    tvMax.text = NumberUtils.keepOneNumber(maxValue)
                    tvAvg.text = NumberUtils.keepOneNumber(avgValue)
                }
            }

            dataSet.entries = dataList
            dataSet.labelCount = 5
            // Index labels under the chart are hidden when type is MONTH_TYPE.
            dataSet.showIndexLabels = type != MONTH_TYPE
            // 配速特殊处理
            if (staminaData == 3) {
                dataSet.valueFormatter = ToStringFormatter()
                dataSet.axisFormatter = ConvertFormatter()
            } else {
                dataSet.valueFormatter = KeepOneFormatter()
                dataSet.axisFormatter = OneDecimalFormatter()
            }
            
            // 向上取整到10的倍数
            val maxInt = maxValue.toInt()
            // Rounds up to the next multiple of 10 unless maxValue already is one. For example,
            // 47.3 gives maxInt 47 and (4 + 1) * 10 = 50. A value of exactly 50.0 stays 50, and
            // 0.5 becomes 10.
            val rounded =
                (if (maxInt.toFloat() == maxValue && maxInt % 10 == 0) maxInt / 10 else maxInt / 10 + 1) * 10
            dataSet.maxValue = rounded.toFloat()
            dataSet.minValue = 0f
            // 根据类型选择formatter：WEEK使用WeekdayFormatter，其他使用PassThroughFormatter
            dataSet.indexFormatter = if (type == WEEK_TYPE) WeekdayFormatter() else PassThroughFormatter()
        }

        override fun onDataChange(
            preData: Map<String, IndicatorDayEntity?>?,
            currData: Map<String, IndicatorDayEntity?>
        ) {
            val dataList = mutableListOf<ChartEntry>()
            val dataSet = StepHrDataSet()
            
            // 先确定需要高亮的日期
            val highlightDate = when (type) {
                WEEK_TYPE -> {
                    SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()) // 高亮今天
                }
                YEAR_TYPE -> {
                    SimpleDateFormat("yyyyMM", Locale.US).format(Date()) // 高亮当前月
                }
                else -> {
                    SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()) // 高亮今天
                }
            }
            
            
            val weekdayFormatter = WeekdayFormatter()
            // 使用索引i来正确对应labels和数据
            currData.keys.forEachIndexed { index, dateX ->
                // 周模式使用索引生成标签
                val xLabel = when (type) {
                    WEEK_TYPE -> {
                        // 周模式：使用WeekdayFormatter
                        weekdayFormatter.formatItem(index, dateX)
                    }
                    YEAR_TYPE -> {
                        // 年模式：使用月份数字
                        if (dateX.length >= 6) {
                            dateX.substring(4)  // 从yyyyMM中提取月份 如"202501" -> "01"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        // 月模式：使用日期
                        if (dateX.length >= 8) {
                            // Takes the characters after the first six of a yyyyMMdd key, which is
                            // the day part. A key shorter than eight characters gets an empty
                            // label.
                            dateX.substring(6)  
                        } else {
                            ""
                        }
                    }
                }
                
                val totalIndicator = currData[dateX]
                // A missing entity or a null field both become 0f. That point is still plotted,
                // but setupDataSet leaves it out of the max and average.
                val value = if (totalIndicator == null) {
                    0f
                } else when (staminaData) {
                    1 -> totalIndicator.stamina_value ?: 0f
                    2 -> totalIndicator.vo2_value ?: 0f
                    else -> totalIndicator.resaun_pace_value ?: 0f
                }
                
                // 如果这个日期是今天或当前月，设置chartView的touchIndex
                if (dateX == highlightDate) {
                    // Only the entry whose key equals highlightDate sets the touch index. If no
                    // key matches, the index is left as it was.
                    chartView.setTouchIndex(index)
                }
                
                dataList.add(ChartEntry(value, xLabel, false))
            }
            
            // The colour is set before setupDataSet, which does not touch it.
            dataSet.color = ResourceUtil.getColorFromAttr(parent.context, R.attr.sport_color_run)
            setupDataSet(dataSet, dataList, type, staminaData)
            val list = mutableListOf<StepHrDataSet>().apply {
                add(dataSet)
            }
            chartView.setStepHrChartDataSets(list)
            chartView.startProgressAnimation()
            // Here only null entities are skipped. A null field inside a present entity still
            // counts as 0f, so this average can differ from the one shown in tvAvg.
            val realCurrData = currData.filterValues { it != null }
            val data = realCurrData.map { (_, value) ->
                when (staminaData) {
                    1 -> value!!.stamina_value ?: 0f
                    2 -> value!!.vo2_value ?: 0f
                    else -> value!!.resaun_pace_value ?: 0f
                }
            }
            val avg = if (data.isNullOrEmpty()) {
                0f
            } else {
                data.average().toFloat()
            }
            // If preData is null, predata stays 0 and the change text becomes "---".
            var predata = 0f
            preData?.let {
                val realPreData = preData.filterValues { it != null }
                val data = realPreData.map { (_, value) ->
                    when (staminaData) {
                        1 -> value!!.stamina_value ?: 0f
                        2 -> value!!.vo2_value ?: 0f
                        else -> value!!.resaun_pace_value ?: 0f
                    }
                }
                predata = if (data.isNullOrEmpty()) {
                    0f
                } else {
                    data.average().toFloat()
                }
            }
            // Zero or NaN on either side would make the ratio meaningless or infinite, so "---" is
            // shown instead.
            if (avg.isZeroOrNaN() || predata.isZeroOrNaN()) {
                tvIncrement.text = "---"
            } else {
                // Gives the relative change as a percentage. For example, avg 44 and predata 40
                // give 44 / 40 * 100 - 100 = 10.
                val perc = avg / predata * 100f - 100f
                if (perc == 0f) {
                    tvIncrement.text = "---"
                } else {
                    tvIncrement.text = "${NumberUtils.formatKeepOneNumber(perc)}%"
                }
            }
        }
    }

    override fun setDbType(): Int {
        return 0
    }

    override fun isDay(): Boolean {
        return false
    }
}
