/*
 * Plays audio files one after another from a first-in, first-out queue of paths, using one
 * MediaPlayer at a time held by a lazily created shared instance. play queues a checked path and
 * calls playNext unless a file is already playing. playNext hands the head of the queue to
 * startPlayback, which prepares a fresh player asynchronously. The prepared, completion and error
 * callbacks release the player and call playNext again, so the queue drains by chaining through
 * them. The playing flag covers the gap between prepareAsync and onPrepared, while
 * mediaPlayer.isPlaying covers actual playback.
 */
package cn.zalvelio.www.ble.util

import android.content.Intent
import android.media.MediaPlayer
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import java.io.File
import java.util.LinkedList
import java.util.Queue
import kotlin.LazyThreadSafetyMode

/**
 * 按队列依次播放音频文件的工具
 */
class AudioPlayerManager private constructor() {

    private var mediaPlayer: MediaPlayer? = null
    private var currentAudioPath: String? = null
    private var pendingQueue: Queue<String> = LinkedList()
    /**
     * Set to true at prepareAsync and cleared by onPrepared, errors and releasePlayer; while it is
     * true, playNext starts nothing.
     */
    private var playing = false

    companion object {
        val instance: AudioPlayerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioPlayerManager()
        }
    }

    /**
     * Missing or zero-length files are logged and not queued. If the check itself throws, the
     * exception is only logged and the path is still queued.
     */
    fun play(audioPath: String) {
        try {
            val fileTmp = File(audioPath)
            if (!fileTmp.exists()) {
                EZLog.d("AudioPlayerManager PlaySoundService 文件不存在 2")
                return
            } else {
                EZLog.d("AudioPlayerManager PlaySoundService 文件存在:${fileTmp.exists()},len:${fileTmp.length()}")
                if (fileTmp.length() <= 0) {
                    EZLog.d("AudioPlayerManager PlaySoundService 文件不存在 1")
                    return
                }
            }
        } catch (e: Exception) {
            EZLog.d("AudioPlayerManager PlaySoundService e:${e}")
            e.printStackTrace()
        }

        pendingQueue.offer(audioPath)
        // The path stays queued here, and the current file's completion callback plays it later
        // through playNext.
        if (mediaPlayer?.isPlaying == true) {
            return
        }
        playNext()
    }

    private fun startPlayback(audioPath: String) {
        // Dropping the previous player first means at most one player exists, so two files never
        // sound together.
        releasePlayer()
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer?.setDataSource(audioPath)
            mediaPlayer?.prepareAsync()
            // Setting this before preparation finishes stops a play call during preparation from
            // starting a second file, because isPlaying is still false at that point.
            playing = true
            mediaPlayer?.setOnPreparedListener { player ->
                handlePrepared(audioPath, player)
            }
            mediaPlayer?.setOnCompletionListener { player ->
                handleCompletion(audioPath, player)
            }
            mediaPlayer?.setOnErrorListener { player, what, extra ->
                handleError(audioPath, player, what, extra)
            }
        } catch (e: Exception) {
            EZLog.d("AudioPlayerManager PlaySoundService mediaPlayAudio Exception:${e}")
            e.printStackTrace()
            // If the data source is rejected, that file is skipped and the next queued path is
            // tried, so one bad file does not stall the queue.
            playing = false
            releasePlayer()
            playNext()
        }
    }

    private fun handlePrepared(audioPath: String, player: MediaPlayer) {
        playing = false
        player.start()
        EZLog.d("AudioPlayerManager PlaySoundService mediaPlayAudio 开始播放:${audioPath}")
    }

    /**
     * This finished player is released first, then playNext starts the next queued file, if any.
     * The end broadcast goes out after every file, not only when the queue empties.
     */
    private fun handleCompletion(audioPath: String, player: MediaPlayer) {
        releasePlayer()
        playNext()
        EZLog.d("AudioPlayerManager PlaySoundService mediaPlayAudio 完成播放:${audioPath}")
        // playNext has already run, so a receiver of AUDIO_END may get it while the next file is
        // preparing.
        sendEndBroadcast()
        System.gc()
    }

    private fun handleError(audioPath: String, player: MediaPlayer, what: Int, extra: Int): Boolean {
        EZLog.d("AudioPlayerManager PlaySoundService mediaPlayAudio 播放错误:${audioPath},what:${what},extra:${extra}")
        playing = false
        releasePlayer()
        playNext()
        // Returning true tells MediaPlayer the error is handled, so the completion listener is not
        // also called for this failure.
        return true
    }

    private fun playNext() {
        if (pendingQueue.isNotEmpty() && !playing) {
            currentAudioPath = pendingQueue.poll()
            // The queue was just checked as non-empty, so poll returns a path here.
            startPlayback(currentAudioPath!!)
        }
    }

    private fun releasePlayer() {
        mediaPlayer?.apply {
            try {
                // stop throws IllegalStateException in some player states, such as during
                // preparation; catching it lets reset and release still run.
                stop()
            } catch (e: IllegalStateException) {
                EZLog.d("AudioPlayerManager PlaySoundService releasePlayer stop e:${e}")
            }
            reset()
            release()
        }
        mediaPlayer = null
        playing = false
    }

    private fun sendEndBroadcast() {
        val intent = Intent("AUDIO_END")
        LibApplication.getApplication().sendBroadcast(intent)
    }

    /**
     * Sends no AUDIO_END broadcast, and a later play call starts a new queue from empty.
     */
    fun stopAndClear() {
        releasePlayer()
        pendingQueue.clear()
        currentAudioPath = null
    }
}
