/*
 * Fetches a list of chat room ids from the chat room service using a request message built by the
 * caller, and decodes the protobuf reply. The coder adds no fields of its own: it serializes the
 * stored request and parses the response.
 */
package chatroom

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.ChatRoom.GetOursChatRoomIdListRequest
import com.zalvelio.protocbuf.entity.ChatRoom.GetOursChatRoomIdListResponse

class OursChatRoomIdListCoder private constructor(context: Context, private val request: GetOursChatRoomIdListRequest) : BaseBusinessCoder<GetOursChatRoomIdListResponse>(context) {

    companion object Factory {
        fun create(context: Context, request: GetOursChatRoomIdListRequest): OursChatRoomIdListCoder {
            return OursChatRoomIdListCoder(context, request)
        }
    }


    init {
        setInterfaceName("/chatRoom/getOursChatRoomIdList")
    }

    override fun parseData(data: ByteArray): GetOursChatRoomIdListResponse {
        return GetOursChatRoomIdListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Every field must already be set before create is called, because the request is sent
        // exactly as it was passed in.
        return request.toByteArray()
    }

}
