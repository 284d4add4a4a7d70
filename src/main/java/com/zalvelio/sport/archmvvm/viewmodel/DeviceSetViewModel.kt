/*
 * Backs a device settings screen. It holds the selected DeviceEntity, loads that device's setting
 * list from DeviceSetRepository, and exposes results, connection state and one-off outcomes as
 * read-only LiveData. saveDeviceEntity has to run first: every repository call and connection
 * check reads deviceEntityLiveData, and while it is empty they do nothing or report not connected.
 * A settings download goes from downloadDeviceSettings, sometimes after an OTA version read, into
 * performDownloadDeviceSettings, which marks cells by connection state and publishes the list and
 * the changed row. BLE connect events and device-list refreshes arrive through the two listener
 * interfaces, added in registerListeners and removed in onCleared.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ble.BleManagerProxy
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import app.util2.ByteUtils
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.repository.DeviceSetRepository
import com.zalvelio.sport.archmvvm.repository.DeviceSetRepository.DeviceSetViewState
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.utils.EZLog
import store.DeviceListListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *  App 设备管理 vm
 */
class DeviceSetViewModel(application: Application) : BaseViewModel(application),
    BleManagerProxy.ConnectListener, DeviceListListener {
    /**
     * Source of every network-backed LiveData used here: settings, rename, reset, unbind and
     * single-setting update.
     */
    private var repository: DeviceSetRepository = DeviceSetRepository()

    /**
     * The device this screen works on. Most methods return early or report false while it is null,
     * and a deviceId of 0 or below also blocks every repository call that needs an id.
     */
    private val deviceEntityLiveData = MutableLiveData<DeviceEntity>()

    /**
     * Current settings state, split into allList and moreList. Other methods read it as the source
     * of truth for cell lookups and positions. It is a MediatorLiveData so repository sources can
     * be attached to it.
     */
    private val deviceSetViewEntityListLiveData =
        MediatorLiveData<DeviceSetViewState>()

    /**
     * Flat row index of the cell that changed, or -1 when no single row is named. Indexes in
     * moreList come after every entry of allList.
     */
    private val notifyPositionLiveData = MutableLiveData<Int>()

    private val deviceNameLiveData = MutableLiveData<String>()

    private val unbindResultLiveData = MutableLiveData<Boolean>()

    /**
     * Only ever set to false here, once a settings download leaves the LOADING state.
     */
    private val loadingLiveData = MediatorLiveData<Boolean>()

    /**
     * Extra cells to sync after a successful update, as built by buildSyncCellList.
     */
    private val settingCellsLiveData = MediatorLiveData<List<Device.SettingCell>>()

    val settingCells: LiveData<List<Device.SettingCell>>
        get() = settingCellsLiveData.asLiveData()

    private val pendingDeviceEntity = MutableLiveData<DeviceEntity>()

    private val allAlwaysEnableLiveData = MutableLiveData<Boolean>()


    private val isConnectedLiveData = MutableLiveData<Boolean>()

    private val updatedDeviceLiveData = MutableLiveData<DeviceEntity>()

    private val lastConnectedLiveData = MutableLiveData<Boolean>()


    private fun performDownloadDeviceSettings(
        updatedSettingCell: Device.SettingCell?, 
        deviceVersion: String, 
        needDownload: Boolean, 
        syncCells: List<Device.SettingCell>
    ) {
        // Does nothing when no entity is saved or its deviceId is 0 or below, so no request is
        // made.
        deviceEntityLiveData.value?.also { deviceEntity ->
            if (deviceEntity.deviceId > 0) {
                val data = repository.getDeviceSettings(deviceEntity.deviceId, deviceEntity, deviceVersion)
                installOnceDataSource(deviceSetViewEntityListLiveData, data) { _, it ->
                    EZLog.d("lyq deviceSettings- status(0:成功 1:加载):${it.status}")
                    // Any final status, success or error, clears the loading flag.
                    if (it.status != Resource.LOADING) {
                        loadingLiveData.value = false
                    }
                    // status: -1 失败, 0 成功, 1 加载中
                    when (it.status) {
                        Resource.LOADING -> showLoading(LibApplication.getString(R.string.get_device_settings))
                        Resource.SUCCESS -> {
                            hideLoading()
                            // Connection is matched by the key type + "_" + uuid. The same key
                            // format is used in updateConnectState, deviceUnbind and
                            // clearSyncRecord.
                            val isConnect = if (deviceEntityLiveData.value != null) {
                                BleManagerProxy.getInstance().isConnectedDevice(deviceEntity.type + "_" + deviceEntity.uuid)
                            } else {
                                false
                            }
                            EZLog.d("4Test..deviceSettings...isConnect:$isConnect")
                            // Enable flags are set before the state is published, so observers see
                            // them already applied.
                            applyAlwaysEnable(it.data!!, isConnect)
                            EZLog.d("lyq deviceSettings-获取设备设置 详情:${it.data.allSettingCellList}")
                            deviceSetViewEntityListLiveData.value = it.data
                            // A null updated cell gives -1. A cell that is not found in either
                            // list also ends up as -1, through findCellPosition.
                            val position = if (updatedSettingCell == null) {
                                -1
                            } else {
                                findCellPosition(updatedSettingCell.type)
                            }
                            notifyPositionLiveData.value = position

                            // 修改 typeValue 为 42 的设置项时，同时通知 SCT_MultiTypeAutoSign 所在位置
                            if (WatchModelUtils.isBasicWatchFamily(deviceEntity.type) && updatedSettingCell?.typeValue == 42) {
                                // This second position replaces the one set just above as the
                                // latest notifyPosition value.
                                val lapPosition =
                                    findCellPosition(Device.SettingCellType.SCT_MultiTypeAutoSign)
                                EZLog.d("4Test..deviceSettings...notifyPositionLiveData lapPosition:$lapPosition")
                                notifyPositionLiveData.value = lapPosition
                            }

                            // The sync cells are published on viewModelScope after a 100 ms pause,
                            // later than the list and position updates above. An empty list
                            // publishes nothing.
                            viewModelScope.launch {
                                delay(100)
                                if (syncCells.isNotEmpty()) {
                                    settingCellsLiveData.value = syncCells
                                }
                            }
                        }
                        Resource.ERROR -> {
                            hideLoading()
                            showToast(it.message.orEmpty())
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取设备ota版本号，使用ota version 缓存下载设备配置
     */
    fun downloadDeviceSettings(
        updatedSettingCell: Device.SettingCell?,
        needDownload: Boolean,
        syncCells: List<Device.SettingCell> = emptyList()
    ) {
        // When no download is wanted, the current state is assigned to itself, which makes
        // observers redraw without any request. Nothing happens if no state has loaded yet.
        if (needDownload) {
            EZLog.d("DeviceSetViewModel deviceSettings ......")
            // The OTA version is read only when a device is connected and WatchModelUtils reports
            // it as unknown. In every other case the settings load with an empty version string.
            if (BleManagerProxy.getInstance().isConnected && WatchModelUtils.isUnknownWatchDevice(
                    BleManagerProxy.getInstance().connectedDevice
                )
            ) {
                EZLog.d("DeviceSetViewModel start readOTAVersion ......")
                BleManagerProxy.getInstance().readOtaVersion(BleManagerProxy.getInstance().connectedDevice) { status, device, ver ->
                    EZLog.d("DeviceSetViewModel readOTAVersion ...... status :$status , ver :$ver ")
                    // A null or empty version from the read becomes "", the same value the no-read
                    // branch passes.
                    val deviceVersion = if (TextUtils.isEmpty(ver)) {
                        ""
                    } else {
                        ver.orEmpty()
                    }
                    performDownloadDeviceSettings(updatedSettingCell, deviceVersion, needDownload, syncCells)
                }
            } else {
                EZLog.d("DeviceSetViewModel not readOTAVersion ......")
                performDownloadDeviceSettings(updatedSettingCell, "", needDownload, syncCells)
            }
        } else {
            deviceSetViewEntityListLiveData.value?.also {
                deviceSetViewEntityListLiveData.value = it
            }
        }
    }

    /**
     * Registers with the device-list cache and the BLE connect events, then sets
     * isConnectedLiveData at once. The connection state therefore has a value before any connect
     * event arrives.
     */
    private fun registerListeners() {
        UserCacheManager.instance.addDeviceListListener(true, this)
        BleManagerProxy.getInstance().addConnectListener(this)
        updateConnectState()
    }

    /**
     * Returns false and publishes false when no entity is saved. Otherwise it checks the saved
     * device's type_uuid key against the BLE manager.
     */
    private fun updateConnectState(): Boolean {
        // 判断当前设备是否连接上
        val isConnect = deviceEntityLiveData.value?.let {
            BleManagerProxy.getInstance().isConnectedDevice(it.type + "_" + it.uuid)
        } ?: false
        EZLog.d(
            "4Test......onConnect    isConnect:" + isConnect + " , deviceEntityLiveData.value  :  " + deviceEntityLiveData.value
                    + " ,deviceSetViewEntityListLiveData.value:" + deviceSetViewEntityListLiveData.value
        )
        isConnectedLiveData.value = isConnect
        return isConnect
    }

    /**
     * Always starts with the changed cell itself. If no BLE device is connected, that single-item
     * list is returned. Otherwise at most one companion cell is added, chosen by the changed
     * cell's type or typeValue. A companion is added only when findSettingCell returns something
     * other than the default instance, which serves as its "not found" value.
     */
    private fun buildSyncCellList(cell: Device.SettingCell): List<Device.SettingCell> {
        val syncCells = mutableListOf<Device.SettingCell>()
        syncCells.add(cell)
        val device = BleManagerProxy.getInstance().connectedDevice ?: return syncCells
        // An SCT_Adjusting_Time change also brings along the SCT_24Hour cell, if present.
        if (cell.type == Device.SettingCellType.SCT_Adjusting_Time) {
            if (findSettingCell(Device.SettingCellType.SCT_24Hour) != Device.SettingCell.getDefaultInstance()) {
                syncCells.add(findSettingCell(Device.SettingCellType.SCT_24Hour))
            }
            return syncCells
        }
        // typeValue 1 brings along SCT_Notification.
        if (cell.typeValue == 1) {
            val notifyType = Device.SettingCellType.SCT_Notification
            if (findSettingCell(notifyType) != Device.SettingCell.getDefaultInstance()) {
                syncCells.add(findSettingCell(notifyType))
            }
            return syncCells
        }
        // typeValue 21 or 3 brings along SCT_SportReminder.
        if (cell.typeValue == 21 || cell.typeValue == 3) {
            val readyType = Device.SettingCellType.SCT_SportReminder
            if (findSettingCell(readyType) != Device.SettingCell.getDefaultInstance()) {
                syncCells.add(findSettingCell(readyType))
            }
            return syncCells
        }
        // typeValue 9 brings along SCT_AlarmList, and only when the connected device uses the E2
        // protocol.
        if (device.isE2Protocol && cell.typeValue == 9) {
            val type = Device.SettingCellType.SCT_AlarmList
            if (findSettingCell(type) == Device.SettingCell.getDefaultInstance()) {
                return syncCells
            }
            syncCells.add(findSettingCell(type))
            return syncCells
        }
        return syncCells
    }

    /**
     * Scans allList and then moreList with no early exit, so the last match wins, and a match in
     * moreList overrides one in allList. Returns SettingCell.getDefaultInstance() when there is no
     * state or no match; callers compare against that value to detect absence.
     */
    fun findSettingCell(type: Device.SettingCellType): Device.SettingCell {
        val deviceSetViewEntityState = deviceSetViewEntityListLiveData.value
        var findSettingCell: Device.SettingCell = Device.SettingCell.getDefaultInstance()
        if (deviceSetViewEntityState != null) {
            for (entity in deviceSetViewEntityState.allList) {
                if (entity.settingCell.type == type) {
                    findSettingCell = entity.settingCell
                }
            }
            for (entity2 in deviceSetViewEntityState.moreList) {
                if (entity2.settingCell.type == type) {
                    findSettingCell = entity2.settingCell
                }
            }
        }
        return findSettingCell
    }

    /**
     * Works out a flat index across both lists, skipping section entries and keeping the last
     * match. Example: allList has 5 entries and the match is at moreList index 2, so the result is
     * 2 + 5 = 7. Returns -1 when there is no state or no match.
     */
    fun findCellPosition(updatedSettingCellType: Device.SettingCellType): Int {
        val deviceSetViewEntityState = deviceSetViewEntityListLiveData.value
        var findPosition = -1
        if (deviceSetViewEntityState != null) {
            var index = 0
            for (entity in deviceSetViewEntityState.allList) {
                if (!entity.isSection && entity.settingCell.type == updatedSettingCellType) {
                    findPosition = index
                }
                index++
            }
            var indexMore = 0
            for (entity2 in deviceSetViewEntityState.moreList) {
                if (!entity2.isSection && entity2.settingCell.type == updatedSettingCellType) {
                    findPosition = indexMore + deviceSetViewEntityState.allList.size
                }
                indexMore++
            }
        }
        return findPosition
    }

    /**
     * 主动刷新当前设备信息 deviceEntity
     */
    fun refreshDeviceEntity() {
        // Reassigning the same value makes observers fire again with the current entity.
        deviceEntityLiveData.value = deviceEntityLiveData.value
    }

    fun updateAllAlwaysEnable() {
        // Mirrors the loaded state's isSupportReset flag. It is false when nothing has loaded.
        val isSupportReset = deviceSetViewEntityListLiveData.value?.isSupportReset ?: false
        allAlwaysEnableLiveData.value = isSupportReset
    }

    /**
     * Sets isAlwaysEnable to the connection state on every non-section entry whose cell is not
     * itself marked alwaysEnable. Cells marked alwaysEnable keep their existing flag. The entries
     * are changed in place, so callers then reassign the state to notify observers.
     */
    private fun applyAlwaysEnable(it: DeviceSetViewState, isEnable: Boolean) {
        // 初始化一些字段
        for (deviceSetViewEntity in it.allList) {
            if (!deviceSetViewEntity.isSection && !deviceSetViewEntity.settingCell.alwaysEnable) {
                deviceSetViewEntity.isAlwaysEnable = isEnable
            }
        }
        for (deviceSetViewEntity2 in it.moreList) {
            if (!deviceSetViewEntity2.isSection && !deviceSetViewEntity2.settingCell.alwaysEnable) {
                deviceSetViewEntity2.isAlwaysEnable = isEnable
            }
        }
    }

    /**
     * Ignores the event when no entity is saved or the list is null or empty.
     */
    override fun onDevices(deviceList: List<DeviceEntity>?) {
        val deviceEntity = deviceEntityLiveData.value ?: return
        if (deviceList != null && deviceList.isNotEmpty()) {
            viewModelScope.launch {
                withMainContext {
                    // return@withMainContext ends the scan at the first entry with the same
                    // deviceId. The saved entity is replaced only when its last_sync_time is
                    // non-empty and differs from the incoming one. An empty local sync time never
                    // triggers an update.
                    deviceList.forEach { entity ->
                        if (deviceEntity.deviceId == entity.deviceId) {
                            if (!TextUtils.isEmpty(deviceEntity.last_sync_time)
                                && deviceEntity.last_sync_time != entity.last_sync_time
                            ) {
                                deviceEntityLiveData.value = entity
                                updatedDeviceLiveData.value = entity
                            }
                            return@withMainContext
                        }
                    }
                }
            }
        }
    }

    /**
     * On any connect event, the connection state is recomputed, the enable flags are applied
     * again, and the same state object is re-published with position -1. Nothing is re-published
     * if no settings have loaded.
     */
    override fun onConnect(state: Int, device: BLEDeviceScanResult?) {
        val isConnect = updateConnectState()
        deviceSetViewEntityListLiveData.value?.also {
            applyAlwaysEnable(it, isConnect)
            deviceSetViewEntityListLiveData.value = it
            notifyPositionLiveData.value = -1
        }
    }

    fun saveDeviceEntity(deviceEntity: DeviceEntity) {
        // The entity is set at once, so updateConnectState, called next through
        // registerListeners, reads this entity.
        deviceEntityLiveData.value = deviceEntity
        registerListeners()
    }

    fun getDeviceEntityValue(): DeviceEntity? = deviceEntityLiveData.value

    fun getDeviceEntity(): LiveData<DeviceEntity> = deviceEntityLiveData.asLiveData()

    /**
     * Returns "" with no entity. Otherwise it uses the cached device name when that name is
     * non-empty, and falls back to WatchModelUtils.lookupDeviceConfig for the device type.
     */
    fun getDeviceDisplayName(): String {
        val entity = deviceEntityLiveData.value ?: return ""
        val info = UserCacheManager.instance.getDeviceInfo(entity.deviceId)
        if (info != null && !TextUtils.isEmpty(info.name)) {
            return info.name
        }
        return WatchModelUtils.lookupDeviceConfig(entity.type)
    }

    /**
     * 更新(修改)设备名称
     */
    fun updateDeviceName(deviceName: String) {

        // Needs a saved entity with a positive deviceId. The outcome goes to toastData. On success
        // the new name is published and the cached device list is refreshed.
        deviceEntityLiveData.value?.also {
            if (it.deviceId > 0) {
                val data = repository.updateDeviceName(it.deviceId, deviceName)
                installOnceDataSource(toastData, data) { _, resource ->
                    when (resource.status) {
                        Resource.SUCCESS -> {
                            hideLoading()
                            showToast(LibApplication.getString(R.string.text_updated))

                            deviceNameLiveData.value = deviceName
                            // 刷新设备列表缓存
                            UserCacheManager.instance.refreshDeviceList()
                        }
                        Resource.ERROR -> {
                            hideLoading()
                            showToast(resource.message ?: "")
                        }
                        Resource.LOADING -> showLoading()
                    }
                }
            }
        }
    }

    /**
     * The reset request is not gated on a saved entity. Its only result is a toast.
     */
    fun deviceReset() {
        EZLog.d("lyq DeviceSetViewModel deviceReset --- before ---")
        val data = repository.resetDevice()
        installOnceDataSource(toastData, data) { _, it ->
            EZLog.d("lyq DeviceSetViewModel deviceReset --- after it:$it")
            when (it.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    showToast(LibApplication.getString(R.string.reset_succeeded))
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message ?: "")
                }
                Resource.LOADING -> showLoading()
            }
        }
    }

    /**
     * The BluetoothDevice is captured before the request, and only when this saved device is the
     * connected one. Its bond can then be removed after success even though the connection is
     * dropped.
     */
    fun deviceUnbind() {
        deviceEntityLiveData.value?.also { deviceEntity ->
            if (deviceEntity.deviceId > 0) {
                val isConnect =
                    BleManagerProxy.getInstance().isConnectedDevice(deviceEntity.type + "_" + deviceEntity.uuid)
                var device: BluetoothDevice? = null
                if (isConnect) {
                    BleManagerProxy.getInstance().connectedDevice?.let { scanResult ->
                        device = scanResult.device
                    }
                }
                val data = repository.unbindDevice(deviceEntity.deviceId)
                installOnceDataSource(toastData, data) { _, it ->
                    EZLog.d("lyq deviceSettings 解绑接口 status:${it.status}")
                    when (it.status) {
                        Resource.SUCCESS -> {
                            // After success the steps run in order: remove the bond, disconnect
                            // whatever device is connected, and clear the sync record for this
                            // device's key.
                            device?.let { bluetoothDevice ->
                                ByteUtils.removeBond(bluetoothDevice)
                            }
                            BleManagerProxy.getInstance().connectedDevice?.let { scanResult ->
                                BleManagerProxy.getInstance().disconnectDevice(scanResult, false)
                            }
                            BleManagerProxy.getInstance().clearSyncRecord(deviceEntity.type + "_" + deviceEntity.uuid)
                            // Loading stays visible until the cache manager's callback runs. Only
                            // a true result publishes unbind success and clears the BLE cached
                            // device.
                            UserCacheManager.instance.setPendingResultCallback { result ->
                                EZLog.d("lyq deviceSettings 移除设备 result:$result")
                                hideLoading()
                                if (result) {
                                    unbindResultLiveData.value = true
                                    BleManagerProxy.getInstance().cleanCacheDevice()
                                }
                            }
                            UserCacheManager.instance.refreshUser(false)
                            UserCacheManager.instance.setDeviceBound(false)
                        }
                        Resource.ERROR -> {
                            hideLoading()
                            showToast(it.message ?: "")
                        }
                        Resource.LOADING -> showLoading()
                    }
                }
            }
        }
    }

    /**
     * Needs a saved entity with a positive deviceId.
     */
    fun deviceUpsetting(settingCell: Device.SettingCell, isLocSync: Boolean) {
        deviceEntityLiveData.value?.also {
            if (it.deviceId > 0) {
                val data = repository.updateDeviceSetting(settingCell, it.deviceId, isLocSync)
                installOnceDataSource(toastData, data) { _, res ->
                    when (res.status) {
                        Resource.SUCCESS -> {
                            hideLoading()
                            showToast(LibApplication.getString(R.string.text_updated))
                            // A success triggers a full settings reload. The reload carries the
                            // changed cell, so its row is reported, along with the cells that must
                            // be synced alongside it.
                            downloadDeviceSettings(settingCell, true, buildSyncCellList(settingCell))
                            LiveDataEventBus.instance.getChannel("RefreshHomeDeviceSettingEventChannel", Boolean::class.java)
                                .post(true)
                        }
                        Resource.ERROR -> {
                            hideLoading()
                            // On failure the unchanged state is re-published, so observers redraw
                            // from the values that were not updated.
                            deviceSetViewEntityListLiveData.value = deviceSetViewEntityListLiveData.value
                            showToast(res.message ?: "")
                        }
                        Resource.LOADING -> showLoading()
                    }
                }
            }
        }
    }

    /**
     * Compares the saved entity's uuid with the connected BLE device. The result is false when
     * either is missing.
     */
    fun updateLastConnected() {
        var isLastConnected = false
        deviceEntityLiveData.value?.let { entity ->
            val lastConnectDevice = BleManagerProxy.getInstance().connectedDevice
            if (lastConnectDevice != null) {
                isLastConnected = entity.uuid == lastConnectDevice.getUUid()
            }
        }
        lastConnectedLiveData.value = isLastConnected
    }

    fun getConnectState(): LiveData<Boolean> = isConnectedLiveData.asLiveData()

    fun getDeviceSetViewEntityList(): LiveData<DeviceSetViewState> =
        deviceSetViewEntityListLiveData.asLiveData()

    fun getUnbind(): LiveData<Boolean> = unbindResultLiveData.asLiveData()

    fun getDeviceName(): LiveData<String> = deviceNameLiveData.asLiveData()

    fun getNotifyPosition(): LiveData<Int> = notifyPositionLiveData.asLiveData()

    /**
     * Removes both listeners that registerListeners added.
     */
    override fun onCleared() {
        EZLog.d("4Test....DeviceSetViewModel onCleared")
        UserCacheManager.instance.removeDeviceListListener(this)
        BleManagerProxy.getInstance().removeConnectListener(this)
    }

    fun getUpdatedDevice(): LiveData<DeviceEntity> = updatedDeviceLiveData.asLiveData()

    fun getLastConnected(): LiveData<Boolean> = lastConnectedLiveData.asLiveData()

    fun getLoading(): LiveData<Boolean> = loadingLiveData.asLiveData()

    fun getAllAlwaysEnable(): LiveData<Boolean> = allAlwaysEnableLiveData.asLiveData()

}
