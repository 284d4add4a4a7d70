/*
 * Holds blur settings: width, height, radius (default 25), sampling (default 1) and color.
 */
package blur

import android.graphics.Color

data class BlurFactor(
        val width: Int, val height: Int, val radius: Int = 25, val sampling: Int = 1, val color: Int = Color.TRANSPARENT) {
    companion object
}
