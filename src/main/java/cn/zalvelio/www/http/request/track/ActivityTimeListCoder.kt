/*
 * Fetches activity-time records from "/track/getActivityTimeList", sending a single update-time
 * value. create sets updateTime after construction, and onBodyData reads it when it builds the
 * body, so the value used is the one held at that call.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr.GetActivityTimeListRequest
import com.zalvelio.protocbuf.entity.StepHr.GetActivityTimeListResponse

/**
 * 下载运动时间记录
 * @see BaseBusinessCoder 所有业务请求协议都必须继承此协议
 */
class ActivityTimeListCoder private constructor(context: Context) : BaseBusinessCoder<GetActivityTimeListResponse>(context) {
    /**
     * Defaults to 0 until create assigns the caller's timestamp, which happens before the coder is
     * returned.
     */
    private var updateTime: Long = 0L

    init {
        interfaceName =  "/track/getActivityTimeList"
    }

    override fun parseData(data: ByteArray): GetActivityTimeListResponse {
        return GetActivityTimeListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return GetActivityTimeListRequest.newBuilder().setUpdateTime(updateTime).build().toByteArray()
    }

    companion object {
        fun create(context: Context, updateTime: Long): ActivityTimeListCoder {
            return ActivityTimeListCoder(context).apply {
                this.updateTime = updateTime // 时间戳
            }
        }
    }
}
