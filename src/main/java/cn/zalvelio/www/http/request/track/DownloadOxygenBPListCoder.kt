/*
 * Requests blood-oxygen and blood-pressure day lists from "/track/getOxygenBloodPressureDayList",
 * keyed by one update time. create sets updateTime, onBodyData wraps it in a
 * GetOxygenBloodPressureDayListRequest, and parseData turns the response bytes back into a
 * GetOxygenBloodPressureDayListResponse.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr.GetOxygenBloodPressureDayListRequest
import com.zalvelio.protocbuf.entity.StepHr.GetOxygenBloodPressureDayListResponse

/**
 * 下载血氧血压
 * @see BaseBusinessCoder 所有业务请求协议都必须继承此协议
 */
class DownloadOxygenBPListCoder private constructor(context: Context) : BaseBusinessCoder<GetOxygenBloodPressureDayListResponse>(context) {
    /**
     * Starts at 0L; create replaces it with the caller's value before handing out the coder, so a
     * coder built through create never sends this default unless the caller passes 0.
     */
    private var updateTime: Long = 0L

    init {
        interfaceName = "/track/getOxygenBloodPressureDayList"
    }

    override fun parseData(data: ByteArray): GetOxygenBloodPressureDayListResponse {
        return GetOxygenBloodPressureDayListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return GetOxygenBloodPressureDayListRequest.newBuilder().setUpdateTime(updateTime).build().toByteArray()
    }

    companion object {
        fun create(context: Context, updateTime: Long): DownloadOxygenBPListCoder {
            return DownloadOxygenBPListCoder(context).apply {
                // 时间戳
                this.updateTime = updateTime
            }
        }
    }
}
