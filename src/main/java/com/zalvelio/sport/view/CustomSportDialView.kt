package com.zalvelio.sport.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zalvelio.sport.archmvvm.entity.EmptyableTypeInfo

/**
 * Preview of a sport data page on the round watch face: the face split into one band for each data
 * slot, each band showing the slot's sample value over its type name ("--" for an empty slot).
 * The dial style is the number of slots the page shows; the data beyond it is left out.
 */
class CustomSportDialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val facePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF212121.toInt() }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF757575.toInt(); strokeWidth = resources.displayMetrics.density }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt(); textAlign = Paint.Align.CENTER }
    private val namePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFBDBDBD.toInt(); textAlign = Paint.Align.CENTER }
    private var dialStyle = 0
    private val data = mutableListOf<EmptyableTypeInfo>()

    fun setDialStyle(style: Int) {
        dialStyle = style
        invalidate()
    }

    fun setData(list: List<EmptyableTypeInfo>) {
        data.clear()
        data.addAll(list)
        invalidate()
    }

    /** How many bands the face shows: the style when one is set, else one for each slot. */
    fun slotCount(): Int = if (dialStyle > 0) dialStyle else maxOf(1, data.size)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val size = (160 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(width, resolveSize(minOf(size, width.takeIf { it > 0 } ?: size), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(cx, cy)
        canvas.drawCircle(cx, cy, radius, facePaint)
        val count = slotCount()
        val band = radius * 2 / count
        val top = cy - radius
        valuePaint.textSize = band * 0.4f
        namePaint.textSize = band * 0.2f
        for (i in 0 until count) {
            val bandTop = top + band * i
            if (i > 0) {
                canvas.drawLine(cx - radius, bandTop, cx + radius, bandTop, linePaint)
            }
            val typeInfo = data.getOrNull(i)?.typeInfo
            canvas.drawText(typeInfo?.typeDemoText ?: "--", cx, bandTop + band * 0.55f, valuePaint)
            canvas.drawText(typeInfo?.typeName ?: "", cx, bandTop + band * 0.85f, namePaint)
        }
    }
}
