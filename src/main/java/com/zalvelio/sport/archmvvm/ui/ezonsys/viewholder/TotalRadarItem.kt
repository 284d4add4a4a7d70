/*
 * Draws a five-axis radar from the user's total indicator. bindData turns each value of
 * fiveRadarData into a titled MovementRadar entry and hands the list to a RadarChartRenderer
 * through animRadar. The radar is left as it was when the indicator is null, lacks radar data or
 * holds only zeros.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.zalvelio.sport.utils.RadarChartRenderer
import com.zalvelio.sport.view.RadarView
import com.cyrorio.lib.base.app.LibApplication

class TotalRadarItem(parent: ViewGroup) :
    ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_radar_total, parent, false)
    ) {

    private val radarView = itemView.findViewById<RadarView>(R.id.radarView)

    /**
     * Titles are matched to values by index, so fiveRadarData may hold at most five values,
     * because a sixth would index past this array.
     */
    private val titles: Array<String> =
        arrayOf(
            LibApplication.getString(R.string.bpm_control),
            LibApplication.getString(R.string.text_speed),
            LibApplication.getString(R.string.text_duration),
            LibApplication.getString(R.string.text_kcal),
            LibApplication.getString(R.string.text_step_num)
        )

    private var init = false

    private fun animRadar(radarData: List<Movement.MovementRadar>) {
        val render = RadarChartRenderer(
            radarView, radarData, 0, true
        )
        // init becomes true before the render call, so render always receives false.
        if (!init) {
            init = true
        }
        render.render(!init)
    }

    override fun bindData(_userTotalIndicator: Movement.UserTotalIndicator?) {
        // The background is reset to transparent on every bind, even when no radar data is drawn.
        radarView.setBackgroundColor(Color.TRANSPARENT)
        if (_userTotalIndicator?.hasFiveRadarData() == true) {
            val radar = _userTotalIndicator.fiveRadarData
            // True when at least one value is nonzero, so an empty or all-zero list draws nothing.
            val isZore = radar.valueList.filter { it != 0f }.isNotEmpty()
            if (isZore) {
                val radarData: MutableList<Movement.MovementRadar> = mutableListOf()
                radar.valueList.forEachIndexed { index, value ->
                    radarData.add(Movement.MovementRadar.newBuilder().setTitle(titles[index])
                        .setColor("b8bdcc").setValue(value).build()
                    )
                }
                animRadar(radarData)
            }
        }
    }

    /**
     * Passes [text] to [block] and returns a function that turns an Int into its string.
     */
    fun call(text: String, block: (String) -> Int): (Int) -> String {
        // The result of block is discarded, and the returned function ignores text.
        block(text)
        val callMeFun: (Int) -> String = { it.toString() }
        return callMeFun
    }

}
