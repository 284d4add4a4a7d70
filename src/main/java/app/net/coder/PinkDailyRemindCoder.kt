/*
 * Request coder for the daily reminder endpoint: the caller-built request is serialised unchanged
 * as the body, and the reply is parsed into a PinkDailyRemindResponse.
 */
package app.net.coder

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.EzonMsg

class PinkDailyRemindCoder private constructor(context: Context, private val request: EzonMsg.PinkDailyRemindRequest) : BaseBusinessCoder<EzonMsg.PinkDailyRemindResponse>(context) {
    override fun parseData(data: ByteArray): EzonMsg.PinkDailyRemindResponse {
        return EzonMsg.PinkDailyRemindResponse.parseFrom(data)
    }

    /**
     * Overrides the base class's error toast switch so that this request reports false, unlike a
     * coder that keeps the default.
     */
    override fun shouldShowErrorToast(): Boolean {
        return false
    }

    init {
        interfaceName = "/msg/pinkDailyRemind"
    }

    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }

    companion object {
        fun create(context: Context, request: EzonMsg.PinkDailyRemindRequest): PinkDailyRemindCoder {
            return PinkDailyRemindCoder(context, request)
        }
    }
}
