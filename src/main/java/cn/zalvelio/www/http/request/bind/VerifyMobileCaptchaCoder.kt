/*
 * Sends a Bind.VerifyMobileCaptchaRequest to "/bind/verifyMobileCaptcha" and decodes the reply as
 * a Bind.VerifyMobileCaptchaResponse. The request is supplied once, through Factory.create.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind

class VerifyMobileCaptchaCoder private constructor(context: Context): BaseBusinessCoder<Bind.VerifyMobileCaptchaResponse>(context) {
    private var request: Bind.VerifyMobileCaptchaRequest? = null
    override fun parseData(data: ByteArray): Bind.VerifyMobileCaptchaResponse {
        // parseFrom throws InvalidProtocolBufferException if the reply bytes are not a valid
        // VerifyMobileCaptchaResponse, so a malformed reply fails here.
        return Bind.VerifyMobileCaptchaResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object Factory{
        fun create(context: Context, settting: Bind.VerifyMobileCaptchaRequest)= VerifyMobileCaptchaCoder(context).apply {
            request = settting
        }
    }

    init {
        setInterfaceName("/bind/verifyMobileCaptcha")
    }

}
