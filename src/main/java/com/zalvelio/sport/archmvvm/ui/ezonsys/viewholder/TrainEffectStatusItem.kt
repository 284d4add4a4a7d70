/*
 * Shows whether the user's training effect is falling, flat or rising in a list row. The holder
 * maps the indicator's teLevel to a label, a text colour and an icon. The row is inflated into the
 * parent when the holder is built and is refilled on each bindData call, while a null indicator
 * changes nothing.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.cyrorio.lib.base.app.LibApplication
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

class TrainEffectStatusItem(parent: ViewGroup) : ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_te_status, parent, false)){
    private val tv_status = itemView.findViewById<TextView>(2131298830)
    private val iv_status = itemView.findViewById<ImageView>(R.id.iv_status)
    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        userTotalIndicator?.let {
            // Only 0 and 2 have their own branch, so every other level, including 1 or a negative
            // value, gets the flat style.
            when(userTotalIndicator.trainingEffectData.teLevel){
                0->{
                    tv_status.text = LibApplication.getString(R.string.fall)
                    // Strings come from LibApplication, but colours are read through the text
                    // view's own context resources.
                    tv_status.textColor = tv_status.context.resources.getColor(R.color.blue_solid)
                    iv_status.imageResource = R.mipmap.ic_te_decrement
                }
                2->{
                    tv_status.text = LibApplication.getString(R.string.rise)
                    tv_status.textColor = tv_status.context.resources.getColor(R.color.red_hr)
                    iv_status.imageResource = R.mipmap.ic_te_increment
                }
                else->{
                    tv_status.text = LibApplication.getString(R.string.flat)
                    tv_status.textColor = tv_status.context.resources.getColor(R.color.green_sport)
                    iv_status.imageResource = R.mipmap.ic_te_nor
                }
            }
        }
    }
}
