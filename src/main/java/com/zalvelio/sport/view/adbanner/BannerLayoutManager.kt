/*
 * Linear layout manager whose smooth scrolls run at a fixed speed through one reused scroller.
 */
package com.zalvelio.sport.view.adbanner

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class BannerLayoutManager(
    val context: Context,
    orientation: Int,
    isReverse: Boolean
) : LinearLayoutManager(context, orientation, isReverse) {

    private val scroller = BannerSmoothScroller()

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        // Each request retargets the same scroller instance before starting it.
        scroller.targetPosition = position
        startSmoothScroll(scroller);
    }

    private inner class BannerSmoothScroller : LinearSmoothScroller(context) {

        /**
         * Milliseconds per pixel, independent of screen density, so a 1000 px scroll takes about
         * 300 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            return 0.3f;
        }


    }
}
