/*
 * Shows a list of ActivitiesEntity as a horizontal banner carousel inside a home card. bindData
 * wires the adapter, BannerLayoutManager, close and click handlers. With more than one item, it
 * also sets up paging, an indicator synced on scroll, and a coroutine that advances the banner
 * every five seconds. recyclerView, bannerJob and autoScrollEnabled are shared with onPause, which
 * stops the coroutine, and onResume, which restarts it only while more than one item remains.
 * Closing the last item asks the host to detach the card through the "detachCard" channel.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import app.activity.ActivitiesEntity
import app.activity.adapter.ActivitiesAdapter
import analytics.Analytics
import cn.zalvelio.www.database.entity.AdShowEntity
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.repository.AdShowRepository
import com.zalvelio.sport.common.R
import com.zalvelio.sport.manager.route.RouteManager
import com.zalvelio.sport.view.adbanner.BannerIndicator
import com.zalvelio.sport.view.adbanner.BannerLayoutManager
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.utils.DeviceUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * The card name picks the analytics event and the adapter's month-report flag, and is the payload
 * posted when the card detaches.
 */
class ActivityCardViewHolder(private val activitiesCardName: String) : BaseCard(activitiesCardName) {

    private val adRepository = AdShowRepository()
    private var recyclerView: RecyclerView? = null
    /**
     * At most one auto-scroll job is kept; startBannerJob cancels the previous one before
     * launching.
     */
    private var bannerJob: Job? = null
    /**
     * Loop condition of the scroll job; only ever set true here, so stopping depends on cancelling
     * bannerJob.
     */
    private var autoScrollEnabled = false

    override fun bindData() {
        @Suppress("UNCHECKED_CAST")
        val activitiesData = anyData as MutableList<ActivitiesEntity>
        recyclerView = view.findViewById<RecyclerView>(R.id.rv_activities)

        val indicator = view.findViewById<BannerIndicator>(R.id.indicator_activities)
        val bannerLayoutManager: BannerLayoutManager = BannerLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val mAdapter = ActivitiesAdapter(context, activitiesData, activitiesCardName == "MonthReportCard")
        recyclerView?.adapter = mAdapter
        recyclerView?.layoutManager = bannerLayoutManager


        if (activitiesData.isNotEmpty()) {
            mAdapter.setOnCloseClickListener { position ->
                val itemData = activitiesData[position]
                // If a stored record exists for the ad, it is replaced (delete, then save) with
                // both timestamps set to now, the same showNum and the flag true. Ads with no
                // record get none.
                val adshow: AdShowEntity? = adRepository.getAdShow(itemData.adId)
                if (null != adshow) { //存在
                    adRepository.deleteAdShow(adshow.adId)
                    adRepository.saveAdShow(AdShowEntity(adshow.adId, System.currentTimeMillis(),
                        adshow.showNum, System.currentTimeMillis(), true))
                }
                // With two or more items, the closed item is removed. For example, 3 items become
                // 2 and the indicator count becomes 2, while 2 becoming 1 zeroes the indicator and
                // stops auto-scroll. Closing the only item instead posts this card's name to
                // detach it.
                if(activitiesData.size>1){
                    activitiesData.removeAt(position)
                    if (activitiesData.size <= 1) {
                        indicator.number = 0
                        indicator.position = 0
                        cancelBannerJob()  //不可以滚动
                    } else {
                        indicator.number = activitiesData.size
                    }
                    // Full refresh because the list was mutated in place and positions shifted.
                    mAdapter.notifyDataSetChanged()
                } else {
                    cancelBannerJob()
                    Analytics.onActivityCardClose()
                    LiveDataEventBus.instance.getChannel("detachCard", String::class.java)
                        .post(activitiesCardName)
                }
            }

            mAdapter.setOnItemClickListener { position ->
                val itemData = activitiesData[position]
                RouteManager.Instance.startUrl(context, itemData.url, itemData.title, itemData.description)

                if (this.activitiesCardName == "ActivitiesCard") {
                    Analytics.onActivitiesCardClick()
                } else if (this.activitiesCardName == "MonthReportCard") {
                    Analytics.onMonthReportCardClick()
                }
            }
            // A single item gets no visible indicator, no snapping and no auto-scroll.
            if (activitiesData.size > 1) {
                indicator.setVisibility(View.VISIBLE)
                //init the recycler
                val snapHelper: SnapHelper = PagerSnapHelper()
                // attachToRecyclerView throws if an OnFlingListener is already set, which would
                // happen when the view is bound again.
                recyclerView?.setOnFlingListener(null)
                snapHelper.attachToRecyclerView(recyclerView)
                indicator.number = activitiesData.size
                recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val layoutManager = this@ActivityCardViewHolder.recyclerView?.getLayoutManager()
                            if (null != layoutManager) {
                                if (layoutManager is BannerLayoutManager) {
                                    // The modulo keeps the indicator in range, e.g. 7 % 3 = 1;
                                    // NO_POSITION (-1) gives -1 and is skipped below.
                                    val position = layoutManager.findFirstVisibleItemPosition() % activitiesData.size
                                    if (position >= 0) {
                                        indicator.position = position
                                    }
                                }
                            }
                        }
                    }
                })
                autoScrollEnabled = true
                recyclerView?.let { startBannerJob(it) }
            }

        } else {
            // With an empty list, only the "ActivitiesCard" variant cancels a running job.
            if (activitiesCardName == "ActivitiesCard") {
                cancelBannerJob()
            }
        }
    }

    private fun startBannerJob(rvActivities: RecyclerView) {
        cancelBannerJob()
        // Every 5000 ms, on the main context, scrolls smoothly to one past the first visible item;
        // the cast relies on bindData having set a BannerLayoutManager.
        bannerJob = launchGlobal {
            while (autoScrollEnabled) {
                delay(5000)
                withMainContext {
                    val layoutManager = rvActivities.layoutManager
                    val position: Int = (layoutManager as BannerLayoutManager).findFirstVisibleItemPosition()
                    rvActivities.smoothScrollToPosition(position + 1)
                }
            }
        }
        // start() has no effect if the job is already active.
        bannerJob?.start()
    }

    private fun cancelBannerJob() {
        bannerJob?.cancel()
        bannerJob = null
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams{
        // Height is the width minus two dp10 margins, divided by 3.227; e.g. 1080 − 2×30 = 1020
        // gives 316 px.
        val screenWidth = DeviceUtils.getScreenWidth(context) - resources.getDimensionPixelSize(R.dimen.dp10)*2
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (screenWidth / 3.227f).toInt()
        )

    }
    override fun createCardView(parent_card: ViewGroup): View {
       return layoutInflater.inflate(R.layout.home_card_activity, parent_card,false)
    }

    override fun onPause() {
        cancelBannerJob()
    }

    override fun onResume() {
        // recyclerView is null before the first bindData, so nothing runs; after it, the adapter
        // is set, which the !! relies on.
        recyclerView?.let {
            if (it.adapter!!.itemCount > 1) {
                startBannerJob(it)
            }
        }
    }

}
