/*
 * Requests stress day data from "/track/getStressDayList": the update time given to create is
 * stored in updateTime, written into the request body by onBodyData, and turned back from response
 * bytes into GetStressDayListResponse by parseData.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr

class StressListCoder private constructor(context: Context) :
    BaseBusinessCoder<StepHr.GetStressDayListResponse>(context) {
    /**
     * Stays 0 only if an instance skips create, which the private constructor rules out.
     */
    private var updateTime: Long = 0

    init {
        interfaceName = "/track/getStressDayList"
    }

    override fun parseData(data: ByteArray): StepHr.GetStressDayListResponse {
        return StepHr.GetStressDayListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return StepHr.GetStressDayListRequest.newBuilder().setUpdateTime(updateTime).build()
            .toByteArray()
    }

    companion object {
        fun create(
            context: Context, updateTime: Long
        ) = StressListCoder(context).apply {
            this.updateTime = updateTime
        }
    }
}
