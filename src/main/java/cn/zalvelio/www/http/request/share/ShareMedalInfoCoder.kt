/*
 * Asks for a medal share link for one movement. create stores the movement id, onBodyData wraps it
 * in a WechatShareRequest, and parseData decodes the reply as a MedalShareResponse, so the request
 * and response types come from different protobuf files.
 */
package cn.zalvelio.www.http.request.share

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Medal
import com.zalvelio.protocbuf.entity.WechatShare

class ShareMedalInfoCoder private constructor(context: Context) : BaseBusinessCoder<Medal.MedalShareResponse>(context) {

    /**
     * Defaults to 0, but create always sets it before the coder is returned.
     */
    private var movementId: Long = 0

    init {
        setInterfaceName("/medal/shareLink")
    }

    companion object {
        fun create(context: Context, movementId: Long) = ShareMedalInfoCoder(context).apply {
            this.movementId = movementId
        }
    }


    override fun parseData(data: ByteArray): Medal.MedalShareResponse {
        return Medal.MedalShareResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return WechatShare.WechatShareRequest.newBuilder()
            .setMovementId(movementId)
            .build()
            .toByteArray()
    }
}
