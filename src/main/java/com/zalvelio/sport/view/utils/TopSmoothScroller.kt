package com.zalvelio.sport.view.utils

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * * 类描述: recyclerView 的滑动到顶部
 */
class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    /**
     * Both overrides return SNAP_TO_START (-1), matching the scroll-to-top purpose above.
     */
    override fun getHorizontalSnapPreference() = SNAP_TO_START

    override fun getVerticalSnapPreference() = SNAP_TO_START
}
