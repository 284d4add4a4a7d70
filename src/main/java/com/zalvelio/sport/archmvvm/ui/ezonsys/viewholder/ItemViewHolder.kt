/*
 * Abstract base for holders that bind a Movement.UserTotalIndicator into an inflated view;
 * viewModel is lateinit, so reading it before assignment throws.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.content.Context
import android.view.View
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.archmvvm.viewmodel.EzonSystemViewModel
import com.cyrorio.lib.base.utils.NumberUtils

abstract class ItemViewHolder(val itemView: View) {

    val context: Context =itemView.context
    lateinit var viewModel: EzonSystemViewModel

    abstract fun bindData(data: Movement.UserTotalIndicator?)

    /**
     * Zero means no value and shows "---"; other values go through NumberUtils.keepOneNumber.
     */
    protected fun getText(value: Float): String {
        return if (value == 0f) {
            "---"
        } else {
            NumberUtils.keepOneNumber(value)
        }
    }

    protected fun getTextInt(value: Int): String {
        return if (value == 0) {
            "---"
        } else {
            "$value"
        }
    }
}
