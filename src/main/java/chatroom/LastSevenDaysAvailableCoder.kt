/*
 * Asks the invitation service for availability over the last seven days for one chat room and
 * decodes the protobuf reply. The chat room id is fixed at creation. onBodyData builds the request
 * from it, and parseData returns the decoded response unchanged.
 */
package chatroom

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Invitation.GetTheLastSevenDaysAvailableRequest
import com.zalvelio.protocbuf.entity.Invitation.GetTheLastSevenDaysAvailableResponse

class LastSevenDaysAvailableCoder private constructor(context: Context, private val findRunnerChatRoomId: Long) : BaseBusinessCoder<GetTheLastSevenDaysAvailableResponse>(context) {


    companion object Factory {
        fun create(context: Context, findRunnerChatRoomId: Long): LastSevenDaysAvailableCoder {
            return LastSevenDaysAvailableCoder(context, findRunnerChatRoomId)
        }
    }

    init {
        setInterfaceName("/invitation/getTheLastSevenDaysAvailable")
    }

    override fun parseData(data: ByteArray): GetTheLastSevenDaysAvailableResponse {
        return GetTheLastSevenDaysAvailableResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The id stored as findRunnerChatRoomId is written into the request's chatRoomId field, so
        // callers pass that room's id here.
        return GetTheLastSevenDaysAvailableRequest.newBuilder().setChatRoomId(findRunnerChatRoomId).build().toByteArray()
    }

}
