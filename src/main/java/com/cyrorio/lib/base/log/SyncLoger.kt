/*
 * Records one sync or connection session, from a lazily created singleton, as numbered part files,
 * and moves to a new part once MAX_FILE_SIZE characters have been written. Calls go start(), then
 * write() any number of times, then finalizeParts(). start() resets the counters and opens part 0.
 * Every line passes through writeRaw(), which writes it and checks the size limit. finalizeParts()
 * closes the writer and renames each recorded part from .log_temp. Output goes through FileCUtils
 * while useFileWriter is true, as it is initialised and never reassigned in this class; otherwise
 * a UTF-8 BufferedWriter writes in chunks.
 */
package com.cyrorio.lib.base.log

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

class SyncLoger private constructor() {

    private var logDir: String? = null
    private var bufferedWriter: BufferedWriter? = null
    private var fileWriter: coom.yang.www.filelib.utils.FileCUtils? = null
    private var userId: String? = null
    private var deviceName: String? = null
    private var partIndex = 0
    /**
     * Counts the characters (String.length) passed to writeRaw, not encoded bytes or line breaks;
     * header lines count too.
     */
    private var bytesWritten = 0
    private var startTime: Long = 0
    private var isConnect: Boolean = false
    private val lock = Any()
    private val dateFormat = SimpleDateFormat("[yyyy-MM-dd HH:mm:ss.SSS]")
    private val lineCount = AtomicInteger()
    private val tempFiles: MutableList<File> = mutableListOf()
    /**
     * The rollover threshold: 1,048,576 characters per part.
     */
    private val MAX_FILE_SIZE :Int = 1024 * 1024
    private var useFileWriter= true

    private val MAX_CHUNK_LENGTH=1000//字符数量长度

    // 关闭当前的 writer
    private fun closeWriter() {
        try {
            if (useFileWriter) {
                fileWriter?.closeFile()
                fileWriter = null
            } else {
                bufferedWriter?.flush()
                bufferedWriter?.close()
                bufferedWriter = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getCurrentTime(): String {
        return dateFormat.format(Date())
    }

    @Synchronized
    private fun openPartFile(part: Int) {
        try {
            lineCount.set(0)
            // Part numbers below 10 get a leading zero: part 3 gives ..._part03.log_temp and part
            // 12 gives ..._part12.log_temp. startTime in the name keeps sessions apart.
            val partFile = File(logDir, "${userId}_${deviceName}_${startTime}_part${if (part < 10) "0" else ""}$part.log_temp")
            if (!partFile.parentFile.exists()) {
                partFile.parentFile.mkdirs()
            }
            tempFiles.add(partFile)
            if (useFileWriter) {
                fileWriter = coom.yang.www.filelib.utils.FileCUtils()
                fileWriter?.openFile(partFile.absolutePath)
            } else {
                bufferedWriter = BufferedWriter(OutputStreamWriter(FileOutputStream(partFile), "utf-8"))
            }
            writeRaw("---------------------------------------------")
            // The header goes through writeRaw, so it counts toward the part's size; the label
            // reads connectTime or syncTime depending on isConnect.
            writeRaw("---[userId:$userId ,deviceName :$deviceName ,${if (isConnect) "connectTime" else "syncTime"}:$startTime,date :${getCurrentTime()} , log_part:$part]---")
            writeRaw("---------------------------------------------")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 直接写入底层 writer，确保 writer 存在后再写入
    private fun writeRaw(line: String) {
        try {
            if (useFileWriter) {
                fileWriter?.let {
                    it.writeText(line)
                    it.writeText("\r\n")
                    bytesWritten += line.length
                }
            } else {
                bufferedWriter?.let {
                    try {
                        var startOffset = 0
                        val sourceStringLength = line.length
                        while (true) {
                            // Writes at most MAX_CHUNK_LENGTH characters per call. A
                            // 2,500-character line goes out as 0-1000, 1000-2000 and 2000-2500,
                            // then one newline. An empty line writes an empty chunk and then the
                            // newline.
                            val endOffset = if (startOffset + MAX_CHUNK_LENGTH < sourceStringLength) {
                                startOffset + MAX_CHUNK_LENGTH
                            } else {
                                sourceStringLength
                            }
                            val dataChunk = line.substring(startOffset, endOffset)
                            it.write(dataChunk.toCharArray())
                            startOffset = endOffset
                            // 如果已经处理完所有数据，则写入换行符并退出循环
                            if (startOffset >= sourceStringLength) {
                                it.newLine()
                                break
                            }
                        }
                        bytesWritten += line.length
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            synchronized(SyncLoger::class.java) {
                // The size check follows the write, so a part ends only after the line that
                // crosses the limit. At 1,048,570 characters, a 10-character line brings the count
                // to 1,048,580, and the next line goes to part 1. The counter is reset before
                // openPartFile runs, and its header re-enters this block below the limit.
                if (bytesWritten >= MAX_FILE_SIZE) {
                    bytesWritten = 0
                    closeWriter()
                    partIndex++
                    openPartFile(partIndex)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun finalizeParts(saveFile: Boolean) {
        try {
            closeWriter()
            for (file in tempFiles) {
                // With saveFile true, x.log_temp becomes x.log; with false, it becomes
                // x.log_normal.
                val newPath = if (saveFile) file.absolutePath.replace("_temp", "") else file.absolutePath.replace("_temp", "_normal")
                val newFile = File(newPath)
                file.renameTo(newFile)
            }
            partIndex = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets partIndex and bytesWritten and closes any previous writer before part 0 opens, so a
     * new session starts its size count from zero.
     */
    fun start(dir: String, userId: String, deviceName: String, isConnect: Boolean) {
        this.logDir = dir
        this.userId = userId
        this.deviceName = deviceName
        this.startTime = System.currentTimeMillis()
        this.isConnect = isConnect
        this.partIndex = 0
        this.bytesWritten = 0
        closeWriter()
        openPartFile(partIndex)
    }

    // 同步写入，确保内部写入操作均在 writer 已经创建后安全执行
    @Synchronized
    fun write(line: String) {
        try {
            if (useFileWriter) {
                writeRaw(getCurrentTime() + line)
            } else {
                bufferedWriter?.let{
                    synchronized(lock) {
                        it.write(getCurrentTime().toCharArray())
                        writeRaw(line)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @get:JvmName("instance")
        val Instance: SyncLoger by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            SyncLoger()
        }

        @JvmStatic
        fun getInstance(): SyncLoger = Instance

        @JvmStatic
        fun getInstanceLazy(): SyncLoger = Instance
    }
}
