/*
 * Builds the request that uploads a text exception log to /commonCtl/UploadExceptionLog, tagged as
 * coming from Android and carrying a creation date. onBodyData reads path line by line into the
 * content buffer and sends it as a string alongside createDate, and parseData reports success once
 * the reply decodes.
 */
package cn.zalvelio.www.http.request.log

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.UploadExceptionLog
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class LogUploadCoder private constructor(context: Context): BaseBusinessCoder<Boolean>(context) {

    private lateinit var path: File
    private lateinit var createDate: String
    /**
     * The buffer lives on the instance, so repeated onBodyData calls on the same coder keep
     * appending to the text already gathered.
     */
    private val content = StringBuilder()

    init {
        setInterfaceName("/commonCtl/UploadExceptionLog")
    }

    companion object {}

    override fun parseData(data: ByteArray): Boolean {
        val response = UploadExceptionLog.UploadExceptionLogResponse.parseFrom(data)
        // This is true whenever the reply decodes, because parseFrom throws on bad bytes instead
        // of returning null.
        return response != null
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        val reader = BufferedReader(FileReader(path))
        // forEachLine drops line terminators, so one is added back after each line: lines a and b
        // become a, separator, b, separator.
        reader.forEachLine {
            content.append(it)
            content.appendln()
        }
        reader.close()

        return UploadExceptionLog.UploadExceptionLogRequest.newBuilder()
                .setContent(content.toString())
                .setAppType(Movement.MetaOS.Android)
                .setCreateDate(createDate)
                .build().toByteArray()
    }
}
