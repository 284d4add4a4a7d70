/*
 * Charts each period's sport_load as a signed ℃ value, with the largest and smallest values shown
 * as text above the chart. It reuses the item_ezonsys_rusuan layout and the same chart setup as
 * RuSuanItem, but relabels the average field as a minimum. onDataChange builds one entry per date
 * key and keeps -999 as a no-data marker. It takes max and min from real values only and widens a
 * flat series. setupDataSet then rounds the axis to even numbers and installs signed temperature
 * formatters before the chart animates.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.chart.format.ChartEntry
import app.chart.format.PassThroughFormatter
import app.chart.format.SignedSuffixFormatter
import app.chart.format.SignedTempFormatter
import app.chart.format.StepHrDataSet
import app.chart.format.TimeLabelFormatter
import app.chart.format.WeekdayFormatter
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.R
import com.zalvelio.sport.view.StepHrChartView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ResourceUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SkinTemperatureItem(val parent: ViewGroup, lifecycle: Lifecycle) : BaseTabLayoutItemSegment(parent, lifecycle) {

    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return ItemViewHolder(parent)
    }

    override fun setDbType(): Int {
        return 7
    }

    override fun isDay(): Boolean = true
    private inner class ItemViewHolder(parent: ViewGroup) : TableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_rusuan, parent, false)){
        private val chartView = itemView.findViewById<StepHrChartView>(R.id.chart_view)

        private var tvMax = itemView.findViewById<TextView>(R.id.tv_hr_max)
        private var tvAvg = itemView.findViewById<TextView>(R.id.tv_hr_avg)
        private var tvAvgTitle = itemView.findViewById<TextView>(R.id.tv_hr_title)

        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setCanTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setXAxisPointData(true)
            // tv_hr_avg shows the minimum in this chart, so its title is replaced once here.
            tvAvgTitle.text = LibApplication.getString(R.string.text_min_title)

        }


        private fun setupDataSet(dataSet: StepHrDataSet, dataList: List<ChartEntry>, type: Int, max: Float, min: Float) {
            dataSet.entries = dataList
            dataSet.labelCount = 5
            // Unlike RuSuanItem, this chart hides index labels on the year tab.
            dataSet.showIndexLabels = type != YEAR_TYPE
            //计算高低点，上下取整到2的倍数
            dataSet.maxValue = if (max > 1) (2 * Math.ceil(max / 2.0).toInt()).toFloat() else 2f
            // Rounds down to a negative even number, never above -2: -3 or -2.5 gives -4, while -0.5
            // or any positive minimum gives -2.
            dataSet.minValue = if (min >= -1) -2f else (-2 * Math.ceil(-min / 2.0).toInt()).toFloat()
            EZLog.d("setupDataSet- total- max:${dataSet.maxValue},min:${dataSet.minValue}")

            dataSet.hasSubText = true
            // Only the week tab uses TimeLabelFormatter; axis values get signed formatting, and
            // point values get a ℃ suffix.
            dataSet.indexFormatter = if (type == WEEK_TYPE) TimeLabelFormatter() else PassThroughFormatter()
            dataSet.axisFormatter = SignedTempFormatter()
            dataSet.valueFormatter = SignedSuffixFormatter("℃")
        }

        override fun onDataChange(
            preData: Map<String, IndicatorDayEntity?>?,
            currData: Map<String, IndicatorDayEntity?>
        ) {
            val upList = arrayListOf<ChartEntry>()
            var upDataSet = StepHrDataSet()

            val type = type
            // currDate has the same shape as the keys, so the current period's key sets the touch
            // index.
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
                    // Week keys need at least 10 characters and take characters 6 to 9 as the
                    // label; year keys take everything after the first 4; other tabs label by
                    // position through WeekdayFormatter. Keys that are too short get an empty
                    // label.
                    type == WEEK_TYPE -> if (s.length >= 10) s.substring(6, 10) else ""
                    type == YEAR_TYPE -> if (s.length >= 6) s.substring(4) else ""
                    else -> weekdayFormatter.formatItem(index, s)
                }
                // -999 marks a key whose entity is null; that entry is still added to the chart
                // but left out of the max and min below.
                var sport_load = currData.get(s)?.sport_load ?: -999f
                if (s == currDate) {
                    touchIndex = index
                    chartView.setTouchIndex(touchIndex)
                }
                upList.add(ChartEntry(sport_load, format, false))
            }



            upDataSet.color = ResourceUtil.getColorFromAttr(parent.context, R.attr.sport_color_run)

            // The fallbacks 2 and -2 apply when no key has data, which gives an axis of -2..2.
            var upMax =
                upList.filter { it.value != -999F }.map { it.value }.maxOrNull() ?: 2f
            var upMin =
                upList.filter { it.value != -999F }.map { it.value }.minOrNull() ?: -2f

            // A flat series (one value, or all values equal) would have a zero-height range, so
            // max gains 2 and min drops to -2. For example, all 0.5 gives 2.5 and -2, which
            // setupDataSet rounds to 4 and -2.
            val chartMax = if (upMax == upMin) upMax + 2f else upMax
            val chartMin = if (upMax == upMin) -2f else upMin

            // The fallback 2 counts as no data and shows ---; zero prints as ±0℃, and other values
            // print as they are, such as 1.5℃ or -0.8℃.
            if (upMax != 2f) {
                if (upMax == 0f) tvMax.text = "±0℃" else tvMax.text = "${upMax}℃"
            } else tvMax.text = "---"


            // The minimum follows the same rule, with -2 as its no-data value.
            if (upMin != -2f) {
                if (upMin == 0f) tvAvg.text = "±0℃" else tvAvg.text="${upMin}℃"
            } else tvAvg.text = "---"

            EZLog.d("setupDataSet- upMax:$chartMax,upMin:$chartMin,upMaxFinal:$upMax,upMinFinal:$upMin")
            //开始设置图标数据集
            setupDataSet(upDataSet, upList, type, chartMax, chartMin)
            chartView.setStepHrChartDataSets(listOf(upDataSet))
            chartView.startProgressAnimation()
        }
    }
}
