/*
 * Reads the dial parameters of the connected watch over BLE, then loads the matching Fit829 dials
 * from DeviceRepository and exposes them through dialLiveData. refreshData raises the loading
 * indicator and starts the BLE read. onRefreshDataResult parses the reply and calls loadDialData,
 * whose response callback posts the list into dialData. The loading indicator comes down after a
 * failed or malformed read, or once the repository answers with success or error.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.http.ext.Fit829Dial
import app.ble.BleManagerProxy
import com.zalvelio.sport.archmvvm.repository.DeviceRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog

class Fit829DialViewModel(application: Application) : BaseViewModel(application) {
    private val repository = DeviceRepository()
    private val dialData = MediatorLiveData<List<Fit829Dial>>()

    val dialLiveData: LiveData<List<Fit829Dial>>
        get() = dialData.asLiveData()

    private fun loadDialData(hardwareInfo: String, lcd: String, toolVersion: String) {

        val liveData = repository.getFit829Dials(
            getApplication(),
            hardwareInfo,
            lcd,
            toolVersion
        )

        // Only SUCCESS and ERROR are handled, so any other status leaves the loading indicator
        // showing and dialData unchanged.
        installDataSource(dialData, liveData) { _, resp ->
            when (resp.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    dialData.postValue(resp.data)
                }

                Resource.ERROR -> {
                    hideLoading()
                    showToast(resp.message)
                }
            }
        }

    }

    fun refreshData() {
        showLoading()
        BleManagerProxy.getInstance().readDialValue(
            BleManagerProxy.getInstance().connectedDevice,
            this::onRefreshDataResult
        )
    }

    /**
     * A read counts as good only when state is 0 and data splits on "/" into exactly three parts:
     * "a/b/c" goes on to loadDialData, while "a/b" or "a/b/c/d" takes the failure path below.
     */
    private fun onRefreshDataResult(state: Int, result: BLEDeviceScanResult, data: String?) {
        EZLog.d("refreshData state  :$state  ,data  :$data  ")
        var success = false
        if (state == 0 && !TextUtils.isEmpty(data)) {
            // data has the form "hardwareInfo/lcd/toolVersion"
            val values = data!!.split("/")
            if (values.size == 3) {
                success = true
                loadDialData(values[0], values[1], values[2])
            }
        }

        // On success the loading indicator stays up here, and the response callback in
        // loadDialData hides it.
        if (!success) {
            hideLoading()
            showToast(LibApplication.getString(R.string.text_read_dial_info_fail))
        }
    }
}
