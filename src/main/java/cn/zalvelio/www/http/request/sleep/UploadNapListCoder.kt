/*
 * Uploads a batch of nap records to "/track/syncNap": the caller builds the full NapUploadRequest,
 * create attaches it, onBodyData sends its serialized bytes unchanged and parseData decodes a
 * NapUploadResponse.
 */
package cn.zalvelio.www.http.request.sleep

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.SleepOuterClass.NapUploadRequest
import com.zalvelio.protocbuf.entity.SleepOuterClass.NapUploadResponse

class UploadNapListCoder private constructor(context: Context) : BaseBusinessCoder<NapUploadResponse>(context) {
    private var request: NapUploadRequest? = null
    init {
        interfaceName = "/track/syncNap"
    }

    /**
     * parseFrom throws InvalidProtocolBufferException if the bytes are not a valid message of this
     * type.
     */
    override fun parseData(data: ByteArray): NapUploadResponse = NapUploadResponse.parseFrom(data)

    override fun onBodyData(): ByteArray = request!!.toByteArray()

    companion object {
        fun create(context: Context, request: NapUploadRequest): UploadNapListCoder {
            return UploadNapListCoder(context).apply {
                this.request = request
            }
        }
    }
}
