/*
 * A foreground service records the screen to an MP4 through MediaProjection, a VirtualDisplay and
 * MediaRecorder, and it is driven by Messenger messages. onCreate gets the projection manager and
 * goes to the foreground. onBind reads the consent code, the consent data and the output path,
 * prepares the recorder on a temp file and creates a virtual display that renders into the
 * recorder's surface. The client then sends what=0 to register and learn readiness, what=1 to
 * start and what=2 to stop. On stop the temp file is renamed to the output path and media-scanned,
 * and onDestroy releases whatever remains.
 */
package com.zalvelio.sport.manager.common

import android.annotation.TargetApi
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.common.R
import com.zalvelio.sport.manager.sport.SportDeamonBroadcastReceiver
import com.zalvelio.sport.utils.MediaScanUtils
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.PermissionUIUtils
import java.io.File
import java.io.IOException

class ScreenRecordService : Service() {

    /**
     * The consent Intent returned by the screen-capture request, received as the "data" extra in
     * onBind.
     */
    private var projectionData: Intent? = null
    private var mediaProjection: MediaProjection? = null
    private var mediaRecorder: MediaRecorder? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var replyMessenger: Messenger? = null
    private var projectionManager: MediaProjectionManager? = null
    /**
     * Set from createVirtualDisplay's result in onBind and reported to the client when it sends
     * what=0.
     */
    private var virtualDisplayReady = false
    /**
     * True from a successful start until stopRecording; release uses it to tell that a temp file
     * is an unfinished recording.
     */
    private var recording = false
    private var resultCode = -1
    /**
     * These start as the device screen size but are overwritten in setUpMediaRecorder with the
     * camcorder profile's frame size.
     */
    private var screenWidth = DeviceUtils.getScreenWidth(LibApplication.getApplication())
    private var screenHeight = DeviceUtils.getScreenHeigth(LibApplication.getApplication())
    private val screenDpi = DeviceUtils.getScreenDpi(LibApplication.getApplication())
    private var tempFilePath: String = ""
    private var outputFilePath: String = ""

