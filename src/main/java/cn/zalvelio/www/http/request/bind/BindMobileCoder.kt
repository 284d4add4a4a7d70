/*
 * Sends a Bind.BindMobileRequest to the "/bind/mobile" interface and reads the reply as a
 * User.GetUserInfoResponse. The request is supplied once, through Factory.create.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.User

class BindMobileCoder private constructor(context: Context): BaseBusinessCoder<User.GetUserInfoResponse>(context) {
    /**
     * Only create sets this, and create is the only way to build an instance, so the non-null
     * assertion in onBodyData holds.
     */
    private var request: Bind.BindMobileRequest? = null
    override fun parseData(data: ByteArray): User.GetUserInfoResponse {
        return User.GetUserInfoResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object Factory{
        fun create(context: Context, settting: Bind.BindMobileRequest)= BindMobileCoder(context).apply {
            request = settting
        }
    }

    init {
        setInterfaceName("/bind/mobile")
    }

}
