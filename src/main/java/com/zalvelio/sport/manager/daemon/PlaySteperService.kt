/*
 * Plays a short step sound at a steady cadence for as long as the service is alive. onCreate loads
 * the sound into a one-stream SoundPool and starts a handler thread. Once that thread's looper is
 * ready, it builds a handler that plays the sound, and readyMedia starts a coroutine that posts
 * one empty message to that handler per beat. onDestroy calls release, which stops the coroutine,
 * the thread and the pool.
 */
package com.zalvelio.sport.manager.daemon

import android.app.Service
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.AsyncPlayer
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import com.zalvelio.sport.app.launchGlobal
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class PlaySteperService : Service() {

    private val asyncPlayer = AsyncPlayer("AsyncPlayer")
    private val soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
    /**
     * Id returned by load and later passed to play; it stays 0 until loadSound runs.
     */
    private var soundId: Int = 0

    private fun loadSound() {
        EZLog.d("lyq soundPlay init")
        if (soundPool != null) {
            val assetFileDescriptor: AssetFileDescriptor = assets.openFd("steper.mp3")
            soundId = soundPool.load(assetFileDescriptor, 0)
            assetFileDescriptor.close()
        }
    }

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    private var running = false
    private var mediaJob: Job? = null

    private fun readyMedia() {
        try {
            running = true
            // Beat length in ms comes from the stored steps-per-minute value; with the default 180
            // this is 60000 / 180 = 333 ms, so half a beat is 166 ms.
            val duration = (60000 / SPUtils.readSP("SPEAK_TRANING_MODE_STEP", 180))
            mediaJob = launchGlobal {
                if (!running) {
                    return@launchGlobal
                }
                // The first message goes out half a beat after start; each loop then sends one
                // message and waits two halves (332 ms at the default) before the next.
                delay((duration / 2).toLong())
                while (true) {
                    // Runs playSound on the handler thread; this does nothing once release has
                    // cleared handler.
                    handler?.sendEmptyMessage(0)
                    delay((duration / 2).toLong())
                    // The flag is checked between the two halves, and release also cancels the
                    // job, so either one ends the loop.
                    if (!running) {
                        return@launchGlobal
                    }
                    delay((duration / 2).toLong())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            EZLog.d("lyq readyMedia exception:" + e)
        }
    }

    private fun playSound() {
        soundPool.play(soundId, 1f, 1f, 0, 0, 1f)
    }

    private fun release() {
        running = false
        // Pending play messages are dropped before the thread quits, and join waits for the thread
        // to end before the pool is released.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        mediaJob?.cancel()
        mediaJob = null
        handlerThread?.quit()
        handlerThread?.join()
        handlerThread = null
        soundPool.release()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        loadSound()
        try {
            handlerThread = object : HandlerThread("PlaySteperService:HandlerThread") {
                override fun onLooperPrepared() {
                    // The handler is built only after the thread's looper exists, and readyMedia
                    // runs after that, so the first message always finds a handler.
                    handler = Handler(looper, Handler.Callback {
                        playSound()
                        true
                    })
                    try {
                        readyMedia()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            handlerThread?.start()
        } catch (e: Exception) {
            e.printStackTrace()
            EZLog.d("lyq mMediaPlayer exception:" + e)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Asks the system to recreate the service after it is killed; that runs onCreate again and
        // restarts the cadence.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        EZLog.d("PlaySteperService onDestroy......................")
        super.onDestroy()
        release()
    }

}
