/*
 * Shows one day of heart-rate samples. bindHeartRateData parses the entity's comma-separated
 * minDatas into 1440 chart points, and buildChartData wraps them in a ChartConfig for the
 * MultiLineChartView. The positive samples give the average. Without samples, the chart is hidden
 * and the no-data panel pulses its padding through an ObjectAnimator that calls the @Keep setter
 * by name. A click forwards the shown date to the card host.
 */
package com.zalvelio.sport.archmvvm.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import app.chart.format.ChartConfig
import app.chart.format.DashZeroFormatter
import app.chart.format.RulerItem
import app.chart.format.ValueFormatter
import cn.zalvelio.www.database.entity.HRDayDataEntity
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.MultiLineChartView
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.NumberUtils
import kotlin.math.max
import kotlin.math.min

class LastHRDataCardViewHolder : BaseCard("HRDataCard") {

    private lateinit var multiChart: MultiLineChartView
    private lateinit var tvAvgHr: TextView
    private lateinit var tvAvgHrUnit: TextView
    private lateinit var tvDataDate: TextView
    private lateinit var ivNoData: ImageView
    private lateinit var tvNoData: TextView
    private lateinit var parentNoData: View

    /**
     * Only one pulse runs at a time, because startNoDataAnimation cancels this animator before
     * replacing it.
     */
    private var animator: ObjectAnimator? = null

    @Keep
    fun setNoDataParentPadding(padding: Int) {
        parentNoData.setPadding(padding, padding, padding, padding)
    }

