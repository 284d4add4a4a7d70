/*
 * Requests user info without defining a request message of its own. The init block sets the
 * endpoint path, and parseData decodes the reply as a GetUserInfoResponse.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User

class UserGetCoder private constructor(context: Context) : BaseBusinessCoder<User.GetUserInfoResponse>(context) {
    companion object Factory {
        fun create(context: Context): UserGetCoder {
            return UserGetCoder(context)
        }
    }

    init {
        interfaceName = "/user/get"
    }


    /**
     * parseFrom throws InvalidProtocolBufferException if the bytes are not a valid message.
     */
    override fun parseData(data: ByteArray): User.GetUserInfoResponse {
        return User.GetUserInfoResponse.parseFrom(data)
    }
}
