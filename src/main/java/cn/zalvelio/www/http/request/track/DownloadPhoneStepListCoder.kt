/*
 * Requests the phone step day list from "/track/phoneStepList" with an empty request body, and
 * decodes the reply as PhoneStepDayListResponse.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr.PhoneStepDayListRequest
import com.zalvelio.protocbuf.entity.StepHr.PhoneStepDayListResponse

/**
 * 下载手机计步
 * @see BaseBusinessCoder 所有业务请求协议都必须继承此协议
 */
class DownloadPhoneStepListCoder private constructor(context: Context) : BaseBusinessCoder<PhoneStepDayListResponse>(context) {
    init {
        interfaceName = "/track/phoneStepList"
    }

    override fun parseData(data: ByteArray): PhoneStepDayListResponse {
        return PhoneStepDayListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Unlike the other track coders, this request carries no update time, so the serialized
        // body has no fields set.
        return PhoneStepDayListRequest.newBuilder().build().toByteArray()
    }

    companion object
}
