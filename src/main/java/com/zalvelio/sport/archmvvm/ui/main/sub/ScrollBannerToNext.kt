/*
 * Smooth-scrolls a banner RecyclerView one item past its first visible item; the layout manager
 * must be a BannerLayoutManager or the cast throws.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub

import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.sport.view.adbanner.BannerLayoutManager

internal suspend fun scrollBannerToNext(view: RecyclerView) {
    val rvBannerLayoutManager = view.layoutManager as BannerLayoutManager
    val currentPosition = rvBannerLayoutManager.findFirstVisibleItemPosition()
    val nextPosition = currentPosition + 1
    view.smoothScrollToPosition(nextPosition)
}
