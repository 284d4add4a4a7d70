/*
 * Draws a centred row of filled circles, giving the one at position the selected colour and the
 * rest the unselected colour. Colours, radius and gap are read from XML attributes once in init,
 * and onDraw places the row from the current width and height on every draw.
 */
package com.zalvelio.sport.view.adbanner

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zalvelio.sport.common.R

class BannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint
    private val selectColor: Int
    private val unselectedColor: Int
    private val radius: Float
    private val space: Float

    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator)
        // Without these attributes the defaults are red selected, black unselected, a 10 px radius
        // and a 20 px gap.
        selectColor = typedArray.getColor(R.styleable.BannerIndicator_selectColor, Color.RED)
        unselectedColor =
            typedArray.getColor(R.styleable.BannerIndicator_unselectedColor, Color.BLACK)
        radius = typedArray.getDimension(R.styleable.BannerIndicator_radius, 10f)
        space = typedArray.getDimension(R.styleable.BannerIndicator_space, 20f)
        typedArray.recycle()

        paint = Paint()
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    var position: Int = 0 // 选中的位置
        set(value) {
            field = value
            postInvalidate()
        }
    /**
     * Read only in onDraw, so a new count shows on the next draw.
     */
    var number: Int = 0  // 点的总个数

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = (width / 2).toFloat()
        // With radius 10, gap 20 and three dots the row is 60 + 40 = 100 wide; on a 300 px view
        // startX is 100 and centres fall at 110, 150 and 190.
        val totalWidth = radius * 2 * number + space * (number - 1)
        val height = (height / 2).toFloat()
        val startX = centerX - (totalWidth / 2)
        canvas.save()
        (0 until number).forEach { i ->
            val color = if (i == position) selectColor else unselectedColor
            paint.color = color
            canvas.drawCircle(
                startX + radius * (2 * i + 1) + i * space,
                height,
                radius,
                paint
            )

        }
        canvas.restore()
    }


}
