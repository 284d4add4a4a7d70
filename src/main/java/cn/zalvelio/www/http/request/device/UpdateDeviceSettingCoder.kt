/*
 * Sends a device's settings to the server: onBodyData copies the 24-hour, call reminder and
 * sedentary reminder flags from deviceSettings into an UpdateDeviceSettingsRequest together with
 * the device id, and parseData decodes the reply.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class UpdateDeviceSettingCoder private constructor(context: Context):BaseBusinessCoder<Device.UpdateDeviceSettingsResponse>(context){
    
    companion object factory

    private var deviceId:Long =0L

    private var deviceSettings: Device.DeviceSettings? =null

    init {
        setInterfaceName("/device/updateSettings")
    }
    override fun parseData(data: ByteArray): Device.UpdateDeviceSettingsResponse{
        return Device.UpdateDeviceSettingsResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // deviceSettings must be non-null by the time the body is built, since each read uses !!
        // and a null value throws NullPointerException.
        return Device.UpdateDeviceSettingsRequest.newBuilder()
            .setDeviceId(deviceId)
            .setUse24Hour(deviceSettings!!.use24Hour)
            .setUseCallReminder(deviceSettings!!.useCallReminder)
            .setUseSedentaryReminder(deviceSettings!!.useSedentaryReminder)
            .build().toByteArray()
    }
}
