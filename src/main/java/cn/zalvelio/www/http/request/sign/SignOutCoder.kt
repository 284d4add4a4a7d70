/*
 * Builds a sign-out call to "/sign/out" whose body is an empty SignOutRequest with no fields set,
 * and decodes the reply as SignOutResponse.
 */
package cn.zalvelio.www.http.request.sign

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Sign

class SignOutCoder private constructor(context: Context) : BaseBusinessCoder<Sign.SignOutResponse>(context) {
    init {
        interfaceName = "/sign/out"
    }

    /**
     * Among these coders, only this one overrides the error-toast check, and it returns false.
     */
    override fun shouldShowErrorToast() = false

    override fun parseData(data: ByteArray): Sign.SignOutResponse {
        return Sign.SignOutResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Sign.SignOutRequest.newBuilder().build().toByteArray()
    }

    companion object {
        fun create(context: Context): SignOutCoder {
            return SignOutCoder(context)
        }
    }
}
