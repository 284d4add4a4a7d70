/*
 * Shows the user's sport totals on a home card: createCardView inflates the layout, then bindData
 * fills the title, the outdoor distance in kilometres and the total duration from the bound
 * response.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * "SportDataCard": the user's sport totals (MovementVolumeResponse): the outdoor distance (metres,
 * shown in km) and the total duration.
 */
class SportSummaryCard : BaseCard("SportDataCard") {

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_sport_data, parent_card, false)
    }

    override fun bindData() {
        // anyData must be a MovementVolumeResponse; any other value, or null, makes this cast
        // throw.
        val volume = anyData as Movement.MovementVolumeResponse
        view.findViewById<TextView>(R.id.tv_card_title).text = context.getString(R.string.total_distance)
        // Dividing by 1000f keeps the fractional kilometres, so 12345 metres becomes 12.345 before
        // NumberUtils formats it.
        view.findViewById<TextView>(R.id.tv_card_value).text =
            NumberUtils.formatKeepTwoNumber(volume.outdoorTotal / 1000f) + " " + context.getString(R.string.distance_unit)
        view.findViewById<TextView>(R.id.tv_card_desc).text = DateUtils.convertTime(volume.totalDuration, true)
    }
}
