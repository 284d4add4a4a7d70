/*
 * Asks for a WeChat sport code: init sets the endpoint path, and parseData decodes the reply as a
 * WechatSportCodeResponse.
 */
package cn.zalvelio.www.http.request.wechat

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Wechat

class WechatBindQRCoder private constructor(context: Context) : BaseBusinessCoder<Wechat.WechatSportCodeResponse>(context) {
    companion object Factory

    init {
        interfaceName = "/wechat/sportCode"
    }

    override fun parseData(data: ByteArray): Wechat.WechatSportCodeResponse {
        return Wechat.WechatSportCodeResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // A freshly built request with no fields set is serialized, so every call sends the same
        // body.
        return Wechat.WechatSportCodeRequest.newBuilder().build().toByteArray()
    }
}
