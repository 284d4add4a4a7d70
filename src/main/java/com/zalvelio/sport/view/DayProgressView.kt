/*
 * Draws a day cell from a DataProgress and two flags. setState, setDataProgress and setChecked
 * each store their value and redraw. onDraw fits everything into the smaller side of the view: a
 * tinted disc when the day is selected, then, for each of the three progress values, an optional
 * faint full-circle track and a coloured arc starting at the top.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zalvelio.sport.archmvvm.entity.DataProgress

/**
 * A calendar day's goals as three rings, outer to inner: steps, duration and calories, each
 * filled to its progress (0 to 1); a selected day sits on a filled circle.
 */
class DayProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Ring colours by index, in the same order as the values array in onDraw: steps, duration,
     * calories.
     */
    private val colors = intArrayOf(0xFF4CAF50.toInt(), 0xFF2196F3.toInt(), 0xFFFF9800.toInt())
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = 0x22000000 }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x332196F3 }
    private val oval = RectF()
    private var progress = DataProgress()
    private var checked = false
    private var showTrack = true

    /** The day's first state: whether it is selected and whether empty rings show their track. */
    fun setState(selected: Boolean, showTrack: Boolean) {
        checked = selected
        this.showTrack = showTrack
        invalidate()
    }

    fun setDataProgress(dataProgress: DataProgress) {
        progress = dataProgress
        invalidate()
    }

    fun setChecked(selected: Boolean) {
        checked = selected
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val size = minOf(width, height).toFloat()
        // A view not yet laid out, or of zero size, draws nothing.
        if (size <= 0) return
        val cx = width / 2f
        val cy = height / 2f
        if (checked) canvas.drawCircle(cx, cy, size / 2, selectedPaint)
        // The stroke is a twelfth of the size, so a 120 px cell gets 10 px rings.
        val stroke = size / 12
        ringPaint.strokeWidth = stroke
        trackPaint.strokeWidth = stroke
        val values = floatArrayOf(progress.stepProgress, progress.durationProgress, progress.kcalProgress)
        for (i in values.indices) {
            // Radii step inward by 1.5 strokes, leaving half a stroke between rings. With size 120
            // and stroke 10 the radii are 50, 35 and 20, and the outer ring's edge reaches 55.
            val radius = size / 2 - stroke * (1.5f * i + 1)
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
            if (showTrack) canvas.drawArc(oval, 0f, 360f, false, trackPaint)
            ringPaint.color = colors[i]
            // The sweep starts at twelve o'clock (-90°) and runs clockwise. Values are clamped to
            // 0..1, so 0.25 sweeps 90° and 1.7 a full circle.
            canvas.drawArc(oval, -90f, 360f * values[i].coerceIn(0f, 1f), false, ringPaint)
        }
    }
}
