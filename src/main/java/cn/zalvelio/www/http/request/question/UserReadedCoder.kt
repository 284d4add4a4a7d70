/*
 * Posts a UserReadedRequest to "/qa/userReaded" and decodes the reply as UserReadedResponse, with
 * error toasts off. create builds the coder and stores the request, which onBodyData later
 * serializes.
 */
package cn.zalvelio.www.http.request.question

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Comment.UserReadedRequest
import com.zalvelio.protocbuf.entity.Comment.UserReadedResponse

class UserReadedCoder private constructor(context: Context) :
    BaseBusinessCoder<UserReadedResponse>(context) {
    companion object Factory {
        fun create(context: Context, setting: UserReadedRequest): UserReadedCoder {
            val coder = UserReadedCoder(context)
            coder.setRequest(setting)
            return coder
        }
    }

    private var request: UserReadedRequest? = null
    /**
     * The parameter accepts null, though create never passes null here; a null would make
     * onBodyData throw.
     */
    private fun setRequest(request: UserReadedRequest?) {
        this.request = request
    }

    init {
        this.setInterfaceName("/qa/userReaded")
    }

    override fun parseData(data: ByteArray): UserReadedResponse {
        return UserReadedResponse.parseFrom(data)
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        // This throws NullPointerException if request was never set.
        return this.request!!.toByteArray()
    }
}
