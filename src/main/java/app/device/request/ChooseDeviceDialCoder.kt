/*
 * Sends a device ID and a dial name to /device/chooseDeviceDial and reduces the reply to its
 * success flag. The constructor is private, so the companion create is the only way to build one.
 * onBodyData encodes the request, and parseData decodes the response.
 */
package app.device.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device.ChooseDeviceDialRequest
import com.zalvelio.protocbuf.entity.Device.ChooseDeviceDialResponse

class ChooseDeviceDialCoder private constructor(
    context: Context,
    private val deviceId: Long,
    private val realName: String
) : BaseBusinessCoder<Boolean?>(context) {
    override fun parseData(data: ByteArray): Boolean {
        // Proto3 booleans default to false, so a reply without the field reads as a failure.
        return ChooseDeviceDialResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray {
        return ChooseDeviceDialRequest.newBuilder()
            .setDeviceId(deviceId)
            .setRealName(realName)
            .build()
            .toByteArray()
    }

    companion object ChooseDeviceDialFactory {
        fun create(
            context: Context,
            deviceId: Long,
            realName: String
        ): ChooseDeviceDialCoder {
            return ChooseDeviceDialCoder(
                context,
                deviceId,
                realName
            )
        }
    }

    init {
        interfaceName = "/device/chooseDeviceDial"
    }
}
