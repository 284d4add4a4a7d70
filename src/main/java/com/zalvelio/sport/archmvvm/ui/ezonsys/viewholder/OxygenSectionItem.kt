/*
 * Shows the lactate threshold heart-rate band from a UserTotalIndicator as three lines: above the
 * up value, the range from down to up, and below the down value.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.cyrorio.lib.base.app.LibApplication

class OxygenSectionItem(parent: ViewGroup) : ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_oxygen_section, parent, false)) {
    private val iv_oxygen: ImageView = itemView.findViewById(R.id.iv_oxygen)
    private val tv_oxygen_max: TextView = itemView.findViewById(R.id.tv_oxygen_max)
    private val tv_oxygen_mid: TextView = itemView.findViewById(R.id.tv_oxygen_mid)
    private val tv_oxygen_min: TextView = itemView.findViewById(R.id.tv_oxygen_min)

    override fun bindData(data: Movement.UserTotalIndicator?) {
        // A null indicator returns early, so the views keep whatever text they already had.
        if (data == null) return
        tv_oxygen_max.text = LibApplication.getFormattedString(R.string.oxy_above,getTextInt(data.lactateThresholdHeartRateData.lactateThresholdHeartRateUp))
        // getTextInt turns a zero bound into "---", so a missing down value with an up value of
        // 160 reads "--- - 160".
        tv_oxygen_mid.text ="${getTextInt(data.lactateThresholdHeartRateData.lactateThresholdHeartRateDown)} - ${getTextInt(data.lactateThresholdHeartRateData.lactateThresholdHeartRateUp)}"
        tv_oxygen_min.text = LibApplication.getFormattedString(R.string.oxy_below, getTextInt(data.lactateThresholdHeartRateData.lactateThresholdHeartRateDown))

    }
}
