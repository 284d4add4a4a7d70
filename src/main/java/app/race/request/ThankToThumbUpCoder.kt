/*
 * Sends a thank-you for one thumb-up, identified by userThumbUpId, and reduces the reply to its
 * success flag.
 */
package app.race.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 点谢谢接口
 */
class ThankToThumbUpCoder private constructor(context: Context, private val userThumbUpId: Long) :
    BaseBusinessCoder<Boolean>(context) {

    init {
        setInterfaceName("/race/thankToThumbUp")
    }

    override fun parseData(data: ByteArray): Boolean {
        val pb = Race.ThankToThumbUpResponse.parseFrom(data)
        // isSuccess is read from the decoded ThankToThumbUpResponse. A reply that leaves it unset
        // decodes as false.
        return pb.isSuccess
    }

    override fun onBodyData(): ByteArray {
        return Race.ThankToThumbUpRequest
            .newBuilder()
            .setUserThumbUpId(userThumbUpId)
            .build()
            .toByteArray()
    }

    companion object Factory {
        fun newInstance(context: Context, userThumbUpId: Long): ThankToThumbUpCoder {
            return ThankToThumbUpCoder(context, userThumbUpId)
        }
    }
}
