/*
 * Image-loader displayer that blurs the loaded bitmap off the main thread, then hands the result
 * to a 1500 ms fade-in displayer back on the main thread.
 */
package com.zalvelio.sport.utils

import android.graphics.Bitmap
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.nostra13.universalimageloader.core.assist.LoadedFrom
import com.nostra13.universalimageloader.core.display.BitmapDisplayer
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.imageaware.ImageAware
import com.cyrorio.lib.base.utils.BitmapUtils

/**
 * @ClassName BlurBitmapDisplayer
 * @Description 先对图片做模糊处理，再在主线程以渐显方式显示
 */
class BlurBitmapDisplayer : BitmapDisplayer {

    override fun display(bitmap: Bitmap, imageAware: ImageAware, loadedFrom: LoadedFrom) {
        // display returns at once and blurring runs in a coroutine; if blurring or display throws,
        // the exception is printed and no image is shown.
        launchGlobal {
            try{
                val newBitmap = BitmapUtils.fastblur(bitmap, 2)
                withMainContext { FadeInBitmapDisplayer(1500).display(newBitmap, imageAware, loadedFrom) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
