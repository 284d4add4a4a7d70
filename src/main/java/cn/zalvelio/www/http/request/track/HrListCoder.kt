/*
 * Requests heart-rate day lists from "/track/hrList"; create stores a caller timestamp in
 * updateTime, onBodyData serializes it inside an HRDayListRequest, and parseData decodes the
 * HRDayListResponse bytes.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr.HRDayListRequest
import com.zalvelio.protocbuf.entity.StepHr.HRDayListResponse

/**
 * 下载心率
 * @see BaseBusinessCoder 所有业务请求协议都必须继承此协议
 */
class HrListCoder private constructor(context: Context) : BaseBusinessCoder<HRDayListResponse>(context) {
    private var updateTime: Long = 0L

    init {
        interfaceName = "/track/hrList"
    }

    override fun parseData(data: ByteArray): HRDayListResponse {
        return HRDayListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The request is rebuilt from updateTime each time the body is requested; for example,
        // create(context, 0L) would send an update time of 0.
        return HRDayListRequest.newBuilder().setUpdateTime(updateTime).build().toByteArray()
    }

    companion object {
        fun create(context: Context, updateTime: Long): HrListCoder {
            return HrListCoder(context).apply {
                // 时间戳
                this.updateTime = updateTime
            }
        }
    }
}
