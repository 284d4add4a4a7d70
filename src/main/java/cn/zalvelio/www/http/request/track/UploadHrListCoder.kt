/*
 * Posts the TrackHrRequest supplied to create to "/stepsHrs/trackHrsLocalSync" and decodes the
 * answer as TrackHrsResponse; onBodyData serializes the stored request as it is.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr

class UploadHrListCoder private constructor(context: Context) :
    BaseBusinessCoder<TrackStepHr.TrackHrsResponse>(context) {
    private var request: TrackStepHr.TrackHrRequest? = null

    init {
        interfaceName = "/stepsHrs/trackHrsLocalSync"
    }

    override fun parseData(data: ByteArray): TrackStepHr.TrackHrsResponse {
        return TrackStepHr.TrackHrsResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Throws NullPointerException if request is null, which cannot happen for instances made
        // by create.
        return request!!.toByteArray()
    }

    companion object {

        fun create(context: Context, request: TrackStepHr.TrackHrRequest) = UploadHrListCoder(
            context
        ).apply {
            this.request = request
        }
    }
}
