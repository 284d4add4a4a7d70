/*
 * Abstract RecyclerView holder whose subclasses each draw one EzonTeamItemData through bind.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseEzonTeamViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    abstract fun bind(ezonTeamItemData: EzonTeamItemData)
}
