/*
 * Shrinks, fades and shifts ViewPager2 pages by their offset from the centre, so the current page
 * stands out between smaller neighbours. Offset 0 is centred and ±1 is one full page away; pages
 * at or beyond ±1 go back to full size, no shift and full opacity.
 */
package com.zalvelio.sport.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import kotlin.math.abs

internal class ScalePageTransformer : ViewPager2.PageTransformer {


    private val mMinScale = 0.4f // 缩小的倍率，最小，旁边的
    private val mMaxScale = 1f // 等比例，最大，中间的

    // 透明度
    private val minAlpha = 0.8f // 旁边的透明度最小
    private val maxAlpha = 1.0f // 中间的透明度等比率

    private var fadeEnabled = true
    private var scaleEnabled = true
    private val startOffset = LibApplication.application.resources.getDimensionPixelOffset(R.dimen.dp30)
    private val endOffset = LibApplication.application.resources.getDimensionPixelOffset(R.dimen.dp20)


    override fun transformPage(page: View, position: Float) {
        if (position <= -1 || position >= 1) {
            page.alpha = mMaxScale
            page.translationX = 0f
            page.scaleX = mMaxScale
            page.scaleY = mMaxScale
        } else {
            // 根据偏移大小来缩放item
            val value = (1 - abs(position)) * 0.6f + 0.4f
            // Scale falls linearly from 1 at the centre to 0.4 at ±1, so offset 0.5 gives 0.7.
            page.scaleX = value
            page.scaleY = value
            val width = page.width
            // Shifts the page against its offset by a fifth of its width, drawing neighbours
            // inward: offset 0.5 on a 1000 px page moves it 100 px left.
            page.translationX = (-position * width * 0.2).toFloat()
            // 透明度变化
            // 透明度只与偏离间距有关
            var alpha = 1f
            if (position < 0) {
                alpha += position // position为负时渐变过程为0-1
            } else {
                alpha -= position // position为正时渐变过程为1-0
            }
            if (fadeEnabled) { // 默认需要透明度渐变
                // Here alpha is 1 - |offset|, so opacity runs from 1.0 centred to 0.8 at ±1, with
                // offset 0.5 giving 0.9.
                page.alpha = minAlpha + (maxAlpha - minAlpha) * alpha / 1
            }
        }
    }
}
