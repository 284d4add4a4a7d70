/*
 * Sends a location update that the caller builds. create stores the given UpdateUserLocRequest,
 * onBodyData serializes it unchanged as the body, and parseData decodes the reply.
 * shouldShowErrorToast returns false, so failures show no toast.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User

class UpdateLocCoder private constructor(context: Context) :
    BaseBusinessCoder<User.UpdateUserLocResponse>(context) {

    //----------------Request----------------

    private var request: User.UpdateUserLocRequest? = null

    init {
        setInterfaceName("/user/updateLoc")
    }

    override fun parseData(data: ByteArray): User.UpdateUserLocResponse {
        return User.UpdateUserLocResponse.parseFrom(data)
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }


    override fun onBodyData(): ByteArray {
        // The constructor is private, and only create calls it and sets the request. Because of
        // that, every coder here carries a non-null request when its body is built.
        return request!!.toByteArray()
    }

    companion object {
        fun create(context: Context, settings: User.UpdateUserLocRequest): UpdateLocCoder {
            val coder = UpdateLocCoder(context)
            coder.request = settings
            return coder
        }
    }
}
