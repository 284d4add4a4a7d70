/*
 * Request coder that sends whether the user agrees to invitations. It supplies the endpoint path,
 * a protobuf body holding the flag, and a parser that reduces the response to its success flag.
 */
package app.net.coder

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Invitation

class AgreeInvitationCoder private constructor(context: Context, private val agreeInvite: Boolean) : BaseBusinessCoder<Boolean>(context) {
    override fun parseData(data: ByteArray): Boolean {
        // parseFrom throws on malformed bytes; a well-formed response without the field gives
        // false.
        return Invitation.UpdateIsAgreeInvitationResponse.parseFrom(data).isSuccess
    }

    init {
        interfaceName = "/invitation/updateIsAgreeInvitation"
    }

    override fun onBodyData(): ByteArray {
        return Invitation.UpdateIsAgreeInvitationRequest.newBuilder().setIsAgreeInvitation(agreeInvite).build().toByteArray()
    }

    companion object {
        fun create(context: Context, isAgreeInvite: Boolean): AgreeInvitationCoder {
            return AgreeInvitationCoder(context, isAgreeInvite)
        }
    }
}
