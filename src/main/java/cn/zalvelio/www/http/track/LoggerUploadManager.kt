/*
 * Gathers the current user's log files from the log cache, stages them in a per-user folder, zips
 * that folder into one archive and uploads it, then sends the device sync records stored in the
 * database and reports the result through the callback. A separate chain uploads device exception
 * files one at a time from the common file cache. Both chains recurse from each upload's
 * completion handler, which removes index 0 of a shared list and starts the next step. The
 * uploading and uploadingDevice flags are set under a class-level lock and block a second start
 * while a chain runs. Expired files are deleted before each scan.
 */
package cn.zalvelio.www.http.track

import android.text.TextUtils
import android.util.Log

import app.support.FileSaver
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.SyncLogOuterClass
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ExceptionUtils
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.NumberUtils

import java.io.File
import java.io.FilenameFilter
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One instance from getInstance holds the lists and flags for every caller, so all runs share this
 * state.
 */
class LoggerUploadManager private constructor() {
    /**
     * Formats the smallest and largest log timestamps as days in the archive name.
     */
    private val dateFormat: SimpleDateFormat = DateUtils.getFormater("yyyyMMdd")
    /**
     * Formats each sync record's createTime for the SyncLog message.
     */
    private val dateTimeFormat: SimpleDateFormat = DateUtils.getFormater("yyyy-MM-dd HH:mm:ss")

    /**
     * Set by startUploadLog and cleared only in finisUpload, which the log chain reaches on every
     * path.
     */
    private var uploading: Boolean = false
    private var uploadingDevice: Boolean = false

    /**
     * Queue drained from index 0 by uploadNextLogFile; it holds the scanned logs, then the staged
     * copies, and finally just the zip archive.
     */
    private val logFiles: MutableList<File> = mutableListOf()
    private val deviceFiles: MutableList<File> = mutableListOf()
    /**
     * Reset by uploadLogFiles; any non-zero upload code sets it, which stops the remaining log
     * uploads and is passed to the callback.
     */
    private var hasError: Boolean = false

    /**
     * Cleared after one notification, so it must be set again before each run.
     */
    private var callback: UploadCallback? = null

    companion object {
        private val lazyInstance: LoggerUploadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, { LoggerUploadManager() })

