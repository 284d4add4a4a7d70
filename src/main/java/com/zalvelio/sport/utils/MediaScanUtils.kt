/*
 * Asks the media scanner to index a file, both by broadcasting a scan intent and by opening a
 * MediaScannerConnection that scans the path once connected. The field connection holds the latest
 * one; stopScanner disconnects and clears it.
 */
package com.zalvelio.sport.utils

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import com.cyrorio.lib.base.utils.EZLog
import java.io.File

/**
 * @ClassName MediaScanUtils
 * @Description 工具类：通过sdk扫描文件
 */
class MediaScanUtils(private val context: Context) {


    private var connection: MediaScannerConnection? = null

    // 确保传入的path是绝对路径
    fun scanFile(path: String) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val file = File(path)
        val uri = Uri.fromFile(file)
        intent.data = uri
        context.sendBroadcast(intent)
        // Declared before assignment so the client callbacks can reach the connection they belong
        // to.
        var conn: MediaScannerConnection? = null
        conn = MediaScannerConnection(context, object : MediaScannerConnection.MediaScannerConnectionClient {
            override fun onMediaScannerConnected() {
                EZLog.d("TakePhotoActivity", "onMediaScannerConnected ")
                try {
                    // MIME type is chosen by file ending only: paths ending jpg or jpeg give
                    // image/jpg, anything else gives image/png.
                    conn?.scanFile(path, "image/" + if (path.endsWith("jpg") || path.endsWith("jpeg")) "jpg" else "png")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onScanCompleted(path: String, uri: Uri?) {
                EZLog.d("TakePhotoActivity", "onScanCompleted path:$path")
                // If a later scanFile call has replaced connection, this older one disconnects
                // itself and leaves the newer one open.
                if (connection === conn) stopScanner() else conn?.disconnect()
            }
        })
        connection = conn
        conn!!.connect()
    }

    fun stopScanner() {
        connection?.disconnect()
        connection = null
    }

    companion object {
        /**
         * 该方式只通过广播触发扫描
         */
        fun broadcastScan(ctx: Context, filePath: String) {
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scannerIntent.data = Uri.fromFile(File(filePath))
            ctx.sendBroadcast(scannerIntent)
        }
    }
}
