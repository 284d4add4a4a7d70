/*
 * Draws a ring split into up to four coloured arcs over a full background ring. Colours and stroke
 * width come from XML attributes in init. onMeasure sets a square arcRect. setSleepTimes turns
 * three percentages into sweep angles and requests a redraw, and onDraw lays the arcs end to end
 * from angle 0. Because arcRect starts empty, nothing visible is drawn until onMeasure has sized
 * it.
 */
package com.zalvelio.sport.view.sleep

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.EZLog

class SingleCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * init overwrites every colour with the attribute value or its resource default, so these
     * literals never reach onDraw.
     */
    private var bgColor: Int = -0x333334
    private var oneColor = -0xff0100
    private var twoColor = -0xff0100
    private var threeColor = -0xff0100
    private var fourColor = -0xff0100

    private var lineWidth = 10f
    private val arcRect = RectF()
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleCircleProgressView)
        bgColor = typedArray.getColor(
            R.styleable.SingleCircleProgressView_bgColorS,
            ContextCompat.getColor(context, R.color.white_half)
        )
        oneColor = typedArray.getColor(
            R.styleable.SingleCircleProgressView_oneColorS,
            ContextCompat.getColor(context, R.color.green_sport)
        )
        twoColor = typedArray.getColor(
            R.styleable.SingleCircleProgressView_twoColorS,
            ContextCompat.getColor(context, R.color.green_sport)
        )
        threeColor = typedArray.getColor(
            R.styleable.SingleCircleProgressView_threeColorS,
            ContextCompat.getColor(context, R.color.green_sport)
        )
        fourColor = typedArray.getColor(
            R.styleable.SingleCircleProgressView_fourColorS,
            ContextCompat.getColor(context, R.color.green_sport)
        )

        // The stroke width falls back to the dp12 dimension. The same width goes to both paints,
        // so the progress arcs exactly cover the background ring.
        lineWidth = typedArray.getDimension(
            R.styleable.SingleCircleProgressView_lWidthSizeS,
            resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
        )

        bgPaint.strokeCap = Paint.Cap.BUTT
        bgPaint.strokeWidth = lineWidth
        bgPaint.style = Paint.Style.STROKE
        progressPaint.strokeCap = Paint.Cap.BUTT
        progressPaint.strokeWidth = lineWidth
        progressPaint.style = Paint.Style.STROKE
        typedArray.recycle()
    }

    private var oneSweepAngle: Float = 0f
    private var twoSweepAngle: Float = 0f
    private var threeSweepAngle: Float = 0f
    /**
     * Each argument is read as a percentage of the full circle, so 25 gives 90 degrees. The fourth
     * arc is not computed here; onDraw draws it as whatever the other three leave of 360 degrees.
     * postInvalidate allows calls from off the UI thread.
     */
    fun setSleepTimes(deepSleepTime: Int, lightSleepTime: Int, eyeTime: Int, awakeTime: Int) {
        this.oneSweepAngle = (360f * (deepSleepTime / 100f));
        this.twoSweepAngle = (360F * (lightSleepTime / 100f));
        this.threeSweepAngle = (360F * (eyeTime / 100f));
        EZLog.d("SingleCircleProgressView deepSleepTime:$deepSleepTime, lightSleepTime:$lightSleepTime, eyeTime:$eyeTime,awakeTime:$awakeTime,oneSweepAngle:$oneSweepAngle ,twoSweepAngle:$twoSweepAngle,threeSweepAngle:$threeSweepAngle")
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        EZLog.d("SingleCircleProgressView onDraw")
        bgPaint.color = bgColor
        canvas.drawArc(arcRect, 0f, 360f, false, bgPaint)
        // When all three sweeps are zero, only the background ring shows. Otherwise each arc
        // starts where the previous one ended: 25, 50 and 15 give sweeps of 90, 180 and 54, so the
        // fourth arc starts at 324 and sweeps 36.
        if (oneSweepAngle > 0 || twoSweepAngle > 0 || threeSweepAngle > 0) {
            progressPaint.color = oneColor
            canvas.drawArc(arcRect, 0f, oneSweepAngle, false, progressPaint)
            progressPaint.color = twoColor
            canvas.drawArc(arcRect, oneSweepAngle, twoSweepAngle, false, progressPaint)
            progressPaint.color = threeColor
            canvas.drawArc(arcRect, oneSweepAngle + twoSweepAngle, threeSweepAngle, false, progressPaint)
            progressPaint.color = fourColor
            canvas.drawArc(arcRect, oneSweepAngle + twoSweepAngle + threeSweepAngle, 360f - (oneSweepAngle + twoSweepAngle + threeSweepAngle), false, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        EZLog.d("onMeasure width:${measuredWidth},height:${measuredHeight},lineWidth$lineWidth")
        if (measuredHeight != 0 && measuredWidth != 0) {
            // Subtracting lineWidth leaves half a stroke on each side, so the stroke is not
            // clipped. For example, width 200, no padding and stroke 12 give a radius of 94 and
            // bounds of 6 to 194, centred on half the measured width.
            val halfWidth = measuredWidth - paddingTop - paddingBottom - lineWidth
            val halfRadio = halfWidth / 2f
            val centerX = measuredWidth / 2f
            arcRect.top = centerX - halfRadio
            arcRect.left = centerX - halfRadio
            arcRect.bottom = centerX + halfRadio
            arcRect.right = centerX + halfRadio
        }
    }

}
