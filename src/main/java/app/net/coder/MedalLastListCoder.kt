/*
 * Request coder for the latest medals list, returning the parsed protobuf response unchanged.
 */
package app.net.coder

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Medal

class MedalLastListCoder private constructor(context: Context, private val userId: Long) : BaseBusinessCoder<Medal.GetLastMedalListResponse>(context) {

    init {
        interfaceName = "/medal/getLastMedalList"
    }

    override fun parseData(data: ByteArray): Medal.GetLastMedalListResponse {
        return Medal.GetLastMedalListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        val builder = Medal.GetLastMedalListRequest.newBuilder()
        // userId is only tested against zero and never sent: a non-zero id sets reqCount to 5,
        // while 0 sends an empty request and leaves the count to the server.
        if (userId != 0L) {
            builder.setReqCount(5)
            return builder.build().toByteArray()
        } else {
            return builder.build().toByteArray()
        }
    }

    companion object {
        fun create(context: Context, userId: Long): MedalLastListCoder {
            return MedalLastListCoder(context, userId)
        }
    }
}
