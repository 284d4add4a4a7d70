/*
 * Asks for a data share link for one movement. create stores the movement id, onBodyData builds a
 * WechatShareRequest holding only that id, and parseData decodes the reply as a
 * WechatShareResponse.
 */
package cn.zalvelio.www.http.request.share

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.WechatShare

class ShareSportInfoCoder private constructor(context: Context) : BaseBusinessCoder<WechatShare.WechatShareResponse>(context) {

    /**
     * Starts at 0, yet create assigns it right after construction, and the private constructor
     * leaves create as the only way to get an instance.
     */
    private var movementId: Long = 0

    init {
        setInterfaceName("/wechatshare/dataShareLink")
    }

    companion object {
        fun create(context: Context, movementId: Long) = ShareSportInfoCoder(context).apply {
            this.movementId = movementId
        }
    }


    override fun parseData(data: ByteArray): WechatShare.WechatShareResponse {
        return WechatShare.WechatShareResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return WechatShare.WechatShareRequest.newBuilder()
            .setMovementId(movementId)
            .build()
            .toByteArray()
    }
}
