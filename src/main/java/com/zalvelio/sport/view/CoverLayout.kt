/*
 * Lays a half-black, clickable mask over the whole FrameLayout while invalid is set, and removes
 * it when invalid is cleared. setInvaliData creates the mask at most once and keeps it in
 * maskLayer until cleared.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zalvelio.sport.common.R

class CoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Non-null exactly while the mask is attached.
     */
    private var maskLayer: FrameLayout? = null

    fun setInvaliData(invalid: Boolean) {
        if (invalid) {
            if (maskLayer == null) {
                maskLayer = FrameLayout(context).apply {
                    setBackgroundResource(R.color.black_half)
                    // The click listener makes the mask clickable, so taps are consumed by it
                    // instead of reaching the children underneath.
                    setOnClickListener {
                        onMaskClicked(it)
                    }
                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                }

                // Added after the existing children, so it draws above them.
                addView(
                    maskLayer,
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                )
            }

        } else {
            maskLayer?.let {
                removeView(it)
            }
            maskLayer = null
        }
    }

    private fun onMaskClicked(view: View?) {
        javaClass
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()
    interface CoverLayoutListener {
    }

    // The listener is not stored: reads always give null
    var listener: CoverLayoutListener?
        get() = null
        set(value) {}
}
