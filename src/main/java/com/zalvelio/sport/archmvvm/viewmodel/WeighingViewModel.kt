/*
 * Saves weight-scale readings received over BLE. bindDevice stores the device and registers this
 * ViewModel as a listener on the shared BleManagerProxy. Each onWeight then saves the reading for
 * that device through WeightScaleRepository; on success it puts the saved entity in lastWeight and
 * shows a success toast. onCleared removes the listener.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ble.BleManagerProxy
import cn.zalvelio.www.ble.entity.WeightScaleData
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import com.zalvelio.sport.archmvvm.repository.WeightScaleRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog

class WeighingViewModel(application: Application) : BaseViewModel(application), BleManagerProxy.WeightListener {
    private var repository = WeightScaleRepository()
    /**
     * Set only by bindDevice, so an onWeight that arrives before bindDevice throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceEntity: DeviceEntity
    private val weight = MutableLiveData<WeightEntity>()
    fun getWeight() = weight.asLiveData()
    private val saveFlag = MutableLiveData<Boolean>()
    fun getSaveFlag() = saveFlag.asLiveData()
    /**
     * Internal, so LastWeightObserver can write it directly.
     */
    internal val lastWeight = MutableLiveData<WeightEntity>()
    fun getLastWeight() = lastWeight.asLiveData()

    //称重数据以LiveData的形式传递给UI
    fun updateWeight(weightEntity: WeightEntity) {
        // The caller fills weight directly; this is separate from the BLE save path that fills
        // lastWeight.
        weight.value = weightEntity
    }

    //绑定设备
    fun bindDevice(entity: DeviceEntity) {
        deviceEntity = entity
        BleManagerProxy.getInstance().addWeightListener(this)
    }

    //称重数据来了 保存到数据库
    override fun onWeight(weightScaleData: WeightScaleData?) {
        EZLog.d("$weightScaleData")
        installOnceDataSource(toastData, repository.saveWeightScale(getApplication(), deviceEntity, weightScaleData!!)) { m, it ->
            // status: 0 success, 1 loading, -1 error
            when (it.status) {
                Resource.SUCCESS -> {
                    lastWeight.value = it.data
                    showToast(LibApplication.getString(R.string.weight_suc))
                }
                // Loading does nothing here, so no loading state is shown while a reading is
                // saved.
                Resource.LOADING -> {
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message ?: "")
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        BleManagerProxy.getInstance().removeWeightListener(this)
    }
}
