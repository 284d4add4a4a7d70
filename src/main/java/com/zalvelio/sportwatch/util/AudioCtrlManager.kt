/*
 * A process-wide singleton that controls media playback and music volume through the system
 * AudioManager, obtained once from the application. Playback commands are sent as a synthetic key
 * press, down then up. Volume calls move the music stream by one step. If no AudioManager was
 * obtained, every call does nothing.
 */
package com.zalvelio.sportwatch.util

import android.content.Context
import android.media.AudioManager
import android.os.SystemClock
import android.view.KeyEvent
import cn.zalvelio.www.ble.BleServiceRegistry
import com.cyrorio.lib.base.utils.ExceptionUtils

class AudioCtrlManager private constructor() {

    companion object {
        /**
         * Created on first access under a lock, so concurrent callers share one instance.
         */
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioCtrlManager() }
    }

    private val audioManager = BleServiceRegistry.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    fun playPause() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
    }

    fun nextTrack() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    fun previousTrack() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    }

    /**
     * 发送按键事件
     *
     * @param keyCode 按键
     */
    fun sendMediaKey(keyCode: Int): Boolean {
        //SystemClock.uptimeMillis()开机到现在的时间，不包括系统休眠的时间。
        val keyDownTime = SystemClock.uptimeMillis()
        // The up event is derived from the down event through changeAction, so both carry the same
        // key code and timestamps. The method returns true whatever the dispatch did.
        val keyEvent = KeyEvent(keyDownTime, keyDownTime, KeyEvent.ACTION_DOWN, keyCode, 0)
        dispatchKeyEvent(keyEvent)
        val keyUpEvent = KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP)
        dispatchKeyEvent(keyUpEvent)
        return true
    }

    private fun dispatchKeyEvent(keyEvent: KeyEvent) {
        val audioManager = audioManager
        audioManager?.dispatchMediaKeyEvent(keyEvent)
    }

    /**
     * 音量增
     */
    fun volumeUp() {
        // A flags value of 0 changes the volume without showing the system volume UI. Exceptions
        // are printed and logged instead of reaching the caller.
        try {
            audioManager?.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ExceptionUtils.exceptionToLog(e)
        }
    }

    /**
     * 音量减
     */
    fun volumeDown() {
        try {
            audioManager?.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ExceptionUtils.exceptionToLog(e)
        }
    }
}
