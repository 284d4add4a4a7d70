/*
 * Calls the free-VIP endpoint: init sets the path, parseData decodes the reply as a
 * FreeVipResponse, and the error-toast hook is overridden to return true.
 */
package cn.zalvelio.www.http.request.vip

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Pay

class FreeVipCoder private constructor(context: Context) : BaseBusinessCoder<Pay.FreeVipResponse>(context) {
    companion object Factory

    init {
        interfaceName = "/pay/getFreeVip"
    }


    override fun parseData(data: ByteArray): Pay.FreeVipResponse {
        return Pay.FreeVipResponse.parseFrom(data)
    }

    override fun shouldShowErrorToast(): Boolean {
        return true
    }
}
