/*
 * Wraps a third-party platform sign-in for "/sign/inPlatform" and returns the same user-info
 * response type as the mobile sign-in; create stores the caller's request, onBodyData serializes
 * it and parseData decodes the reply bytes.
 */
package cn.zalvelio.www.http.request.sign

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Sign
import com.zalvelio.protocbuf.entity.User

/**
 * 第三方登录
 * @see BaseBusinessCoder 所有业务请求协议都必须继承此协议
 */
class SignPlatformCoder private constructor(context: Context) : BaseBusinessCoder<User.GetUserInfoResponse>(context) {
    private var request: Sign.SignInPlatformRequest? = null

    init {
        interfaceName = "/sign/inPlatform"
    }

    override fun parseData(data: ByteArray): User.GetUserInfoResponse {
        return User.GetUserInfoResponse.parseFrom(data)
    }

    /**
     * Never null here, because create is the only way to build this coder and it assigns request
     * before returning.
     */
    override fun onBodyData(): ByteArray = request!!.toByteArray()

    companion object {
        fun create(context: Context, settting: Sign.SignInPlatformRequest): SignPlatformCoder {
            return SignPlatformCoder(context).apply {
                this.request = settting
            }
        }
    }
}
