/*
 * Reports a left or right swipe to a listener once the horizontal distance from the touch-down
 * point exceeds swipeThreshold pixels. It fires at most once per gesture and still passes every
 * event to RecyclerView, so scrolling works as usual.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

//用于识别左滑和右滑的RecyclerView
class DirectionalRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    //按下、放开的坐标
    private var downX = 0f
    private var lastX = 0f

    //是否在追踪
    private var swipeTracking = false

    //追踪的间隔，注意这个是整个过程中的变化趋势
    private var swipeThreshold = 100

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            //按下，开始追踪
            MotionEvent.ACTION_DOWN -> {
                swipeTracking = true
                downX = e.x
            }
            MotionEvent.ACTION_MOVE -> {
                val theMovement = e.x - downX
                // Fires as soon as a move passes the threshold and stops tracking, so ACTION_UP
                // does not fire again. Example: down at x=50, move to x=160 gives 110 > 100, so
                // onSwipeRight is called.
                if(Math.abs(theMovement) > swipeThreshold && swipeTracking){
                    swipeTracking = false
                    if (theMovement > 0) swipeListener?.onSwipeRight() else swipeListener?.onSwipeLeft()
                }
            }
            MotionEvent.ACTION_UP -> {
                // Reached only when no move has already fired; it tests the release point against
                // the same threshold.
                if (swipeTracking) {
                    lastX = e.x
                    val theMovement = lastX - downX
                    if(Math.abs(theMovement) > swipeThreshold){
                        if (theMovement > 0) swipeListener?.onSwipeRight() else swipeListener?.onSwipeLeft()
                    }
                }
            }
        }
        return super.onTouchEvent(e)
    }

    private var swipeListener: SwipeDirectionListener? = null
    fun setOnSwipeDirectionListener(listener: SwipeDirectionListener) {
        this.swipeListener = listener
    }

    interface SwipeDirectionListener {
        fun onSwipeLeft()
        fun onSwipeRight()
    }
}
