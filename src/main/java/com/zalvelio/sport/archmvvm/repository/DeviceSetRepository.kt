/*
 * Wraps device-setting operations as LiveData results: server calls through EzonApi and Bluetooth
 * reset/restore through BluetoothLERequestProxy. Each public method makes a new MutableLiveData,
 * posts loading, starts the async call, and returns at once. The callback is routed to a private
 * on…Result handler that posts success or error. Settings responses go through buildSetState,
 * which flattens sections into a main list, a "more" list after the first titled expandable
 * section, and divider positions. The single-device fetch also caches the raw response by device
 * type and uuid.
 */
package com.zalvelio.sport.archmvvm.repository

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ble.BluetoothLERequestProxy
import app.support.ProtoFileCache
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.app.launchInScope
import com.zalvelio.sport.archmvvm.entity.DeviceSetViewEntity
import com.zalvelio.sport.archmvvm.utils.Resource
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import java.util.Collections
import java.util.Vector

/**
 * Keeps no state between calls; every request gets its own LiveData, so observers of one call
 * never see another call's result.
 */
class DeviceSetRepository {

    //设备设置项 实体包装类
    class DeviceSetViewState(val isSupportReset: Boolean, var allList: MutableList<DeviceSetViewEntity>, var moreList: List<DeviceSetViewEntity>, private val dividerList: List<Int>
                             ,val allSettingCellList: List<Device.SettingCell>)

    /**
     * 服务器修改设备名称
     * @param deviceId 设备ID
     * @param deviceUpdatedName 新名称
     */
    fun updateDeviceName(deviceId: Long, deviceUpdatedName: String): LiveData<Resource<Device.UpdateEzonDeviceNameResponse>> {
        val liveData = MutableLiveData<Resource<Device.UpdateEzonDeviceNameResponse>>()
        /**
         * postValue hands the value to the main thread, so if the callback posts quickly, its
         * value can replace loading before any observer sees loading.
         */
        liveData.postValue(Resource.loading())
        EzonApi.updateDeviceName(LibApplication.app, deviceId, deviceUpdatedName) { status, msg, response ->
            onUpdateNameResult(liveData,status, msg, response)
        }
        return liveData
    }

