package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.ble.BleManagerProxy
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.archmvvm.repository.DeviceUserRepository
import com.zalvelio.sport.archmvvm.utils.Resource

/**
 * 体脂秤设置页: the scale's weights, its owner's info and target weight, its name, unbind and reset,
 * through DeviceUserRepository; connection state from BleManagerProxy.
 */
class ScaleSetViewModel(application: Application) : BaseViewModel(application),
    BleManagerProxy.ConnectListener {
    private val repository = DeviceUserRepository()

    var currentDevice: DeviceEntity? = null
        private set

    /** true while a sync runs, false once it ends */
    val boundLiveData = MediatorLiveData<Boolean>()
    /** the device menu; true offers the reset (the scale is connected) */
    val settingFlagLiveData = MutableLiveData<Boolean>()
    val connectedStateLiveData = MutableLiveData<Boolean>()
    val unboundLiveData = MediatorLiveData<Boolean>()
    val lastWeightLiveData = MediatorLiveData<WeightEntity>()
    val userInfoLiveData = MediatorLiveData<User.GetUserInfoResponse>()
    val targetWeightLiveData = MediatorLiveData<Float>()
    val deviceNameLiveData = MediatorLiveData<String>()
    val selectedDeviceLiveData = MutableLiveData<DeviceEntity>()

    fun setCurrentDevice(entity: DeviceEntity) {
        currentDevice = entity
        selectedDeviceLiveData.value = entity
    }

    private fun isCurrentConnected() = currentDevice?.let {
        BleManagerProxy.getInstance().isConnectedDevice("${it.type}_${it.uuid}")
    } ?: false

    fun registerDeviceListener() {
        BleManagerProxy.getInstance().addConnectListener(this)
    }

    /**
     * connectedStateLiveData closes the page (its back button and a missing device set it), so a connect event
     * doesn't: the page reads the connection when it draws its head.
     */
    override fun onConnect(state: Int, deviceInfo: BLEDeviceScanResult?) {
    }

    fun updateConnectedState() {
        connectedStateLiveData.value = isCurrentConnected()
    }

    fun refreshDeviceSetState() {
        settingFlagLiveData.value = isCurrentConnected()
    }

    /**
     * Uploads the weights not yet uploaded, then stores the scale's records from the server.
     */
    fun syncDevice(entity: DeviceEntity) {
        installOnceDataSource(boundLiveData, repository.uploadLocalWeights(entity)) { live, res ->
            live.value = res.status == Resource.LOADING
            if (res.status == Resource.ERROR) showToast(res.message)
        }
    }

    fun requestUserInfo() {
        installOnceDataSource(userInfoLiveData, repository.getUserInfo()) { live, res ->
            if (res.status == Resource.SUCCESS) live.value = res.data
        }
    }

    /**
     * No stored weight is reported as an error without a message: nothing to show then.
     */
    fun loadLastWeight() {
        installOnceDataSource(lastWeightLiveData, repository.getLatestWeight()) { live, res ->
            if (res.status == Resource.SUCCESS) live.value = res.data
        }
    }

    /**
     * The user's weight takes the scale's recent one.
     */
    fun updateWeight(weight: Float) {
        val request = User.UpdateUserInfoRequest.newBuilder().setWeight(weight).build()
        installOnceDataSource(toastData, repository.updateUserInfo(request)) { _, res ->
            if (res.status == Resource.ERROR) showToast(res.message)
        }
    }

    fun updateTargetWeight(targetWeight: Float) {
        installOnceDataSource(targetWeightLiveData, repository.updateTargetWeight(targetWeight)) { live, res ->
            when (res.status) {
                Resource.SUCCESS -> live.value = targetWeight
                Resource.ERROR -> showToast(res.message)
            }
        }
    }

    fun updateDeviceName(name: String) {
        val device = currentDevice ?: return
        installOnceDataSource(deviceNameLiveData, repository.updateDeviceName(device.deviceId, name)) { live, res ->
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    live.value = name
                }
                else -> {
                    hideLoading()
                    showToast(res.message)
                }
            }
        }
    }

    fun unbindDevice() {
        val device = currentDevice ?: return
        installOnceDataSource(unboundLiveData, repository.unbindDevice(device.deviceId)) { live, res ->
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    live.value = true
                }
                else -> {
                    hideLoading()
                    showToast(res.message)
                }
            }
        }
    }

    /**
     * The scale is reset over BLE first, then unbound from the account.
     */
    fun resetDevice() {
        installOnceDataSource(unboundLiveData, repository.unbindDeviceLoading()) { _, res ->
            if (res.status == Resource.SUCCESS) unbindDevice()
        }
    }
}
