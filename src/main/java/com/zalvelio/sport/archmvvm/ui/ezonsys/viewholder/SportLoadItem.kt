/*
 * Draws a sport load chart for week, month or year tabs: SportLoadItem supplies a
 * SportLoadViewHolder, whose onDataChange turns each map of period keys to IndicatorDayEntity into
 * three parallel entry lists (load, lower bound, upper bound). Zero or missing bounds on or before
 * today are carried forward from the previous period, starting from beforeData, while later
 * periods stay at zero. setupDataSet then styles two StepHrDataSet objects against the running
 * maximum, and both are handed to the chart before its animation starts.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.R
import com.zalvelio.sport.view.StepHrChartView
import com.cyrorio.lib.base.utils.ResourceUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.chart.format.ChartEntry
import app.chart.format.IntFormatter
import app.chart.format.KeepOneFormatter
import app.chart.format.OneDecimalFormatter
import app.chart.format.PassThroughFormatter
import app.chart.format.StepHrDataSet
import app.chart.format.WeekdayFormatter
import kotlin.math.max

class SportLoadItem(val parent:ViewGroup, lifecycle: Lifecycle): BaseTabLayoutItem(parent, lifecycle){

    override fun isDay(): Boolean {
        return false
    }

    override fun setDbType(): Int {
        return 0
    }

    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return SportLoadViewHolder(parent)
    }

    private inner class SportLoadViewHolder(parent: ViewGroup): TableItemViewHolder(LayoutInflater.from(parent.context).inflate(
        R.layout.item_ezonsys_sport_load, parent, false)) {

        private val chartView:StepHrChartView = itemView.findViewById(R.id.chart_view)

        /**
         * These chart flags are set once, when the holder is created, before any data arrives.
         */
        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setDrawYAxis(false)
            chartView.setXAxisPointData(true)
        }

        /**
         * Index labels are shown for every type except MONTH_TYPE, and WeekdayFormatter is used
         * only for WEEK_TYPE. The axis always starts at 0 with 5 labels, and the top is derived
         * from maxLimit.
         */
        private fun setupDataSet(dataSet: StepHrDataSet, dataList:List<ChartEntry>, type:Int, maxLimit:Float){
            dataSet.entries = dataList
            dataSet.showIndexLabels = (type != MONTH_TYPE)
            dataSet.valueFormatter = KeepOneFormatter()
            dataSet.valueFormatter = OneDecimalFormatter()
            //Y轴最大值
            val aa = 5f
            dataSet.maxValue = if(maxLimit % aa != 0f) (maxLimit / aa + 1) * aa else maxLimit
            dataSet.minValue = 0f
            dataSet.labelCount = 5
            dataSet.valueFormatter = IntFormatter()
            dataSet.indexFormatter = if(type == WEEK_TYPE) WeekdayFormatter() else PassThroughFormatter()
        }

        /**
         * One entry is added to each list per key, in the map's iteration order, so the three
         * lists stay index-aligned with each other and with the chart's touch index.
         */
        override fun onDataChange(preData: Map<String, IndicatorDayEntity?>?, currData: Map<String, IndicatorDayEntity?>) {
            val sportLoadUpperList = mutableListOf<ChartEntry>()
            val sportLoadList = mutableListOf<ChartEntry>()
            val sportLoadLowerList = mutableListOf<ChartEntry>()
            val stepHrDataSet = StepHrDataSet()
            val lowerDataSet = StepHrDataSet()
            // today uses the same digit layout as the keys (yyyyMM for years, yyyyMMdd otherwise),
            // so the string comparisons below order periods by time.
            val today = SimpleDateFormat(when(type) {
                WEEK_TYPE -> "yyyyMMdd"
                YEAR_TYPE -> "yyyyMM"
                else -> "yyyyMMdd"
            }, Locale.US).format(Date())
            val weekdayFormatter = WeekdayFormatter()
            var lastUpperSportLoad = beforeData?.sport_load_upper?:0f
            var lastLowerSportLoad = beforeData?.sport_load_lower?:0f
            // Starting at 10 keeps the axis top at no less than 10, even when every value is
            // smaller.
            var lastMax = 10f
            currData.keys.forEachIndexed { index, key ->
                val label = when (type) {
                    WEEK_TYPE -> weekdayFormatter.formatItem(index, key)
                    // Year keys lose their first four characters and other keys their first six,
                    // leaving the month or the day. A key that is too short gets an empty label.
                    YEAR_TYPE -> if (key.length >= 6) key.substring(4) else ""
                    else -> if (key.length >= 8) key.substring(6) else ""
                }
                var sportLoadUpper = 0f
                var sportLoad = 0f
                var sportLoadLower = 0f
                val entity = currData[key]
                if(entity != null) {
                    if (key <= today) {
                        // A null or zero upper bound reuses the last one. The load itself is never
                        // carried forward and stays at its own value or 0.
                        sportLoadUpper = if((entity.sport_load_upper?:0f) == 0f) lastUpperSportLoad else entity.sport_load_upper!!
                        sportLoad = entity.sport_load?:0f
                        sportLoadLower = if((entity.sport_load_lower?:0f) == 0f) lastLowerSportLoad else entity.sport_load_lower!!
                        // lastMax only grows, across every past period seen so far.
                        lastMax = max(sportLoadLower, max(sportLoad, max(sportLoadUpper, lastMax)))
                        lastLowerSportLoad = sportLoadLower
                        lastUpperSportLoad = sportLoadUpper
                    }
                }else{
                    // A past period with no entity repeats the previous bounds and shows a load of
                    // 0. Future periods keep all three values at 0.
                    if (key <= today) {
                        sportLoadUpper = lastUpperSportLoad
                        sportLoadLower = lastLowerSportLoad
                    }
                }
                // Today's position becomes the chart's touch index. If no key equals today, no
                // touch index is set.
                if(key == today){
                    chartView.setTouchIndex(index)
                }
                val sportLoadLowerEntry = ChartEntry(sportLoadLower, label, false)
                val sportLoadEntry = ChartEntry(sportLoad, label, false)
                val sportLoadUpperEntry = ChartEntry(sportLoadUpper, label, false)
                sportLoadUpperList.add(sportLoadUpperEntry)
                sportLoadList.add(sportLoadEntry)
                sportLoadLowerList.add(sportLoadLowerEntry)
            }
            //运动负荷
            stepHrDataSet.color = ResourceUtil.getColorFromAttr(context, R.attr.ezon_title_text_color)
            lowerDataSet.color = parent.context.resources.getColor(R.color.green_sport_load)
            //运动负荷值
            setupDataSet(stepHrDataSet, sportLoadList, type, lastMax)
            //负荷下限
            setupDataSet(lowerDataSet, sportLoadLowerList, type, lastMax)
            //负荷上限
            lowerDataSet.rangeEntries = sportLoadUpperList
            // The load set comes first. The lower set carries the upper bounds in rangeEntries, so
            // the chart gets two data sets for three series.
            val dataList = listOf(stepHrDataSet, lowerDataSet)
            chartView.setStepHrChartDataSets(dataList)
            chartView.startProgressAnimation()
        }
    }
}
