/*
 * Sends a stored protobuf MsgNewestRequest to /msg/msgNewestList through BaseBusinessCoder, which
 * takes the request's serialized bytes as the body and gets the reply decoded into a
 * MsgNewestResponse.
 */
package app.message

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.EzonMsg

class MsgNewestCoder private constructor(
        context: Context,
        private val request: EzonMsg.MsgNewestRequest
) : BaseBusinessCoder<EzonMsg.MsgNewestResponse>(context) {

    init {
        this.interfaceName = "/msg/msgNewestList"
    }

    override fun parseData(data: ByteArray): EzonMsg.MsgNewestResponse = EzonMsg.MsgNewestResponse.parseFrom(data)

    override fun onBodyData(): ByteArray = this.request.toByteArray()

    companion object Factory {
        // Since the constructor is private, this factory is the only way to build the coder.
        fun create(context: Context, request: EzonMsg.MsgNewestRequest): MsgNewestCoder = MsgNewestCoder(context, request)
    }

}
