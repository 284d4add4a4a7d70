/*
 * Asks the server to reset a device, sending the device id in a ResetDeviceRequest and decoding
 * the ResetDeviceResponse.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class ResetDeviceCoder private constructor(context: Context): BaseBusinessCoder<Device.ResetDeviceResponse>(context){

     companion object factory

    private var deviceId:Long =0L
    
    init {
        setInterfaceName("/device/reset")
    }

    override fun parseData(data: ByteArray): Device.ResetDeviceResponse{
        return Device.ResetDeviceResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The id is the only request field, and its value is read when the body is built, not at
        // construction.
        return  Device.ResetDeviceRequest.newBuilder().setDeviceId(deviceId).build().toByteArray()
    }
}
