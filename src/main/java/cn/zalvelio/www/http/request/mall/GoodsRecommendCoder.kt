/*
 * Fetches the mall's recommended goods list and returns the decoded response unchanged. The body
 * is an empty request message, and the base class's default error-toast behaviour applies because
 * shouldShowErrorToast is not overridden.
 */
package cn.zalvelio.www.http.request.mall

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Goods
import com.cyrorio.lib.base.app.LibApplication

class GoodsRecommendCoder private constructor(context: Context): BaseBusinessCoder<Goods.GetMallRecommendGoodsListResponse>(context) {

    init {
        // The other coders pass relative paths, but this one passes a full URL and picks the test
        // or production host from LibApplication.isTest().
        setInterfaceName(if (LibApplication.isTest()) {
            "http://203.0.113.10:8550/v1/shop/getMallRecommendGoodsList"
        } else {
            "https://mall.example:9443/mall/v1/shop/getMallRecommendGoodsList"
        })
    }

    companion object {}

    override fun parseData(data: ByteArray): Goods.GetMallRecommendGoodsListResponse {
        return Goods.GetMallRecommendGoodsListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Goods.GetMallRecommendGoodsListRequest.newBuilder()
                .build().toByteArray()
    }
}
