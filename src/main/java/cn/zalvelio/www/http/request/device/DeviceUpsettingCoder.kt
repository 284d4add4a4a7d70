/*
 * Uploads one device setting: create stores a SettingCell, a device id and a local-sync flag, and
 * onBodyData packs them into an UpDeviceSettingRequest, logs it and serializes it. parseData then
 * decodes the UpDeviceSettingResponse. The setters are private, so these three values come only
 * from create.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device
import com.cyrorio.lib.base.utils.EZLog

class DeviceUpsettingCoder private constructor(context: Context):BaseBusinessCoder<Device.UpDeviceSettingResponse>(context){

    companion object factory {
        fun create(context: Context,settingCell:Device.SettingCell,deviceId:Long,isLocSync:Boolean) : DeviceUpsettingCoder {
            return DeviceUpsettingCoder(context).apply {
                setSettingCell(settingCell)
                setDeviceId(deviceId)
                setLocSync(isLocSync)
            }
        }

    }

    private var deviceId: Long =0L
    private fun setDeviceId(deviceId: Long) {
        this.deviceId = deviceId
    }

    /**
     * Defaults to true, but create always overwrites it with the caller's flag.
     */
    private var isLocSync: Boolean =true
    private fun setLocSync(isLocSync: Boolean) {
        this.isLocSync = isLocSync
    }

    /**
     * Starts as the protobuf default instance rather than null, so setCell is never handed a null
     * value.
     */
    private var settingCell: Device.SettingCell = Device.SettingCell.getDefaultInstance()
    private fun setSettingCell(cell: Device.SettingCell) {
        this.settingCell=cell
    }

    init {
        setInterfaceName("/device/upSetting")
    }
    override fun parseData(data: ByteArray): Device.UpDeviceSettingResponse{
        return Device.UpDeviceSettingResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        val onBodyData = Device.UpDeviceSettingRequest.newBuilder()
            .setCell(settingCell)
            .setDeviceId(deviceId)
            .setIsLocSync(isLocSync)
            .build()
        // Logs the full request message text before it is serialized.
        EZLog.d("dev deviceInfoCacheList 上传更新设置项：$onBodyData")
        return onBodyData.toByteArray()
    }
}
