/*
 * Posts a UserQuestionRequest to "/qa/userQuestion" and decodes the reply as UserQuestionResponse,
 * with error toasts off. create builds the coder and stores the request, which onBodyData later
 * serializes.
 */
package cn.zalvelio.www.http.request.question

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Comment.UserQuestionRequest
import com.zalvelio.protocbuf.entity.Comment.UserQuestionResponse

class UserQuestionCoder private constructor(context: Context) :
    BaseBusinessCoder<UserQuestionResponse>(context) {
    companion object Factory {
        fun create(context: Context, setting: UserQuestionRequest): UserQuestionCoder {
            val coder = UserQuestionCoder(context)
            coder.setRequest(setting)
            return coder
        }
    }

    private var request: UserQuestionRequest? = null
    /**
     * The parameter accepts null, though create never passes null here; a null would make
     * onBodyData throw.
     */
    private fun setRequest(request: UserQuestionRequest?) {
        this.request = request
    }

    init {
        this.setInterfaceName("/qa/userQuestion")
    }

    override fun parseData(data: ByteArray): UserQuestionResponse {
        return UserQuestionResponse.parseFrom(data)
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        // This throws NullPointerException if request was never set.
        return this.request!!.toByteArray()
    }
}
