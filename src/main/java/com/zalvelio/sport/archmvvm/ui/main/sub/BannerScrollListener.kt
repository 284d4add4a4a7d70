/*
 * Moves the banner page indicator to match the carousel once a scroll has settled.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub

import app.activity.ActivitiesEntity
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.sport.R
import com.zalvelio.sport.view.adbanner.BannerIndicator
import com.zalvelio.sport.view.adbanner.BannerLayoutManager

class BannerScrollListener(
    private val bannerLayoutManager: BannerLayoutManager,
    private val adList: List<ActivitiesEntity>,
    private val fragment: RunSportItemFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the idle state is handled, so the indicator changes once per finished scroll rather
        // than on every drag or fling frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        // Taking the first visible position modulo adList.size maps it back to an ad index, so
        // with 3 ads position 7 lights indicator 1.
        val position = bannerLayoutManager.findFirstVisibleItemPosition() % adList.size
        // A negative position stays negative after the modulo, so only non-negative positions
        // reach the indicator.
        if (position >= 0) {
            fragment.view!!.findViewById<BannerIndicator>(R.id.adIndicator).position = position
        }
    }
}
