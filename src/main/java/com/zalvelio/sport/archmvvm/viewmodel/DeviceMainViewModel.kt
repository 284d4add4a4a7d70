/*
 * Keeps the bound devices and their settings for a device screen and publishes them through
 * LiveData. The device list comes in through onDevices, because the model registers itself as a
 * device-list listener in init, or through the event-bus refresh channel. Both paths build
 * matching id and version lists and call performRefreshDeviceSettings. That method races a
 * file-cache read against a batch server request: the server result cancels the cache job,
 * overwrites the settings and is then cached. deviceStatusList is mutated in place and re-posted
 * after every change, while single setting edits go to the server first and then to the watch over
 * BLE.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ble.BleManagerProxy
import app.ble.SettingCellBleProxy
import app.support.ProtoFileCache
import cn.zalvelio.www.ble.util.WatchModelUtils
import app.util2.ByteUtils
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.Goods
import com.zalvelio.sport.archmvvm.entity.DeviceStatus
import com.zalvelio.sport.archmvvm.repository.DeviceSetRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import store.DeviceListListener

// 请求状态: -1 失败, 0 成功, 1 加载中
class DeviceMainViewModel(application : Application) : BaseViewModel(application),
    DeviceListListener {

    /**
     * Set to true just before the cache read starts and to false when the server answers. A cached
     * result is applied only while this is still true, so a slow cache read cannot overwrite
     * fresher server data.
     */
    private var refreshing = false

    private val repository = DeviceSetRepository()

    /**
     * Filled and posted by RecommendDeviceListCallback.
     */
    internal val recommendGoodsList = mutableListOf<Goods.SimpleSpuInfo>()
    internal val recommendGoodsLiveData = MediatorLiveData<List<Goods.SimpleSpuInfo>>()

    /**
     * Holds one DeviceStatus per bound device, in onDevices order. The same list instance is
     * posted every time, so observers see the mutated list rather than a snapshot.
     */
    internal val deviceStatusList = mutableListOf<DeviceStatus>()
    private val deviceListLiveData = MediatorLiveData<List<DeviceStatus>>()
    private val secondDeviceListLiveData = MediatorLiveData<List<DeviceStatus>>()

    /**
     * Carries a single device after a setting edit. On error it re-posts the unchanged status so
     * the UI can fall back to the stored value.
     */
    internal val deviceStatusLiveData = MediatorLiveData<DeviceStatus>()

    /**
     * The posted Boolean is ignored. Ids and versions are rebuilt from the current list, and every
     * DeviceStatus must have a deviceEntity or the `!!` throws.
     */
    private val refreshObserver = Observer<Boolean> {
        val deviceIds = deviceStatusList.map {
            it.deviceEntity!!.deviceId
        }
        val deviceVers = mutableListOf<String>()
        deviceStatusList.forEach {
            // A version of null or "" becomes "", so there is exactly one version per id. For
            // example, versions "1.2" and null become ["1.2", ""].
            val ver = if (!TextUtils.isEmpty(it.deviceEntity!!.ver)) it.deviceEntity!!.ver ?: return@forEach else ""
            deviceVers.add(ver)
        }

        EZLog.d("xyz deviceSettings- device- DeviceMainViewModel refreshObserver")
        performRefreshDeviceSettings(deviceIds,deviceVers)
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays attached until onCleared
     * removes it.
     */
    init {
        LiveDataEventBus.instance.getChannel(
            "RefreshHomeDeviceSettingEventChannel",
            Boolean::class.java
        )
            .observeForever(refreshObserver)
        UserCacheManager.instance.addDeviceListListener(true, this)
    }


    /**
     * Keyed by device name. While an entry exists, downloadSingleConnectDeviceSettings skips the
     * download unless forced, and clearSettingsCache removes the entry.
     */
    private var settingsDownloadMap = mutableMapOf<String, DeviceSetRepository.DeviceSetViewState>()

    /**
     * A null response is not saved. The key joins every id, so ids [12, 34] give "12_34", which is
     * the same key that performRefreshDeviceSettings reads.
     */
    private fun cacheSettingResponse(deviceIds: List<Long>, deviceSettings: Device.GetDeviceSettingResponse?) {
        if (deviceSettings != null) {
            viewModelScope.launch {
                val deviceKey = deviceIds.joinToString("_")  // 按需生成包含设备信息的key
                ProtoFileCache.saveDeviceSettings(getApplication<Application>(),deviceKey,deviceSettings)
            }
        }
    }

    /**
     * Keeps only positive ids, together with the version at the same index. For example, ids [0,
     * 12, 34] with versions ["", "1.0", "2.0"] give [12, 34] and ["1.0", "2.0"]. deviceVers must
     * be at least as long as deviceIds.
     */
    private fun performRefreshDeviceSettings(deviceIds: List<Long>,deviceVers: List<String>) {
        val paramDeviceIds = mutableListOf<Long>()
        val paramDeviceVers = mutableListOf<String>()
        deviceIds.forEachIndexed { index, deviceId ->
            if (deviceId > 0) {
                paramDeviceIds.add(deviceId)
                paramDeviceVers.add(deviceVers[index])
            }
        }

        // With no positive id, no request is made and nothing is posted.
        if (paramDeviceIds.isEmpty()) {
            return
        }
        refreshing = true
        val fetchSettingJob = viewModelScope.launch {
            // The key is built from the unfiltered ids, which is the same list that
            // cacheSettingResponse later receives.
            val deviceKey = deviceIds.joinToString("_")
            val cacheSettings = ProtoFileCache.getDeviceSettings(getApplication<Application>(),deviceKey)
            if (cacheSettings != null) {
                EZLog.d("xyz- deviceSettings- getDeviceListLiveData isActive:$isActive,cacheSettings:$cacheSettings")
                // The job can still be running after the server has answered. Both checks keep its
                // late result from replacing the server's settings.
                if (refreshing && isActive) {
                    saveSettingsToDeviceList(cacheSettings)
                }
            } else {
                EZLog.d("xyz-- updateCell deviceSettings getDeviceListLiveData _deviceListLiveData.postValue 2")
                // Without a cache, the devices are shown at once, with no settings until the
                // server answers.
                deviceListLiveData.postValue(deviceStatusList)
            }
        }

        EZLog.d("xyz- deviceSettings- device- DeviceMainViewModel ........  getDeviceSettingsBatch getDeviceListLiveData requestDeviceIds :$paramDeviceIds requestDeviceVers:${paramDeviceVers}")
        // The server request runs alongside the cache read started above.
        val data = repository.getBatchDeviceSettings(paramDeviceIds,paramDeviceVers)
        installOnceDataSource(deviceListLiveData,data) {
                _,res ->
            EZLog.d("xyz- deviceSettings- getDeviceListLiveData deviceSettingsBatch(http获取设备设置项) res.status(0:success):${res.status} res.data:${res.data.toString()}")
            when(res.status){
                Resource.LOADING -> {}
                Resource.ERROR -> {
                    showToast(res.message ?: "")
                }
                Resource.SUCCESS -> {
                    // Cancelling the job and clearing the flag, before applying the data, stops
                    // the cached copy from being applied afterwards.
                    fetchSettingJob.cancel()
                    refreshing = false
                    saveSettingsToDeviceList(res.data)
                    cacheSettingResponse(deviceIds,res.data)
                }
            }
        }
    }

    /**
     * Each device is matched to its response entry by deviceId, and devices without an entry keep
     * their old settings. The nested groups are flattened into one flat setting list. The list is
     * posted even when the response is null.
     */
    private fun saveSettingsToDeviceList(settingsResponse: Device.GetDeviceSettingResponse?) {
        if (settingsResponse != null) {
            val deviceSettingListList = settingsResponse.deviceSettingListList
            EZLog.d("DeviceMainViewModel ........  getDeviceSettingsBatch saveSettingsToDeviceList  deviceSettingListList.size:${deviceSettingListList.size}")
            deviceStatusList.forEach { deviceStatus ->
                val settingBatchList =
                    deviceSettingListList.firstOrNull { deviceStatus.deviceEntity!!.deviceId == it.deviceId }
                if (settingBatchList != null) {
                    deviceStatus.setting = settingBatchList.listList.flatMap {
                        it.listList
                    }.toMutableList()
                    // The repository splits the batch into the full entity list and the "more"
                    // list, and both are replaced here.
                    val settingsEntity = repository.buildDeviceSetState(settingBatchList)
                    EZLog.d("xyz deviceSettings DeviceMainViewModel ........  saveSettingsToDeviceList  settingsEntity.allList:${settingsEntity.allList} , settingsEntity.moreList :${settingsEntity.moreList}")
                    deviceStatus.setEntityList.clear()
                    deviceStatus.setEntityList.addAll(settingsEntity.allList)
                    deviceStatus.setEntityMoreList.clear()
                    deviceStatus.setEntityMoreList.addAll(settingsEntity.moreList)
                    deviceStatus.supportRest = settingBatchList.isSupportReset
                    val sportTypes =
                        deviceStatus.setEntityList.filter { it.settingCell.typeValue == 80 }
                    if(sportTypes.isNotEmpty())
                        EZLog.d("xyz- deviceSettings- 保存中有SportTypes类型")
                }

            }
        }
        EZLog.d("xyz-- updateCell deviceSettings- getDeviceListLiveData _deviceListLiveData.postValue 3")
        deviceListLiveData.postValue(deviceStatusList)
    }

    /**
     * Each device's version is read from SPUtils under the key "userId_uuid".
     */
    override fun onDevices(deviceList: List<DeviceEntity>) {

        EZLog.d("xyz deviceSettings- device- DeviceMainViewModel  ........ onDevices 已绑定过的 last_sync_time- deviceList :$deviceList")
        val deviceIds = deviceList.map {
            it.deviceId
        }

        val deviceVers = mutableListOf<String>()
        deviceList.forEach {
            try {
                // The OTA version is stored per user id and device uuid. If reading it throws, an
                // empty version is added for that device.
                val spFlag = "${UserCacheManager.instance.userId}_${it.uuid}"
                val otaVer = SPUtils.getOtaVer(spFlag)
                EZLog.d("xyz deviceSettings- device- otaKey-get:$spFlag,otaVer:$otaVer")
                deviceVers.add(otaVer)
            }catch (e : Exception){
                e.printStackTrace()
                deviceVers.add("")
            }
        }
        EZLog.d("xyz- deviceSettings- device- ota 手表固件版本存在服务器的版本号: $deviceVers deviceIds:$deviceIds")

        // An empty bound list clears the cached statuses, so the screen shows no devices.
        if (deviceIds.isEmpty()) {
            deviceStatusList.clear()
            EZLog.d("xyz-- updateCell deviceSettings getDeviceListLiveData _deviceListLiveData.postValue 1 return")
            deviceListLiveData.postValue(deviceStatusList)
            return
        }
        // This early-exit check is only tried when the counts match and neither side holds an id
        // of 0. notFind is true if an old id (other than 0) is missing from the new ids. needGo is
        // true if any old uuid equals any new uuid. The method returns only when both are false.
        // For example, an old [12/u1] and a new [12/u1] give needGo = true, so the list is
        // rebuilt.
        if (deviceIds.size == deviceStatusList.size && deviceIds.contains(0L).not() && deviceStatusList.any{i->i.deviceEntity?.deviceId == 0L }.not()) {
            val notFind = deviceStatusList.any { i -> (deviceIds.contains(i.deviceEntity!!.deviceId).not()) && i.deviceEntity!!.deviceId !=0L}
            var needGo = false
            deviceStatusList.forEach {
                deviceList.forEach { device ->
                    if(it.deviceEntity?.uuid!=null && it.deviceEntity?.uuid==device.uuid){
                        needGo = true
                    }
                }
            }
            EZLog.d("xyz- deviceSettings- last_sync_time- needGo:$needGo,notFind:$notFind")
            if(!notFind && !needGo)
                return
        }
        // The new DeviceStatus objects start without settings until the refresh below fills them
        // in again.
        deviceStatusList.clear()
        deviceStatusList.addAll(deviceList.map { DeviceStatus(it) })
        performRefreshDeviceSettings(deviceIds,deviceVers)
    }

    /**
     * Clearing the entry forces the next download for this device. A null name throws on the `!!`.
     */
    fun clearSettingsCache(deviceEntity: DeviceEntity?) {
        deviceEntity?.run {
            settingsDownloadMap.remove(this.name!!)
        }
    }

    /**
     * Ids of 0 or below are ignored. On success the bound list is reloaded, so the new name comes
     * back through the listener.
     */
    fun updateDeviceName(deviceEntity: DeviceEntity, deviceName: String) {
        if (deviceEntity.deviceId > 0) {
            val data = repository.updateDeviceName(deviceEntity.deviceId, deviceName)
            installOnceDataSource(toastData,data) {
                    _,res ->
                when(res.status){
                    Resource.LOADING -> { showLoading() }
                    Resource.ERROR -> {
                        hideLoading()
                        showToast(res.message?:"")
                    }
                    Resource.SUCCESS -> {
                        hideLoading()
                        showToast(LibApplication.getString(R.string.text_updated))
                        UserCacheManager.instance.reloadNeedBindDevices()
                    }
                }
            }
        }
    }

    /**
     * The repository call takes no device argument. The loading indicator is shown while the
     * request runs and hidden on either result.
     */
    fun resetDevice() {
        EZLog.d("xyz DeviceMainViewModel deviceReset --- before ---")
        val data = repository.resetDevice()
        installOnceDataSource(toastData,data) {
                _,res ->
            EZLog.d("xyz DeviceMainViewModel deviceReset --- after:${res}")
            when(res.status){
                Resource.LOADING -> showLoading()
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message?:"")
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    showToast(LibApplication.getString(R.string.reset_succeeded))
                }
            }
        }
    }

    fun restoreDevice() {
        val data = repository.restoreDevice()
        installOnceDataSource(toastData,data) {
                _,res ->
            when(res.status){
                Resource.LOADING -> showLoading()
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message?:"")
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    showToast(LibApplication.getString(R.string.restore_succeeded))
                }
            }
        }
    }

    /** Drops the link to the connected device; the service searches for bound devices again. */
    fun disconnectDevice() {
        BleManagerProxy.getInstance().connectedDevice?.let { BleManagerProxy.getInstance().disconnect(it) }
    }

    /** A band goes through the same service disconnect as a watch. */
    fun disconnectBand() = disconnectDevice()

    /**
     * Exposes only a read-only LiveData, so callers cannot post into the private mediator.
     */
    fun getDeviceListData(): LiveData<List<DeviceStatus>> = deviceListLiveData.asLiveData()

    fun getDeviceStatusData(): LiveData<DeviceStatus> = deviceStatusLiveData.asLiveData()

    /**
     * The connected BluetoothDevice is captured before the request, so its bond is removed even if
     * the connection changes in the meantime. The connection check uses the "type_uuid" key.
     */
    fun unbindDevice(deviceEntity: DeviceEntity?) {
        if (deviceEntity != null && deviceEntity.deviceId > 0) {
            val isDeviceConnected =
                BleManagerProxy.getInstance().isConnectedDevice("${deviceEntity.type}_${deviceEntity.uuid}")
            var connectedDevice: BluetoothDevice? = null
            if (isDeviceConnected) {
                connectedDevice =
                    BleManagerProxy.getInstance().connectedDevice?.device
            }
            val data = repository.unbindDevice(deviceEntity.deviceId)
            installOnceDataSource(toastData,data) {
                    _,res ->
                when(res.status){
                    Resource.LOADING -> showLoading()
                    Resource.ERROR -> {
                        hideLoading()
                        showToast(res.message?:"")
                    }
                    Resource.SUCCESS -> {
                        // The bond is removed before disconnecting, and any currently connected
                        // device is disconnected, not only the unbound one.
                        connectedDevice?.let { ByteUtils.removeBond(it) }
                        BleManagerProxy.getInstance().connectedDevice?.run {
                            BleManagerProxy.getInstance().disconnectDevice(this, false)
                        }
                        BleManagerProxy.getInstance().clearSyncRecord("${deviceEntity.type}_${deviceEntity.uuid}")
                        // The callback is set before refreshUser, so the result of that refresh is
                        // delivered to it. Loading is hidden only there.
                        UserCacheManager.instance.setPendingResultCallback { success ->
                            EZLog.d("xyz unbind deviceId:${deviceEntity.deviceId},result:$success")
                            hideLoading()
                            if (success) {
                                showToast(LibApplication.getString(R.string.delete_suc))
                                BleManagerProxy.getInstance().startBackgroundSearch()
                                SPUtils.saveChangeConnectDevice(UserCacheManager.instance.userId,"") //释放自动重连的标记
                            }
                        }
                        UserCacheManager.instance.refreshUser(false)
                    }
                }
            }
        }
    }

    /**
     * The server is updated first. On success the cell replaces the stored one of the same type at
     * the same position, and the cached entity lists are updated by typeValue. Only then is the
     * cell sent to the watch. If the type is not stored yet, nothing is replaced or posted, but
     * the cell is still sent.
     */
    fun upDeviceSetting(
        settingCell: Device.SettingCell,
        entity: DeviceEntity,
        sportTypeMenuLst : List<Int> ?= null) {

        val data = repository.updateDeviceSetting(settingCell,entity.deviceId,true)
        installOnceDataSource(deviceStatusLiveData,data) {
                _,res ->
            when(res.status){
                Resource.ERROR -> {
                    EZLog.d("xyz sport 服务器 设备配置 fail")
                    val deviceStatus = deviceStatusList.find { (it.deviceEntity?.deviceId ?: 0L) == entity.deviceId }
                    deviceStatus?.run {
                        deviceStatusLiveData.postValue(this)
                    }
                    showToast(res.message?:"")
                }
                Resource.SUCCESS -> {
                    EZLog.d("xyz sport 服务器更新 设备配置 调用接口成功")
                    deviceStatusList.find { (it.deviceEntity?.deviceId ?: 0L) == entity.deviceId }?.run {
                        val params = settingCell
                        val index =
                            setting.indexOfFirst { it.type == params.type }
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
                            EZLog.d("xyz sport 服务器更新 设备配置 success 3-1 postValue")
                            deviceStatusLiveData.postValue(this)
                        }
                        //来电提醒要联动通知一起配置
                        val settingsList = mutableListOf<Device.SettingCell>(params)
                        // A call-reminder change also sends the stored notification cell, so the
                        // watch receives both together.
                        if (params.type == Device.SettingCellType.SCT_CallReminder) {
                            val callRemainder = setting.find { it.type == Device.SettingCellType.SCT_Notification }
                            callRemainder?.run {
                                settingsList.add(this)
                                EZLog.d("xyz sport 服务器更新 设备配置 success 4-1")
                            }
                        }
                        // forceUpdate = true bypasses the settingsDownloadMap entry, so the
                        // settings are downloaded again after the edit.
                        downloadSingleConnectDeviceSettings(entity, true)
                        SettingCellBleProxy.updateCell(getApplication<Application>(), settingsList, setting, sportTypeMenuLst)
                        EZLog.d("xyz# sport downloadSingleConnectDeviceSettings 服务器更新 设备配置 success 5")
                    }
                }
            }
        }
    }

    /**
     * This runs only while a device is connected and WatchModelUtils.isUnknownWatchDevice returns
     * true for it. The firmware version is read over BLE first and then used in the server
     * request. Every non-loading result posts the list, including an error with no data.
     */
    fun downloadSingleConnectDeviceSettings(deviceEntity: DeviceEntity, forceUpdate: Boolean = false) {
        EZLog.d("xyz deviceSettings DeviceMainViewModel downloadSingleConnectDeviceSettings ready readOTAVersion ......")
        EZLog.d("xyz isConnect:${BleManagerProxy.getInstance().isConnected},lastConnectDevice:${BleManagerProxy.getInstance().connectedDevice},isOTA:${WatchModelUtils.isUnknownWatchDevice(
            BleManagerProxy.getInstance().connectedDevice)},isStop:$forceUpdate")
        if (BleManagerProxy.getInstance().isConnected && WatchModelUtils.isUnknownWatchDevice(BleManagerProxy.getInstance().connectedDevice)){
                if (!forceUpdate && settingsDownloadMap.containsKey(deviceEntity.name)) {
                    EZLog.d("xyz deviceSettings_ settingsDownloadMap.contains ${deviceEntity.name} :${settingsDownloadMap.containsKey(deviceEntity.name)} return ----")
                    return
                }

                //缓存中无值才调接口
                BleManagerProxy.getInstance().readOtaVersion(
                    BleManagerProxy.getInstance().connectedDevice
                ) { status, _, ver ->
                    EZLog.d("xyz deviceSettings_ getDeviceListLiveData_ DeviceMainViewModel 手表的固件版本号 status :$status , ver :$ver ,deviceId:${deviceEntity.deviceId},deviceEntity.name:${deviceEntity.name}")
                    val data =
                        repository.getDeviceSettings(deviceEntity.deviceId,deviceEntity, ver)
                    installOnceDataSource(deviceListLiveData,data) {
                            _,res ->
                        if (res.status != Resource.LOADING) {
                            res.data?.run {
                                // Recording the result by name marks this device as downloaded, so
                                // later calls without forceUpdate return early.
                                settingsDownloadMap[deviceEntity.name!!] = this
                                val deviceSetting =
                                    deviceStatusList.find { deviceEntity.deviceId == it.deviceEntity!!.deviceId }
                                if (deviceSetting != null) {
                                    deviceSetting.setting.clear()
                                    deviceSetting.setting.addAll(allSettingCellList)
                                    EZLog.d("DeviceMainViewModel ........  saveSettingsToDeviceList  settingsEntity.allList:${this.allList} , settingsEntity.moreList :${this.moreList}")
                                    deviceSetting.setEntityList.clear()
                                    deviceSetting.setEntityList.addAll(this.allList)
                                    deviceSetting.setEntityMoreList.clear()
                                    deviceSetting.setEntityMoreList.addAll(this.moreList)
                                }
                            }
                            EZLog.d("xyz-- updateCell deviceSettings getDeviceListLiveData DeviceMainViewModel getDeviceListLiveData _deviceListLiveData.postValue 4")
                            deviceListLiveData.postValue(deviceStatusList)
                        }
                    }
                }
        }
    }



    /**
     * This removes only the device-list listener; the event-bus observer stays until onCleared.
     */
    fun unregisterRefreshListener() {
        UserCacheManager.instance.removeDeviceListListener(this)
    }

    /**
     * Both registrations from init are undone here. Otherwise the forever-observer and the
     * listener would keep this model reachable after it is cleared.
     */
    override fun onCleared() {
        LiveDataEventBus.instance.getChannel(
            "RefreshHomeDeviceSettingEventChannel",
            Boolean::class.java
        )
            .removeObserver(refreshObserver)
        UserCacheManager.instance.removeDeviceListListener(this)
        super.onCleared()
    }
}
