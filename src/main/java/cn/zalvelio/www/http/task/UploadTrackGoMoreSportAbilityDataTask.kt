/*
 * Reads the user's stored daily Gomore data from a local file and, when it has an ability section,
 * uploads it as one UploadGomoreUserAbilityRequest. Fields are copied one by one into the request
 * builder. Nested running levels, cycling levels and predicted run times are each built through
 * their own builder. The upload callback only logs the result and calls resumeTask, and doWork
 * waits in awaitLatch so it does not return before the response arrives.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.http.EzonApi

import com.zalvelio.protocbuf.entity.StepDay
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil

class UploadTrackGoMoreSportAbilityDataTask(userId: String) : DataSyncTask(userId) {
    override fun doWork() {
        EZLog.d("Gomore- 提交Gomore日常个人运动能力 --- before ----")
        // Stays null when the read throws, which skips the upload entirely.
        var goPull:StepDay.GomoreDailyPull? = null
        try {
             goPull = FileUtil.readGomoreData( LibApplication.application, "${userId}_GomoreData.v4")
        }catch (e: Exception){
            EZLog.d("Gomore- 提交Gomore日常个人运动能力 e:$e")
            e.printStackTrace()
        }
        EZLog.d(goPull?.let { "Gomore- 提交Gomore日常个人运动能力 --- hasAbility:${it.hasAbility()}" }?:"Gomore- 提交Gomore日常个人运动能力 --- after goPull null")
        // Without an ability section no request is sent and awaitLatch is never called.
        if (goPull != null && goPull.hasAbility()) {
            EZLog.d("Gomore- 提交Gomore日常个人运动能力 --- after:${goPull}")
            val builder = TrackStepHr.UploadGomoreUserAbilityRequest.newBuilder()
             // An age of 100 is sent, but 101 is not copied, which leaves the request's fitnessAge
             // at its builder value.
             if (goPull.ability.fitnessAge <= 100) {
                 builder.fitnessAge = goPull.ability.fitnessAge
             }
            builder.fitnessLevel = goPull.ability.fitnessAgeLevel
            // Heart-rate zones are appended in the file's order.
            for (i in goPull.ability.heartRateZonesList) {
                builder.addHeartRateZones(i)
            }
            // Stamina, recovery time and their timestamps come from the top level of goPull, not
            // from its ability section.
            builder.stamina = goPull.stamina
            builder.staminaTimestamp = goPull.staminaUpateTime
            if (goPull.ability.runLevel != null) {
                // Running and cycling levels share one message type; the source field
                // aerobicPowerability feeds setAerobicPowerAbility.
                builder.runLevel = TrackStepHr.GomoreAerobicCapacityLevel.newBuilder()
                        .setOverallStaminaLevel(goPull.ability.runLevel.overallStaminaLevel)
                        .setAerobicStaminaLevel(goPull.ability.runLevel.aerobicStaminaLevel)
                        .setAnaerobicStaminaLevel(goPull.ability.runLevel.anaerobicStaminaLevel)
                        .setExplosiveForceAbility(goPull.ability.runLevel.explosiveForceAbility)
                        .setAnaerobicAbility(goPull.ability.runLevel.anaerobicAbility)
                        .setAerobicPowerAbility(goPull.ability.runLevel.aerobicPowerability)
                        .setAerobicAbility(goPull.ability.runLevel.aerobicAbility)
                        .setEnduranceAbility(goPull.ability.runLevel.enduranceAbility)
                        .setUltraEnduranceAbility(goPull.ability.runLevel.ultraEnduranceAbility).build()
            }else{
                EZLog.d("Gomore- 提交Gomore日常个人运动能力 runLevel = null")
            }
            if (goPull.ability.cyclingLevel != null) {
                builder.cyclingLevel = TrackStepHr.GomoreAerobicCapacityLevel.newBuilder()
                        .setOverallStaminaLevel(goPull.ability.cyclingLevel.overallStaminaLevel)
                        .setAerobicStaminaLevel(goPull.ability.cyclingLevel.aerobicStaminaLevel)
                        .setAnaerobicStaminaLevel(goPull.ability.cyclingLevel.anaerobicStaminaLevel)
                        .setExplosiveForceAbility(goPull.ability.cyclingLevel.explosiveForceAbility)
                        .setAnaerobicAbility(goPull.ability.cyclingLevel.anaerobicAbility)
                        .setAerobicPowerAbility(goPull.ability.cyclingLevel.aerobicPowerability)
                        .setAerobicAbility(goPull.ability.cyclingLevel.aerobicAbility)
                        .setEnduranceAbility(goPull.ability.cyclingLevel.enduranceAbility)
                        .setUltraEnduranceAbility(goPull.ability.cyclingLevel.ultraEnduranceAbility).build()
            }else{
                EZLog.d("Gomore- 提交Gomore日常个人运动能力 cyclingLevel = null")
            }
            builder.maxHr = goPull.ability.maxHr
            if (goPull.ability.predicted != null) {
                // Predicted finishing times for each race distance are copied unchanged.
                builder.predicted = TrackStepHr.GomorePredictedRunTime.newBuilder()
                        .setKm3Time(goPull.ability.predicted.km3Time)
                        .setKm5Time(goPull.ability.predicted.km5Time)
                        .setKm10Time(goPull.ability.predicted.km10Time)
                        .setKm15Time(goPull.ability.predicted.km15Time)
                        .setKm30Time(goPull.ability.predicted.km30Time)
                        .setHalfMarathonTime(goPull.ability.predicted.halfMarathonTime)
                        .setMarathonTime(goPull.ability.predicted.marathonTime)
                        .setMile1Time(goPull.ability.predicted.mile1Time)
                        .setMile2Time(goPull.ability.predicted.mile2Time)
                        .setMile5Time(goPull.ability.predicted.mile5Time)
                        .setMile10Time(goPull.ability.predicted.mile10Time)
                        .build()
            }else{
                EZLog.d("Gomore- 提交Gomore日常个人运动能力 predicted = null")
            }
            builder.recoverTime = goPull.recoveryTime
            builder.recoverTimeTimestamp = goPull.recoveryTimeUpdateTime
            // The request's vdot, ltHeartRate and ltPace take their values from the ability's
            // vO2Max, hr and pace fields.
            builder.vdot = goPull.ability.vO2Max
            builder.ltHeartRate = goPull.ability.hr
            builder.ltPace = goPull.ability.pace
            EZLog.d("Gomore- 提交Gomore日常个人运动能力 ---")
            // Seconds since the epoch, which fit the 32-bit field.
            builder.abilityUpdateTime = (System.currentTimeMillis() / 1000).toInt()
            // Success or failure is only logged; a failed upload is not retried here, and the task
            // ends the same way in both cases.
            EzonApi.uploadSportAbilityList(LibApplication.application, builder.build()) { code, msg, data ->
                EZLog.d(if (code == 0) "Gomore- UploadTrackGoMoreSportAbilityDataTask Gomore日常 SUCCESS" else "Gomore- UploadTrackGoMoreSportAbilityDataTask Gomore日常 FAIL:${msg}")
                resumeTask()
            }
            awaitLatch()
        }
    }

}
