/*
 * Sends a caller-built OperateUserCommentRequest to the /race/operateUserComment endpoint and
 * decodes the reply into an OperateUserCommentResponse. Instances come only from Factory.create,
 * because the constructor is private. The request is held unchanged and serialized as-is by
 * onBodyData, and parseData returns the whole response message rather than one field.
 */
package app.race.request

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Race.OperateUserCommentRequest
import com.zalvelio.protocbuf.entity.Race.OperateUserCommentResponse

class OperateUserCommentCoder private constructor(context: Context, private val request: OperateUserCommentRequest): BaseBusinessCoder<OperateUserCommentResponse>(context) {

    init {
        interfaceName = "/race/operateUserComment"
    }

    override fun parseData(data: ByteArray): OperateUserCommentResponse {
        return OperateUserCommentResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }

    companion object Factory {
        fun create(context: Context, request: OperateUserCommentRequest): OperateUserCommentCoder {
            return OperateUserCommentCoder(context, request)
        }
    }
}
