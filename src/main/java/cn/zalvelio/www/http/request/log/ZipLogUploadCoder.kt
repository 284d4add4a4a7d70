/*
 * Builds the request that uploads a zipped exception log to /commonCtl/UploadExceptionZipLog.
 * create stores the file, onBodyData sends its raw bytes together with its file name, and
 * parseData turns the reply into a success flag.
 */
package cn.zalvelio.www.http.request.log

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Common
import com.google.protobuf.ByteString
import com.cyrorio.lib.base.utils.FileUtil
import java.io.File

class ZipLogUploadCoder private constructor(context: Context): BaseBusinessCoder<Boolean>(context) {

    private lateinit var path: File

    init {
        setInterfaceName("/commonCtl/UploadExceptionZipLog")
    }

    companion object {

        fun create(context: Context, path: File): ZipLogUploadCoder {
            return ZipLogUploadCoder(context).apply {
                this.path = path
            }
        }
    }

    override fun parseData(data: ByteArray): Boolean {
        val response = Common.UploadExceptionZipLogResponse.parseFrom(data)
        // This is true whenever the reply decodes, because parseFrom throws on bad bytes instead
        // of returning null.
        return response != null
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        // An unreadable file becomes empty content, and copyFrom copies the bytes into an
        // immutable ByteString.
        val data = FileUtil.readDataFromSDCard(path.absolutePath) ?: ByteArray(0)
        // Only path.name is sent, without its directory, next to the copied bytes.
        return Common.UploadExceptionZipLogRequest.newBuilder()
                .setContent(ByteString.copyFrom(data))
                .setFileName(path.name)
                .build().toByteArray()
    }
}
