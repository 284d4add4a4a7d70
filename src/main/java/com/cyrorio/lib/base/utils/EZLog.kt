/*
 * Sends each message to up to three outputs: a SyncLoger file write when writeFile is set, a
 * timestamped AllLoger line every time, and Logcat only while the shared debug flag is true (it
 * starts true). The companion holds one shared instance and that flag. setDebug changes the flag
 * and passes the instance to Logger.setSink, so messages from Logger reach the same outputs.
 */
package com.cyrorio.lib.base.utils

import android.util.Log
import com.cyrorio.lib.base.log.AllLoger
import com.cyrorio.lib.base.log.SyncLoger
import app.util2.LogSink
import app.util2.Logger

/**
 * All four LogSink overrides forward to dFile, so errors passed in through Logger also go to
 * Logcat at debug level, not error level.
 */
class EZLog : LogSink {

    override fun innerInfo(string: String) {
        dFile(string)
    }

    override fun innerError(string: String) {
        dFile(string)
    }

    override fun info(string: String) {
        dFile(string)
    }

    override fun error(string: String) {
        dFile(string)
    }

    companion object {
        private val logger = EZLog()

        @JvmStatic
        private var debug = true

        @JvmStatic
        fun setDebug(isDebug: Boolean) {
            debug = isDebug
            Logger.setSink(logger)
        }

        @JvmStatic
        @JvmOverloads
        fun d(string: String, writeFile: Boolean = true) {
            if (writeFile) SyncLoger.getInstanceLazy().write(string)
            AllLoger.getInstance().writeLineWithTime(string)
            if (debug) Log.d("EZLog", string)
        }

        @JvmStatic
        @JvmOverloads
        fun d(tag: String, string: String, writeFile: Boolean = true) {
            // The tag prefix appears only in the SyncLoger line, for example "net >> up", while
            // AllLoger gets just "up".
            if (writeFile) SyncLoger.getInstanceLazy().write("$tag >> $string")
            AllLoger.getInstance().writeLineWithTime(string)
            if (debug) Log.i(tag, string)
        }

        @JvmStatic
        fun dFile(string: String) {
            d(string, true)
        }

        @JvmStatic
        @JvmOverloads
        fun e(string: String, writeFile: Boolean = true) {
            if (writeFile) SyncLoger.getInstanceLazy().write(string)
            AllLoger.getInstance().writeLineWithTime(string)
            if (debug) Log.e("EZLog", string)
        }

        @JvmStatic
        @JvmOverloads
        fun e(tag: String, string: String, writeFile: Boolean = true) {
            if (writeFile) SyncLoger.getInstanceLazy().write("$tag >> $string")
            AllLoger.getInstance().writeLineWithTime(string)
            if (debug) Log.e(tag, string)
        }
    }
}
