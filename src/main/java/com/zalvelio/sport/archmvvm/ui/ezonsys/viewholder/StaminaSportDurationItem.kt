/*
 * Shows a stamina duration card from a UserTotalIndicator: a tip text with the target heart rate,
 * the target time, and a chart of duration per heart rate. bindData makes one ChartEntry per
 * hrList item, in list order, with the heart rate as the label and the duration as the value.
 * setupDataSet then sets the axis range, formatters and highlight colour. The init block fixes the
 * chart's units and touch settings once.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.chart.format.ChartEntry
import app.chart.format.MultipleOf20Formatter
import app.chart.format.StepHrDataSet
import app.chart.format.WholeNumberFormatter
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.zalvelio.sport.view.StepHrChartView
import com.cyrorio.lib.base.app.LibApplication

class StaminaSportDurationItem(
    val parent: ViewGroup
) : ItemViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_ezonosys_stamina_sport_duration,
        parent,
        false
    )
) {
    private val tv_stamina_duration_condition: TextView =
        itemView.findViewById(R.id.tv_stamina_duration_condition)
    private val tv_stamina_duration_time: TextView =
        itemView.findViewById(R.id.tv_stamina_duration_time)
    private val chartView: StepHrChartView =
        itemView.findViewById(R.id.iv_stamina_sport_duration)

    /**
     * The x unit is heart rate and the y unit is minutes. Both are set once here because every
     * bind reuses them.
     */
    init {
        chartView.setCanTouch(true)
        chartView.setInitDrawData(false)
        chartView.setDownHrPoint(false)
        chartView.setStepChart(false)
        chartView.setNeedYAxisLine(false)
        chartView.setXAxisUnitText(LibApplication.getString(R.string.text_hr))
        chartView.setYAxisUnitText(LibApplication.getString(R.string.text_minute))
    }

    /**
     * A null indicator changes nothing, so a reused holder keeps showing whatever was bound to it
     * last.
     */
    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        userTotalIndicator?.let { item ->
            tv_stamina_duration_condition.text = LibApplication.getFormatString(
                R.string.tip_stamina,
                getTextInt(item.totalStaminaData.targetHr)
            )
            // The raw targetSecond value is displayed with a literal "min" suffix.
            tv_stamina_duration_time.text = "${item.totalStaminaData.targetSecond}min"
            // The chart is rebuilt only when hrListList is reachable. Otherwise only the two texts
            // are updated.
            item.totalStaminaData?.hrListList?.let { values ->
                val dataSet = StepHrDataSet()
                val dataList = mutableListOf<ChartEntry>()
                values.forEach {
                    val xLabel = "${it.hr}"
                    val chartEntry = ChartEntry(
                        it.duration.toFloat(),
                        xLabel,
                        false
                    )
                    dataList.add(chartEntry)
                }
                dataSet.color =
                    parent.context.resources.getColor(R.color.blue_solid)

                setupDataSet(dataSet, dataList)
                val list = mutableListOf<StepHrDataSet>()
                list.add(dataSet)
                chartView.setStepHrChartDataSets(list)
                chartView.startProgressAnimation()
            }
        }
    }

    /**
     * step is the axis grid unit, so the top of the axis is always a multiple of 40.
     */
    private fun setupDataSet(dataSet: StepHrDataSet, dataList: List<ChartEntry>) {
        val step = 40
        val hrDataList = dataList.filter { it.value != 0f }.map { it.value }
        // If every duration is zero or the list is empty, the axis top defaults to 240.
        val maxValue = hrDataList.maxOrNull() ?: 240f
        dataSet.entries = dataList
        dataSet.labelCount = 7
        dataSet.showIndexLabels = true
        val maxInt = maxValue.toInt()
        // 向上取整到step的倍数
        val newData = if (maxInt.toFloat() == maxValue && maxInt % step == 0) {
            maxInt / step
        } else {
            maxInt / step + 1
        }
        dataSet.maxValue = newData.times(step).toFloat()
        dataSet.axisFormatter = WholeNumberFormatter()
        dataSet.minValue = 0f
        dataSet.indexFormatter = MultipleOf20Formatter()
        dataSet.highlightBlue = true
        // The highlight colour is set on the chart view itself, not on the data set, so it applies
        // to the whole chart.
        chartView.setHighLightPointColor(chartView.context.resources.getColor(R.color.red_hr))
    }
}
