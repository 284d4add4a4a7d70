/*
 * Relays progress of a multi-file transfer as in-app broadcasts. Each send method writes a
 * progress code and its values onto one shared intent and broadcasts it. A single receiver,
 * registered by registerListener, decodes the code and calls back the one current listener. A
 * transfer is reported in order: task start with its fileSize value, then for each file a start,
 * progress updates and an end with its result, then task end. The receiver must be registered
 * before sending, because broadcasts that arrive while no listener is set are dropped.
 */
package app.util2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import com.cyrorio.lib.base.utils.EZLog

object FileTransmissionListenerHelper {

    /**
     * Sender and receiver match on this action. The receiver is not exported (below API 33
     * through ContextCompat), so broadcasts with this action from other apps do not reach it.
     */
    private const val ACTION_TRANSMISSION = "com.zalvelio.sportwatch.ble.FileTransmission"

    /**
     * Carries one of the PROGRESS_ codes below. The receiver acts only on intents that have this
     * extra.
     */
    private const val EXTRA_ACTION_PROGRESS = "EXTRA_ACTION_PROGRESS"
    private const val EXTRA_FILE_SIZE = "EXTRA_FILE_SIZE"
    private const val EXTRA_FILE_INDEX = "EXTRA_FILE_INDEX"
    private const val EXTRA_FILE_PROGRESS = "EXTRA_FILE_PROGRESS"
    private const val EXTRA_FILE_RESULT = "EXTRA_FILE_RESULT"

    /***
     * 记录总的文件总数, 单个文件进度 , 单个文件的开始和结束的状态
     */
    private const val PROGRESS_TASK_START = 0
    /**
     * These codes are matched by the when in onReceive. A value outside 0..4 matches no branch and
     * is ignored.
     */
    private const val PROGRESS_FILE_START = 1
    private const val PROGRESS_PROGRESS = 2
    private const val PROGRESS_FILE_END = 3
    private const val PROGRESS_TASK_END = 4

    /**
     * One receiver serves every registration. It is null while nothing is registered, and it goes
     * back to null only when unregisterListener actually unregisters it.
     */
    private var receiver: FileTransmissionReceiver? = null
    /**
     * Every send method reuses this one intent, so extras from earlier calls stay on it. For
     * example, after sendFileProgress(ctx, 2, 50), a later sendTaskEnd still carries
     * EXTRA_FILE_INDEX 2, which the TASK_END branch never reads.
     */
    private val transmissionIntent: Intent = Intent(ACTION_TRANSMISSION)

