/*
 * Encodes an update time into a StepDayListRequest body for "/track/stepList" and decodes the
 * reply into a StepDayListResponse; create is the only entry point and fills in updateTime first.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr

class StepListCoder private constructor(context: Context) :
    BaseBusinessCoder<StepHr.StepDayListResponse>(context) {
    private var updateTime: Long = 0

    init {
        interfaceName = "/track/stepList"
    }

    /**
     * parseFrom throws InvalidProtocolBufferException when the bytes are not a valid message.
     */
    override fun parseData(data: ByteArray): StepHr.StepDayListResponse {
        return StepHr.StepDayListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return StepHr.StepDayListRequest.newBuilder().setUpdateTime(updateTime).build()
            .toByteArray()
    }

    companion object {
        fun create(
            context: Context, updateTime: Long
        ) = StepListCoder(context).apply {
            this.updateTime = updateTime
        }
    }
}
