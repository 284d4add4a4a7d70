/*
 * Forwards an already built custom dial config request to /device/updateDeviceCustomDialConfig
 * unchanged and decodes the reply. This coder holds no request fields of its own: the caller is
 * responsible for building the request, and onBodyData only serializes it.
 */
package app.device.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device.UpdateDeviceCustomDialConfigRequest
import com.zalvelio.protocbuf.entity.Device.UpdateDeviceCustomDialConfigResponse

class UpdateDeviceDialConfigCoder private constructor(
    context: Context,
    private val request: UpdateDeviceCustomDialConfigRequest
) : BaseBusinessCoder<UpdateDeviceCustomDialConfigResponse?>(context) {
    override fun parseData(data: ByteArray): UpdateDeviceCustomDialConfigResponse {
        return UpdateDeviceCustomDialConfigResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Serialized on each call, so the body bytes reflect the request exactly as it was passed
        // to create.
        return request.toByteArray()
    }

    companion object UpdateDeviceDialConfigFactory {
        fun create(
            context: Context,
            request: UpdateDeviceCustomDialConfigRequest
        ): UpdateDeviceDialConfigCoder {
            return UpdateDeviceDialConfigCoder(
                context,
                request
            )
        }
    }

    init {
        interfaceName = "/device/updateDeviceCustomDialConfig"
    }
}
