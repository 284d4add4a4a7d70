/*
 * Posts a UserQuestionListRequest to "/qa/userQuestionList" and decodes the reply as
 * UserQuestionListResponse. create builds the coder and stores the request, and onBodyData later
 * serializes it; error toasts keep the base class behaviour.
 */
package cn.zalvelio.www.http.request.question

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Comment.UserQuestionListRequest
import com.zalvelio.protocbuf.entity.Comment.UserQuestionListResponse

class UserQuestionListCoder private constructor(context: Context) :
    BaseBusinessCoder<UserQuestionListResponse>(context) {
    companion object Factory {
        fun create(context: Context, setting: UserQuestionListRequest): UserQuestionListCoder {
            val coder = UserQuestionListCoder(context)
            coder.setRequest(setting)
            return coder
        }
    }

    private var request: UserQuestionListRequest? = null
    /**
     * The parameter accepts null, though create never passes null here; a null would make
     * onBodyData throw.
     */
    private fun setRequest(request: UserQuestionListRequest?) {
        this.request = request
    }

    init {
        this.setInterfaceName("/qa/userQuestionList")
    }

    override fun parseData(data: ByteArray): UserQuestionListResponse {
        return UserQuestionListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The !! depends on create having called setRequest first.
        return this.request!!.toByteArray()
    }
}
