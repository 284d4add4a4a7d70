/*
 * Sends a Bind.BindPlatformRequest to the "/bind/platform" interface and reads the reply as a
 * User.GetUserInfoResponse. The request is supplied once, through Factory.create.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.User

class BindPlatformCoder private constructor(context: Context): BaseBusinessCoder<User.GetUserInfoResponse>(context) {
    /**
     * Create assigns this right after construction. Because the constructor is private, every
     * instance has it set before onBodyData runs.
     */
    private var request: Bind.BindPlatformRequest? = null
    override fun parseData(data: ByteArray): User.GetUserInfoResponse {
        return User.GetUserInfoResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object Factory{
        fun create(context: Context, settting: Bind.BindPlatformRequest)= BindPlatformCoder(context).apply {
            request = settting
        }
    }

    init {
        setInterfaceName("/bind/platform")
    }

}
