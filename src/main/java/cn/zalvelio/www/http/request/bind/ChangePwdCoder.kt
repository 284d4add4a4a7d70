/*
 * Posts a Bind.ChangePwdRequest to "/bind/changePwd" and decodes the reply as a
 * Bind.ChangePwdResponse. The bind coders, by contrast, return user info.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind

class ChangePwdCoder private constructor(context: Context): BaseBusinessCoder<Bind.ChangePwdResponse>(context) {
    private var request: Bind.ChangePwdRequest? = null
    override fun parseData(data: ByteArray): Bind.ChangePwdResponse {
        return Bind.ChangePwdResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Serializes the request passed to create. The !! assertion holds because create is the
        // only way to obtain an instance.
        return request!!.toByteArray()
    }

    companion object Factory{
        fun create(context: Context, settting: Bind.ChangePwdRequest)= ChangePwdCoder(context).apply {
            request = settting
        }
    }

    init {
        setInterfaceName("/bind/changePwd")
    }

}
