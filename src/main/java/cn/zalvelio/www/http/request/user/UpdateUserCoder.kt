/*
 * Sends a user-info update that the caller builds. create stores the given UpdateUserInfoRequest,
 * onBodyData serializes it unchanged as the body, and parseData decodes the reply into an
 * UpdateUserInfoResponse.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User

class UpdateUserCoder private constructor(context: Context) :
    BaseBusinessCoder<User.UpdateUserInfoResponse>(context) {

    //----------------Request----------------

    private var request: User.UpdateUserInfoRequest? = null

    init {
        setInterfaceName("/user/update")
    }

    override fun parseData(data: ByteArray): User.UpdateUserInfoResponse {
        return User.UpdateUserInfoResponse.parseFrom(data)
    }


    override fun onBodyData(): ByteArray {
        // Only create sets the request, and it is the only caller of the private constructor.
        // Every coder therefore reaches this line with a non-null request.
        return request!!.toByteArray()
    }

    companion object {
        fun create(context: Context, settings: User.UpdateUserInfoRequest): UpdateUserCoder {
            val coder = UpdateUserCoder(context)
            coder.request = settings
            return coder
        }
    }
}
