/*
 * Plots three series per period on one chart: anaerobic effect, average effect and aerobic effect.
 * Each is read from the day entity stored under every key of the current-data map. onDataChange
 * walks the keys once, builds one labeled entry per series and marks today's key as touched. It
 * then colors the three data sets, configures them identically through setupDataSet and hands them
 * to the chart in a fixed order before starting the animation. The value axis is fixed rather than
 * derived from the data.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.chart.format.ChartEntry
import app.chart.format.KeepOneFormatter
import app.chart.format.OneDecimalFormatter
import app.chart.format.PassThroughFormatter
import app.chart.format.StepHrDataSet
import app.chart.format.WeekdayFormatter
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.R
import com.zalvelio.sport.view.StepHrChartView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TrainEffectItem(val parent: ViewGroup, lifecycle: Lifecycle) :
    BaseTabLayoutItem(parent, lifecycle) {

    override fun isDay(): Boolean = false

    override fun setDbType(): Int = 0

    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return TrainEffectViewHolder(parent)
    }

    private inner class TrainEffectViewHolder(parent: ViewGroup) :
        TableItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_te, parent, false)
        ) {
        private val chartView =
            itemView.findViewById<StepHrChartView>(R.id.chart_view)

        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setCanTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setXAxisPointData(true)
        }

        /**
         * All three series get the same axis settings so they share one scale: 0 to 6 with seven
         * labels and one decimal on the axis. Index labels are hidden only for MONTH_TYPE.
         */
        private fun setupDataSet(dataSet: StepHrDataSet, dataList: List<ChartEntry>, type: Int) {
            dataSet.entries = dataList
            dataSet.labelCount = 7
            dataSet.showIndexLabels = type != MONTH_TYPE
            dataSet.valueFormatter = KeepOneFormatter()
            dataSet.axisFormatter = OneDecimalFormatter()
            dataSet.maxValue = 6f
            dataSet.minValue = 0f
            // Week charts format their indexes through WeekdayFormatter, and the other periods
            // show labels as given.
            dataSet.indexFormatter = if (type == WEEK_TYPE) WeekdayFormatter() else {
                PassThroughFormatter()
            }
        }

        override fun onDataChange(
            preData: Map<String, IndicatorDayEntity?>?,
            currData: Map<String, IndicatorDayEntity?>
        ) {
            val anaerobicValues = ArrayList<ChartEntry>()
            val totalValues = ArrayList<ChartEntry>()
            val valueList = ArrayList<ChartEntry>()

            val ana = StepHrDataSet()
            val total = StepHrDataSet()
            val aer = StepHrDataSet()

            // Reads the inherited period once for the format, label and formatter choices below.
            val type = type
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
            // Compared with each key by string equality, so today is found only when keys use the
            // same pattern as df.
            val today = df.format(Date())
            val week = WeekdayFormatter()
            currData.keys.forEachIndexed { index, key ->
                val label = when (type) {
                    WEEK_TYPE -> {
                        // Week labels come from WeekdayFormatter, using the entry's position and
                        // key.
                        week.formatItem(index, key)
                    }
                    YEAR_TYPE -> {
                        // For a key in the yyyyMM form this leaves the two month digits, and
                        // shorter keys get an empty label.
                        if (key.length >= 6) key.substring(4) else ""
                    }
                    else -> {
                        // Keys shorter than 8 characters get an empty label. Otherwise the label
                        // runs from character 6 to the end of the key (yyyyMMdd gives the day).
                        if (key.length >= 8) key.substring(6) else ""
                    }
                }
                val dayEntity = currData[key]
                // A missing entity gives 0 for each series, so a gap still takes a position and
                // the three lists stay the same length.
                var ane = dayEntity?.anaerobic_te ?: 0f
                var aere = dayEntity?.avg_te ?: 0f
                // json holds the aerobic value.
                var json = dayEntity?.aerobic_te ?: 0f
                if (key == today) {
                    chartView.setTouchIndex(index)
                }
                //无氧
                anaerobicValues.add(
                    ChartEntry(ane, label, false)
                )
                //平均
                totalValues.add(
                    ChartEntry(aere, label, false)
                )
                //有氧
                valueList.add(
                    ChartEntry(json, label, false)
                )
            }
            ana.color = parent.context.resources.getColor(R.color.red_hr)
            total.color = parent.context.resources.getColor(R.color.title_color)
            aer.color = parent.context.resources.getColor(R.color.blue_solid)
            setupDataSet(ana, anaerobicValues, type)
            setupDataSet(total, totalValues, type)
            setupDataSet(aer, valueList, type)
            // Data sets are passed in the order anaerobic, average, aerobic, colored red_hr,
            // title_color and blue_solid respectively.
            chartView.setStepHrChartDataSets(listOf(ana, total, aer))
            chartView.startProgressAnimation()
        }
    }
}
