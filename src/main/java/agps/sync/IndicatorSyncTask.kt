/*
 * Pushes the user's cached training indicators to the watch, only when
 * WatchModelUtils.isSpecialWatchDevice accepts the connected device. run reports -1 when the
 * device is not ready, then loads the indicator from ProtoFileCache, sends the mirror setting,
 * builds a SetIndicatorDataPush from the recovery values in SPUtils plus the indicator, and sends
 * it. Each send runs in a RetryLoop that counts status 0 as success.
 */
package agps.sync

import cn.zalvelio.www.ble.BLEManager
import cn.zalvelio.www.ble.util.WatchModelUtils
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Settings
import com.zalvelio.sportwatch.ble.callback.ValueCallback2
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import app.file.WatchCommands
import app.support.ProtoFileCache
import app.util2.RetryLoop
import kotlin.math.ceil
import kotlin.math.min
import store.LocalStore

class IndicatorSyncTask @JvmOverloads constructor(
    private val callback: ValueCallback2<Boolean>? = null
) : BaseSyncRunnable() {

    private fun fillIndicatorBuilder(
        indicator: Movement.UserTotalIndicator,
        setIndicatorDataBuilder: Settings.SetIndicatorDataPush.Builder
    ) {
        // Levels 1 and 2 get their own labels; every other level, such as 0 or 3, gets the third.
        val teEffectName = when (indicator.trainingEffectData.teLevel) {
            1 -> "持平"
            2 -> "进步"
            else -> "退步"
        }
        // Seven grades indexed by rateIdx - 1. A rateIdx outside 1..7 leaves
        // the grade unset.
        val vo2MaxGrades = arrayOf("极弱", "较弱", "一般", "中等", "较好", "优秀", "精英")
        setIndicatorDataBuilder.apply {
            setVo2Max(indicator.totalVo2Max.value)
            setStamina(indicator.totalStaminaData.totalStamina)
            setLactateThreshold1(indicator.lactateThresholdHeartRateData.lactateThresholdHeartRateDown)
            setLactateThreshold2(indicator.lactateThresholdHeartRateData.lactateThresholdHeartRateUp)
            setAvgTrainEffect(indicator.trainingEffectData.avgTe)
            setAerobicTrainEffect(indicator.trainingEffectData.aerobicTe)
            setAnaerobicTrainEffect(indicator.trainingEffectData.anaerobicTe)
            setSportStatus(teEffectName)
            setHalfMarathonDuration(indicator.totalVo2Max.estimateHalfMarathonDuration)
            setMarathonDuration(indicator.totalVo2Max.estimateMarathonDuration)
            setFiveKmDuration(indicator.totalVo2Max.fiveKmDuration)
            setTenKmDuration(indicator.totalVo2Max.tenKmDuration)
            vo2MaxGrades.getOrNull(indicator.totalVo2Max.rateIdx - 1)?.let { setVo2Grade(it) }
        }
    }

    private fun fillPhysicalEnergy(builder: Settings.SetIndicatorDataPush.Builder) {
        val lastRecoveryTime = SPUtils.getRecoveryVisitTime()
        val recoveryTime = SPUtils.getRecoveryTime()
        // Whole hours since the last recovery visit, rounded down by the integer division.
        val elapsedHours = ((System.currentTimeMillis() - lastRecoveryTime) / 1000 / 3600).toInt()
        // Hours remain only while recovery is still running and a recovery time is set; otherwise
        // the value is 0.
        val remainingHours = if (elapsedHours < recoveryTime && recoveryTime != 0) {
            (recoveryTime - elapsedHours).toDouble()
        } else {
            0.0
        }
        // Energy falls linearly with the remaining hours and is clamped to 0..100: with
        // recoveryTime 24 and 10 hours elapsed, 14 remain, and (1 - 0.3038) * 100 truncates to 69.
        val energyLevel = min(100, Math.max(((1 - 0.0217 * remainingHours) * 100).toInt(), 0))
        builder.setPhysicalEnergy(energyLevel)
        // remainingHours is already a whole number, so ceil keeps it unchanged, for example 14.
        builder.setRecoveryTime(ceil(remainingHours).toInt())
    }

    override fun run() {
        if (!BLEManager.getInstance().isDeviceReady()) {
            callback?.onResult(-1, false)
            return
        }
        val deviceResult = BLEManager.getInstance().getConnectedDeviceResult()
        if (WatchModelUtils.isSpecialWatchDevice(deviceResult)) {
            val syncIndicator = ProtoFileCache.getUserTotalIndicator(
                LibApplication.getApplication(),
                LocalStore.getInstance().getUserId(),
                true
            )
            EZLog.dFile("NewProtoBufBleSyncer syncDataIndicator isVip needSync indicator : $syncIndicator")
            if (syncIndicator != null) {
                // The mirror setting is requested first; the indicator push is built and sent
                // after this loop returns, without checking its outcome.
                object : RetryLoop(0, this, false) {
                    override fun doWork() {
                        WatchCommands.sendMirrorSetting(true) { status, _ ->
                            onAttemptDone(status == 0)
                        }
                    }
                }.execute()
                val setIndicatorDataBuilder = Settings.SetIndicatorDataPush.newBuilder()
                fillPhysicalEnergy(setIndicatorDataBuilder)
                fillIndicatorBuilder(syncIndicator, setIndicatorDataBuilder)
                EZLog.dFile("xyz indicator NewProtoBufBleSyncer syncDataIndicator isVip needSync setIndicatorDataBuilder :$setIndicatorDataBuilder")
                object : RetryLoop(0, this, false) {
                    override fun doWork() {
                        WatchCommands.sendIndicatorData(setIndicatorDataBuilder.build()) { status, _ ->
                            onAttemptDone(status == 0)
                        }
                    }
                }.execute()
            }
        }
        // Also reached when the device is not special or no indicator is cached, and then reports
        // status 0 with !failed.
        callback?.onResult(0, !this.failed)
    }
}
