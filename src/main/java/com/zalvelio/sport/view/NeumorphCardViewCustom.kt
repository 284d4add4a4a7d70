/*
 * Shows the pressed neumorph shape while a touch is held nearly still and switches back to flat
 * when the touch ends. dispatchTouchEvent keeps a copy of the down event and checks each move
 * against it. setPressEnabled, together with the attach and detach hooks, decides whether the
 * pressed shape may appear.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import soup.neumorphism.NeumorphCardView
import soup.neumorphism.ShapeType
import kotlin.math.abs

class NeumorphCardViewCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : NeumorphCardView(context, attrs, defStyleAttr, defStyleRes) {
    private var downEventTime: Long = 0
    private var downEvent: MotionEvent? = null
    private var enabled: Boolean = false
    private var initialized = false
    fun setPressEnabled(enable: Boolean) {
        if (enabled == enable && initialized) {
            return
        }
        initialized = true
        enabled = enable
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                downEventTime = it.eventTime
                downEvent = MotionEvent.obtain(it)
            } else if (it.action == MotionEvent.ACTION_MOVE) {
                // The press needs at least 100 ms since the down and under 5 px of drift on each
                // axis. For example, a move at 120 ms that is 3 px off qualifies. The parent is
                // then stopped from intercepting, so it cannot take over the gesture.
                downEvent?.let { click ->
                    if (enabled && it.eventTime - downEventTime >= 100 //移动抖动已经判定不是点击手势
                        && abs(click.x - it.x) < 5
                        && abs(click.y - it.y) < 5) {
                        setShapeType(ShapeType.PRESSED)
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            } else if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                setShapeType(ShapeType.FLAT)
            }
            Unit
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Detaching stores false, and this reapplies that false. The pressed shape therefore stays off
     * until setPressEnabled(true) is called again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setPressEnabled(enabled)
    }

    override fun onDetachedFromWindow() {
        setPressEnabled(false)
        super.onDetachedFromWindow()
    }
}
