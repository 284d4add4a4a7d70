/*
 * Sends a Bind.SendMobileCaptchaRequest to "/bind/sendMobileCaptcha" and decodes the reply as a
 * Bind.SendMobileCaptchaResponse. The request comes from Factory.create.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind

class SendMobileCaptchaCoder private constructor(context: Context): BaseBusinessCoder<Bind.SendMobileCaptchaResponse>(context) {
    private var request: Bind.SendMobileCaptchaRequest? = null
    override fun parseData(data: ByteArray): Bind.SendMobileCaptchaResponse {
        return Bind.SendMobileCaptchaResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object Factory{
        fun create(context: Context, settting: Bind.SendMobileCaptchaRequest)= SendMobileCaptchaCoder(context).apply {
            request = settting
        }
    }

    /**
     * This runs during construction, before create's apply block assigns the request. The
     * interface name is therefore fixed for every instance.
     */
    init {
        setInterfaceName("/bind/sendMobileCaptcha")
    }

}
