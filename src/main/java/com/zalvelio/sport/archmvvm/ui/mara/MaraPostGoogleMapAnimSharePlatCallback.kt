/*
 * Share-response handler that passes the response's image, titles and GPS animation link to the
 * platform share manager, with a processor that draws a centred play icon over the thumbnail.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import com.zalvelio.protocbuf.entity.WechatShare
import com.zalvelio.sport.R
import com.cyrorio.lib.base.utils.BitmapUtils
import share.ThirdPlatManager

class MaraPostGoogleMapAnimSharePlatCallback(private val platName: String, private val activity: MaraPostGoogleMapAnimActivity) : (WechatShare.WechatShareResponse) -> Unit {
    override fun invoke(response: WechatShare.WechatShareResponse) {
        ThirdPlatManager.getInstance().shareWithProcessor(platName, response.imgurl, response.mtitle, response.stitle, response.getGpsAnimationUrl(), activity) { bitmap ->
            val wh = activity.resources.getDimensionPixelSize(R.dimen.dp32)
            val imagesBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
            val canvas = Canvas(imagesBitmap)
            // Square of side wh centred on the image; a 200x100 bitmap with wh 64 gives (68, 18,
            // 132, 82).
            val rectF = RectF((bitmap.width - wh) / 2f, (bitmap.height - wh) / 2f, (bitmap.width + wh) / 2f, (bitmap.height + wh) / 2f)
            canvas.drawBitmap(bitmap, null, Rect(0, 0, bitmap.width, bitmap.height), null)
            val bitmapBg = BitmapUtils.loadBitmapRes(activity, R.mipmap.icon_play_start)
            canvas.drawBitmap(bitmapBg!!, null, rectF, null)
            // The input is recycled after copying, so only the returned bitmap may be used.
            bitmap.recycle()
            imagesBitmap
        }
    }

}
