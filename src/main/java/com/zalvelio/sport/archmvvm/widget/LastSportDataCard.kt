/*
 * The card inflates its layout without attaching it to the parent, and bindData casts the payload
 * to SportMovementEntity, so the payload must be one, as HomeFragment passes from the
 * today-movement data. The start time is parsed as yyyyMMddHHmmss and shown in the app's date
 * format.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * "LastSportDataCard": the newest movement record: its start time, distance, duration and
 * calories.
 */
class LastSportDataCard : BaseCard("LastSportDataCard") {

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_sport_data, parent_card, false)
    }

    override fun bindData() {
        // Any other payload type throws a ClassCastException here.
        val entity = anyData as SportMovementEntity
        view.findViewById<TextView>(R.id.tv_card_title).text =
            DateUtils.formatTime("yyyyMMddHHmmss", context.getString(R.string.text_date_format), entity.startTime)
        // Missing distance, duration or calories are shown as 0.
        view.findViewById<TextView>(R.id.tv_card_value).text =
            NumberUtils.formatKeepTwoNumber(entity.totalMetres ?: 0) + " " + context.getString(R.string.distance_unit)
        view.findViewById<TextView>(R.id.tv_card_desc).text = DateUtils.convertTime(entity.duration ?: 0, true) +
                "  " + (entity.totalKcals ?: 0) + " " + context.getString(R.string.kcal_unit)
    }
}
