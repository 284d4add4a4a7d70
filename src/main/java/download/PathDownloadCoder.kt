/*
 * Fetches a server file by GET, sending its path as the single "path" parameter, and streams the
 * response body to savePath through FileSaver. The success value is savePath, set in
 * onFileResponse. The empty string from parseData is not what callers receive.
 */
package download

import android.content.Context

import app.support.FileSaver

import cn.zalvelio.www.http.basecoder.BaseProtocolCoder
import cn.zalvelio.www.http.basecoder.ProtocolMethod
import cn.zalvelio.www.http.basecoder.ProtocolRequestType

import java.io.InputStream
import java.util.TreeMap

/**
 * Downloads a server file by its path (/commonCtl/downFile) into savePath; the result is that
 * path.
 */
class PathDownloadCoder private constructor(
    context: Context,
    private val path: String,
    private val savePath: String
) : BaseProtocolCoder<String>(context) {

    init {
        setInterfaceName("/commonCtl/downFile")
        setMethod(ProtocolMethod.Get)
        setRequestType(ProtocolRequestType.FileWithParams)
    }

    override fun getUrl(): String {
        return baseUrl
    }

    override fun parseData(data: ByteArray): String {
        return ""
    }

    override fun appendParams(map: TreeMap<String, String>) {
        // path is the only entry this coder adds to the parameter map.
        map["path"] = path
    }

    override fun onFileResponse(inputStream: InputStream?) {
        try {
            FileSaver.writeStream(inputStream, savePath)
        } catch (e: Exception) {
            e.printStackTrace()
            callbackFail(-999, "文件保存失败")
            // Returning here stops callbackSuccess from also firing after a failed save. A write
            // that throws reports code -999.
            return
        }
        callbackSuccess(savePath)
    }

    companion object {
        fun create(context: Context, path: String, savePath: String) =
            PathDownloadCoder(context, path, savePath)
    }
}
