/*
 * Draws three concentric rings, each a full background circle with a progress arc over it. Colours
 * and stroke width come from XML attributes in init. onMeasure places the three bounding squares
 * from the measured width, padding, stroke width and screen density. setSweepAngles stores the
 * three arc lengths and asks for a redraw, and onDraw paints each ring in turn.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.ContextCompat
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.EZLog
import org.jetbrains.anko.windowManager

class MulitCircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var lineWidth = 10f
    private val outerRect = RectF()
    private val middleRect = RectF()
    private val innerRect = RectF()
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val kcalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stepPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val timePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bgColor = Color.LTGRAY
    private var oneColor = Color.GREEN
    private var twoColor = Color.GREEN
    private var threeColor = Color.GREEN
    /**
     * Read from the window's display metrics. It sets the two-density-unit gap in pixels between
     * neighbouring rings.
     */
    private var density = 1f
    private var kcalSweepAngle = 0f
    private var stepSweepAngle =  0f
    private var timeSweepAngle = 0f

    init {
        // The default colours and stroke width are used when the attribute is not set in XML.
        var typeArray = context.obtainStyledAttributes(attrs, R.styleable.MultiCircleProgressView)
        bgColor = typeArray.getColor(R.styleable.MultiCircleProgressView_bgColor,
                ContextCompat.getColor(context, R.color.white_half))
        oneColor = typeArray.getColor(R.styleable.MultiCircleProgressView_oneColor,
                ContextCompat.getColor(context, R.color.green_sport))
        twoColor = typeArray.getColor(R.styleable.MultiCircleProgressView_twoColor,
                ContextCompat.getColor(context, R.color.green_sport))
        threeColor = typeArray.getColor(R.styleable.MultiCircleProgressView_threeColor,
                ContextCompat.getColor(context, R.color.green_sport))
        lineWidth = typeArray.getDimension(R.styleable.MultiCircleProgressView_lWidthSize,
                resources.getDimensionPixelSize(R.dimen.dp12).toFloat())

        bgPaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = lineWidth
            style = Paint.Style.STROKE
        }
        kcalPaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = lineWidth
            style = Paint.Style.STROKE
        }
        stepPaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = lineWidth
            style = Paint.Style.STROKE
        }
        timePaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = lineWidth
            style = Paint.Style.STROKE
        }
        // 记得最后做回收
        typeArray.recycle()

        val metrics = DisplayMetrics()
        val windowManager = context.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        density = metrics.density
        EZLog.d("onMeasure metrics.density:$density")
    }

    /**
     * Angles are in degrees, so 360 is a full ring. postInvalidate allows this call from a non-UI
     * thread.
     */
    fun setSweepAngles(kcalSweepAngle: Float, stepSweepAngle: Float, timeSweepAngle: Float) {
        this.kcalSweepAngle = kcalSweepAngle
        this.stepSweepAngle = stepSweepAngle
        this.timeSweepAngle = timeSweepAngle
        postInvalidate()
    }

    /**
     * Each arc starts at 270°, the top, and the negated sweep makes positive angles run
     * counter-clockwise. The background circle is drawn first, so the progress arc covers it.
     */
    override fun onDraw(canvas: Canvas) {
        bgPaint.color = bgColor
        canvas.drawArc(outerRect, 0f, 360f, false, bgPaint)
        kcalPaint.color = oneColor

        canvas.drawArc(outerRect, 270f, -kcalSweepAngle, false, kcalPaint)
        canvas.drawArc(middleRect, 0f, 360f, false, bgPaint)
        stepPaint.color = twoColor
        canvas.drawArc(middleRect, 270f, -stepSweepAngle, false, stepPaint)
        canvas.drawArc(innerRect, 0f, 360f, false, bgPaint)
        timePaint.color = threeColor
        canvas.drawArc(innerRect, 270f, -timeSweepAngle, false, timePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        EZLog.d("onMeasure width:$measuredWidth,height:$measuredHeight,lineWidth$lineWidth")
        if (measuredHeight == 0 || measuredWidth == 0)
            return
        // Only the width sets the radius, and the same center is used for x and y, so the rings
        // are square to the width. Taking away lineWidth keeps the centred stroke inside the view.
        val radius = (measuredWidth - paddingLeft - paddingRight - lineWidth) / 2f
        val center = (measuredWidth + paddingLeft - paddingRight) / 2f
        val min = center - radius
        // Example with width 200, no padding, lineWidth 12 and density 2: radius 94, center 100,
        // outer 6..194, middle 22..178, inner 38..162.
        val max = center + radius
        outerRect.apply {
            left = min
            top = min
            right = max
            bottom = max
        }
        middleRect.apply {
            // Each ring is inset by one stroke width plus a gap of two density units from the ring
            // outside it.
            left = min + lineWidth + 2 * density
            top = min + lineWidth + 2 * density
            right = max - lineWidth - 2 * density
            bottom = max - lineWidth - 2 * density
        }

        innerRect.apply {
            left = min + (lineWidth + 2 * density) * 2
            top = min + (lineWidth + 2 * density) * 2
            right = max - 2 * (lineWidth + 2 * density)
            bottom = max - 2 * (lineWidth + 2 * density)
        }
    }
}
