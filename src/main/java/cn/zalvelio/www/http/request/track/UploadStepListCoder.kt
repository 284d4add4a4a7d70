/*
 * Sends a caller-built step-sync request to the local-sync path and decodes the reply. create must
 * supply the request, since onBodyData serializes it with a non-null assertion.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr

class UploadStepListCoder private constructor(context: Context) : BaseBusinessCoder<TrackStepHr.TrackStepsResponse>(context) {
    init {
        setInterfaceName("/stepsHrs/trackStepsLocalSync")
    }

    private var request: TrackStepHr.TrackStepsRequest? = null

    companion object FACTORY {
        /**
         * apply runs on the new instance, so the request is set before the coder is returned.
         */
        fun create(context: Context, request: TrackStepHr.TrackStepsRequest): UploadStepListCoder = UploadStepListCoder(context).apply { this.request = request }
    }

    override fun parseData(data: ByteArray): TrackStepHr.TrackStepsResponse = TrackStepHr.TrackStepsResponse.parseFrom(data)

    override fun onBodyData(): ByteArray = request!!.toByteArray()
}
