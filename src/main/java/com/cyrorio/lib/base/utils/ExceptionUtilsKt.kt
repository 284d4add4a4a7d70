/*
 * Runs a block and returns null on success, or the caught Exception after logging its trace.
 */
@file:JvmName("ExceptionUtilsKt")

package com.cyrorio.lib.base.utils

inline fun catchExceptionLog(call: () -> Unit): Exception? {
    return try {
        call()
        null
    } catch (e: Exception) {
        e.printStackTrace()
        ExceptionUtils.exceptionToLog(e)
        e
    }
}
