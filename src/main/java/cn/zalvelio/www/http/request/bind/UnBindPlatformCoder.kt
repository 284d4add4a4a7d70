/*
 * Sends a Bind.BindPlatformRequest to "/bind/unbindPlatform" and decodes the reply as a
 * User.GetUserInfoResponse. BindPlatformCoder sends the same message type.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.User

class UnBindPlatformCoder private constructor(context: Context): BaseBusinessCoder<User.GetUserInfoResponse>(context) {
    /**
     * Stays null until create assigns it. The private constructor keeps callers from making an
     * instance without a request.
     */
    private var request: Bind.BindPlatformRequest? = null
    override fun parseData(data: ByteArray): User.GetUserInfoResponse {
        return User.GetUserInfoResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object Factory{
        fun create(context: Context, settting: Bind.BindPlatformRequest)= UnBindPlatformCoder(context).apply {
            request = settting
        }
    }

    init {
        setInterfaceName("/bind/unbindPlatform")
    }

}