    private val messageHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // The client's replyTo is kept so that later start failures and the stop
                    // notice reach it; a client that never sends 0 gets no replies.
                    replyMessenger = msg.replyTo
                    replyMessenger?.send(Message().apply {
                        // 0 已就绪，1 未就绪
                        arg1 = if (virtualDisplayReady) 0 else 1
                    })
                    if (!virtualDisplayReady) {
                        // Without a virtual display nothing can be recorded, so the service stops
                        // itself.
                        stopSelf()
                    }
                }
                1 -> startRecording()
                2 -> {
                    // 结束录屏
                    stopRecording()
                    stopSelf()
                }
            }
        }
    }

    private val messenger: Messenger = Messenger(messageHandler)

    private var camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_TIME_LAPSE_720P)

    private var deleteTempOnStop = true

    /**
     * 后台运行
     */
    private fun createNotification(context: Context): Notification {
        return NotificationCompat.Builder(context, "my_channel_id_02").setContentTitle("录屏中")
            .setContentText("正在录屏中").setSmallIcon(R.mipmap.ezon_ic).setTicker("").setOnlyAlertOnce(true).setAutoCancel(true).setPriority(0).setOngoing(true).setWhen(System.currentTimeMillis()).build().apply {
                // Tapping the notification fires the launcher PendingIntent from
                // SportDeamonBroadcastReceiver.
                contentIntent = SportDeamonBroadcastReceiver.getLauncherPendingIntent(context)
            }
    }

    /**
     * An empty callback: it is registered before createVirtualDisplay because recent Android
     * versions require a registered callback there.
     */
    private class ProjectionCallback : MediaProjection.Callback()

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun createVirtualDisplay(): Boolean {
        try {
            mediaProjection?.registerCallback(ProjectionCallback(), messageHandler)
            // The recorder's surface exists only after prepare, so setUpMediaRecorder must run
            // first. Height is passed as the width argument and width as the height, matching
            // setVideoSize below.
            virtualDisplay = mediaProjection?.createVirtualDisplay(
                "MainScreen",
                screenHeight,
                screenWidth,
                screenDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder?.surface,
                null,
                null
            )
            EZLog.d("ScreenRecordService createVirtualDisplay  surface :${mediaRecorder?.surface},  mVirtualDisplay :${virtualDisplay}")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            EZLog.d("ScreenRecordService createVirtualDisplay  Exception :${e.localizedMessage}")
            return false
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setUpMediaRecorder() {
        // 先停止上一次可能未结束的录制
        try {
            // stop on a recorder that is not recording throws IllegalStateException, which is
            // caught and ignored here.
            mediaRecorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (mediaRecorder == null) {
            mediaRecorder = MediaRecorder()
        }
        FileUtil.makeDir(tempFilePath)
        // Any temp file left at this path from an earlier run is removed before recording into it.
        FileUtil.deleteFile(tempFilePath)

        mediaRecorder?.apply {

            // The video source has to be set before setProfile, which applies the profile's output
            // format, encoder and frame size.
            setVideoSource(MediaRecorder.VideoSource.SURFACE)

            EZLog.d("setUpMediaRecorder profile :${camcorderProfile}")
            camcorderProfile.run {
                // The screen dimensions are replaced by the profile's frame size, for example a
                // 1280×720 profile gives screenWidth 1280 and screenHeight 720.
                screenWidth = videoFrameWidth
                screenHeight = videoFrameHeight
                setProfile(camcorderProfile)

            }

            // Height comes first, so a 1280×720 profile records 720×1280 portrait frames, the same
            // size the virtual display is created with.
            setVideoSize(screenHeight, screenWidth)

            // The bit rate is pixels times 2 when PermissionUIUtils.isHuawei, else pixels times 4:
            // 1280×720 gives 1,843,200 or 3,686,400 bits per second.
            val bitRate = (screenWidth * screenHeight * if (PermissionUIUtils.isHuawei()) {
                2f
            } else {
                4f
            }).toInt()
            setVideoEncodingBitRate(bitRate)

            // Frame rate and capture rate are equal, so the time-lapse profile plays back at
            // real-time speed.
            setVideoFrameRate(18)
            setCaptureRate(18.0)

            setOutputFile(tempFilePath)

        }
        EZLog.d("mRecordWidth :${screenWidth} , mRecordHeight :${screenHeight}")
        try {
            // A failed prepare is only logged, so the failure shows up later when start throws
            // inside startRecording.
            mediaRecorder?.prepare()
            EZLog.d("ScreenRecordService setUpMediaRecorder  prepare")
        } catch (e: IOException) {
            e.printStackTrace()
            EZLog.d("ScreenRecordService setUpMediaRecorder e: $e")
        }
    }

    fun release() {
        // stopRecording clears recording first, so this deletes the temp file only when the
        // service is destroyed mid-recording.
        if (recording && deleteTempOnStop) {
            FileUtil.deleteFile(tempFilePath)
        }

        mediaProjection?.stop()
        try {
            mediaRecorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaRecorder?.release()
        virtualDisplay?.release()
        mediaProjection = null
        mediaRecorder = null
        virtualDisplay = null
    }

    fun startRecording() {
        try {
            EZLog.d("ScreenRecordService start")
            mediaRecorder?.start()

            // The flag is set only after start returns, so a failed start leaves it false.
            recording = true
        } catch (e: Exception) {
            e.printStackTrace()
            // what=0 with arg1=1 tells the client that recording failed.
            replyMessenger?.send(Message().apply {
                arg1 = 1
            })
        }
    }

    @Throws(RemoteException::class)
    fun stopRecording(): Boolean {
        EZLog.d("ScreenRecordService stop")
        // Cleared before stopping so that the later release in onDestroy keeps the finished file.
        recording = false
        val success = try {
            mediaRecorder?.stop()
            val tempFile = File(tempFilePath)
            val newFile = File(outputFilePath)
            // success depends only on stop not throwing; renameTo's result is not consulted.
            tempFile.renameTo(newFile)
            MediaScanUtils(AbsRunningApplication.getInstance()).scanFile(outputFilePath)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            FileUtil.deleteFile(tempFilePath)
            false
        }
        // Everything is released and nulled here, so release in onDestroy finds only nulls and
        // does no second teardown.
        mediaProjection?.stop()
        mediaRecorder?.release()
        virtualDisplay?.release()
        mediaProjection = null
        mediaRecorder = null
        virtualDisplay = null
        // what=1 tells the client the stop is done whether or not it succeeded; the handler
        // ignores the returned boolean.
        replyMessenger?.send(Message().apply {
            what = 1
        })
        return success
    }

    override fun onBind(intent: Intent): IBinder? {
        resultCode = intent.getIntExtra("code", -1)
        projectionData = intent.getParcelableExtra("data")
        outputFilePath = intent.getStringExtra("recordFilePath") ?: ""
        EZLog.d("ScreenRecordService onStartCommand  ............ recordFilePath :$outputFilePath")
        // The temp file sits beside the output, e.g. "/x/run.mp4" gives "/x/run_temp.mp4".
        tempFilePath = File(outputFilePath).parent + "/" + File(outputFilePath).nameWithoutExtension + "_temp.mp4"

        // Setup runs only while no projection exists, so a later bind reuses the current one;
        // projectionData!! throws if the "data" extra is missing.
        if (projectionManager != null && mediaProjection == null) {
            mediaProjection = projectionManager?.getMediaProjection(resultCode, projectionData!!)
            EZLog.d("ScreenRecordService onStartCommand mMediaProjection :$mediaProjection")
            setUpMediaRecorder()
            virtualDisplayReady = createVirtualDisplay()
        }
        // 让activity可通信
        return messenger.binder
    }

    override fun onCreate() {
        super.onCreate()
        EZLog.d("ScreenRecordService onCreate.................")
        projectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
        // The service goes to the foreground with notification id 1006 as soon as it is created,
        // before any bind.
        startForeground(
            1006, createNotification(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        release()

        EZLog.d("ScreenRecordService onDestroy.................")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        EZLog.d("ScreenRecordService onStartCommand  ............")
        // Start commands carry no recording parameters; all setup happens in onBind.
        return super.onStartCommand(intent, flags, startId)
    }
}
