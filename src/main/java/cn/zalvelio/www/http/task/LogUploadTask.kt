/*
 * Starts a log upload through LoggerUploadManager, passing false, and does not call awaitLatch
 * afterwards.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.http.track.LoggerUploadManager
import com.cyrorio.lib.base.utils.EZLog

class LogUploadTask(userId: String) : DataSyncTask(userId) {

    override fun doWork() {
        EZLog.d("日志- 上传日志的低级任务")
        LoggerUploadManager.getInstance().startUploadLog(false)
    }
}