        @JvmStatic
        fun getInstance(): LoggerUploadManager = lazyInstance
    }

    fun setCallback(callback: UploadCallback?) {
        this.callback = callback
    }

    /**
     * The flag is cleared before the callback is notified, and the callback is then dropped so it
     * fires once per run.
     */
    private fun finisUpload() {
        synchronized(LoggerUploadManager::class.java) {
            uploading = false
        }
        if (callback != null) {
            callback!!.onUploadDone(hasError)
        }
        callback = null
    }


    /**
     * replace removes every occurrence of the suffix text, not only the trailing one; for example
     * "7_a_1700000000000_2.log" becomes "7_a_1700000000000_2".
     */
    private fun getFileName(fileName: String): String {
        if (fileName.endsWith(".log_normal")) {
            return fileName.replace(".log_normal", "")
        }
        if (fileName.endsWith(".log")) {
            return fileName.replace(".log", "")
        }
        return fileName
    }

    private fun isLogFile(fileName: String): Boolean {
        return fileName.endsWith(".log_normal") || fileName.endsWith(".log")
    }

    private fun markUploading() {
        synchronized(LoggerUploadManager::class.java) {
            uploading = true
        }
    }


    /**
     * The check and the set share one synchronized block, so two concurrent callers cannot both
     * pass; markUploading re-enters the same monitor. allFile true also picks up ".log_normal"
     * files, while false takes only ".log".
     */
    fun startUploadLog(allFile: Boolean) {
        EZLog.d("日志- startUploadLog uploading:$uploading")
        synchronized(LoggerUploadManager::class.java) {
            if (uploading) {
                return
            }
            markUploading()
        }
        //检查是否要上传日志文件
        uploadLogFiles(allFile)
    }

    /**
     * Each step uploads the head file and recurses from the upload's completion handler. An
     * uploaded file is deleted only on code 0, and a missing file is skipped. After the first
     * error the queue is abandoned, but the sync status is still sent.
     */
    private fun uploadNextLogFile() {
        if (logFiles?.size!! > 0 && !hasError) {
            val file = logFiles!!.get(0)
            if (file.exists()) {
                EZLog.d("checkNeedUploadLog LoggerUploadManager uploadSingleLog ....  file:$file  ")
                EzonApi.uploadZipLog(LibApplication.application, file) { code, msgInfo, any ->
                    logFiles?.removeAt(0)
                    if (code == 0) {
                        file.delete()
                    } else {
                        hasError = true
                    }
                    uploadNextLogFile()
                }
            } else {
                logFiles?.removeAt(0)
                uploadNextLogFile()
            }
        } else {
            uploadSyncStatus()
        }
    }

    /**
     * Every branch ends in exactly one finisUpload call; the return after starting the request
     * keeps it from also running the fallthrough call. If the user id is empty or no records
     * exist, the run finishes at once.
     */
    private fun uploadSyncStatus() {
        val userId = UserCacheManager.getInstance().getUserId()
        if (!TextUtils.isEmpty(userId)) {
            val deviceSyncEntityDao = DBDaoFactory.deviceSyncEntityDao
            val logList = deviceSyncEntityDao.getByUser(userId)
            if (logList.isNotEmpty()) {
                val list = mutableListOf<SyncLogOuterClass.SyncLog>()
                logList.forEach {
                    val log = SyncLogOuterClass.SyncLog.newBuilder().setType(it.syncType).setStatus(it.syncStatus).setSyncDate(dateTimeFormat.format(Date(it.createTime)))
                        .setDuration((it.syncDuration / 1000).toInt()).setDeviceType(it.deviceType)
                        .setFirmware(it.deviceFmVersion).setPhoneOs(it.phoneName).setAppVersion(it.appVersion).build()
                    list.add(log)
                }
                EZLog.d("uploadSyncStatusLog logList : $logList")
                EZLog.d("uploadSyncStatusLog list : $list")
                EzonApi.uploadSyncLogs(LibApplication.application, list) { code, msg, data ->
                    if (code == 0) {
                        // Records are deleted only after a successful upload, so a failed batch is
                        // read again on the next run.
                        DBDaoFactory.deviceSyncEntityDao.deleteByIds(logList.map { it.id!!.toInt() })
                    }
                    finisUpload()
                }
                return
            }
        }
        finisUpload()
    }

    /**
     * 上传异常设备日志
     */
    private fun uploadDeviceExceptionFiles() {
        EZLog.d("日志-异常设备日志  --- start listDevice.size:${deviceFiles.size}")
        // A failure does not stop this chain: the file leaves the queue but stays on disk, so a
        // later run retries it. uploadingDevice is cleared only when the queue is empty.
        if (deviceFiles.size > 0) {
            val deviceFile = deviceFiles.get(0)
            if (deviceFile.exists()) {
                EzonApi.uploadDeviceExceptionLog(LibApplication.application, deviceFile) { code, msgInfo, any ->
                    deviceFiles?.removeAt(0)
                    if (code == 0) {
                        deviceFile.delete()
                    }
                    uploadDeviceExceptionFiles()
                }
            } else {
                deviceFiles?.removeAt(0)
                uploadDeviceExceptionFiles()
            }
        } else {
            synchronized(LoggerUploadManager::class.java) {
                uploadingDevice = false
            }
        }
        EZLog.d("日志-异常设备日志  --- end file.size:${deviceFiles.size}")
    }

    /**
     * Entry point for the exception chain; it is independent of the log upload flag and lists.
     */
    fun uploadDeviceException() {
        EZLog.d("日志-异常设备日志 --- uploadDeviceException uploadingDevice:$uploadingDevice")
        if (uploadingDevice) {
            return
        }

        synchronized(LoggerUploadManager::class.java) {
            uploadingDevice = true
        }
        uploadDeviceExceptions()
    }

    /**
     * Only names of the form userId_x_yyyyMMdd_exception are considered: exactly four parts, with
     * the third parsed as a day. Files more than 7 days old (604,800,000 ms) are deleted.
     */
    private fun deleteExpiredExceptionFiles() {
        val commonFileDir = File(ConstantValue.DIR_COMMON_FILE_CACHES)
        val userId = UserCacheManager.getInstance().getUserId()
        if (commonFileDir.exists() && !TextUtils.isEmpty(userId)) {
            val curTime = System.currentTimeMillis()
            val filteredList = commonFileDir.listFiles(FilenameFilter { dir, name ->
                name != null && name.startsWith(userId) && name.endsWith("_exception")
            })

            if ((filteredList != null)) {
                val filteredNewList = mutableListOf<File>()
                filteredList.forEach {
                    val nameSplites = it.name.split("_")
                    if (nameSplites.size == 4) {
                        val logTimeStamp = DateUtils.getFormater("yyyyMMdd").parse(nameSplites[2]).time
                        if (curTime - logTimeStamp > (1 * 7 * 24 * 60 * 60 * 1000)) {
                            filteredNewList.add(it)
                        }
                    }
                }
                filteredNewList.forEach {
                    it.delete()
                }
            }
        }
    }

    /**
     * The second-to-last part of the stripped name is read as a millisecond timestamp, and files
     * more than 3 days old (259,200,000 ms) are deleted for every user. Names with fewer than four
     * parts are left alone.
     */
    private fun deleteExpiredLogFiles() {
        val logFileDir = File(ConstantValue.DIR_LOG_CACHES)
        if (logFileDir.exists()) {
            val curTime = System.currentTimeMillis()
            val filteredList = logFileDir.listFiles(FilenameFilter { dir, name -> name != null && isLogFile(name) })
            if ((filteredList != null)) {
                val filteredNewList = mutableListOf<File>()
                filteredList.forEach {
                    val logFileName = getFileName(it.name)
                    val nameSplites = logFileName.split("_")
                    if (nameSplites.size >= 4) {
                        val logTimeStamp = NumberUtils.getLong(nameSplites[nameSplites.size - 2])
                        if (curTime - logTimeStamp > 3 * 24 * 60 * 60 * 1000) {
                            filteredNewList.add(it)
                        }
                    }
                }
                filteredNewList.forEach {
                    it.delete()
                }
            }
        }
    }

    /**
     * Runs synchronously as far as sorting, then hands copying, zipping and uploading to a
     * coroutine, which starts uploadNextLogFile itself.
     */
    private fun uploadLogFiles(allFile: Boolean) {
        deleteExpiredLogFiles()
        logFiles.clear()
        hasError = false

        val file = File(ConstantValue.DIR_LOG_CACHES)
        val userId = UserCacheManager.getInstance().getUserId()
        if (file.exists()) {
            val filterList = file.listFiles(FilenameFilter { dir, name ->
                name != null && (allFile && isLogFile(name) || name.endsWith(".log"))
            })

            if (filterList != null) {
                val userLogFiles = mutableListOf<File>()
                filterList.forEach {
                    val fileName = getFileName(it.name)
                    val nameSplites = fileName.split("_")
                    // The first underscore part must equal the current user id; names with fewer
                    // than four parts are ignored.
                    if (nameSplites.size >= 4) {
                        val userIdLog = nameSplites[0]
                        if (userIdLog == userId) {
                            userLogFiles.add(it)
                        }
                    }
                }
                userLogFiles.forEach {
                    logFiles.add(it)
                }
            }

            if (logFiles.size > 1) {
                // The sort key joins the last two parts as a string, so "1700000000000" and "2"
                // give "17000000000002"; the order is lexicographic, not numeric.
                logFiles.sortBy {
                    val fileName = getFileName(it.name)
                    val nameSplites = fileName.split("_")
                    val date = nameSplites.get(nameSplites.size - 2) + nameSplites.get(nameSplites.size - 1)
                    date
                }
            }
        }

        Log.d("LoggerUploadManager", "list  :$logFiles .................")
        GlobalScope.launch {
            // Each user stages in a folder of their own, which is zipped and removed whole below.
            val zipFile = File(ConstantValue.DIR_LOG_ZIP_CACHES, userId)
            if (!zipFile.exists()) {
                zipFile.mkdirs()
            }

            // Each original is deleted only after its copy succeeds; a failed copy leaves the
            // original in place for a later run.
            if (logFiles.isNotEmpty()) {
                logFiles.forEach {
                    try {
                        FileUtil.copyFile(it.absolutePath, "${zipFile.toString()}/${it.name}")
                        it.delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ExceptionUtils.exceptionToLog(e)
                    }
                }
            }

            logFiles.clear()
            // Rescans the staging folder, which can also hold files left over from an earlier run
            // that were not zipped.
            val zipFilerList = zipFile.listFiles(FilenameFilter { _, name ->
                name != null && isLogFile(name)
            })
            if (zipFilerList != null) {
                val userLogFiles = mutableListOf<File>()
                zipFilerList.forEach {
                    val fileName = getFileName(it.name)
                    val nameSplites = fileName.split("_")
                    if (nameSplites.size >= 4) {
                        val userIdLog = nameSplites[0]
                        if (userIdLog == userId) {
                            userLogFiles.add(it)
                        }
                    }
                }
                userLogFiles.forEach {
                    logFiles.add(it)
                }
            }
            if (logFiles.isNotEmpty()) {
                try {
                    if (!zipFile.exists()) {
                        zipFile.mkdirs()
                    }
                    // The bounds start at now and 0, so the first file sets both.
                    var minLongTime: Long = System.currentTimeMillis()
                    var maxLongTime: Long = 0

                    logFiles.forEach {
                        val fileName = getFileName(it.name)
                        val nameSplites = fileName.split("_")
                        minLongTime = Math.min(NumberUtils.getLong(nameSplites[nameSplites.size - 2]), minLongTime);
                        maxLongTime = Math.max(NumberUtils.getLong(nameSplites[nameSplites.size - 2]), maxLongTime);
                    }

                    val firstDate = dateFormat.format(Date(minLongTime))
                    val lastDate = dateFormat.format(Date(maxLongTime))
                    val sourcePath = zipFile.absolutePath;
                    // The archive is named from the user id, the first and last days covered, and
                    // the current time.
                    val targetPath = "${ConstantValue.DIR_LOG_UPLOAD_CACHES}/Android_${userId}_${firstDate}_${lastDate}_${System.currentTimeMillis()}.zip"
                    FileSaver.zipFile(sourcePath, targetPath)
                    // The staging folder is removed after zipping, so only the archive is queued.
                    FileUtil.deleteFile(zipFile)
                    logFiles.clear()
                    val targetZipFile = File(targetPath)
                    // If no archive was written, the queue is empty and uploadNextLogFile goes
                    // straight to the sync status. If an exception is thrown before the clear, the
                    // staged files stay queued and are uploaded as they are.
                    if (targetZipFile.exists()) {
                        logFiles.add(targetZipFile)
                    }
                    Log.d("LoggerUploadManager", "zip  list   minLongTime:${minLongTime}  maxLongTime:${maxLongTime}   firstDate:${firstDate}   lastDate:${lastDate}  list:$logFiles .................")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ExceptionUtils.exceptionToLog(e)
                }
            }
            uploadNextLogFile()
        }
    }

    /**
     * The exception chain uses the same prefix and suffix filter as the expiry pass, then sorts by
     * the third part; yyyyMMdd text sorts in date order.
     */
    private fun uploadDeviceExceptions() {
        deleteExpiredExceptionFiles()
        deviceFiles.clear()
        val commonFileDir = File(ConstantValue.DIR_COMMON_FILE_CACHES)
        val userId = UserCacheManager.getInstance().getUserId()
        if (commonFileDir.exists() && !TextUtils.isEmpty(userId)) {
            val filteredList = commonFileDir.listFiles(FilenameFilter { dir, name ->
                name != null && name.startsWith(userId) && name.endsWith("_exception")
            })

            if ((filteredList != null)) {
                val filteredNewList = mutableListOf<File>()
                filteredList.forEach {
                    val nameSplites = it.name.split("_")
                    if (nameSplites.size == 4) {
                        filteredNewList.add(it)
                    }
                }
                filteredNewList.forEach {
                    deviceFiles?.add(it)
                }
            }
            if (deviceFiles.size > 1) {
                deviceFiles.sortBy { file -> file.name.split("_")[2] }
            }
        }
        uploadDeviceExceptionFiles()
    }
}
