/*
 * A RecyclerView that takes over a move gesture from its children, except when the move is mostly
 * vertical and the list cannot scroll any further in that direction. It records the raw screen
 * position at DOWN and compares each MOVE against it. DOWN and UP keep the default interception.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.cyrorio.lib.base.utils.EZLog
import kotlin.math.abs

class InterceptRecycleview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {
    private var downRawX = 0f
    private var downRawY = 0f
    private var disX = 0f
    private var disY = 0f
    private var intercept = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX
                downRawY = ev.rawY
                // DOWN is left to the default handling so children still receive the gesture
                // until a move is claimed.
                return super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_UP -> {
                return super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw coordinates keep the deltas independent of child offsets. Example: DOWN at y
                // 500 and MOVE at y 420 gives disY -80, a finger moving upward, which checks
                // whether the list can scroll toward its end.
                disX = ev.rawX - downRawX
                disY = ev.rawY - downRawY
                // Defaults to true, so moves that are mostly horizontal are always intercepted.
                intercept = true
                EZLog.d("4Test......disY:${disY}")
                if (abs(disY) > abs(disX)) {
                    if (disY < 0 && !canScrollVertically(1)) {
                        EZLog.d("disY < 0 && !canScrollVertically(1)")
                        intercept = false
                    }
                    else if (disY > 0 && !canScrollVertically(-1)) {
                        EZLog.d("disY > 0 && !canScrollVertically(-1)")
                        intercept = false
                    }
                }
                EZLog.d("4Test...intercept:${intercept}")

                return intercept
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

}
