/*
 * Shows predicted full and half marathon times taken from the user's VO2max indicator, or a "too
 * long" text when a prediction passes a cap.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zalvelio.sport.R

class AssessItem(parent: ViewGroup) : ItemViewHolder(LayoutInflater.from(parent.context).inflate(com.zalvelio.sport.R.layout.item_ezonosys_assess, parent, false)) {
    private val tv_all_marathon = itemView.findViewById<TextView>(R.id.tv_all_marathon)
    private val tv_half_marathon = itemView.findViewById<TextView>(R.id.tv_half_marathon)

    override fun bindData(userTotalIndicator: com.zalvelio.protocbuf.entity.Movement.UserTotalIndicator?) {
        // A null indicator leaves both texts as they were.
        userTotalIndicator?.let {
            val estimateMarathonDuration = it.totalVo2Max.estimateMarathonDuration
            val estimateHalfMarathonDuration = it.totalVo2Max.estimateHalfMarathonDuration
            // Only values strictly above the cap switch to the too-long text: 21601 shows it,
            // while 21600 is still formatted by formatHms; the half marathon uses 10800 the same
            // way.
            tv_all_marathon.text = if (estimateMarathonDuration > 21600) {
                com.cyrorio.lib.base.app.LibApplication.getString(com.zalvelio.sport.R.string.time_too_long)
            } else {
                com.zalvelio.sport.utils.SportFormatter.formatHms(estimateMarathonDuration)
            }
            tv_half_marathon.text = if (estimateHalfMarathonDuration > 10800) {
                com.cyrorio.lib.base.app.LibApplication.getString(com.zalvelio.sport.R.string.time_too_long)
            } else {
                com.zalvelio.sport.utils.SportFormatter.formatHms(estimateHalfMarathonDuration)
            }
        }
    }
}
