/*
 * Shows the user's latest training effect in a list row. The holder inflates its row layout into
 * the parent and keeps three text views. Each bind fills them from the anaerobic, average and
 * aerobic values of the indicator's training effect data.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R

/**
 * 训练效果 最后一次数据
 */
class TrainEffectLastDataItem(parent: ViewGroup) : ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_te_last, parent, false)){
    private val tv_anae = itemView.findViewById<TextView>(R.id.tv_anae)
    private val tv_avg = itemView.findViewById<TextView>(R.id.tv_avg)
    private val tv_ae = itemView.findViewById<TextView>(R.id.tv_ae)
    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        // A null indicator leaves the three views with whatever text they already hold.
        userTotalIndicator?.let {
            tv_anae.text = getText(userTotalIndicator.trainingEffectData.anaerobicTe)
            tv_avg.text = getText(userTotalIndicator.trainingEffectData.avgTe)
            tv_ae.text= getText(userTotalIndicator.trainingEffectData.aerobicTe)
        }
    }
}
