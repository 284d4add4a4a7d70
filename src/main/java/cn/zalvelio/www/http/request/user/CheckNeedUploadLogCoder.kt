/*
 * Asks the server whether the exception log should be uploaded and reduces the reply to a single
 * Boolean. shouldShowErrorToast returns false, so failures of this check show no toast.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.UploadExceptionLog

class CheckNeedUploadLogCoder private constructor(context: Context) :
    BaseBusinessCoder<Boolean>(context) {

    init {
        setInterfaceName("/commonCtl/checkNeedUploadExceptionLog")
    }

    override fun parseData(data: ByteArray): Boolean {
        // Only the success flag of the decoded response is kept, and every other field is dropped.
        return UploadExceptionLog.CheckNeedUploadExceptionLogResponse.parseFrom(data).success
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }


    companion object {
        fun create(context: Context): CheckNeedUploadLogCoder {
            return CheckNeedUploadLogCoder(context)
        }
    }
}
