/*
 * Keeps a zero-volume MediaPlayer playing the silent.mp3 asset over and over. onCreate prepares a
 * first player. Each start command and each completion calls restart, which releases the current
 * player and prepares a new one from the asset, and the prepared listener starts it. onDestroy
 * releases the player without preparing another.
 */
package com.zalvelio.sport.manager.daemon

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import com.zalvelio.sport.app.launchGlobal
import com.cyrorio.lib.base.utils.EZLog

/**
 * 无声音乐服务：以零音量播放 silent.mp3，播放完成后重新开始
 */
class PlayerMusicService : Service() {

    companion object {
        private val TAG = "PlayerMusicService"
    }

    private var player: MediaPlayer? = null

    override fun onCreate() {
        super.onCreate()
        EZLog.d("${TAG} ---- onCreate")
        prepareSilentPlayer()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start command discards the current player, including the one prepared in onCreate,
        // and begins a fresh one.
        launchGlobal {
            restart()
        }
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        EZLog.d("${TAG} ---- onDestroy")
        stopPlayback()
    }

    override fun onBind(intent: Intent): IBinder? = null

    private fun prepareSilentPlayer() {
        try {
            if (player == null) {
                player = MediaPlayer()
            }
            val afd = assets.openFd("silent.mp3")
            player?.apply {
                // use closes the asset descriptor once the player has its data source.
                afd.use {
                    setDataSource(it.fileDescriptor, it.startOffset, it.length)
                }
                // Looping stays off, so each play ends in onCompletion, which rebuilds the player
                // through restart.
                isLooping = false
                setVolume(0f, 0f)
                setOnPreparedListener { it ->
                    onPrepared(it)
                }
                setOnCompletionListener { it ->
                    onCompletion(it)
                }
                // Preparation runs asynchronously; playback begins in onPrepared, not here.
                prepareAsync()
                EZLog.d("${TAG} ---- play")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun restart() {
        stopPlayback()
        startPlayback()
    }

    private fun startPlayback() {
        if (player == null) {
            prepareSilentPlayer()
        } else {
            player?.apply {
                start()
            }
        }
    }

    private fun stopPlayback() {
        // The completion listener is detached first, so the player being released no longer calls
        // restart.
        player?.setOnCompletionListener(null)
        player?.stop()
        player?.release()
        player = null
    }

    private fun onPrepared(mp: MediaPlayer) {
        mp.start()
    }

    private fun onCompletion(mp: MediaPlayer) {
        restart()
    }
}
