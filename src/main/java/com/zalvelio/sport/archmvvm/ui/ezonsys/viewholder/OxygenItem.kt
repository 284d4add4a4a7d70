/*
 * Charts one value per date key for a segmented tab item and shows the range's minimum, average
 * and maximum as text. onDataChange reads each entry's sport_load into a ChartEntry and summarizes
 * the nonzero values. It hands the maximum to setupDataSet, which rounds the top up and fixes the
 * bottom at zero. The inherited type chooses the today key format and the label text for each
 * point.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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

class OxygenItem(val parent: ViewGroup, lifecycle: Lifecycle) :
    BaseTabLayoutItemSegment(parent, lifecycle)  {
    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return ItemViewHolder(parent)
    }

    override fun isDay(): Boolean = true

    override fun setDbType(): Int {
        return 9
    }

    /**
     * The layout is shared with HrvItem, so the init block relabels its views: the view held as
     * tvMax sits under min_text, tvMin sits under max_text, and the minimum row is made visible.
     */
    private inner class ItemViewHolder(parent: ViewGroup) : TableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_rusuan, parent, false)) {
        private var tvMaxTitle:TextView = itemView.findViewById(R.id.tv_hr_title_max)
        private var tvMax:TextView = itemView.findViewById(R.id.tv_hr_max)

        private var tvAvgTitle:TextView = itemView.findViewById(R.id.tv_hr_title)
        private var tvAvg:TextView = itemView.findViewById(R.id.tv_hr_avg)

        private var layMinTitle:LinearLayout = itemView.findViewById(R.id.lay_hr_min)
        private var tvMinTitle:TextView = itemView.findViewById(R.id.tv_hr_title_min)
        private var tvMin:TextView = itemView.findViewById(R.id.tv_hr_min)

        private val chartView:StepHrChartView = itemView.findViewById(R.id.chart_view)
        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setCanTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setXAxisPointData(true)
            layMinTitle.visibility = View.VISIBLE
            tvMaxTitle.text = parent.context.getString(R.string.min_text)
            tvAvgTitle.text = parent.context.getString(R.string.com_gen_text280)
            tvMinTitle.text = parent.context.getString(R.string.max_text)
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
            // Only YEAR_TYPE hides index labels here, unlike the MONTH_TYPE rule in HrvItem.
            dataSet.showIndexLabels = type != YEAR_TYPE
            // round the axis maximum up to a multiple of 10
            val axisMax = max.toInt()
            // Same rounding as in HrvItem: 97 becomes 100, while an empty range keeps the 230
            // default, which is already a multiple of 10.
            val maxTmp = if(axisMax % 10 != 0)axisMax / 10 +1 else axisMax /10
            dataSet.maxValue = (10 * maxTmp).toFloat()
            // Axis values start at 0 for every data set and are printed through IntFormatter.
            dataSet.minValue = 0f
            dataSet.axisFormatter = IntFormatter()
            dataSet.indexFormatter = if (type == WEEK_TYPE) TimeLabelFormatter() else PassThroughFormatter()
        }

        override fun onDataChange(
            preData: Map<String, IndicatorDayEntity?>?,
            currData: Map<String, IndicatorDayEntity?>
        ) {
            val dataList = arrayListOf<ChartEntry>()
            val dataSet = StepHrDataSet()
            val type = type
            val sdfTmp = when (type) {
                WEEK_TYPE -> SimpleDateFormat("yyyyMMdd", Locale.US)
                YEAR_TYPE -> SimpleDateFormat("yyyyMM", Locale.US)
                else -> SimpleDateFormat("yyyyMMdd", Locale.US)
            }
            // Today's key uses months only for YEAR_TYPE; a key equal to it moves the chart's
            // touch index to that point.
            val todayTime = sdfTmp.format(Date())
            val dateFormatter = WeekdayFormatter()
            val keyList = currData.keys
            for ((idx, dateTime) in keyList.withIndex()) {
                val dateIndex = when (type) {
                    WEEK_TYPE -> {
                        // Keys of ten or more characters keep characters 6 to 9, so "2024031512"
                        // yields "1512"; shorter keys get an empty label.
                        if(dateTime.length<10) "" else dateTime.substring(6,10)
                    }
                    YEAR_TYPE -> {
                        // A key such as "202403" yields "03".
                        if(dateTime.length<6) "" else dateTime.substring(4)
                    }
                    else -> {
                        // Other types label each point by its position and key through
                        // WeekdayFormatter.
                        dateFormatter.formatItem(idx, dateTime)
                    }
                }
                val hrvTime = currData[dateTime]
                // Missing entries become 0 and fractions are dropped; zeros are left out of the
                // summaries below.
                val hrv = hrvTime?.sport_load?.toInt()?.toFloat()?:0f
                if (dateTime == todayTime) {
                    chartView.setTouchIndex(idx)
                }
                dataList.add(ChartEntry(hrv, dateIndex, false))
            }
            val color = ResourceUtil.getColorFromAttr(parent.context, R.attr.sport_color_run);
            dataSet.color = color
            // zero values count as missing; 230 and 10 are the defaults when there is no data
            val avg = dataList.filter { it.value!= 0f }.map { it.value }.average().toInt()
            val max = dataList.filter { it.value!= 0f }.map { it.value }.maxOrNull()?:230f
            val min = dataList.filter { it.value!= 0f }.map { it.value }.minOrNull()?:10f
            val max1 = max.toInt()
            val min1 = min.toInt()
            // The maximum goes to tvMin, the view titled max_text; 230, the no-data default, shows
            // "---".
            if(max1 > 0 && max1 !=230){
                tvMin.text = max1.toString()
            }else{
                tvMin.text = "---"
            }
            if (avg > 0) {
                tvAvg.text = avg.toString()
            } else {
                tvAvg.text = "---"
            }
            // The minimum goes to tvMax under the min_text title; 0 or exactly 10 shows "---".
            if(min1 > 0 && min1 !=10 ){
                tvMax.text = min1.toString()
            }else{
                tvMax.text = "---"
            }
            setupDataSet(dataSet,dataList, type, max, min)
            chartView.setStepHrChartDataSets(listOf(dataSet))
            chartView.startProgressAnimation()
        }
    }
}
