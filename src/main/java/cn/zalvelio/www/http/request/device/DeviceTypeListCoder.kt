/*
 * Requests the list of device types; it has no request fields and only decodes the response bytes
 * into a GetDeviceTypeListResponse message.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class DeviceTypeListCoder private constructor(context: Context):BaseBusinessCoder<Device.GetDeviceTypeListResponse>(context){

     companion object factory {
         /**
          * The private constructor leaves this factory as the only way to build the coder.
          */
         fun create(context: Context) : DeviceTypeListCoder {
            return DeviceTypeListCoder(context)
        }
     }

    init {
        setInterfaceName("/device/typeList")
    }
    override fun parseData(data: ByteArray): Device.GetDeviceTypeListResponse {
        return Device.GetDeviceTypeListResponse.parseFrom(data)
    }
}
