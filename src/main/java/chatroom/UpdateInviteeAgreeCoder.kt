/*
 * Records whether an invitee accepted or declined an invitation and reduces the protobuf reply to
 * a success flag. The invitation id and agreement flag are fixed at creation. onBodyData packs
 * them into the request, and parseData keeps only isSuccess from the reply.
 */
package chatroom

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Invitation.UpdateInviteeIsAgreeInvitationRequest
import com.zalvelio.protocbuf.entity.Invitation.UpdateInviteeIsAgreeInvitationResponse

class UpdateInviteeAgreeCoder private constructor(context: Context, private val invitationId: Long, private val isAgree: Boolean) : BaseBusinessCoder<Boolean>(context) {

    companion object Factory {
        fun create(context: Context, invitationId: Long, isAgree: Boolean): UpdateInviteeAgreeCoder {
            return UpdateInviteeAgreeCoder(context, invitationId, isAgree)
        }
    }

    init {
        setInterfaceName("/invitation/updateInviteeIsAgreeInvitation")
    }

    override fun parseData(data: ByteArray): Boolean {
        val resp = UpdateInviteeIsAgreeInvitationResponse.parseFrom(data)
        // A true result means the service reported success. It does not echo the isAgree value
        // that was sent.
        return resp.isSuccess
    }

    override fun onBodyData(): ByteArray {
        // isAgree goes into the isAgreed field, so passing false records a decline rather than
        // leaving the field out.
        return UpdateInviteeIsAgreeInvitationRequest.newBuilder().setInvitationId(invitationId).setIsAgreed(isAgree).build().toByteArray()
    }

}
