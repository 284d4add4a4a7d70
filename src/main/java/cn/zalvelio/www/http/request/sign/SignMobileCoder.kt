/*
 * Wraps a mobile sign-in request for the "/sign/inMobile" path and decodes the reply as user info;
 * create stores the request, onBodyData serializes it, and parseData reads the response bytes.
 */
package cn.zalvelio.www.http.request.sign

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Sign
import com.zalvelio.protocbuf.entity.User

class SignMobileCoder private constructor(context: Context) : BaseBusinessCoder<User.GetUserInfoResponse>(context) {
    private var request: Sign.SignInMobileRequest? = null
    init {
        interfaceName = "/sign/inMobile"
    }

    override fun parseData(data: ByteArray): User.GetUserInfoResponse {
        return User.GetUserInfoResponse.parseFrom(data)
    }

    /**
     * The !! holds because the private constructor is reached only through create, which always
     * assigns a non-null request before returning the coder.
     */
    override fun onBodyData(): ByteArray = request!!.toByteArray()

    companion object {
        fun create(context: Context, settting: Sign.SignInMobileRequest): SignMobileCoder {
            return SignMobileCoder(context).apply {
                this.request = settting
            }
        }
    }
}
