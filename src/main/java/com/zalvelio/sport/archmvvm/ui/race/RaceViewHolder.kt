/*
 * Binds a race to the item's RaceInfoView, showing the QR code for every race kind except
 * Official_Race.
 */
package com.zalvelio.sport.archmvvm.ui.race

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.view.RaceInfoView

class RaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per holder, so each rebind reuses the same view.
     */
    private val raceInfoView: RaceInfoView = itemView.findViewById(R.id.raceInfoView)

    fun bind(raceInfo: Race.RaceInfo, position: Int) {
        raceInfoView.setShowQrcode(raceInfo.raceType != Race.EzonRaceKind.Official_Race)
        raceInfoView.bindRaceInfo(raceInfo)
    }
}
