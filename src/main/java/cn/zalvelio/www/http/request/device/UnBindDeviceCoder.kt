/*
 * Unbinds a device: create stores its id, onBodyData sends it in a DeviceUnBindRequest, and
 * parseData decodes the DeviceUnBindResponse.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class UnBindDeviceCoder private constructor(context: Context) : BaseBusinessCoder<Device.DeviceUnBindResponse>(context){


    companion object factory {
        fun create(context: Context,deviceId:Long): UnBindDeviceCoder {
            return UnBindDeviceCoder(context).apply {
                // Writes the private field directly because the class has no setter for it.
                this.deviceId = deviceId
            }
        }
    }

    private var deviceId:Long =0


    init {
        setInterfaceName("/device/unbind")
    }

    override fun parseData(data: ByteArray): Device.DeviceUnBindResponse{
        return Device.DeviceUnBindResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The request message names this field id rather than deviceId, so the value goes through
        // setId.
        return Device.DeviceUnBindRequest.newBuilder().setId(deviceId).build().toByteArray()
    }
}
