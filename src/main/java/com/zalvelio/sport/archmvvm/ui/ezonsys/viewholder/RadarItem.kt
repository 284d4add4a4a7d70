/*
 * Shows a five-axis radar chart for one period picked from a row of indicator points. When new
 * data arrives through onDataChange, the holder copies the map into mapData. It then builds one
 * indicator point per key, labelled according to type and flagged as having data when its entity
 * is non-null, and picks a default selection. The selected entity's five radar values become
 * MovementRadar entries that RadarChartRenderer draws after the view is reset. A tap looks up the
 * key at the same index in mapData, so point order and key order must stay aligned.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.zalvelio.sport.utils.RadarChartRenderer
import com.zalvelio.sport.view.IndicatorView
import com.zalvelio.sport.view.RadarView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import app.chart.format.IndicatorData
import app.chart.format.WeekdayFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RadarItem(
    val parent: ViewGroup,
    lifecycle: Lifecycle
) : BaseTabLayoutItem(parent, lifecycle) {


    override fun isDay(): Boolean {
        return false
    }

    override fun setDbType(): Int {
        return 0
    }

    /**
     * Axis labels in the order getValue reads the fields: index 0 pairs with radar_1 through index
     * 4 with radar_5, so reordering these strings moves labels onto other values.
     */
    private val titles = arrayOf(
        LibApplication.getString(R.string.bpm_control),
        LibApplication.getString(R.string.text_speed),
        LibApplication.getString(R.string.text_duration),
        LibApplication.getString(R.string.text_kcal),
        LibApplication.getString(R.string.text_step_num),
    )

    inner class RadarViewHolder(parent: ViewGroup) : TableItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_radar, parent, false)) {

        private val radarView = itemView.findViewById<RadarView>(R.id.radarView)
        private val parentIndicator = itemView.findViewById<IndicatorView>(com.zalvelio.sport.common.R.id.parent_indicator)
        private val indicatorData = mutableListOf<IndicatorData>()

        // Starts at -1 so that the first tap on any point loads data; it is later kept equal to
        // the shown point so that repeated taps on it are ignored.
        private var lastPosition = -1
        // Click positions index into this map's key list, so its key order must match the order
        // loadIndicatorData used to build the points.
        val mapData = mutableMapOf<String, IndicatorDayEntity?>()
        private fun animRadar(radarData: List<Movement.MovementRadar>) {
            val mShowAnim = true
            // resetRadar clears the previous drawing before the renderer draws the new entries.
            val renderer = RadarChartRenderer(radarView, radarData, 0, mShowAnim)
            radarView.resetRadar()
            renderer.render(false)
        }

        // A null radar field throws through !!; positions other than 0 to 4 yield 1f, but
        // loadRadarData asks only for 0 until 5.
        private fun getValue(indicatorDayEntity: IndicatorDayEntity, position: Int) : Float {
            return when (position) {
                0 -> indicatorDayEntity.radar_1!!
                1 -> indicatorDayEntity.radar_2!!
                2 -> indicatorDayEntity.radar_3!!
                3 -> indicatorDayEntity.radar_4!!
                4 -> indicatorDayEntity.radar_5!!
                else -> 1f
            }
        }


        init {
            radarView.setBackgroundColor(Color.TRANSPARENT)

            parentIndicator.setOnPointClickListener(object : IndicatorView.OnPointClickListener {
                override fun onClick(position: Int) {
                    if (lastPosition == position) return
                    lastPosition = position
                    val keys = mapData.keys.toList()
                    val selectKey = keys[position]
                    // A point whose entity is null draws nothing, so the previous chart stays
                    // visible.
                    mapData[selectKey]?.let { loadRadarData(it) }
                    EZLog.d("parentIndicator click $position")
                }
            })

        }

        // Kept across loads; when no key has data the loop below leaves it unchanged, at 0 before
        // any load.
        private var dataPosition = 0
        private fun loadIndicatorData(dataMap: Map<String, IndicatorDayEntity?>) {
            indicatorData.clear()
            val labelFormatter = WeekdayFormatter()
            dataMap.keys.forEachIndexed { index, key ->
                indicatorData.add(
                    IndicatorData(
                        when {
                            // Week labels come from WeekdayFormatter. Year keys drop their first
                            // four characters, so "202403" gives "03". Other keys drop six, so
                            // "20240315" gives "15". Keys that are too short get an empty label.
                            type == WEEK_TYPE -> labelFormatter.formatItem(index, key)
                            type == YEAR_TYPE -> if (key.length < 6) "" else key.substring(4) // yyyymm
                            else -> if (key.length < 8) "" else key.substring(6) // yyyymmdd
                        },
                        dataMap[key] != null
                    )
                )
            }

            // Matches the key shape so today's key can be compared directly: yyyyMM for year and
            // yyyyMMdd otherwise.
            val format = when {
                type == WEEK_TYPE -> SimpleDateFormat("yyyyMMdd", Locale.US)
                type == YEAR_TYPE -> SimpleDateFormat("yyyyMM", Locale.US)
                else -> SimpleDateFormat("yyyyMMdd", Locale.US)
            }
            val now = format.format(Date())
            // Select the current period if it has data, otherwise the last one with data
            for ((index, key) in dataMap.keys.withIndex()) {
                // Every key with data overwrites dataPosition, and the loop stops early only at
                // today's key. With data at 0, 2 and 4 and today at 2, the result is 2; if today
                // is missing, it is 4.
                if (dataMap[key] != null) {
                    dataPosition = index
                    if (key == now) break
                }
            }

            parentIndicator.setDataPointSize(indicatorData)
            parentIndicator.setSelectPosition(dataPosition)
            // Syncing lastPosition stops a tap on the preselected point from reloading it.
            lastPosition = dataPosition
        }

        fun loadRadarData(indicatorDayEntity: IndicatorDayEntity) {
            val radarData = mutableListOf<Movement.MovementRadar>()
            for (i in 0 until 5) {
                val value = getValue(indicatorDayEntity, i)
                // Every axis gets the same colour string; only the title and value differ.
                val radar = Movement.MovementRadar.newBuilder().setTitle(titles[i])
                    .setColor("b8bdcc").setValue(value).build()
                radarData.add(radar)
            }
            animRadar(radarData)
        }

        // preData is not read; the chart is rebuilt from currData alone.
        override fun onDataChange(preData: Map<String, IndicatorDayEntity?>?, currData: Map<String, IndicatorDayEntity?>) {
            mapData.clear()
            mapData.putAll(currData)
            loadIndicatorData(currData)

            // This local shadows the field and only tests whether any entity is non-null.
            val mapData = currData.filterValues { it != null }
            if (mapData.isNotEmpty()) {
                // Picks the key at the dataPosition that loadIndicatorData has just set.
                val keys = currData.keys.filterIndexed { index, _ ->
                    dataPosition == index
                }
                if (keys.isNotEmpty()) currData[keys.first()]?.let {
                    loadRadarData(it)
                }
            } else {
                // Passing null clears the chart when no period has data.
                radarView.setRadarData(null, false)
            }
        }
    }

    /**
     * Each call creates a new holder; the type argument is not used.
     */
    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return RadarViewHolder(parent)
    }
}
