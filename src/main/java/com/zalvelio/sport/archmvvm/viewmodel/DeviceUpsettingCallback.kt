/*
 * Handles the result of a single setting update for one device, given as a function over the
 * mediator and its Resource. On error it re-posts the stored status and shows the message. On
 * success it replaces the stored cell of the same type in place, updates the matching entity lists
 * and sends the cell to the watch, adding the stored notification cell for a call reminder. Unlike
 * upDeviceSetting, it neither forces a new download nor passes a sport-type menu.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import app.ble.SettingCellBleProxy
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.entity.DeviceStatus
import com.zalvelio.sport.archmvvm.utils.Resource

internal class DeviceUpsettingCallback(private val viewModel: DeviceMainViewModel,private val deviceId: Long,
                                       private val settingCell: Device.SettingCell)
    : (MediatorLiveData<DeviceStatus>, Resource<Device.UpDeviceSettingResponse>) -> Unit {
    override fun invoke(resultLiveData: MediatorLiveData<DeviceStatus>, res: Resource<Device.UpDeviceSettingResponse>) {
        when(res.status){
            Resource.LOADING -> { }
            Resource.ERROR -> {
                // A device with a null entity is compared as id 0, so it matches only when
                // deviceId is 0.
                val deviceStatus = viewModel.deviceStatusList.find { (it.deviceEntity?.deviceId ?: 0L) == deviceId }
                deviceStatus?.run {
                    viewModel.deviceStatusLiveData.postValue(this)
                }
                viewModel.showToast(res.message?:"")
            }
            Resource.SUCCESS -> {
                viewModel.deviceStatusList.find { (it.deviceEntity?.deviceId ?: 0L) == deviceId }?.run {
                    val params = settingCell
                    val index =
                        setting.indexOfFirst { it.type == params.type }
                    // When the type is not stored, nothing is changed or posted, but the cell
                    // below is still sent to the watch.
                    if (index != -1) {
                        setting.removeAt(index)
                        setting.add(index, params)
                        //修改缓存的状态
                        setEntityList.filter { it.settingCell.typeValue == params.typeValue }
                            .forEach {
                                it.settingCell = params
                            }
                        setEntityMoreList.filter { it.settingCell.typeValue == params.typeValue }
                            .forEach {
                                it.settingCell = params
                            }

                        viewModel.deviceStatusLiveData.postValue(this)
                    }
                    //来电提醒要联动通知一起配置
                    val settingsList = mutableListOf<Device.SettingCell>(params)
                    if (params.type == Device.SettingCellType.SCT_CallReminder) {
                        val callRemainder = setting.find { it.type == Device.SettingCellType.SCT_Notification }
                        callRemainder?.run {
                            settingsList.add(this)
                        }
                    }
                    // The full setting list is passed along with the changed cells, with no
                    // sport-type menu argument.
                    SettingCellBleProxy.updateCell(viewModel.getApplication<Application>(), settingsList, setting)
                }
            }
        }
    }
}
