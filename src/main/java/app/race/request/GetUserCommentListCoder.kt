/*
 * Sends a caller-built GetUserCommentListRequest for a race's comment list to
 * /race/getUserCommentList and decodes the reply.
 */
package app.race.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 获取比赛备注列表
 */
class GetUserCommentListCoder private constructor(context: Context, private val request: Race.GetUserCommentListRequest) :
    BaseBusinessCoder<Race.GetUserCommentListResponse>(context) {

    init {
        setInterfaceName("/race/getUserCommentList")
    }

    override fun parseData(data: ByteArray): Race.GetUserCommentListResponse {
        // A malformed body makes parseFrom throw InvalidProtocolBufferException instead of
        // returning an empty list response.
        return Race.GetUserCommentListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }

    companion object Factory {
        fun newInstance(
            context: Context,
            request: Race.GetUserCommentListRequest
        ): GetUserCommentListCoder {
            return GetUserCommentListCoder(context, request)
        }
    }
}
