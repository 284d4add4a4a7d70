/*
 * An image view that can draw a small filled red circle near its top-right corner on top of the
 * image. A flag set through setHaveRedPoint controls whether the circle is drawn. The paint,
 * radius and inset are resolved once at construction.
 */
package com.cyrorio.lib.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView

import com.cyrorio.lib.base.R

class RedPointImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotRadius = resources.getDimensionPixelSize(R.dimen.dp2)
    private val dotOffset = resources.getDimensionPixelSize(R.dimen.dp4)
    private var hasRedPoint = false

    init {
        paint.color = resources.getColor(R.color.red)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (hasRedPoint) {
            // The centre sits dotOffset in from the right edge and dotOffset down from the top, so
            // the dot stays inside the view as long as the radius is at most the offset.
            canvas.drawCircle((canvas.width - dotOffset).toFloat(), dotOffset.toFloat(), dotRadius.toFloat(), paint)
        }
    }

    fun setHaveRedPoint(have: Boolean) {
        hasRedPoint = have
        // postInvalidate may be called off the UI thread. It schedules onDraw, so the dot appears
        // or disappears on the next frame.
        postInvalidate()
    }

}
