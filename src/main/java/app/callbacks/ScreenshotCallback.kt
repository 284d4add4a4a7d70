/*
 * A single callback that hands over the captured screenshot as a Bitmap.
 */
package app.callbacks

import android.graphics.Bitmap

interface ScreenshotCallback {
    fun onScrennShotEnd(bitmap: Bitmap)
}
