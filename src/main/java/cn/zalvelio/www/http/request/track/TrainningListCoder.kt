/*
 * Fetches training load day lists from "/track/getTrainingLoadList": create records the update
 * time, onBodyData serializes it in a GetTrainingLoadDayListRequest, and parseData rebuilds the
 * GetTrainingLoadDayListResponse from the returned bytes.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr

class TrainningListCoder private constructor(context: Context) :
    BaseBusinessCoder<StepHr.GetTrainingLoadDayListResponse>(context) {
    private var updateTime: Long = 0

    init {
        // Set in init, so the path is already fixed when create assigns updateTime.
        interfaceName = "/track/getTrainingLoadList"
    }

    override fun parseData(data: ByteArray): StepHr.GetTrainingLoadDayListResponse {
        return StepHr.GetTrainingLoadDayListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return StepHr.GetTrainingLoadDayListRequest.newBuilder()
            .setUpdateTime(updateTime).build().toByteArray()
    }

    companion object {
        fun create(
            context: Context, updateTime: Long
        ) = TrainningListCoder(context).apply {
            this.updateTime = updateTime
        }
    }
}
