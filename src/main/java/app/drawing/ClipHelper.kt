/*
 * Removes a path's area from a canvas's clip region, using clipOutPath from API 26 and the
 * DIFFERENCE region op on older versions.
 */
package app.drawing

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.os.Build

object ClipHelper{
    fun clipPathCompat(canvas: Canvas, path : Path) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(path)
        } else {
            @Suppress("DEPRECATION")
            canvas.clipPath(path, Region.Op.DIFFERENCE)
        }
}
