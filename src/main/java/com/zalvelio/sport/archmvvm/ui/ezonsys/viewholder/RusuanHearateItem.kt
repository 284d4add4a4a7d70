/*
 * Shows one value, the lactateThresholdHeartRateUp field of a Movement.UserTotalIndicator, and
 * hides the tvLT2Title label.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R

class RusuanHearateItem(parent: ViewGroup) : ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rusuan_hearate, parent, false)){


    private val iv_oxygen = itemView.findViewById<ImageView>(R.id.iv_oxygen)
    private val tvLT2 = itemView.findViewById<TextView>(R.id.tvLT2)
    private val tvLT2Title = itemView.findViewById<TextView>(R.id.tvLT2Title)

    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        // A null indicator leaves the views unchanged, including any text from an earlier bind.
        userTotalIndicator?.let {
            tvLT2Title.visibility = View.GONE
            tvLT2.text = getTextInt(it.lactateThresholdHeartRateData.lactateThresholdHeartRateUp).toString()
        }
    }
}
