/*
 * Request coder for the medal list endpoint: the caller-built MedalRequest is serialised unchanged
 * as the body, and the response bytes are parsed back into a MedalResponse.
 */
package app.net.coder

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Medal

class MedalListCoder private constructor(context: Context, private val request: Medal.MedalRequest) : BaseBusinessCoder<Medal.MedalResponse>(context) {
    override fun parseData(data: ByteArray): Medal.MedalResponse {
        return Medal.MedalResponse.parseFrom(data)
    }

    init {
        interfaceName = "/medal/list"
    }

    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }

    companion object {
        /**
         * With the constructor private, this is the only way to build one.
         */
        fun create(context: Context, request: Medal.MedalRequest): MedalListCoder {
            return MedalListCoder(context, request)
        }
    }
}
