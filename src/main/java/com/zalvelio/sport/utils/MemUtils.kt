/*
 * Builds a timestamped one-line memory report for the app, logs it and returns it; the builder and
 * date format are fields reused on every call.
 */
package com.zalvelio.sport.utils

import android.app.ActivityManager
import android.content.Context
import com.cyrorio.lib.base.utils.EZLog
import java.text.SimpleDateFormat
import java.util.Date

/**
 * @ClassName MemUtils
 * @Description 工具类：获取内存使用信息
 */
class MemUtils(private val context: Context) {
    private val builder = StringBuilder()
    private val dateFormat = SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]")

    /**
     * 返回当前程序的内存信息，并打印到日志
     */
    fun getMemoryUsage(): String {
        // Clearing first keeps the previous report out of this one.
        builder.setLength(0)
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memory = manager.memoryClass //最多可以有多少内存
        builder.append(dateFormat.format(Date()) + "getMemUse :")
        builder.append("memory: $memory,")
        //返回虚拟机试图使用的最大内存量
        val maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024
        //返回Java虚拟机中的内存总量
        val totalMemory = Runtime.getRuntime().totalMemory() / 1024 / 1024
        //返回Java虚拟机中的空闲内存量
        val freeMemory = Runtime.getRuntime().freeMemory() / 1024 / 1024
        builder.append("maxMemory: $maxMemory,")
        builder.append("totalMemory: $totalMemory,")
        builder.append("freeMemory: $freeMemory")
        EZLog.d(builder.toString())
        return builder.toString()
    }
}
