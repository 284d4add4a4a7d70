/*
 * Draws a centred horizontal row of dots, with the selected dot in opaque white over
 * half-transparent white ones. layoutPoints computes dot centres only once the view has a size and
 * a non-zero count, then caches them. The mPointSum setter and onSizeChanged clear layoutDone, and
 * onDraw lays out again when needed before drawing.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.zalvelio.sport.common.R
import java.util.concurrent.CopyOnWriteArrayList

class ViewPagerPointIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Setting this recomputes centres at once if the view is already measured; otherwise the
     * layout waits for onDraw.
     */
    var mPointSum = 0 // 点个数
        set(value) {
            field = value
            layoutDone = false
            layoutPoints()
            postInvalidate()
        }
    var mPointIndex = 0 // 选中的点的索引
        set(value) {
            // This is kept as given and clamped to the dot range when drawn.
            field = value
            postInvalidate()
        }
    private var pointSpacing = 20 // 点之间的间距
    private var pointDiameter = 20 // 点的直径

    private val unselectedPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        alpha = 128
    }
    private val selectedPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    /**
     * Copy-on-write, so a draw iterates a snapshot even if layoutPoints clears and refills the
     * list meanwhile.
     */
    private val pointPositions = CopyOnWriteArrayList<PointF>()
    private val origin = PointF(0f, 0f)
    private var startX = 0
    private var layoutDone = false


    init {
        pointSpacing = resources.getDimensionPixelSize(R.dimen.dp8)
        pointDiameter = resources.getDimensionPixelSize(R.dimen.dp8)
    }

    // Computes the point centers once, after the view has been measured
    private fun layoutPoints() {
        if (measuredWidth == 0 || measuredHeight == 0) {
            return
        }
        if (mPointSum == 0) {
            return
        }
        if (layoutDone) {
            return
        }
        // The layout runs once per dot count and view size; changing either lays the dots out again.
        layoutDone = true
        pointPositions.clear()
        // Left edge that centres the row: width 200, three 8 px dots and two 8 px gaps give (200 -
        // 24 - 16) / 2 = 80, and integer division drops any half pixel.
        startX =
            (measuredWidth - (pointDiameter * mPointSum) - (pointSpacing * (mPointSum - 1))) / 2
        for (index in 0 until mPointSum) {
            // Each centre is the dots and gaps before it plus half a diameter, giving 84, 100 and
            // 116 in that example.
            val xPos =
                (pointSpacing * index + pointDiameter * index + pointDiameter / 2f + startX)
            val point =
                PointF(xPos, measuredHeight / 2f)
            pointPositions.add(point)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Makes the next onDraw recompute centres for the new size.
        layoutDone = false
    }

    private fun drawPoint(canvas: Canvas, x: Float, y: Float, paint: Paint) {
        val radius = pointDiameter / 2f
        canvas.drawCircle(x, y, radius, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (measuredWidth == 0 || measuredHeight == 0) {
            return
        }
        if (mPointSum == 0) {
            return
        }
        layoutPoints()
        pointPositions.forEach { point ->
            drawPoint(canvas, point.x, point.y, unselectedPaint)
        }
        // An out-of-range index is clamped, so 5 with three dots selects the last and -1 the
        // first.
        val selectedIndex = mPointIndex.coerceIn(0, mPointSum - 1)
        // Uses the same formula as layoutPoints, so the opaque dot lands exactly over the dim one
        // at that index.
        val xPos = (pointSpacing * selectedIndex + pointDiameter * selectedIndex
                + pointDiameter / 2f + startX)
        drawPoint(
            canvas, xPos, measuredHeight / 2f,
            selectedPaint
        )

    }

}
