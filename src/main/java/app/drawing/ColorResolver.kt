/*
 * Reads a color attribute from a styled attribute set and falls back to a default color resource.
 */
package app.drawing

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.ColorRes
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat

object ColorResolver {
    fun resolveColor(
        context: Context,
        attributes: TypedArray,
        @StyleableRes index: Int,
        @ColorRes defaultColor: Int
    ): Int {
        return try {
            if (!attributes.hasValue(index)) {
                attributes.getColor(index, ContextCompat.getColor(context, defaultColor))
            } else {
                // A resource reference is resolved through ContextCompat. A raw color literal has
                // no resource id, gives 0 and is read directly.
                val resId = attributes.getResourceId(index, 0)
                if (resId != 0) {
                    ContextCompat.getColor(context, resId)
                } else {
                    attributes.getColor(index, ContextCompat.getColor(context, defaultColor))
                }
            }
        } catch (e: Exception) {
            // Any failure while reading, such as an attribute that cannot be read as a color,
            // yields the default color.
            ContextCompat.getColor(context, defaultColor)
        }
    }
}
