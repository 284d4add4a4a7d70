/*
 * Picks one of five recovery bands from RecoveryTimeData.hour and fills a summary text and a
 * half-circle gauge with that band's progress and label. The upper bounds 6, 12, 24 and 36 are
 * exclusive, so hour 6 lands in the second band and any value of 36 or more lands in the last.
 * Every band uses the walk color for updateAppearance and the max color as the foreground shader.
 * A click sends event 11 to the card host.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalvelio.sport.archmvvm.entity.RecoveryTimeData
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.HalfCircleProgressView
import com.cyrorio.lib.base.app.LibApplication

class SportIntensityCardViewHolder : BaseCard("SportIntensity") {

    override fun bindData() {
        // anyData must be a RecoveryTimeData, or this cast throws ClassCastException.
        val data = anyData as RecoveryTimeData
        val hour = data.hour
        val siTv = view.findViewById<TextView>(R.id.si_tv)
        val viewSportIntensity = view.findViewById<HalfCircleProgressView>(R.id.viewSportIntensity)
        // Any hour below 6, negative values included, lands here. Only this band varies its text,
        // choosing light3 when sportMin is at least 30 and light1 otherwise.
        if (hour < 6) {
            val value = if (data.sportMin >= 30) LibApplication.getString(R.string.light3) else LibApplication.getString(R.string.light1)
            siTv.text = value
            val lightColor = LibApplication.getColor(R.color.sport_color_walk)
            viewSportIntensity.updateAppearance(lightColor)
            viewSportIntensity.setForegroundShaderColor(LibApplication.getColor(R.color.sport_color_max))
            // The middle argument is an empty string in every band.
            viewSportIntensity.setProgressWithText(10, "", LibApplication.getString(R.string.light))
        } else if (hour < 12) {
            val summary = LibApplication.getString(R.string.light3)
            siTv.text = summary
            val lightColor = LibApplication.getColor(R.color.sport_color_walk)
            viewSportIntensity.updateAppearance(lightColor)
            viewSportIntensity.setForegroundShaderColor(LibApplication.getColor(R.color.sport_color_max))
            viewSportIntensity.setProgressWithText(30, "", LibApplication.getString(R.string.com_gen_text344))
        } else if (hour < 24) {
            val summary = LibApplication.getString(R.string.light5)
            siTv.text = summary
            val walkColor = LibApplication.getColor(R.color.sport_color_walk)
            val rideColor = LibApplication.getColor(R.color.sport_color_ride)
            viewSportIntensity.updateAppearance(walkColor)
            viewSportIntensity.setForegroundShaderColor(LibApplication.getColor(R.color.sport_color_max))
            viewSportIntensity.setProgressWithText(60, "", LibApplication.getString(R.string.light4))
        } else if (hour < 36) {
            val summary = LibApplication.getString(R.string.light7)
            siTv.text = summary
            val walkColor = LibApplication.getColor(R.color.sport_color_walk)
            val indoorColor = LibApplication.getColor(R.color.sport_color_indoor)
            viewSportIntensity.updateAppearance(walkColor)
            viewSportIntensity.setForegroundShaderColor(LibApplication.getColor(R.color.sport_color_max))
            viewSportIntensity.setProgressWithText(80, "", LibApplication.getString(R.string.light6))
        } else {
            val summary = LibApplication.getString(R.string.light7)
            siTv.text = summary
            val walkColor = LibApplication.getColor(R.color.sport_color_walk)
            val max_color = LibApplication.getColor(R.color.sport_color_max)
            viewSportIntensity.updateAppearance(walkColor)
            viewSportIntensity.setForegroundShaderColor(max_color)
            viewSportIntensity.setProgressWithText(100, "", LibApplication.getString(R.string.light8))
        }
        view.setOnClickListener {
            onIntensityClick(it)
        }
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_sport_intensity, parent_card, false)
    }

    private fun onIntensityClick(view: View) {
        CardManager.cardHost?.onEvent(view.context, 11)
    }

}
