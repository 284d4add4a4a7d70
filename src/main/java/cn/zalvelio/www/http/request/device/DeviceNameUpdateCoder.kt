/*
 * Renames a device on the server. create sets the device id and new name through setters,
 * onBodyData writes both into an UpdateEzonDeviceNameRequest, and parseData decodes the reply. The
 * setters are public, so a caller holding the coder can change either value at any time before the
 * body is built.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class DeviceNameUpdateCoder private constructor(context: Context):BaseBusinessCoder<Device.UpdateEzonDeviceNameResponse>(context){

    companion object factory {
        fun create(context: Context,device_id:Long,device_name:String) : DeviceNameUpdateCoder {
            return DeviceNameUpdateCoder(context).apply {
                setDeviceId(device_id)
                setDeviceName(device_name)
            }
        }

    }

    /**
     * Starts at 0 and is sent unchanged unless setDeviceId replaces it.
     */
    private var deviceId: Long =0L
    fun setDeviceId(deviceId: Long) {
        this.deviceId = deviceId
    }

    private var deviceName: String=""
    fun setDeviceName(deviceName: String) {
        this.deviceName = deviceName
    }

    init {
        setInterfaceName("/device/updateDeviceName")
    }
    override fun parseData(data: ByteArray): Device.UpdateEzonDeviceNameResponse{
        return Device.UpdateEzonDeviceNameResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Device.UpdateEzonDeviceNameRequest.newBuilder()
            .setDeviceName(deviceName)
            .setDeviceId(deviceId)
            .build().toByteArray()
    }
}
