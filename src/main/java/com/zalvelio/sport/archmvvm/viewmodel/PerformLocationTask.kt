/*
 * Ends a location attempt by unbinding the GPS location service and posting a null location. When
 * there is no location response and no update is running, it posts the failure text to the weather
 * LiveData.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import com.zalvelio.sport.common.R
import com.zalvelio.sport.manager.sport.GpsManager
import com.cyrorio.lib.base.app.LibApplication

// 解绑定位服务，未获取到位置时提示获取失败
class PerformLocationTask(private val viewModel: MainViewModel) {
    fun run() {
        GpsManager.getInstance().unbindLocationService()
        viewModel.getLocationLive().postValue(null)
        if (viewModel.locationResponse == null && !viewModel.isLocationUpdating) {
            viewModel.getWeatherTextLive().postValue(LibApplication.getResString(R.string.get_fail))
        }
    }
}