    /**
     * Registers the receiver with the context only on the first call. Later calls keep that
     * registration and just replace the listener, so a second caller displaces the first and only
     * the newest listener gets callbacks.
     */
    @JvmStatic
    fun registerListener(context: Context, listener: FileTransmissionListener) {
        if (receiver == null) {
            receiver = FileTransmissionReceiver()
            // From API 33 a receiver registered at runtime must declare whether it is exported.
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    receiver,
                    IntentFilter(ACTION_TRANSMISSION),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                ContextCompat.registerReceiver(
                    context,
                    receiver,
                    IntentFilter(ACTION_TRANSMISSION),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        }
        receiver?.setListener(listener)
    }

    /**
     * The receiver is unregistered only when the given listener is the current one (or none is
     * set) and context is non-null. With a different current listener nothing changes. With a null
     * context the listener is cleared, but the receiver stays registered and is reused by the next
     * registerListener. Android throws IllegalArgumentException if the context passed here did not
     * register the receiver.
     */
    @JvmStatic
    fun unregisterListener(context: Context?, listener: FileTransmissionListener) {
        if (receiver != null) {
            if (receiver?.removeListener(listener) == true && context != null) {
                context.unregisterReceiver(receiver)
                receiver = null
            }
        }
    }

    /**
     * A null context sends nothing, but the extras are still written onto the shared intent.
     */
    @JvmStatic
    fun sendFileStart(context: Context?, fileIndex: Int) {
        EZLog.d("dev file OTAHelper FileTransmissionListenerHelper sendFileTransmissionStart fileIndex:" + fileIndex)
        transmissionIntent.putExtra(
            EXTRA_ACTION_PROGRESS,
            PROGRESS_FILE_START
        )
        transmissionIntent.putExtra(EXTRA_FILE_INDEX, fileIndex)
        context?.sendBroadcast(transmissionIntent)
    }

    /**
     * The progress value is passed through unchanged, and no range is enforced here.
     */
    @JvmStatic
    fun sendFileProgress(context: Context, fileIndex: Int, singleFileProgress: Int) {
        EZLog.d("dev file OTAHelper FileTransmissionListenerHelper sendFileTransmissionProgress fileIndex:" + fileIndex +
                " , singleFileProgress :" + singleFileProgress )
        transmissionIntent.putExtra(
            EXTRA_ACTION_PROGRESS,
            PROGRESS_PROGRESS
        )
        transmissionIntent.putExtra(EXTRA_FILE_INDEX, fileIndex)
        transmissionIntent.putExtra(EXTRA_FILE_PROGRESS, singleFileProgress)
        context.sendBroadcast(transmissionIntent)
    }

    /**
     * result goes into EXTRA_FILE_RESULT, the same key sendTaskEnd uses, so the receiver tells the
     * two apart only by the progress code.
     */
    @JvmStatic
    fun sendFileEnd(context: Context, fileIndex: Int, result: Boolean) {
        EZLog.d("dev file OTAHelper FileTransmissionListenerHelper sendFileTransmissionEnd fileIndex:" + fileIndex +
                " , result :" + result)
        transmissionIntent.putExtra(
            EXTRA_ACTION_PROGRESS,
            PROGRESS_FILE_END
        )
        transmissionIntent.putExtra(EXTRA_FILE_INDEX, fileIndex)
        transmissionIntent.putExtra(EXTRA_FILE_RESULT, result)
        context.sendBroadcast(transmissionIntent)
    }

    /**
     * fileSize reaches onTaskStart unchanged. With a null context nothing is broadcast.
     */
    @JvmStatic
    fun sendTaskStart(context: Context?, fileSize: Int) {
        EZLog.d("dev file OTAHelper FileTransmissionListenerHelper sendFileTransmissionTaskStart fileSize:" + fileSize)
        transmissionIntent.putExtra(
            EXTRA_ACTION_PROGRESS,
            PROGRESS_TASK_START
        )
        transmissionIntent.putExtra(EXTRA_FILE_SIZE, fileSize)
        context?.sendBroadcast(transmissionIntent)
    }

    @JvmStatic
    fun sendTaskEnd(context: Context, result: Boolean) {
        // Overwrites EXTRA_FILE_RESULT with the task-level result, replacing whatever the last
        // sendFileEnd left on the intent.
        EZLog.d("OTAHelper FileTransmissionListenerHelper sendFileTransmissionTaskEnd result :" + result)
        transmissionIntent.putExtra(
            EXTRA_ACTION_PROGRESS,
            PROGRESS_TASK_END
        )
        transmissionIntent.putExtra(EXTRA_FILE_RESULT, result)
        context.sendBroadcast(transmissionIntent)
    }

    /**
     * Holds at most one listener, and setListener overwrites it without notice.
     */
    private class FileTransmissionReceiver : BroadcastReceiver() {
        private var globalListener: FileTransmissionListener? = null

        fun setListener(listener: FileTransmissionListener) {
            this.globalListener = listener
        }

        /**
         * Returns true when no listener remains: either the given one was current and is now
         * cleared, or none was set. When a different listener is current, it is kept and false is
         * returned.
         */
        fun removeListener(listener: FileTransmissionListener): Boolean {
            if (globalListener == listener)
                globalListener = null
            return globalListener == null
        }

        override fun onReceive(context: Context, intent: Intent) {

            // Intents without a progress code, or arriving while no listener is set, are dropped,
            // so events sent before registerListener are lost.
            if (!intent.hasExtra(EXTRA_ACTION_PROGRESS) || globalListener == null) {
                return
            }
            // The default here is never used, because the key was checked above.
            when (intent.getIntExtra(EXTRA_ACTION_PROGRESS, PROGRESS_TASK_START)) {
                PROGRESS_TASK_START -> {
                    EZLog.d("dev file globalListener == null 000")
                    // Missing int extras fall back to 0 and missing results fall back to false, so
                    // an absent EXTRA_FILE_RESULT reports failure.
                    val size: Int = intent.getIntExtra(EXTRA_FILE_SIZE, 0)
                    globalListener?.onTaskStart(size)
                }

                PROGRESS_FILE_START -> {
                    if (globalListener == null) {
                        EZLog.d("dev file globalListener == null 111")
                    }
                    val picIndex: Int = intent.getIntExtra(EXTRA_FILE_INDEX, 0)
                    globalListener?.onFileStart(picIndex)
                }

                PROGRESS_PROGRESS -> {
                    if (globalListener == null) {
                        EZLog.d("dev file globalListener == null 222")
                    }
                    val picIndex: Int = intent.getIntExtra(EXTRA_FILE_INDEX, 0)
                    val pro: Int = intent.getIntExtra(EXTRA_FILE_PROGRESS, 0)
                    globalListener?.onFileProgress(picIndex, pro)
                }

                PROGRESS_FILE_END -> {
                    if (globalListener == null) {
                        EZLog.d("dev file globalListener == null 333")
                    }
                    val picIndex: Int = intent.getIntExtra(EXTRA_FILE_INDEX, 0)
                    val result = intent.getBooleanExtra(
                        EXTRA_FILE_RESULT, false
                    )
                    globalListener?.onFileEnd(picIndex, result)
                }

                PROGRESS_TASK_END -> {
                    if (globalListener == null) {
                        EZLog.d("dev file globalListener == null 444")
                    }
                    val result = intent.getBooleanExtra(
                        EXTRA_FILE_RESULT, false
                    )
                    globalListener?.onTaskEnd(result)
                }
            }
        }
    }

    /**
     * For a receiver registered without a Handler, these callbacks run on the main thread.
     */
    interface FileTransmissionListener {
        fun onTaskStart(fileSize: Int)
        fun onFileStart(fileIndex: Int)
        fun onFileProgress(fileIndex: Int, singleFileProgress: Int)
        fun onFileEnd(fileIndex: Int, result: Boolean)
        fun onTaskEnd(result: Boolean)
    }


}
