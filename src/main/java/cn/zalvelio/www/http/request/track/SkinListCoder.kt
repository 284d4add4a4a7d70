/*
 * Requests skin-temperature day lists from "/track/getSkinTempDayList", sending one update time.
 * The timestamp passed to create lands in updateTime, onBodyData copies it into a
 * GetSkinTempDayListRequest, and parseData reads the reply as a GetSkinTempDayListResponse.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr.GetSkinTempDayListRequest
import com.zalvelio.protocbuf.entity.StepHr.GetSkinTempDayListResponse

/**
 * 下载皮肤温度
 * @see BaseBusinessCoder 所有业务请求协议都必须继承此协议
 */
class SkinListCoder private constructor(context: Context) : BaseBusinessCoder<GetSkinTempDayListResponse>(context) {
    private var updateTime: Long = 0L

    init {
        interfaceName = "/track/getSkinTempDayList"
    }

    override fun parseData(data: ByteArray): GetSkinTempDayListResponse {
        // Malformed reply bytes make parseFrom throw InvalidProtocolBufferException instead of
        // returning a partial response.
        return GetSkinTempDayListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return GetSkinTempDayListRequest.newBuilder().setUpdateTime(updateTime).build().toByteArray()
    }

    companion object {
        fun create(context: Context, updateTime: Long): SkinListCoder {
            return SkinListCoder(context).apply {
                // 时间戳
                this.updateTime = updateTime
            }
        }
    }
}
