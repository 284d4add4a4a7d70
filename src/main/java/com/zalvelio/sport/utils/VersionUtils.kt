/*
 * Checks the running platform's API level against Android 10 (Q) and Android 11 (R), and
 * @JvmStatic exposes the checks to Java as static methods.
 */
package com.zalvelio.sport.utils

import android.os.Build

class VersionUtils {
    companion object {
        @JvmStatic
        fun isAndroid10(): Boolean {
            // Exact match: true on API 29 only, and false on 30 and above.
            return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
        }

        @JvmStatic
        fun isAndroid11OrLater(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }

        @JvmStatic
        fun isAndroid10OrLater(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }
    }
}
