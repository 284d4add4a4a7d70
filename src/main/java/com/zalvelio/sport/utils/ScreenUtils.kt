/*
 * Divides the display width in pixels by the integer density bucket and then by value, and returns
 * null when the window manager or display is missing.
 */
package com.zalvelio.sport.utils

import android.app.Activity
import android.util.DisplayMetrics

class ScreenUtils {
    companion object {
        fun getScaledScreenWidth(context: Activity, value: Int): Int? {
            val scrWidth = context.windowManager?.defaultDisplay?.width
            val dMetrics = DisplayMetrics()
            context.windowManager?.defaultDisplay?.getMetrics(dMetrics)
            // Width 1080 at 480 dpi gives 480 / 160 = 3 and 1080 / 3 = 360, and value 4 then gives
            // 90; value 0 throws on the division.
            return scrWidth?.div((dMetrics.densityDpi / 160).coerceAtLeast(1))?.div(value)
        }
    }
}
