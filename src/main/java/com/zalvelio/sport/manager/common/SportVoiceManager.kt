package com.zalvelio.sport.manager.common

import android.content.Context
import cn.zalvelio.www.ble.util.AudioPlayerManager
import com.cyrorio.lib.base.app.LibApplication
import com.zalvelio.sport.manager.entity.AppSportDataInfo
import com.zalvelio.sport.utils.AsyncPlayUtil
import com.zalvelio.sport.utils.VoicePromptBuilder
import java.io.File

/**
 * Spoken prompts during a sport. Each prompt is a list of clips from the voice pack in
 * cacheDir/voice (<name>.mp3), handed to AsyncPlayUtil, which plays them through PlaySoundService.
 * Distance is announced once per whole kilometre, rope jumps once per duration or count step.
 */
class SportVoiceManager private constructor() {

    private var voiceOpen = true
    private var speakEnabled = false
    private var paused = false
    private var sportType = 0
    private var voiceIndex = 0
    private var distanceKm = 0
    private var ropeMinutes = 0
    private var ropeCount = 0

    private val context: Context
        get() = LibApplication.application

    /** Starts the playback service. */
    @JvmName("initPlayer")
    fun init() {
        AsyncPlayUtil.getInstance(context).startService()
    }

    fun release() {
        AsyncPlayUtil.getInstance(context).release()
    }

    fun setVoiceOpen(open: Boolean) {
        voiceOpen = open
    }

    /** Clears the per-sport state: announced kilometres, rope steps and pause. */
    fun reset() {
        distanceKm = 0
        ropeMinutes = 0
        ropeCount = 0
        paused = false
    }

    fun setSportType(type: Int) {
        sportType = type
    }

    fun setSpeakEnabled(enabled: Boolean) {
        speakEnabled = enabled
    }

    /** The voice chosen in the voice settings (its index in their list). */
    fun setVolume(index: Int) {
        voiceIndex = index
    }

    fun stopSpeaking() {
        AudioPlayerManager.instance.stopAndClear()
    }

    fun speakList(list: List<String>) {
        if (list.isNotEmpty()) AsyncPlayUtil.getInstance(context).playSounds(ArrayList(list))
    }

    fun speakFiles(list: List<String>) = speakList(list)

    fun playVoiceFiles(list: List<String>) = speakList(list)

    fun playNumber(number: Int) {
        speakList(VoicePromptBuilder.buildNumberVoiceList(context, number))
    }

    fun announceStart() {
        if (voiceOpen) speakList(listOf(clip("运动开始")))
    }

    fun pause() {
        paused = true
        if (voiceOpen) speakList(listOf(clip("运动暂停")))
    }

    fun resume() {
        paused = false
        if (voiceOpen) speakList(listOf(clip("运动继续")))
    }

    private fun canSpeak() = voiceOpen && speakEnabled && !paused

    /**
     * distance in metres, lastKmPace in seconds per km. Speaks once each time a new whole
     * kilometre is reached: the kilometres, the last kilometre's pace and, when known, the heart rate.
     */
    fun announceDistance(distance: Float, lastKmPace: Float, heartRate: Int) {
        val km = (distance / 1000f).toInt()
        if (km <= distanceKm) return
        distanceKm = km
        if (!canSpeak()) return
        val list = mutableListOf(clip("已运动"))
        list.addAll(VoicePromptBuilder.buildNumberVoiceList(context, km))
        list.add(clip("公里"))
        val pace = VoicePromptBuilder.buildPaceVoiceList(context, lastKmPace)
        if (pace.isNotEmpty()) {
            list.add(clip("最近一公里配速"))
            list.addAll(pace)
        }
        if (heartRate > 0) {
            list.add(clip("心率"))
            list.addAll(VoicePromptBuilder.buildNumberVoiceList(context, heartRate))
        }
        speakList(list)
    }

    /**
     * Every durationCount minutes (when durationEnabled) and every numberCount jumps (when
     * numberEnabled) the elapsed minutes or the jump count are spoken.
     */
    fun announceRopeJump(data: AppSportDataInfo, durationEnabled: Boolean, durationCount: Int,
                         numberEnabled: Boolean, numberCount: Int) {
        if (!voiceOpen || paused) return
        val list = mutableListOf<String>()
        val minutes = data.time / 60
        if (durationEnabled && durationCount > 0 && minutes >= ropeMinutes + durationCount) {
            ropeMinutes = minutes - minutes % durationCount
            list.add(clip("已运动"))
            list.addAll(VoicePromptBuilder.buildNumberVoiceList(context, ropeMinutes))
            list.add(clip("分钟"))
        }
        val count = data.sportStep
        if (numberEnabled && numberCount > 0 && count >= ropeCount + numberCount) {
            ropeCount = count - count % numberCount
            list.add(clip("已跳"))
            list.addAll(VoicePromptBuilder.buildNumberVoiceList(context, ropeCount))
            list.add(clip("个"))
        }
        speakList(list)
    }

    /** distanceKm as "3.25" (km), avgPace in seconds per km, avgHr 0 when unknown. */
    fun announceFinish(distanceKm: String, avgPace: Int, avgHr: Int) {
        if (!voiceOpen) return
        val list = mutableListOf(clip("运动结束"), clip("总距离"))
        list.addAll(VoicePromptBuilder.buildDecimalVoiceList(context, distanceKm, 2))
        list.add(clip("公里"))
        val pace = VoicePromptBuilder.buildPaceVoiceList(context, avgPace.toFloat())
        if (pace.isNotEmpty()) {
            list.add(clip("平均配速"))
            list.addAll(pace)
        }
        if (avgHr > 0) {
            list.add(clip("平均心率"))
            list.addAll(VoicePromptBuilder.buildNumberVoiceList(context, avgHr))
        }
        speakList(list)
    }

    private fun clip(name: String) =
        context.cacheDir.absolutePath + File.separator + "voice" + File.separator + name + ".mp3"

    companion object {
        @JvmField
        val instance = SportVoiceManager()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun init() = instance.init()

        /** The whole kilometres already covered, so that announcements go on from there. */
        @JvmStatic
        fun setDistanceKm(km: Int) {
            instance.distanceKm = km
        }
    }
}
