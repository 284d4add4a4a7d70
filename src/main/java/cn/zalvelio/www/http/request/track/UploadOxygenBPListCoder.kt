/*
 * Wraps a caller-built UploadOxygenBloodPressureDataListRequest for
 * "/stepsHrs/uploadOxygenBloodPressureDataList": create stores it, onBodyData turns it into the
 * body bytes, and parseData parses the reply into the matching response message.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr

class UploadOxygenBPListCoder private constructor(context: Context) :
    BaseBusinessCoder<TrackStepHr.UploadOxygenBloodPressureDataListResponse>(context) {
    private var request: TrackStepHr.UploadOxygenBloodPressureDataListRequest? = null

    init {
        interfaceName = "/stepsHrs/uploadOxygenBloodPressureDataList"
    }

    override fun parseData(data: ByteArray): TrackStepHr.UploadOxygenBloodPressureDataListResponse {
        // A malformed or truncated reply makes parseFrom throw InvalidProtocolBufferException
        // instead of returning a partial message.
        return TrackStepHr.UploadOxygenBloodPressureDataListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object {
        fun create(
            context: Context, request: TrackStepHr.UploadOxygenBloodPressureDataListRequest
        ) = UploadOxygenBPListCoder(context).apply {
            this.request = request
        }
    }
}
