/*
 * Colours a clickable text range without an underline and passes clicks to an optional
 * View.OnClickListener.
 */
package com.zalvelio.sport.archmvvm.ui.mara.viewholder

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CustomClickableSpan(private val color: Int, private val clickListener: View.OnClickListener? = null) : ClickableSpan() {

    /**
     * Does nothing when no listener was given.
     */
    override fun onClick(widget: View) {
        clickListener?.onClick(widget)
    }


    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
