/*
 * Sends the weather entity to the connected watch in one of two encodings chosen by device model.
 * Devices that isPartSendWeather accepts get the stream action from WeatherStreamAction, and all
 * others get WeatherAction's push with three feature flags and part 0. Either send runs in a
 * RetryLoop that counts status 0 as success, and run then reports the outcome through the
 * callback.
 */
package agps.sync

import cn.zalvelio.www.ble.BLEManager
import cn.zalvelio.www.ble.util.WatchModelUtils
import com.zalvelio.sportwatch.ble.callback.ValueCallback2
import com.zalvelio.sportwatch.ble.entity.WeatherEntity
import com.zalvelio.sportwatch.ble.protocol.protobufaction.WeatherAction
import com.zalvelio.sportwatch.ble.protocol.protobufaction.WeatherStreamAction
import com.cyrorio.lib.base.utils.EZLog
import app.util2.RetryLoop

class WeatherSyncTask(
    private val weatherEntity: WeatherEntity,
    private val callback: ValueCallback2<Boolean>?
) : BaseSyncRunnable() {

    /**
     * True for devices that WatchModelUtils.isBasicDevice accepts.
     */
    private fun isPartSendWeather(): Boolean {
        return WatchModelUtils.isBasicDevice(BLEManager.getInstance().getConnectedDeviceResult())
    }

    private fun sendWeatherPacket(
        send838: Boolean,
        send920: Boolean,
        call: ValueCallback2<Boolean>
    ) {
        // The action is queued through sendAsyncCommand, so the result arrives later through call.
        val action = WeatherStreamAction.createWeatherStream(this.weatherEntity, send838, send920)
        action.setOnBleRequestCallback(call)
        BLEManager.getInstance().sendAsyncCommand(action)
    }

    private fun sendPartWeatherPacket(
        supportPressureSend: Boolean,
        supportSunRiseSend: Boolean,
        supportPopSend: Boolean,
        part: Int,
        callback: ValueCallback2<Boolean>
    ) {
        val action = WeatherAction.createWeatherPush(this.weatherEntity, supportPressureSend, supportSunRiseSend, supportPopSend, part)
        action.setOnBleRequestCallback(callback)
        BLEManager.getInstance().sendAsyncCommand(action)
    }

    override fun run() {
        if (!BLEManager.getInstance().isDeviceReady()) {
            callback?.onResult(-1, false)
            return
        }
        val deviceResult = BLEManager.getInstance().getConnectedDeviceResult()
        // Used only in the else branch, where they map in order to the pressure, sunrise and pop
        // flags.
        val is968HDeviceAlt = WatchModelUtils.is968HDeviceAlt(deviceResult)
        val isR6OrA937Device = WatchModelUtils.isR6OrA937Device(deviceResult)
        val is939OrLegacyDevice = WatchModelUtils.is939OrLegacyDevice(deviceResult)
        if (isPartSendWeather()) {
            EZLog.d("WeatherSyncRunnable .............  is 给920发送固定协议")
            object : RetryLoop(0, this, false) {
                override fun doWork() {
                    // send838 is true for 838, 839 and 840 devices; send920 repeats the
                    // isBasicDevice check that chose this branch.
                    sendWeatherPacket(
                        WatchModelUtils.is838Device(
                            deviceResult
                        ) || WatchModelUtils.is839Device(
                            deviceResult
                        ) || WatchModelUtils.is840Device(
                            deviceResult
                        ), WatchModelUtils.isBasicDevice(
                            deviceResult
                        )
                    ) { status, _ ->
                        EZLog.d("xyz WeatherSyncRunnable 天气数据设置进手表 status:$status")
                        onAttemptDone(status == 0)
                    }
                }
            }.execute()
        } else {
            EZLog.d("WeatherSyncRunnable .............  not isPartSendWeather 发送全部")
            object : RetryLoop(0, this, false) {
                override fun doWork() {
                    sendPartWeatherPacket(
                        is968HDeviceAlt,
                        isR6OrA937Device,
                        is939OrLegacyDevice,
                        0
                    ) { status, _ ->
                        onAttemptDone(status == 0)
                    }
                }
            }.execute()
        }
        // Reports -1 with false when failed, otherwise 0 with true; a device that is not ready has
        // already returned -1.
        callback?.onResult(if (this.failed) -1 else 0, !this.failed)
    }
}
