/*
 * Binds "/qa/buyhrFrame", decodes the reply into BuyhrFrameResponse and turns off the error toast.
 * No request body is overridden, and the companion holds no factory.
 */
package cn.zalvelio.www.http.request.qa

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.BuyhrFrame.BuyhrFrameResponse

class BuyhrFrameCoder private constructor(context: Context) :
    BaseBusinessCoder<BuyhrFrameResponse>(context) {
    companion object Factory {

    }

    override fun parseData(data: ByteArray): BuyhrFrameResponse {
        return BuyhrFrameResponse.parseFrom(data)
    }

    init {
        this.setInterfaceName("/qa/buyhrFrame")
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }
}
