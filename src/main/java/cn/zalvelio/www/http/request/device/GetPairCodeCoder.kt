/*
 * Asks the server for a device pairing code, sending a type id in a GetDevicePairCodeRequest and
 * decoding the GetDevicePairCodeResponse.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class GetPairCodeCoder private constructor(context: Context):BaseBusinessCoder<Device.GetDevicePairCodeResponse>(context){

     companion object factory

    private var typeId:Int = 0
    
    init {
        setInterfaceName("/device/pairCode")
    }
    override fun parseData(data: ByteArray): Device.GetDevicePairCodeResponse{
        return Device.GetDevicePairCodeResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The body holds only the type id; no other request fields are set.
        return Device.GetDevicePairCodeRequest.newBuilder().setTypeId(typeId).build().toByteArray()
    }
}
