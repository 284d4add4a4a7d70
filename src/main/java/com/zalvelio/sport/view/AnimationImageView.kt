/*
 * An ImageView that cycles through a list of drawable resource IDs, showing the next one every 400
 * ms on the main looper. setAnimating arms or clears the timer, the handler shows one frame and
 * reschedules itself, and detach and attach stop and restart the loop, so it only ticks while the
 * view is in a window and animating is set.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.ImageView

// 每400毫秒循环切换图片资源的帧动画
class AnimationImageView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ImageView(context, attrs, defStyleAttr) {

    private val imageResList = mutableListOf<Int>()
    private var frameIndex = 0
    private var animating = false

    fun setAnimating(anim: Boolean) {
        if (!anim) {
            frameIndex = 0
            frameHandler.removeCallbacksAndMessages(null)
        } else {
            // Starting with no frames returns early and leaves the animating flag unchanged.
            if (imageResList.isEmpty()) {
                return
            }
            frameIndex = 0
            frameHandler.removeCallbacksAndMessages(null)
            // When not yet attached only the flag is set; onAttachedToWindow sends the first tick
            // later.
            if (isAttachedToWindow) {
                frameHandler.sendEmptyMessageDelayed(0, 400)
            }
        }
        animating = anim
    }

    private val frameHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (imageResList.isNotEmpty()) {
                // The modulo wraps the index: with 3 frames, frameIndex 0, 1, 2, 3 shows frames 0,
                // 1, 2, 0; the first frame appears only after the first 400 ms delay.
                setImageResource(imageResList[frameIndex % imageResList.size])
                frameIndex++
                sendEmptyMessageDelayed(0, 400)
            }
        }
    }

    override fun onDetachedFromWindow() {
        frameHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animating) {
            frameHandler.sendEmptyMessageDelayed(0, 400)
        }
    }

    fun setImageResList(list: List<Int>) {
        imageResList.clear()
        imageResList.addAll(list)
        // Pending ticks are dropped but animating stays set, so frames resume only on the next
        // setAnimating(true) or reattach.
        frameHandler.removeCallbacksAndMessages(null)
    }

}
