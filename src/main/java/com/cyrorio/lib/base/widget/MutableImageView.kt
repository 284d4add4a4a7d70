/*
 * An image view that grows while the finger is down and returns to its earlier layout size when
 * the touch ends. On ACTION_DOWN it saves the layout width and height in two fields. ACTION_UP or
 * ACTION_CANCEL writes those saved values back, so the two branches depend on running in that
 * order.
 */
package com.cyrorio.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

class MutableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {

    private var savedWidth = 0
    private var savedHeight = 0

    // Enlarges the view by 20% while pressed and restores the saved size on release or cancel.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The values are saved before scaling so the release branch restores the exact
                // original size rather than dividing the enlarged one back down.
                savedWidth = layoutParams.width
                savedHeight = layoutParams.height
                val layoutParams = layoutParams
                // toInt truncates toward zero, so 57 px becomes 68 (from 68.4). The special values
                // stay unchanged: -1 gives -1.2, which becomes -1, and -2 gives -2.4, which
                // becomes -2.
                layoutParams.width = (savedWidth * 1.2f).toInt()
                layoutParams.height = (savedHeight * 1.2f).toInt()
                setLayoutParams(layoutParams)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val layoutParams = layoutParams
                layoutParams.width = savedWidth
                layoutParams.height = savedHeight
                setLayoutParams(layoutParams)
            }
        }
        super.onTouchEvent(event)
        // Returning true for every event keeps the up or cancel event coming to this view after a
        // down. Otherwise the size would not be restored. super still runs, so normal click
        // handling happens.
        return true
    }
}
