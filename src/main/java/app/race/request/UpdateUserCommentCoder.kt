/*
 * Sends one user comment id to /race/updateUserComment and returns the success flag from the
 * UpdateUserCommentResponse.
 */
package app.race.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 修改比赛备注
 */
class UpdateUserCommentCoder private constructor(context: Context, private val userCommentId: Long) :
    BaseBusinessCoder<Boolean>(context) {

    init {
        setInterfaceName("/race/updateUserComment")
    }

    override fun parseData(data: ByteArray): Boolean {
        // A reply without isSuccess set decodes as false, so callers see it as a failure.
        val pb = Race.UpdateUserCommentResponse.parseFrom(data)
        return pb.isSuccess
    }

    override fun onBodyData(): ByteArray {
        // The request carries only userCommentId, and no comment text is set here.
        return Race.UpdateUserCommentRequest
            .newBuilder()
            .setUserCommentId(userCommentId)
            .build().toByteArray()
    }

    companion object Factory {
        fun newInstance(context: Context, userCommentId: Long): UpdateUserCommentCoder {
            return UpdateUserCommentCoder(context, userCommentId)
        }
    }
}
