/*
 * Runs one sync job: run calls the subclass's doWork, which can start an asynchronous request and
 * block in awaitLatch until that request's callback calls resumeTask. Whatever doWork does, run
 * then hands the saved result to the listener and drops the listener.
 */
package cn.zalvelio.www.http.task

import com.cyrorio.lib.base.utils.EZLog
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch

abstract class DataSyncTask(val userId: String) : Runnable, UploadCallback {

    /**
     * Held weakly, so a listener that has been garbage collected just gets no callback.
     */
    private var listener: WeakReference<UploadCallback>? = null
    @Volatile
    private var latch = CountDownLatch(1)
    private var result: Any? = null

    fun clearListener() {
        listener = null
    }

    abstract fun doWork()

    override fun onResult(result: Any?) {
        EZLog.d("DataSyncManager callNextTask onTaskDone")
        listener?.get()?.onResult(result)
    }

    fun resumeTask() {
        EZLog.d("lyq Upload DataSyncManager callNextTask resumeTask latch.countDown")
        // If this runs before awaitLatch, the count is already zero, so the next await returns at
        // once instead of hanging.
        latch.countDown()
    }

    fun saveResult(result: Any?) {
        this.result = result
        EZLog.d("DataSyncManager saveResult result :$result")
    }

    open fun onDataReceived(data: Any?) {}

    override fun run() {
        try {
            EZLog.d("lyq Upload doTaskWork")
            // Exceptions are logged and not rethrown, so the listener is still notified after a
            // failed doWork.
            doWork()
        } catch (e: Exception) {
            e.printStackTrace()
            EZLog.d("DataSyncManager doTaskWork e: ${e.message}")
        }
        onResult(result)
        clearListener()
    }

    fun setListener(listener: UploadCallback) {
        this.listener = WeakReference(listener)
    }

    fun awaitLatch() {
        EZLog.d("lyq Upload DataSyncManager callNextTask syncTask latch.await")
        // A new latch after each wait lets one task block once per page inside a loop.
        latch.await()
        latch = CountDownLatch(1)
    }
}
