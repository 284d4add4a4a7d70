/*
 * Requests the dial resource list for one device from /device/getDeviceDialResourceList. The
 * companion create copies the type ID, device ID and version out of a DeviceVersionInfo, so
 * callers pass that object rather than three loose fields. onBodyData packs those fields into the
 * request, and parseData returns the whole decoded response.
 */
package app.device.request

import android.content.Context

import cn.zalvelio.www.http.entity.DeviceVersionInfo
import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device.GetDeviceDialResourceListRequest
import com.zalvelio.protocbuf.entity.Device.GetDeviceDialResourceListResponse

class DeviceDialResourceCoder private constructor(
    context: Context,
    private val deviceTypeId: Int,
    private val deviceId: Long,
    private val deviceVersion: String
) : BaseBusinessCoder<GetDeviceDialResourceListResponse?>(context) {
    override fun parseData(data: ByteArray): GetDeviceDialResourceListResponse {
        // parseFrom throws InvalidProtocolBufferException on malformed bytes rather than returning
        // null.
        return GetDeviceDialResourceListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return GetDeviceDialResourceListRequest.newBuilder()
            .setDeviceTypeId(deviceTypeId)
            .setDeviceId(deviceId)
            .setDeviceVersion(deviceVersion)
            .build().toByteArray()
    }

    companion object DeviceDialResourceFactory {
        fun create(
            context: Context,
            deviceVersion: DeviceVersionInfo
        ): DeviceDialResourceCoder {
            return DeviceDialResourceCoder(
                context,
                deviceVersion.deviceTypeId,
                deviceVersion.deviceId,
                deviceVersion.deviceVersion
            )
        }
    }

    init {
        // This runs after the base constructor, so every instance carries this path.
        interfaceName = "/device/getDeviceDialResourceList"
    }
}
