/*
 * Builds a tabbed chart row of daily sport load. TrainLoadItem gives the base tab item a db type
 * of 1 and a non-day flag, and creates a TrainLoadHolder for each sub view. When data arrives,
 * onDataChange turns each date key of the current map into a chart entry and marks today's entry.
 * It then shows the maximum and average of the non-zero loads, configures a StepHrDataSet and
 * starts the chart animation. The chart's touch and drawing flags are set once in init, before any
 * data comes in.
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

class TrainLoadItem(val parent: ViewGroup, lifecycle: Lifecycle) : BaseTabLayoutItem(parent, lifecycle){

    override fun setDbType(): Int {
        return 1
    }

    override fun isDay(): Boolean {
        return false
    }

    /**
     * The type argument is ignored, so every tab gets the same holder class.
     */
    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return TrainLoadHolder(parent)
    }

    private inner class TrainLoadHolder(parent: ViewGroup) : TableItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_rusuan, parent, false)) {
        private val chartView = itemView.findViewById<StepHrChartView>(R.id.chart_view)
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

        private fun setupDataSet(dataSet: StepHrDataSet, dailyLists2: List<ChartEntry>, viewType: Int, maxInt: Float, minInt: Float) {
            dataSet.entries = dailyLists2
            dataSet.labelCount = 5
            dataSet.showIndexLabels = viewType != MONTH_TYPE
            val maxValue = maxInt.toInt()
            // Rounds up to the next multiple of ten: 47 becomes 50, and 50 stays 50.
            dataSet.maxValue = ((if (maxValue % 10 != 0) maxValue / 10 + 1 else maxValue / 10) * 10).toFloat() //按十的倍数向上取整
            dataSet.minValue = 0f
            dataSet.indexFormatter = if (viewType == WEEK_TYPE) WeekdayFormatter() else PassThroughFormatter()
            dataSet.axisFormatter = IntFormatter()
        }


        override fun onDataChange(preData: Map<String, IndicatorDayEntity?>?, currData: Map<String, IndicatorDayEntity?>) {
            val dataList = mutableListOf<ChartEntry>()
            val dataSet = StepHrDataSet()
            // Today's date is formatted like the keys of the chosen view, yyyyMM for the year view
            // and yyyyMMdd otherwise, so the comparison below can find today's entry.
            val viewType = type
            //当前时间
            val currentTime = when (viewType) {
                WEEK_TYPE -> SimpleDateFormat("yyyyMMdd", Locale.US)
                YEAR_TYPE -> SimpleDateFormat("yyyyMM", Locale.US)
                else -> SimpleDateFormat("yyyyMMdd", Locale.US)
            }.format(Date())

            val weekdayFormatter = WeekdayFormatter()
            // Entries follow the map's key order, which sets both the left-to-right order of the
            // chart and the touch index.
            currData.keys.forEachIndexed { index, date ->
                val dateText = when (viewType) {
                    WEEK_TYPE -> weekdayFormatter.formatItem(index, date)
                    // Year keys keep their month part and other keys keep their day part, so
                    // 20240517 gives 17. Keys shorter than six characters get an empty label.
                    YEAR_TYPE -> if (date.length < 6) "" else date.substring(4)
                    else -> if (date.length < 6) "" else date.substring(6)
                }
                // A missing entity or a missing load counts as zero.
                val value = (currData[date]?.sport_load?: 0).toFloat()
                if(date == currentTime){
                    chartView.setTouchIndex(index)
                }
                dataList.add(ChartEntry(value, dateText, false))
            }
            dataSet.color = ResourceUtil.getColorFromAttr(parent.context,  R.attr.sport_color_run)
            // 230 is the fallback when no value is non-zero; the max label then shows no data.
            var max =  dataList.filter { it.value!=0f }.map { it.value }.maxOrNull()?:230f
            // maxInt is taken before the widening below, so the label shows the real peak.
            val maxInt = max.toInt()
            var min =  dataList.filter { it.value!=0f }.map { it.value }.minOrNull()?:1f
            // With no non-zero values, the average of the empty list is NaN, which toInt turns
            // into 0, so the label falls back to dashes.
            val avg  =  dataList.filter { it.value!=0f }.map { it.value }.average().toInt()
            // 最大值与最小值相同时扩大纵轴范围
            if (max == min){
                max += 10f
                min = 1f
            }
            // The any check keeps the 230 fallback from showing when every value is zero.
            if (maxInt > 0 && dataList.any { it.value != 0f }){
                tvMax.text = "$maxInt"
            }else{
                tvMax.text = "---"
            }
            if (avg>0){
                tvAvg.text = "$avg"
            }else{
                tvAvg.text = "---"
            }
            setupDataSet(dataSet, dataList, viewType, max, min)
            chartView.setStepHrChartDataSets(listOf(dataSet))
            chartView.startProgressAnimation()
        }
    }
}
