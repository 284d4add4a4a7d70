/*
 * Requests a GoMore key. The caller passes a ready GomoreKeyRequest to create, which stores it.
 * onBodyData serializes that request as the body, and parseData decodes the reply as
 * GomoreKeyResponse.
 */
package cn.zalvelio.www.http.request.gomore

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.GomoreKey

class GetGoMoreKeyCoder private constructor(context: Context) : BaseBusinessCoder<GomoreKey.GomoreKeyResponse>(context) {


    companion object Factory {
        fun create(context: Context, setting: GomoreKey.GomoreKeyRequest): GetGoMoreKeyCoder {
            return GetGoMoreKeyCoder(context).apply { request = setting }
        }
    }

    /**
     * Only create sets this. If it is still null, the !! in onBodyData throws
     * NullPointerException.
     */
    private var request: GomoreKey.GomoreKeyRequest? = null
    init {
        interfaceName = "/device/genGomoreKey"
    }



    override fun parseData(data: ByteArray): GomoreKey.GomoreKeyResponse {
        return GomoreKey.GomoreKeyResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

}
