/*
 * Shows a stamina value as text and widens a fill layout across eight gauge segments to match it.
 * The width can only be computed once the segment views have measured widths. For that reason
 * updateFill runs from a one-time global layout listener and, after that, whenever the stamina
 * setter runs on a measured view.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.NumberUtils

class TotalStaminaLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr){
    
    private var staminaText: TextView
	private var fillImage: ImageView
	private var paddingFill: View
	private var ratingFill: LinearLayout
    
    init {
		val content = LayoutInflater.from(context).inflate(R.layout.layout_total_stamina, this, false)
        addView(content)
        staminaText = findViewById(R.id.tv_stamina_total)
		fillImage = findViewById(R.id.iv_fill)
		paddingFill = findViewById(R.id.padding_fill)
		ratingFill = findViewById(R.id.parent_rating_fill)
		
		viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				if(measuredWidth > 0) {
					this@TotalStaminaLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
					updateFill()
				}
			}
		})
    }
    
    var stamina: Float = 0f
    	set(value) {
    		field = value
			if(measuredWidth > 0) {
				updateFill()
			}
		}

	private fun updateFill() {
		// Segment 1 covers 0 to 20, segments 2 to 7 cover 10 each, and segment 8 covers 80 to 100.
		// The second value is the fraction filled within the current segment.
		val segmentFill = when {
			stamina <= 20f -> 1 to stamina / 20f
			stamina <= 30f -> 2 to (stamina - 20f) / 10
			stamina <= 40 -> 3 to (stamina - 30f) / 10
			stamina <= 50 -> 4 to (stamina - 40f) / 10
			stamina <= 60 -> 5 to (stamina - 50f) / 10
			stamina <= 70 -> 6 to (stamina - 60f) / 10
			stamina <= 80 -> 7 to (stamina - 70f) / 10
			else -> 8 to (stamina - 80f) / 20
		}
		staminaText.text = NumberUtils.keepOneNumber(stamina)
        // Adds the full earlier segments, their gaps and part of the current segment: stamina 35
        // with 30 px images and 4 px gaps gives 2 * 30 + 2 * 4 + 0.5 * 30 = 83 px.
        val w = fillImage.measuredWidth * (segmentFill.first -1) + paddingFill.measuredWidth * (segmentFill.first -1) + fillImage.measuredWidth * segmentFill.second
		// Uses FrameLayout.LayoutParams, which presumes that ratingFill's parent is a FrameLayout.
		ratingFill.layoutParams = FrameLayout.LayoutParams(w.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
