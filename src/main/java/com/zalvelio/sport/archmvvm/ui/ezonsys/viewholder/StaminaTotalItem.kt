/*
 * Shows the total stamina value from a UserTotalIndicator, both as text rounded by keepOneNumber
 * and as the stamina value of a TotalStaminaLayout. It reads the same totalStamina field for both.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.zalvelio.sport.view.TotalStaminaLayout
import com.cyrorio.lib.base.utils.NumberUtils

class StaminaTotalItem(parent: ViewGroup) : ItemViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_ezonosys_stamina_total,
        parent,
        false
    )
) {
    private val tv_stamina_total: TextView =
        itemView.findViewById(R.id.tv_stamina_total)
    private val layout_stamina: TotalStaminaLayout =
        itemView.findViewById(R.id.layout_stamina)
    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        // A null indicator leaves both views as they were, so a reused holder keeps its earlier
        // value.
        userTotalIndicator?.let {
            tv_stamina_total.text = NumberUtils.keepOneNumber(it.totalStaminaData.totalStamina)
            layout_stamina.stamina = it.totalStaminaData.totalStamina.toFloat()
        }

    }
}
