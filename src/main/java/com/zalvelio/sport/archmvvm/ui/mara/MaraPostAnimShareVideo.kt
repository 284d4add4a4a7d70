/*
 * Registers a written video with the media scanner and hides the loading view, then opens the post
 * editor, shares to Douyin, or shows a toast with the saved path.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import cn.sharesdk.douyin.Douyin
import com.zalvelio.sport.R
import com.zalvelio.sport.utils.MediaScanUtils
import com.cyrorio.lib.base.app.LibApplication
import share.ThirdPlatManager
import toast.ToastUtils

fun MaraPostAnimActivity.shareVideoAfterScan(outPath: String) {
    MediaScanUtils(this).scanFile(outPath)
    hideLoadingForce()
    if (shareToMaraPost) {
        // Clearing the flag first keeps a later save from reopening the editor.
        shareToMaraPost = false
        MaraPostEditActivity.show(this, 0, arrayListOf(outPath), false, false)
    } else if (shareDialog?.shareUrl == Douyin.NAME) {
        ThirdPlatManager.getInstance().shareVideo(Douyin.NAME, LibApplication.getResString(R.string.app_name_ezon), LibApplication.getResString(R.string.app_name_ezon), outPath, this)
    } else {
        ToastUtils.show(getString(R.string.video_has_save) + outPath)
    }
}
