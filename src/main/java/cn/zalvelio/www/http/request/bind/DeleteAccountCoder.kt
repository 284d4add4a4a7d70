/*
 * Calls "/user/closeUser" with an empty User.CloseUserRequest. It reduces the
 * User.CloseUserResponse to its success flag, so callers receive a Boolean.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User

class DeleteAccountCoder private constructor(context: Context): BaseBusinessCoder<Boolean>(context) {
    override fun parseData(data: ByteArray): Boolean {
        val response = User.CloseUserResponse.parseFrom(data)
        return response.isSuccess
    }

    override fun onBodyData(): ByteArray {
        // No fields are set on this request, so create needs only a Context and no request object.
        val build = User.CloseUserRequest.newBuilder().build()
        return build.toByteArray()
    }

    companion object Factory{
        fun create(context: Context)= DeleteAccountCoder(context).apply {

        }
    }

    init {
        setInterfaceName("/user/closeUser")
    }

}
