/*
 * Fetches user activities from the main repository and sorts each ad into device-sync, banner or
 * activities lists. Each list is then posted to its own LiveData. The isRefreshing flag keeps a
 * second pull from starting while one is running.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import androidx.lifecycle.Observer
import cn.zalvelio.www.database.entity.AdEntity
import com.cyrorio.lib.base.utils.EZLog

/**
 * 获取最新的活动信息
 */
class StartPullActivitiesTask(private val viewModel: MainViewModel) {
    fun run() {
        if (!viewModel.isRefreshing) {
            // The flag is set before the source is attached, so a repeated call made meanwhile
            // returns without doing anything.
            viewModel.isRefreshing = true
            val data = viewModel.getMainRepositroy().getUserActivities()
            val deviceSyncList = ArrayList<AdEntity>()
            val bannerList = ArrayList<AdEntity>()
            val activitiesList = ArrayList<AdEntity>()
            // addSource runs this observer only while toastData itself has an active observer.
            // Each new emission from data runs it again.
            viewModel.toastData.addSource(data, Observer<List<AdEntity>?> { adList ->
                adList?.run {
                    // The same three lists are reused on every emission, so they are emptied first
                    // to keep ads from an earlier emission out.
                    deviceSyncList.clear()
                    bannerList.clear()
                    activitiesList.clear()
                    EZLog.d("dev--- getUserActivities" + "  adList:" + adList)
                    for (ad in this) {
                        // Location id 3 goes to the banner list and 4 to the activities list.
                        // Every other id, null included, goes to device sync.
                        when (ad.getLocationId()) {
                            3 -> viewModel.dealAd(ad, bannerList)
                            4 -> viewModel.dealAd(
                                ad,
                                activitiesList
                            )
                            else -> viewModel.dealAd(ad, deviceSyncList)
                        }
                    }
                    viewModel.getDeviceSyncLive().postValue(deviceSyncList)
                    viewModel.getBannerLive().postValue(bannerList)
                    viewModel.getActivitiesLive().postValue(activitiesList)
                }
            })
        }
    }
}
