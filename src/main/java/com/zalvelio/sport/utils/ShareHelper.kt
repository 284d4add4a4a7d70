/*
 * Opens the system share chooser for either plain text or a file given by path; for files the MIME
 * type comes from the flags, with isGpx checked before isVideo and image as the default.
 */
package com.zalvelio.sport.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import java.io.File

object ShareHelper {

    fun shareContent(
        context: Context,
        content: String,
        isFile: Boolean = false,
        isVideo: Boolean = false,
        isGpx: Boolean = false
    ) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        var shareContentType: String
        if (isFile) {
            val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    AbsRunningApplication.instance, LibApplication.instance.packageName + ".fileProvider",
                    File(content)
                )
            } else {
                Uri.fromFile(File(content))
            }
            EZLog.d("zwt shareBySystemShare uri:$uri")
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareContentType = if (isGpx)  "application/octet-stream" else if (isVideo) "video/*" else "image/*"
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, content)
            shareContentType = "text/plain"
        }
        shareIntent.type = shareContentType
        context.startActivity(Intent.createChooser(shareIntent, LibApplication.getString(R.string.text_share)))
    }


}
