/*
 * Uploads a batch of sleep records to "/track/syncSleep"; create attaches the caller-built
 * SleepUploadRequest, onBodyData serializes it as-is, and parseData decodes the reply as
 * SleepUploadResponse.
 */
package cn.zalvelio.www.http.request.sleep

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.SleepOuterClass.SleepUploadRequest
import com.zalvelio.protocbuf.entity.SleepOuterClass.SleepUploadResponse

class UploadSleepListCoder private constructor(context: Context) : BaseBusinessCoder<SleepUploadResponse>(context) {
    private var request: SleepUploadRequest? = null
    init {
        interfaceName = "/track/syncSleep"
    }

    override fun parseData(data: ByteArray): SleepUploadResponse = SleepUploadResponse.parseFrom(data)

    /**
     * The !! cannot fail for coders built through create, the only entry point, since its request
     * argument is a non-null type.
     */
    override fun onBodyData(): ByteArray = request!!.toByteArray()

    companion object {
        fun create(context: Context, request: SleepUploadRequest): UploadSleepListCoder {
            return UploadSleepListCoder(context).apply {
                this.request = request
            }
        }
    }
}
