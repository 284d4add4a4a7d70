/*
 * Sends a caller-built invitation record to the invitation service and reduces the protobuf reply
 * to a success flag. onBodyData serializes the request given to create as it is. parseData decodes
 * the reply and keeps only isSuccess.
 */
package chatroom

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Invitation.InsertInvitationInfoRequest
import com.zalvelio.protocbuf.entity.Invitation.InsertInvitationInfoResponse

class InsertInvitationInfoCoder private constructor(context: Context, private val request: InsertInvitationInfoRequest) : BaseBusinessCoder<Boolean>(context) {

    companion object Factory {
        fun create(context: Context, request: InsertInvitationInfoRequest): InsertInvitationInfoCoder {
            return InsertInvitationInfoCoder(context, request)
        }
    }

    init {
        setInterfaceName("/invitation/insertInvitationInfo")
    }

    override fun parseData(data: ByteArray): Boolean {
        val resp = InsertInvitationInfoResponse.parseFrom(data)
        // Callers get a Boolean, so the rest of the decoded reply is discarded here.
        return resp.isSuccess
    }

    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }

}
