/*
 * Turns RecyclerView scrolling into expand signals: dy is summed until the list goes idle, and
 * while the sum stays beyond 30 in either direction, each further scroll repeats the signal.
 */
package com.zalvelio.sport.archmvvm.utils

import androidx.recyclerview.widget.RecyclerView

class ScrollExpandListener(private val listener: ExpandListener?) :
    RecyclerView.OnScrollListener() {

    interface ExpandListener {
        fun onExpandChaned(expand: Boolean)
    }

    private var scrollOffset = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollOffset = 0
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollOffset += dy
        // For example, dy 20 then 15 sums to 35 and reports false; a net upward scroll below -30
        // reports true.
        if (scrollOffset > 30) {
            listener?.onExpandChaned(false)
        } else if (scrollOffset < -30) {
            listener?.onExpandChaned(true)
        }
    }
}
