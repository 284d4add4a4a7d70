/*
 * Appends lines to a per-user daily log file through FileCUtils, from a lazily created singleton.
 * start() must come first: it records the directory and user id, closes any open writer and opens
 * the day's file. Until then fileWriter is null and writes are dropped. renameLogFiles() later
 * turns this user's .log_normal files into .log files.
 */
package com.cyrorio.lib.base.log

import android.text.TextUtils
import com.cyrorio.lib.base.utils.ConstantValue
import coom.yang.www.filelib.utils.FileCUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AllLoger private constructor() {

    private var logDir: String? = null
    private var fileWriter: FileCUtils? = null
    /**
     * Both formatters are used only inside synchronized methods, which keeps each SimpleDateFormat
     * to one thread at a time.
     */
    private val dateFormat = SimpleDateFormat("[yyyy-MM-dd HH:mm:ss.SSS]", Locale.US)
    private val fileDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private var userId: String? = null
    private var startTime: Long = 0
    private var currentFile: File? = null

    private fun getCurrentTime(): String {
        return dateFormat.format(Date())
    }

    // 关闭 FileWriter
    fun closeFile() {
        try {
            fileWriter?.closeFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun start(dir: String, userId: String) {
        this.logDir = dir
        this.userId = userId
        this.startTime = System.currentTimeMillis()
        // openNewFile() replaces fileWriter, so without this close the previous file's handle
        // would be left open.
        closeFile() // 关闭之前的 FileWriter
        openNewFile()
    }
    @Synchronized
    private fun openNewFile() {
        try {
            fileWriter=FileCUtils()
            // The name is <userId>_<yyyy-MM-dd>_<epoch ms of that day's local
            // midnight>_full.log_normal. Parsing the formatted date back truncates the current
            // time to midnight, so a restart on the same day opens the same name.
            val logFile = File(logDir, "${userId}_" +fileDateFormat.format(Date())+ "_" + fileDateFormat.parse(fileDateFormat.format(Date())).time + "_full.log_normal")
            if (!logFile.parentFile.exists()) {
                logFile.parentFile.mkdirs()
            }
              fileWriter?.openFile(logFile.absolutePath)
            currentFile = logFile
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun renameLogFiles() {
        val logDirFile = File(ConstantValue.DIR_LOG_CACHES)
        // The filter's second argument is the bare file name. A file qualifies only if its
        // extension is exactly log_normal, userId is non-empty, and the name starts with userId
        // and contains "full". nameWithoutExtension then drops .log_normal, so ..._full.log_normal
        // becomes ..._full.log.
        val logFiles = logDirFile.listFiles { _,s->  "log_normal" == File(s).extension&& !TextUtils.isEmpty(userId) &&s.startsWith(userId!!)&&s.contains("full")}
        logFiles?.let { files ->
            for (file in files) {
                val newFileName = file.nameWithoutExtension+".log"
                val newFile = File(file.parentFile, newFileName)
                file.renameTo(newFile)
            }
        }
    }

    @Synchronized
    fun writeLine(line: String) {
        try {
            fileWriter?.writeText(line + "\r\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun writeLineWithTime(line: String) {
        try {
            fileWriter?.writeText(getCurrentTime() + line + "\r\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {
        @get:JvmName("instance")
        val Instance: AllLoger by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            createInstance()
        }

        @JvmStatic
        fun getInstance(): AllLoger = Instance

        @JvmStatic
        fun createInstance(): AllLoger {
            return AllLoger()
        }
    }
}
