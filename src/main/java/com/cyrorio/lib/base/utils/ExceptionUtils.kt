/*
 * Converts an exception's stack trace to text by printing it into a StringWriter. Logs that text
 * with EZLog.d, which also writes it to file.
 */
package com.cyrorio.lib.base.utils

import java.io.PrintWriter
import java.io.StringWriter

object ExceptionUtils {
    @JvmStatic
    fun exceptionToLog(e: Exception) {
        EZLog.d(exceptionToString(e))
    }

    @JvmStatic
    fun exceptionToString(e: Exception): String {
        val out = StringWriter()
        val text = out.run {
            e.printStackTrace(PrintWriter(this))
            this.toString()
        }
        return text
    }
}
