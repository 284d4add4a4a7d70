/*
 * Shows the user's total VO2max in a list row. On each bind with a non-null indicator, the value
 * goes through NumberUtils.keepOneNumber and is handed to the Vo2MaxView together with its
 * rateIdx.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.zalvelio.sport.view.Vo2MaxView
import com.cyrorio.lib.base.utils.NumberUtils

class Vo2MaxItem (parent: ViewGroup) : ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonosys_vo2max, parent, false)){
    private val viewVO2Max = itemView.findViewById<Vo2MaxView>(R.id.viewVO2Max)
    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        userTotalIndicator?.let {
            viewVO2Max.setValue(NumberUtils.keepOneNumber(userTotalIndicator.totalVo2Max.value), userTotalIndicator.totalVo2Max.rateIdx)
        }
    }
}
