/*
 * Calls the goods endpoint and returns only its goods list, with the error-toast hook returning
 * false.
 */
package cn.zalvelio.www.http.request.vip

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Pay

class GoodsCoder private constructor(context: Context) : BaseBusinessCoder<List<Pay.Goods>>(context) {
    companion object Factory

    init {
        interfaceName = "/pay/goods"
    }


    override fun parseData(data: ByteArray): List<Pay.Goods> {
        // Unwraps GoodsResponse and returns its repeated goods field, which is an empty list when
        // the reply carries none.
        return Pay.GoodsResponse.parseFrom(data).goodsListList
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }
}
