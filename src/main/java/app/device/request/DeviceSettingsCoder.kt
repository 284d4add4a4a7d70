/*
 * Builds the settings request for a single device or a batch, and decodes the settings reply,
 * logging both. The two factories differ only in their arguments. create wraps one ID and an
 * optional version. createFromList passes lists with ID 0, so the single-ID fallback in onBodyData
 * never applies to it. onBodyData decides which IDs and versions are actually sent.
 */
package app.device.request

import android.content.Context
import android.text.TextUtils

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device.GetDeviceSettingRequest
import com.zalvelio.protocbuf.entity.Device.GetDeviceSettingResponse
import com.cyrorio.lib.base.utils.EZLog

import java.util.ArrayList

class DeviceSettingsCoder private constructor(
    context: Context,
    private val deviceList: List<Long>,
    private val deviceVersionList: List<String>,
    private val deviceId: Long
) : BaseBusinessCoder<GetDeviceSettingResponse?>(context) {
    override fun parseData(data: ByteArray): GetDeviceSettingResponse {
        EZLog.d("tmk getDeviceListLiveData deviceSettings- http获取设置成功:" + GetDeviceSettingResponse.parseFrom(data))
        return GetDeviceSettingResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        val requestBuilder = GetDeviceSettingRequest.newBuilder()
        requestBuilder.setSupportR7ProOta(true)
        // A non-empty list is sent as is. An empty list with a non-zero deviceId sends only that
        // ID. With an empty list and ID 0, no IDs are sent. For example, create(ctx, 42, "") sends
        // the IDs [42].
        requestBuilder.addAllDeviceIdList(
            if (deviceList.isEmpty() && deviceId != 0L) listOf(
                deviceId
            ) else deviceList
        )
        // Without given versions, send one empty version per requested device
        requestBuilder.addAllOtaVersionList(
            deviceVersionList.ifEmpty { ArrayList<String>().apply {
                // For example, createFromList(ctx, [1, 2], []) sends the versions ["", ""], and
                // create(ctx, 42, "") sends [""].
                if (deviceList.isEmpty() && deviceId != 0L) add("") else deviceList.forEach { add("") }
            } }
        )
        EZLog.d("tmk getDeviceListLiveData deviceSettings- deviceSettingsBatch http-request params:${requestBuilder.build()}")
        return requestBuilder.build().toByteArray()
    }

    companion object DeviceSettingsFactory {
        fun create(
            context: Context,
            deviceId: Long,
            deviceVersion: String
        ): DeviceSettingsCoder {
            return DeviceSettingsCoder(
                context,
                listOf(),
                ArrayList<String>().apply { if (!TextUtils.isEmpty(deviceVersion)) add(deviceVersion) },
                deviceId
            )
        }

        fun createFromList(
            context: Context,
            deviceList: List<Long>,
            deviceVerList: List<String>
        ): DeviceSettingsCoder {
            return DeviceSettingsCoder(
                context,
                deviceList,
                deviceVerList,
                0
            )
        }
    }

    init {
        interfaceName = "/device/settings"
    }
}
