/*
 * Builds protobuf messages for the device: one from training thresholds stored in shared
 * preferences, one from a JSON sport page layout. Both methods are stateless and are exposed to
 * Java as static methods.
 */
package com.zalvelio.sportwatch.util

import cn.zalvelio.www.ble.entity.SportPageSettingConfig
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan
import com.zalvelio.protocbuf.entity.DeviceUiSettings
import com.google.gson.Gson
import com.cyrorio.lib.base.utils.SPUtils

object SportConfigHelper {

    @JvmStatic
    fun getTrainingScopePush(): DeviceTrainingPlan.DeviceTrainingScopePush {
        return DeviceTrainingPlan.DeviceTrainingScopePush.newBuilder().apply {
            // Every setting falls back to a default when unset. Step, time and distance scopes set
            // only a low value, while pace and heart rate set both bounds.
            val ifStepRange = SPUtils.readSP("SPEAK_TRANING_MODE_STEP", 180)
            stepRange = DeviceTrainingPlan.ScopeRange.newBuilder().setLowValue(ifStepRange).build()
            val ifPaceHigh = SPUtils.readSP("SPEAK_TRANING_MODE_PACE_HIGH", 390)
            val ifPaceLow = SPUtils.readSP("SPEAK_TRANING_MODE_PACE_LOW", 330)
            paceRange = DeviceTrainingPlan.ScopeRange.newBuilder().setLowValue(ifPaceLow).setHighValue(ifPaceHigh)
                .build()
            val iFHrHigh = SPUtils.readSP("SPEAK_TRANING_MODE_HR_HIGH", 150)
            val iFHrLow = SPUtils.readSP("SPEAK_TRANING_MODE_HR_LOW", 140)
            hrRange = DeviceTrainingPlan.ScopeRange.newBuilder().setLowValue(iFHrLow).setHighValue(iFHrHigh).build()
            val lsdSecond = SPUtils.readSP("SPEAK_TRANING_MODE_LSD", 3600)
            // The duration is stored in seconds but sent in whole minutes. Integer division drops
            // the remainder, so 3600 becomes 60 and 90 becomes 1.
            timeRange = DeviceTrainingPlan.ScopeRange.newBuilder().setLowValue(lsdSecond / 60).build()
            val distance = SPUtils.readSP("SPEAK_TRANING_MODE_DISTANCE", 5000)
            distanceRange = DeviceTrainingPlan.ScopeRange.newBuilder().setLowValue(distance).build()
            val marathonName = SPUtils.readSP(
                "SPEAK_TRANING_MODE_MARATHON_NAME", "半程马拉松"
            )
            // The low value is 0 when the stored name contains either of two substrings, and 1
            // otherwise. The default name contains the first substring, so an unset preference
            // yields 0.
            marathonRange = DeviceTrainingPlan.ScopeRange.newBuilder().setLowValue(
                if (marathonName.contains("半程") || marathonName.contains(
                        "半马"
                    )
                ) 0 else 1
            ).build()
        }.build()
    }

    @JvmStatic
    fun parseSportUiStyle(jsonConfig: String): DeviceUiSettings.DeviceSportUIStylePush {
        val gson = Gson()
        // The JSON must match SportPageSettingConfig. Each entry of its config list becomes one
        // style config in the same order.
        val sportPageSettingConfig = gson.fromJson(jsonConfig, SportPageSettingConfig::class.java)
        return DeviceUiSettings.DeviceSportUIStylePush.newBuilder()
            .addAllConfig(
                sportPageSettingConfig.config.map {
                    DeviceUiSettings.DeviceSportUIStyleConfig.newBuilder().apply {
                        sportTypeValue = it.sport_type
                        addAllStyle(
                            it.pages.filter { !it.isHidePage }
                                .map {
                                    // Only pages not flagged hidden are sent, in their original
                                    // order. Each keeps its dial style, and its type values are
                                    // converted to Int.
                                    DeviceUiSettings.DeviceSportUIStylePage.newBuilder()
                                        .setStyleValue(it.dialStyle)
                                        .addAllTypesValue(
                                            it.typeValueList.map { it.toInt() }
                                        )
                                        .build()
                                }
                        )
                    }.build()
                }
            )
            .build()
    }
}