    /**
     * Reused across binds: buildChartData clears and refills it, and the ChartConfig it returns
     * holds this same list, so each call replaces the points seen by the previous config.
     */
    private val dataPoints = mutableListOf<RulerItem>()

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.dp100)
        )
    }

    override fun initViews(view: View) {
        multiChart = view.findViewById(R.id.multiChart)
        parentNoData = view.findViewById(R.id.parentNoData)
        tvNoData = view.findViewById(R.id.tvNoData)
        ivNoData = view.findViewById(R.id.ivNoData)
        tvAvgHr = view.findViewById(R.id.tvAvgHr)
        tvDataDate = view.findViewById(R.id.tvDataDate)
        tvAvgHrUnit = view.findViewById(R.id.tvAvgHrUnit)
        multiChart.setChartPadding(0, 0)
        multiChart.setDataOffset(20)
        multiChart.applyConfig()
    }

    override fun bindData() {
        bindHeartRateData()
    }

    /**
     * Each value becomes a RulerItem with a 1-based position. The offsets are split so the first
     * is minOffset, the last is itemWidth and the ones between are sectionValues; rulerOffsets
     * needs at least two entries.
     */
    private fun buildChartData(
        data: List<Int>, step: Int, lineColor: Int,
        rulerOffsets: List<Float>,
        formatter: ValueFormatter
    ): ChartConfig {
        val chartConfig = ChartConfig()
        chartConfig.primaryFormatter = formatter
        dataPoints.clear()
        var maxVal = Int.MIN_VALUE
        var minVal = Int.MAX_VALUE
        var index = 0
        for (value in data) {
            dataPoints.add(RulerItem(value.toFloat(), 0, (++index).toFloat()))
            maxVal = max(value, maxVal)
            minVal = min(value, minVal)
        }
        chartConfig.items = dataPoints
        chartConfig.step = step
        chartConfig.animated = false
        chartConfig.count = lineColor
        chartConfig.showLabels = true
        chartConfig.minOffset = rulerOffsets[0]
        chartConfig.itemWidth = rulerOffsets[rulerOffsets.size - 1]
        chartConfig.sectionValues = rulerOffsets.subList(1, rulerOffsets.size - 1)
        return chartConfig
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_hr_data, parent_card, false)
    }

    private fun startNoDataAnimation() {
        cancelNoDataAnimation()
        // Animates the padding of parentNoData from dp10 to dp20 and back without end, each leg
        // taking 2000 ms after a 100 ms start delay.
        animator = ObjectAnimator.ofInt(
            this, "noDataParentPadding", *intArrayOf(
                resources.getDimensionPixelSize(R.dimen.dp10),
                resources.getDimensionPixelSize(R.dimen.dp20)
            )
        )
        if (animator != null) {
            animator!!.repeatCount = ValueAnimator.INFINITE
            animator!!.repeatMode = ValueAnimator.REVERSE
            animator!!.duration = 2000
            animator!!.startDelay = 100
            animator!!.start()
        }
    }

    private fun cancelNoDataAnimation() {
        animator?.cancel()
    }


    @SuppressLint("SetTextI18n")
    private fun bindHeartRateData() {
        val hrDayDataEntity = anyData as HRDayDataEntity
        val barColor1 = context.resources.getColor(R.color.red_hr)
        val lineColor = context.resources.getColor(R.color.red_hr)
        val datas = mutableListOf<Int>()
        var dataDate: String? = DateUtils.getCurrTime("yyyyMMdd")
        var min_hr = 220
        var max_hr = 0
        var total = 0
        var count = 0
        // Only an id of exactly 0, or a null or empty minDatas, takes the no-data branch; a null
        // id with samples still shows the chart.
        if ((hrDayDataEntity.id == null || hrDayDataEntity.id != 0) && !TextUtils.isEmpty(hrDayDataEntity.minDatas)) {
            cancelNoDataAnimation()
            parentNoData.visibility = View.GONE
            tvNoData.visibility = View.GONE
            ivNoData.visibility = View.GONE
            multiChart.visibility = View.VISIBLE
            tvDataDate.visibility = View.VISIBLE
            dataDate = hrDayDataEntity.date
            tvDataDate.text = DateUtils.formatTime("yyyyMMdd", "MM-dd", hrDayDataEntity.date)
            val hrValues = hrDayDataEntity.minDatas!!.split(",".toRegex()).toTypedArray()
            // Index 0 is skipped and at most 1440 entries are read, so for three entries only the
            // second and third are used. An entry read as 0 or less is still charted but left out
            // of min, max, count and total.
            val count0 = min(hrValues.size, 1440)
            for (ix in 1 until count0) {
                val hr = NumberUtils.getInt(hrValues[ix])
                if (hr > 0) {
                    total += hr
                    count += 1
                    max_hr = max(hr, max_hr)
                    min_hr = min(hr, min_hr)
                }
                datas.add(hr)
            }
        } else {
            tvDataDate.visibility = View.GONE
            multiChart.visibility = View.INVISIBLE
            tvNoData.visibility = View.VISIBLE
            parentNoData.visibility = View.VISIBLE
            ivNoData.visibility = View.VISIBLE
            startNoDataAnimation()
        }
        // Pads with zeros to 1440 points; the data branch reads at most 1439, so at least one zero
        // is appended there.
        for (i in datas.size until 1440) {
            datas.add(0)
        }
        val offsets = mutableListOf<Float>()
        // max_hr stays 0 when no positive sample was read, which selects the fixed offsets.
        // Example: min 60 and max 101 give off = 41 / 2 = 20 by integer division and offsets 55,
        // 60, 80, 101, 106.
        if (max_hr != 0) {
            val off = (max_hr - min_hr) / 2
            offsets.add(min_hr.toFloat() - 5) // 1, min
            offsets.add(min_hr.toFloat() + 0) // 2
            offsets.add(min_hr.toFloat() + off + 0) // 3
            offsets.add(max_hr.toFloat() + 0) // 4

            offsets.add(max_hr.toFloat() + 5) // 5
        } else {
            offsets.add(30f)
            offsets.add(50f)
            offsets.add(85f)
            offsets.add(120f)
            offsets.add(140f)
        }
        val data = buildChartData(datas, barColor1, lineColor, offsets, DashZeroFormatter())
        multiChart.setDataSets(listOf(data))
        val date = dataDate
        view.setOnClickListener {
            onChartClick(date, it)
        }
        // The average uses integer division, so a total of 7250 over 100 samples shows 72; with no
        // positive samples, the value and unit are hidden.
        if (count == 0 || total == 0) {
            tvAvgHr.text = "---"
            tvAvgHr.visibility = View.INVISIBLE
            tvAvgHrUnit.visibility = View.INVISIBLE
        } else {
            tvAvgHr.text = (total / count).toString()
            tvAvgHr.visibility = View.VISIBLE
            tvAvgHrUnit.visibility = View.VISIBLE
        }
    }

    private fun onChartClick(date: String?, view: View) {
        // Sends event 17 with the bound date; nothing happens when no cardHost is set.
        CardManager.cardHost?.onEvent(context, 17, date)
    }

}
