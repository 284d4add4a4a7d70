/*
 * Asks the invitation service for one chat room's invitation info and decodes the protobuf reply.
 * The chat room id is the only state and is fixed at creation. onBodyData encodes it as the
 * request body, and parseData turns the reply bytes into the typed response.
 */
package chatroom

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Invitation.GetChatRoomInvitationInfoRequest
import com.zalvelio.protocbuf.entity.Invitation.GetChatRoomInvitationInfoResponse

class ChatRoomInvitationInfoCoder private constructor(context: Context, private val chatRoomId: Long) : BaseBusinessCoder<GetChatRoomInvitationInfoResponse>(context) {

    companion object Factory {
        fun create(context: Context, chatRoomId: Long): ChatRoomInvitationInfoCoder {
            return ChatRoomInvitationInfoCoder(context, chatRoomId)
        }
    }

    init {
        setInterfaceName("/invitation/getChatRoomInvitationInfo")
    }

    override fun parseData(data: ByteArray): GetChatRoomInvitationInfoResponse {
        // parseFrom throws if the bytes are not a valid message of this type, so a malformed reply
        // ends in an exception here, not a null.
        return GetChatRoomInvitationInfoResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return GetChatRoomInvitationInfoRequest.newBuilder().setChatRoomId(chatRoomId).build().toByteArray()
    }

}
