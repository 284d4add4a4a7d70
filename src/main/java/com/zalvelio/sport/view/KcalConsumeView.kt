/*
 * Draws a pie split into a progress share and a remainder, with white radial lines at both
 * boundaries and a labelled percentage for each share. setNewProgress animates progress through an
 * ObjectAnimator that calls setObjectAnimatorProgress, which redraws the view. onMeasure builds
 * the circle's rect and enables drawing, and onDetachedFromWindow cancels any running animation.
 */
package com.zalvelio.sport.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import kotlin.math.tan

class KcalConsumeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * Percentage from 0 to 100; setNewProgress caps it at 100.
     */
    private var progress: Int = 0
    private var strokeWidth = 10f
    private var textSize = 40f

    private var fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var progressColor:Int = 0
    private var remainColor:Int = 0

    private var hasLayout: Boolean = false

    init {
        strokeWidth = context.resources.getDimensionPixelSize(R.dimen.dp5).toFloat()
        textSize = context.resources.getDimensionPixelSize(R.dimen.dp20).toFloat()
        progressColor = context.resources.getColor(R.color.green_sport)
        remainColor = context.resources.getColor(R.color.blue_solid)

        fillPaint.color = progressColor
        fillPaint.style = Paint.Style.FILL
        strokePaint.color = Color.WHITE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeCap = Paint.Cap.ROUND
        textPaint.color = context.resources.getColor(R.color.white)
        textPaint.textSize = textSize
        textPaint.style = Paint.Style.FILL
    }

    /**
     * Takes degrees and returns the tangent of that angle.
     */
    fun tangentOf(angle: Int): Float {
        return tan(Math.toRadians(angle.toDouble())).toFloat()
    }

    private var rect: RectF = RectF()
    /**
     * The rect can be replaced through setRect, but the next onMeasure with a non-zero size
     * overwrites it.
     */
    fun getRect() = rect

    /**
     * Always reports edit mode.
     */
    override fun isInEditMode(): Boolean {
        return true
    }

    private var progressAnimator: ObjectAnimator? = null
    override fun onDetachedFromWindow() {
        progressAnimator?.let {
            it.cancel()
            progressAnimator = null
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (hasLayout) {
            canvas.save()
            // Converts the percentage to a sweep angle; progress 25 gives 90 degrees.
            val rotationAngle = progress.times(360f) / 100

            fillPaint.color = progressColor
            // Both arcs start at -90 degrees (12 o'clock) and sweep clockwise, the remainder
            // starting where the progress arc ends.
            canvas.drawArc(rect, -90f, rotationAngle, true, fillPaint)

            fillPaint.color = remainColor
            canvas.drawArc(rect, -90f + rotationAngle, 360 - rotationAngle, true, fillPaint)

            // A line from the top of the circle to the centre marks the start; rotating the canvas
            // by the sweep and drawing the same line marks the end. save and restore undo the
            // rotation.
            canvas.drawLine(measuredWidth/2f, rect.top, measuredWidth/2f, measuredHeight/2f, strokePaint)
            canvas.rotate(rotationAngle, measuredWidth/2f,measuredHeight/2f)
            canvas.drawLine(measuredWidth/2f, rect.top, measuredWidth/2f, measuredHeight/2f, strokePaint)
            canvas.restore()

            val tang = tangentOf(rotationAngle.toInt()/2)

            // Equals r·cos²(θ/2) for half-height r. Example: progress 75 gives 270 degrees,
            // tan(135) = -1, so dis is r/2.
            val dis = rect.height()/2f/(tang.times(tang)+1f)

            // From 180 degrees on, the progress label sits right of the centre at centre height
            // and the remainder label goes on the left; below 180 the roles swap.
            if (rotationAngle >= 180f) {
                canvas.drawText(LibApplication.getResString(R.string.com_gen_text459),
                    rect.centerX() + textSize, rect.centerY(), textPaint)
                canvas.drawText("$progress%", rect.centerX()+textSize,
                    rect.centerY()+strokeWidth+textSize, textPaint)
                val x = rect.centerX()-textSize - textPaint.measureText(LibApplication.getResString(R.string.com_gen_text460))
                // At 270 degrees or more the label sits a quarter height above the centre;
                // otherwise the canvas moves down half the view height and y becomes -dis, so the
                // label lands at measuredHeight/2 - dis.
                val y = if (rotationAngle >= 270f) { rect.centerY()-rect.height()/4 } else { canvas.translate(0f, measuredHeight/2f); -dis}
                canvas.drawText(LibApplication.getResString(R.string.com_gen_text460), x, y, textPaint)
                canvas.drawText("${100-progress}%", x,
                    y+strokeWidth+textSize, textPaint)
            } else {
                val x = rect.centerX()-textSize-textPaint.measureText(LibApplication.getResString(R.string.com_gen_text460))
                canvas.drawText(LibApplication.getResString(R.string.com_gen_text460), x,
                    rect.centerY(), textPaint)
                canvas.drawText("${100-progress}%", x,
                    rect.centerY()+strokeWidth+textSize, textPaint)
                val y = if (rotationAngle <= 90f) { rect.centerY()-rect.height()/4 } else { canvas.translate(0f, measuredHeight/2f); -dis}
                canvas.drawText(LibApplication.getResString(R.string.com_gen_text459),
                    rect.centerX()+textSize, y, textPaint)
                canvas.drawText("$progress%", rect.centerX()+textSize,
                    y+strokeWidth+textSize, textPaint)
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredHeight != 0 && measuredWidth != 0) {
            hasLayout = true
            // The radius is inset by the stroke width so the rounded line ends stay inside the
            // view.
            val radius = Math.min(measuredHeight, measuredWidth)/2 - strokeWidth
            rect = RectF(measuredWidth/2f-radius, measuredHeight/2f-radius, measuredWidth/2f+radius, measuredHeight/2f+radius)
        }
    }

    fun setRect(rect: RectF) {
        this.rect = rect
    }

    /**
     * 设置进度
     */
    fun setNewProgress(theNewProgress: Int) {
        val newProgress = Math.min(100, theNewProgress)
        // An unchanged value returns early without starting an animation.
        if (progress == newProgress) {
            return
        }
        if (progressAnimator != null) {
            progressAnimator?.cancel()
        }
        // ObjectAnimator calls setObjectAnimatorProgress by reflection from the name
        // "ObjectAnimatorProgress".
        progressAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgress", progress, newProgress)
        // 10 ms per percentage point with a 100 ms floor; 20 to 70 takes 500 ms, and any decrease
        // takes 100 ms.
        progressAnimator?.duration = Math.max((newProgress-progress)*10.toLong(), 100)
        progressAnimator?.start()
    }
    /**
     * 属性动画，主要作用为，改变progress后绘制界面
     */
    fun setObjectAnimatorProgress(progress: Int) {
        // Stores the value without clamping and requests a redraw that can be posted from any
        // thread.
        this.progress = progress
        postInvalidate()
    }
}
