/*
 * Sends a ready-made breathing rate day list request to "/stepsHrs/uploadBreathingRateDayList" and
 * decodes the reply into UploadBreathingRateDayListResponse; the coder holds the request only so
 * onBodyData can serialize it when asked.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr

class UploadBreathListCoder private constructor(context: Context) :
    BaseBusinessCoder<TrackStepHr.UploadBreathingRateDayListResponse>(context) {
    private var request: TrackStepHr.UploadBreathingRateDayListRequest? = null

    init {
        interfaceName = "/stepsHrs/uploadBreathingRateDayList"
    }

    override fun parseData(data: ByteArray): TrackStepHr.UploadBreathingRateDayListResponse {
        return TrackStepHr.UploadBreathingRateDayListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object {
        /**
         * Because the constructor is private, this factory is the only path to an instance, which
         * guarantees request is non-null when onBodyData dereferences it.
         */
        fun create(
            context: Context, request: TrackStepHr.UploadBreathingRateDayListRequest
        ) = UploadBreathListCoder(context).apply {
            this.request = request
        }
    }
}