    /**
     * 重置设备
     */
    fun resetDevice(): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        liveData.postValue(Resource.loading())
        // The status and result from the proxy do not change what is posted; see
        // onResetDeviceResult.
        BluetoothLERequestProxy.resetDevice { status, result ->
            onResetDeviceResult(liveData,status,result)
        }
        return liveData
    }

    /**
     * 恢复出厂设置
     */
    fun restoreDevice(): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        liveData.postValue(Resource.loading())
        BluetoothLERequestProxy.restoreDevice { status, result ->
            onDeviceRestoreResult(liveData,status,result)
        }
        return liveData
    }

    /**
     * 单个获取设备的设置项
     */
    fun getDeviceSettings(deviceId: Long, deviceEntity: DeviceEntity,deviceVersion:String): LiveData<Resource<DeviceSetViewState>> {
        EZLog.d("dev deviceSettings- ${"开始单个获取设备的设置项"}")
        val liveData = MutableLiveData<Resource<DeviceSetViewState>>()
        liveData.postValue(Resource.loading())
        // The repository itself is passed to the handler, which uses it to build the view state
        // from the response.
        EzonApi.getDeviceSetting(LibApplication.app, deviceId,deviceVersion) {
                status, msg, response ->
            onDeviceSettingsResult(liveData,this,deviceEntity,status,msg,response)
        }
        return liveData
    }



    /**
     * 设备解绑
     */
    fun unbindDevice(deviceId: Long): LiveData<Resource<Device.DeviceUnBindResponse>> {
        val liveData = MutableLiveData<Resource<Device.DeviceUnBindResponse>>()
        liveData.postValue(Resource.loading())
        EzonApi.unbindDevice(LibApplication.app, deviceId) { status, msg, response ->
            onDeviceUnBindResult(liveData,status, msg, response)
        }
        return liveData
    }

    /**
     * 设置选项上传
     */
    fun updateDeviceSetting(settingCell: Device.SettingCell,deviceId: Long,isLocSync: Boolean): LiveData<Resource<Device.UpDeviceSettingResponse>> {
        val liveData = MutableLiveData<Resource<Device.UpDeviceSettingResponse>>()
        liveData.postValue(Resource.loading())
        EzonApi.upDeviceSetting(LibApplication.app, settingCell, deviceId,isLocSync) { status, msg, response ->
            onUpDeviceSettingResult(liveData,status, msg, response)
        }
        return liveData
    }

    /**
     * 批量获取设备的设置项
     */
    fun getBatchDeviceSettings(deviceList: MutableList<Long>, deviceVerList: List<String>): LiveData<Resource<Device.GetDeviceSettingResponse>> {
        EZLog.d("dev deviceSettings- ${"开始批量获取设备的设置项"}")
        val liveData = MutableLiveData<Resource<Device.GetDeviceSettingResponse>>()
        liveData.postValue(Resource.loading())
        // Posts the raw response without building a view state; callers can pass it to
        // buildDeviceSetState themselves.
        EzonApi.getDeviceSettingBatch(LibApplication.app,deviceList,deviceVerList) { status, msg, response ->
            onBatchDeviceSettingsResult(liveData,status, msg, response)
        }
        return liveData
    }

    /**
     * A null response gives an empty state with reset unsupported, so failures still produce a
     * usable object.
     */
    fun buildDeviceSetState( response: Device.GetDeviceSettingResponse?): DeviceSetViewState {
        if (response != null) {
            return buildSetState(response.listList,response.isSupportReset)
        }
        return DeviceSetViewState(false, Collections.emptyList(), Collections.emptyList(), Vector<Int>(), emptyList())
    }

 //将分组设置项转换为列表项：可展开分组出现之后的设置项放入更多列表，并记录分隔线位置
 fun buildSetState(sectionList: MutableList<Device.SettingSection>,isSupportReset:Boolean): DeviceSetViewState {
     val allList = mutableListOf<DeviceSetViewEntity>()
     val moreList = mutableListOf<DeviceSetViewEntity>()
     val allSettingCellList = mutableListOf<Device.SettingCell>()
     val dividerList = mutableListOf<Int>()
     // Running position counter: it goes up once for each header and once for each cell, including
     // cells placed in moreList, so it is not an index into allList once cells start going to
     // moreList.
     var index = -1
     // Holds the index of the latest titled expandable section, or -1 until one is seen.
     var expandSectionIndex = -1
     sectionList.forEachIndexed { j, section ->
         if (section.canExpand && !TextUtils.isEmpty(section.title)) {
             // A header row is added only when the section can expand and has a non-empty title;
             // an expandable section with an empty title adds no header and does not set
             // expandSectionIndex.
             allList.add(DeviceSetViewEntity(true, section.title, Device.SettingCell.getDefaultInstance(), false))
             // The divider is recorded before the header advances index, so it marks the last row
             // before the header.
             dividerList.add(index)
             index++
             expandSectionIndex = j
         }
         section.listList.forEachIndexed { _, cell ->
             allSettingCellList.add(cell)
             val alwaysEnable = cell.alwaysEnable
             val entity = DeviceSetViewEntity(false, "", cell, alwaysEnable)
              // expandSectionIndex is never reset to -1, so every cell from the first titled
              // expandable section onward, in later sections too, goes to moreList.
              if (expandSectionIndex != -1) {
                 moreList.add(entity)
             } else {
                 allList.add(entity)
             }
             index++
         }
         // No divider is added after the expandable section itself or after the last two sections;
         // for example, with three non-expandable sections of 2, 3 and 1 cells, only j=0 passes (1
         // < 2), adding index 1, the last cell of the first section.
         if (j + 1 < sectionList.size - 1 && j != expandSectionIndex) {
             dividerList.add(index)
         }
     }
    // allSettingCellList keeps every cell in original order, whichever list its row went to.
    return DeviceSetViewState(isSupportReset,allList,moreList,dividerList,allSettingCellList)
  }
    //设备名称更新
    private  fun onUpdateNameResult(liveData: MutableLiveData<Resource<Device.UpdateEzonDeviceNameResponse>>,status: Int,  msg: String?, response: Device.UpdateEzonDeviceNameResponse?){
        // Status 0 means success. Any other value is an error.
        if (status == 0) {
            liveData.postValue(
                Resource.success(response)
            )
        } else {
            // On failure msg is unwrapped with !!, so the API must supply a message whenever
            // status is non-zero.
            liveData.postValue(
                Resource.error(
                    msg!!,
                    response
                )
            )
        }
    }
    //重置设备
    private fun onResetDeviceResult(liveData: MutableLiveData<Resource<Boolean>>,status: Int,  result: Boolean?){
        EZLog.d("DeviceSetRepository ${" resetDevice.......... status :$status , result :"+result}")
        // Only the log records status and result; observers always receive success(true), even
        // when the Bluetooth call failed.
        liveData.postValue(
            Resource.success(true)
        )
    }

    //恢复出厂设置
    private fun onDeviceRestoreResult(liveData: MutableLiveData<Resource<Boolean>>,status: Int,  result: Boolean?){
        EZLog.d("DeviceSetRepository ${" deviceRestore.......... status :$status , result :"+result}")
        // As with reset, success(true) is posted whatever the status or result.
        liveData.postValue(
            Resource.success (true)
        )
    }

    //单个获取设备的设置项
    private  fun onDeviceSettingsResult(deviceSettings: MutableLiveData<Resource<DeviceSetViewState>>,
        repository:DeviceSetRepository,
                                        deviceEntity: DeviceEntity,
                                        status: Int, msg: String?, response: Device.GetDeviceSettingResponse?){
        if (status == 0) {
            // The cache save keyed by device type and uuid goes through launchInScope before the
            // view state is built and posted, so it only happens for successful responses.
            launchInScope{
                EZLog.d("dev deviceSettings- ${"单个获取设备的设置项 success 保存设备设置成文件 :$response"}")
                ProtoFileCache.saveWithBackup(LibApplication.app, deviceEntity.type, deviceEntity.uuid,response)
            }
            deviceSettings.postValue(
                    Resource.success(repository.buildDeviceSetState(response))
            )
        } else {
            EZLog.d("dev deviceSettings- ${"单个获取设备的设置项 fail"}")
            // A failed fetch still sends an empty view state with the error, so observers can
            // render the screen without null checks.
            deviceSettings.postValue(
                    Resource.error(
                            msg!!,
                            repository.buildDeviceSetState(null)
                    )
            )
        }
    }

    //设备解绑
    private fun  onDeviceUnBindResult(deviceUnBound: MutableLiveData<Resource<Device.DeviceUnBindResponse>>,
                                      status: Int, msg: String?, response: Device.DeviceUnBindResponse?){
        // The success and error shapes match onUpdateNameResult, and the possibly null response is
        // passed through unchanged.
        if (status == 0) {
            deviceUnBound.postValue(
                    Resource.success(response)
            )
        } else {
            deviceUnBound.postValue(
                    Resource.error(
                            msg!!,
                            response
                    )
            )
        }
    }
    //设置选项上传
    private fun onUpDeviceSettingResult(upDeviceSetting: MutableLiveData<Resource<Device.UpDeviceSettingResponse>>,
                                                        status: Int, msg: String?, response: Device.UpDeviceSettingResponse?){
        if (status == 0) {
            upDeviceSetting.postValue(
                    Resource.success(response)
            )
        } else {
            upDeviceSetting.postValue(
                    Resource.error(
                            msg!!,
                            response
                    )
            )
        }
    }

    //批量获取设备的设置项
    private fun onBatchDeviceSettingsResult(batchDeviceSettings: MutableLiveData<Resource<Device.GetDeviceSettingResponse>>,
        status: Int,  msg: String?, response: Device.GetDeviceSettingResponse?){
        // Unlike the single fetch, a successful batch response is neither cached nor converted
        // here.
        if (status == 0) {
            EZLog.d("dev deviceSettings- ${"批量获取设备的设置项 success response:$response"}")
            batchDeviceSettings.postValue(
                Resource.success(
                    response
                )
            )
        } else {
            EZLog.d("dev deviceSettings- ${"批量获取设备的设置项 fail"}")
            batchDeviceSettings.postValue(
                Resource.error(
                    msg!!,
                    response
                )
            )
        }
    }
}
