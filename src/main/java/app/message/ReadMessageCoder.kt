/*
 * Posts one message id to /ezonZLD/readMessage through BaseBusinessCoder and decodes the reply
 * bytes as a ReadMessageResp.
 */
package app.message

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.EzonZld

class ReadMessageCoder private constructor(
        context: Context,
        private val msgId: Long
) : BaseBusinessCoder<EzonZld.ReadMessageResp>(context) {

    init {
        this.interfaceName = "/ezonZLD/readMessage"
    }

    override fun parseData(data: ByteArray): EzonZld.ReadMessageResp = EzonZld.ReadMessageResp.parseFrom(data)

    /**
     * The request is built fresh from msgId on each call, so the coder keeps only the id and no
     * protobuf object between calls.
     */
    override fun onBodyData(): ByteArray = EzonZld.ReadMessageReq.newBuilder().setMsgId(msgId).build().toByteArray()

    companion object Factory {
        fun create(context: Context, msgId: Long): ReadMessageCoder = ReadMessageCoder(context, msgId)
    }

}
