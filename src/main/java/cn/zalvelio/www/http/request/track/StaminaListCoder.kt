/*
 * Builds the request coder for the "/track/getStaminaDayList" endpoint: onBodyData encodes
 * updateTime into a protobuf request, and parseData decodes the reply bytes into the response
 * message.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr

class StaminaListCoder private constructor(context: Context) :
    BaseBusinessCoder<StepHr.GetStaminaDayListResponse>(context) {
    private var updateTime: Long = 0

    init {
        interfaceName = "/track/getStaminaDayList"
    }

    override fun parseData(data: ByteArray): StepHr.GetStaminaDayListResponse {
        return StepHr.GetStaminaDayListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return StepHr.GetStaminaDayListRequest.newBuilder()
            .setUpdateTime(updateTime).build().toByteArray()
    }

    companion object {
        /**
         * The constructor is private, so this factory is the only way to get an instance, and it
         * sets updateTime before any body is encoded.
         */
        fun create(
            context: Context, updateTime: Long
        ) = StaminaListCoder(context).apply {
            this.updateTime = updateTime
        }
    }
}
