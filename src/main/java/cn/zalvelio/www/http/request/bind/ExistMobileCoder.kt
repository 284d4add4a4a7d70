/*
 * Sends a Bind.ExistMobileRequest to "/bind/existMobile" and returns the decoded
 * Bind.ExistMobileResponse unchanged. Callers read its fields themselves.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind

class ExistMobileCoder private constructor(context: Context): BaseBusinessCoder<Bind.ExistMobileResponse>(context) {
    private var request: Bind.ExistMobileRequest? = null
    override fun parseData(data: ByteArray): Bind.ExistMobileResponse {
        return Bind.ExistMobileResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Create sets the request before it returns the instance. For that reason this non-null
        // assertion does not fail for instances built through Factory.
        return request!!.toByteArray()
    }

    companion object Factory{
        fun create(context: Context, settting: Bind.ExistMobileRequest)= ExistMobileCoder(context).apply {
            request = settting
        }
    }

    init {
        setInterfaceName("/bind/existMobile")
    }

}
