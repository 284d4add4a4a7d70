/*
 * Targets "/stepsHrs/phoneStep" with a TrackUploadStepRequest body and reduces the
 * TrackUploadStepResponse to its isSuc flag, so callers get a Boolean rather than the whole
 * message.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr

class UploadPhoneStepListCoder private constructor(context: Context) :
    BaseBusinessCoder<Boolean>(context) {
    private var request: TrackStepHr.TrackUploadStepRequest? = null

    init {
        interfaceName = "/stepsHrs/phoneStep"
    }

    override fun parseData(data: ByteArray): Boolean {
        return TrackStepHr.TrackUploadStepResponse.parseFrom(data).isSuc
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object
}
