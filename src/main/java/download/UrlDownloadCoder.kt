/*
 * Downloads by GET, passing the full URL as the interface name, and writes the response stream to
 * savePath through FileSaver. If the write throws, this becomes failure code -999. Otherwise
 * savePath is the success value.
 */
package download

import android.content.Context

import app.support.FileSaver

import cn.zalvelio.www.http.basecoder.BaseProtocolCoder
import cn.zalvelio.www.http.basecoder.ProtocolMethod
import cn.zalvelio.www.http.basecoder.ProtocolRequestType

import java.io.InputStream

/**
 * Downloads a whole URL with a GET request into savePath; the result is that path.
 */
class UrlDownloadCoder private constructor(context: Context, private val savePath: String) :
    BaseProtocolCoder<String>(context) {

    init {
        setMethod(ProtocolMethod.Get)
        setRequestType(ProtocolRequestType.File)
    }

    override fun parseData(data: ByteArray): String {
        return ""
    }

    override fun onFileResponse(inputStream: InputStream?) {
        try {
            FileSaver.writeStream(inputStream, savePath)
        } catch (e: Exception) {
            e.printStackTrace()
            callbackFail(-999, "文件保存失败")
            // The return stops a success callback from following the failure.
            return
        }
        callbackSuccess(savePath)
    }

    companion object {
        /**
         * The URL is set after construction through apply, because the constructor takes only the
         * context and savePath.
         */
        fun create(context: Context, url: String, savePath: String) =
            UrlDownloadCoder(context, savePath).apply { setInterfaceName(url) }
    }
}
