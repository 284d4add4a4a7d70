/*
 * Request coder that sends a caller-built UserBestPerformanceRequest to the best-performance
 * endpoint and returns the parsed response. It keeps no state beyond the request, and instances
 * come only from create because the constructor is private.
 */
package app.net.coder

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.User

class UserBestPerformanceCoder private constructor(context: Context, private val request: User.UserBestPerformanceRequest) : BaseBusinessCoder<User.UserBestPerformanceResponse>(context) {
    override fun parseData(data: ByteArray): User.UserBestPerformanceResponse {
        return User.UserBestPerformanceResponse.parseFrom(data)
    }

    init {
        interfaceName = "/user/userBestPerformance"
    }

    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }

    companion object {
        fun create(context: Context, request: User.UserBestPerformanceRequest): UserBestPerformanceCoder {
            return UserBestPerformanceCoder(context, request)
        }
    }
}
