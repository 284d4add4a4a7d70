/*
 * Sends one device setting cell to the server when a device id is set, reacting to each status of
 * the repository's result with loading, toasts and an error flag. On success it republishes the
 * submitted cell, pushes it to the device through SettingCellBleProxy, and posts on two refresh
 * event channels. With no positive deviceId it skips the network, caches cells of type 32 in
 * SPUtils under the current user, and publishes the cell directly. Callers set deviceId before
 * calling uploadSetting and observe settingCellData and errorFlagData.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import app.ble.SettingCellBleProxy

import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.repository.DeviceSetRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils

class SingleDeviceSetViewModel(application: Application) : BaseViewModel(application) {

    private var repository = DeviceSetRepository()
    /**
     * Defaults to 0, so uploadSetting takes the local-only branch until a positive id is assigned;
     * an id of 0 or below never reaches the repository.
     */
    var deviceId: Long = 0
    private val settingCellLiveData = MediatorLiveData<Device.SettingCell>()
    val settingCellData: LiveData<Device.SettingCell> get() = settingCellLiveData.asLiveData()

    /**
     * Only ever set to true, on an upload error; nothing in this class resets it to false.
     */
    private val errorFlagLiveData = MediatorLiveData<Boolean>()
    val errorFlagData: LiveData<Boolean> get() = errorFlagLiveData.asLiveData()

    fun uploadSetting(
        settingCell: Device.SettingCell,
        isLocSync: Boolean,
    ) {
        if (deviceId > 0) {
            // The isLocSync flag goes to the repository unchanged.
            val data = repository.updateDeviceSetting(settingCell, deviceId, isLocSync)
            installOnceDataSource(settingCellLiveData, data) { _, res ->
                // status: 1 loading, -1 error, 0 success
                when (res.status) {
                    Resource.LOADING -> showLoading()
                    Resource.ERROR -> {
                        hideLoading()
                        // postValue hands the flag to the main thread, so observers see it after
                        // this callback returns, not during it.
                        errorFlagLiveData.postValue(true)
                        // A missing server message becomes an empty toast text.
                        showToast(res.message ?: "")
                    }
                    Resource.SUCCESS -> {
                        EZLog.d("xyz alarm 上传成功")
                        hideLoading()
                        showToast(LibApplication.getString(R.string.text_updated))
                        // Publishes the cell the caller submitted, not res.data, so observers see
                        // exactly the values that were sent.
                        settingCellLiveData.postValue(settingCell)
                        // The device is only updated after the server has accepted the change, as
                        // a one-element list.
                        SettingCellBleProxy.updateCell(getApplication(), listOf(settingCell))
                        // Both refresh channels receive true in turn, so listeners on either one
                        // reload their settings.
                        LiveDataEventBus
                            .instance
                            .getChannel(
                                "RefreshDeviceSettingEventChannel",
                                Boolean::class.java
                            )
                            .post(true)
                        LiveDataEventBus
                            .instance
                            .getChannel(
                                "RefreshHomeDeviceSettingEventChannel",
                                Boolean::class.java
                            )
                            .post(true)
                    }
                }
            }
        } else {
            if (settingCell.typeValue == 32) { // 做下本地缓存
                SPUtils.savePhoneMenses(UserCacheManager.getInstance().userId, settingCell.value.value)
                LiveDataEventBus
                    .instance
                    .getChannel(
                        "RefreshMensesEventChannel",
                        Boolean::class.java
                    )
                    .post(true)
            }
            // Both local cases end here, so observers get the cell whether or not it was cached.
            settingCellLiveData.postValue(settingCell)
        }
    }

}
