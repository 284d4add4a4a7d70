/*
 * Wraps a ready-built GetMyInvitationListRequest for the /invitation/getMyInvitationList path and
 * decodes the reply into a GetMyInvitationListResponse.
 */
package app.race.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Invitation

/**
 * 获取我的邀请列表
 */
class GetMyInvitationListCoder private constructor(
    context: Context,
    private val request: Invitation.GetMyInvitationListRequest
) : BaseBusinessCoder<Invitation.GetMyInvitationListResponse>(context) {

    init {
        setInterfaceName("/invitation/getMyInvitationList")
    }

    override fun parseData(data: ByteArray): Invitation.GetMyInvitationListResponse {
        return Invitation.GetMyInvitationListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The caller builds the whole request, and the coder adds nothing. It sends the message
        // bytes exactly as given, so any filter or paging field must already be set by the caller.
        return request.toByteArray()
    }

    companion object Factory {
        fun newInstance(context: Context, request: Invitation.GetMyInvitationListRequest): GetMyInvitationListCoder {
            return GetMyInvitationListCoder(context, request)
        }
    }
}
