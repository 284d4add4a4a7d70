/*
 * Registers the saved video with the media scanner; if a post was requested, shares it when logged
 * in or opens the post editor otherwise, else shows a toast with the path.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import com.zalvelio.sport.R
import com.zalvelio.sport.utils.MediaScanUtils
import com.zalvelio.sport.utils.ShareHelper
import com.cyrorio.lib.base.app.LibApplication
import toast.ToastUtils

fun MaraPostGoogleMapAnimActivity.shareVideoAfterScan(outPath: String) {
    MediaScanUtils(this).scanFile(outPath)
    if (shareToMaraPost) {
        shareToMaraPost = false
        if (LibApplication.isLoggedIn()) {
            ShareHelper.shareContent(this, outPath, true, true)
        } else {
            MaraPostEditActivity.show(this, 0, arrayListOf(outPath), false, false)
        }
    } else {
        ToastUtils.show(getString(R.string.video_has_save) + outPath)
    }

}
