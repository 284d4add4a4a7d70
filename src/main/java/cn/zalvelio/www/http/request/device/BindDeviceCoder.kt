/*
 * Binds a device to the account: create stores the device UUID and type id, onBodyData packs them
 * into a DeviceBindRequest, and parseData decodes the server's DeviceBindResponse.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class BindDeviceCoder private constructor(context: Context) :
    BaseBusinessCoder<Device.DeviceBindResponse>(context) {

    companion object factory {
        fun create(
            context: Context,
            deviceUUID: String,
            typeId: Int
        ): BindDeviceCoder {
            // apply sets the private fields right after construction, before any request body is
            // built.
            return BindDeviceCoder(context).apply {
                deviceUuid = deviceUUID
                this.typeId = typeId
            }
        }
    }

    private var typeId: Int = 0
    private var deviceUuid: String? = null

    init {
        setInterfaceName("/device/bind")
    }

    override fun parseData(data: ByteArray): Device.DeviceBindResponse {
        return Device.DeviceBindResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // create always passes a non-null UUID here, which matters because protobuf builder
        // setters throw on null.
        return Device.DeviceBindRequest.newBuilder().setTypeId(typeId).setUuid(deviceUuid).build()
            .toByteArray()
    }
}
