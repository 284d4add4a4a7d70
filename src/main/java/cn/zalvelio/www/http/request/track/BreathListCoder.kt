/*
 * Requests breathing-rate day lists from "/track/getBreathingRateDayList". The only input is
 * updateTime, which create assigns right after the private constructor runs; onBodyData packs it
 * into a GetBreathingRateDayListRequest and parseData decodes the matching response.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr.GetBreathingRateDayListRequest
import com.zalvelio.protocbuf.entity.StepHr.GetBreathingRateDayListResponse

/**
 * 下载呼吸率
 * @see BaseBusinessCoder 所有业务请求协议都必须继承此协议
 */
class BreathListCoder private constructor(context: Context) : BaseBusinessCoder<GetBreathingRateDayListResponse>(context) {
    private var updateTime: Long = 0L

    init {
        interfaceName = "/track/getBreathingRateDayList"
    }

    override fun parseData(data: ByteArray): GetBreathingRateDayListResponse {
        return GetBreathingRateDayListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // A new request is built on each call, so the bytes carry updateTime as it stands at that
        // moment; for example, create(context, 1700000000000L) yields a body whose update time is
        // 1700000000000.
        return GetBreathingRateDayListRequest.newBuilder().setUpdateTime(updateTime).build().toByteArray()
    }

    companion object {
        fun create(context: Context, updateTime: Long): BreathListCoder {
            return BreathListCoder(context).apply {
                // 时间戳
                this.updateTime = updateTime
            }
        }
    }
}
