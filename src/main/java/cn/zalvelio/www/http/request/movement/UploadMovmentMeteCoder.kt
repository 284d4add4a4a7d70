/*
 * Sends an UploadMetaAppRunRequest to "/movement/uploadMeta" and decodes the reply as
 * UploadMetaAppRunResponse, with error toasts switched off. The factory stores the request, and
 * onBodyData serializes it as the body.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement.UploadMetaAppRunRequest
import com.zalvelio.protocbuf.entity.Movement.UploadMetaAppRunResponse

class UploadMovmentMeteCoder private constructor(context: Context):BaseBusinessCoder<UploadMetaAppRunResponse>(context){
    companion object T{
        /**
         * The private constructor makes this the entry point; building the coder without
         * setRequest would leave request null.
         */
        fun create(context: Context, setting: UploadMetaAppRunRequest):UploadMovmentMeteCoder{
            val coder = UploadMovmentMeteCoder(context)

            coder.setRequest(setting)
            return coder
        }
    }

    private var request: UploadMetaAppRunRequest? = null

    private fun setRequest(request: UploadMetaAppRunRequest) {
        this.request = request
    }

    init {
        this.setInterfaceName("/movement/uploadMeta")
    }

    override fun parseData(data: ByteArray): UploadMetaAppRunResponse {
        return UploadMetaAppRunResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
         // The non-null assertion relies on create having set request first.
         return  request!!.toByteArray()
    }


    override fun shouldShowErrorToast(): Boolean {
        return false
    }
}
