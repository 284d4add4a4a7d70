/*
 * Sends a Bind.BindMobileRequest to "/bind/changeMobile" and decodes the reply as a
 * User.GetUserInfoResponse. BindMobileCoder uses the same message type.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.User

class ChangeMobileCoder private constructor(context: Context): BaseBusinessCoder<User.GetUserInfoResponse>(context) {
    private var request: Bind.BindMobileRequest? = null
    /**
     * parseFrom throws InvalidProtocolBufferException when the reply bytes are not a valid message
     * of this type.
     */
    override fun parseData(data: ByteArray): User.GetUserInfoResponse {
        return User.GetUserInfoResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object Factory{
        fun create(context: Context, settting: Bind.BindMobileRequest)= ChangeMobileCoder(context).apply {
            request = settting
        }
    }

    init {
        setInterfaceName("/bind/changeMobile")
    }

}
