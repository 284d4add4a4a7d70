/*
 * Turns a picked bitmap into the selected dial background. It rounds the corners, scales the
 * result to 240px wide, saves it to a generated path and stores that path on the selected preview
 * entry. It then updates the dial view and the style list on the main thread.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.CustomDialView
import com.cyrorio.lib.base.utils.BitmapUtils

internal suspend fun CustomDeviceDialStyleActivity.saveCustomDial(bitmap: Bitmap?) {
    withMainContext {
        showLoading()
    }
    // A null bitmap only hides the loading indicator shown just above.
    if (bitmap == null) {
        withMainContext { hideLoading() }
        return
    }
    bitmap?.run {
        val localBitmap = BitmapUtils.getRoundedCornerBitmap(
            applicationContext,
            bitmap,
            720,
            720f
        )!!
        // Scale the rounded image down to a 240px wide dial background
        val scaleBitmap = BitmapUtils.scaleBitmap(localBitmap, 240f / localBitmap.width)
        localBitmap.recycle()
        val path = genCustomBitmapPath()
        scaleBitmap!!.let {
            BitmapUtils.saveImage(it, path)
        }
        bitmap.recycle()
        // bgPreviewSelectIndex must be a valid index into bgPreviewList, or this lookup throws.
        bgPreviewList[bgPreviewSelectIndex].let { res ->
            res.preImg = path
        }
        // The view updates wait until the file has been written and the path recorded.
        withMainContext {
            findViewById<CustomDialView>(R.id.customDialView).setDialBackground(path)
            hideLoading()
            findViewById<RecyclerView>(R.id.recyclerViewStyle).adapter?.notifyDataSetChanged()
        }
    }
}
