/*
 * Fetches the device list; it sends no request body and only turns the response bytes into a
 * GetDeviceListResponse message.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class DeviceListCoder private constructor(context: Context):BaseBusinessCoder<Device.GetDeviceListResponse>(context){

     companion object factory {
         fun create(context: Context) : DeviceListCoder {
            return DeviceListCoder(context)
        }
     }

    init {
        setInterfaceName("/device/list")
    }
    override fun parseData(data: ByteArray): Device.GetDeviceListResponse {
        // parseFrom throws if the bytes are not a valid GetDeviceListResponse.
        return Device.GetDeviceListResponse.parseFrom(data)
    }
}
