/*
 * Starts the system screen-capture consent screen from a held Activity and recognises its result.
 * requestScreenCapture launches the MediaProjectionManager capture intent with a fixed request
 * code, and matchesRequest lets the activity's result handler test for that code. After
 * clearActivity drops the reference, requestScreenCapture does nothing.
 */
package com.zalvelio.sport.manager.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.EZLog
import toast.ToastUtils

class ScreenRecordHelper(private var activity: Activity?) {

    private var projectionManager: MediaProjectionManager? = null
    private val requestCode = 777

    fun clearActivity() {
        activity = null
    }

    fun requestScreenCapture() {
        if (activity != null) {
            EZLog.d("ScreenRecordHelper ready")
            projectionManager = activity?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
            projectionManager?.createScreenCaptureIntent()?.run {
                // The intent is started only if some activity resolves it; otherwise a toast is
                // shown instead of an ActivityNotFoundException.
                if (activity?.packageManager?.resolveActivity(this, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    activity?.startActivityForResult(this, requestCode)
                } else {
                    ToastUtils.show(R.string.com_gen_text367)
                }
            }
        }
    }

    /**
     * 如果是判断是否与请求一致
     */
    fun matchesRequest(reqCode: Int, resultCode: Int, resultData: Intent?): Boolean {
        // resultCode is not checked here; a match needs only the same request code and non-null
        // data.
        return requestCode == reqCode && resultData != null
    }
}
