/*
 * Uploads activity time lists to "/stepsHrs/uploadActivityTimeList": the caller builds the whole
 * UploadActivityTimeListRequest, create stores it, onBodyData sends its serialized bytes
 * unchanged, and parseData decodes the reply.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr

class UploadActivityTimeListCoder private constructor(context: Context) :
    BaseBusinessCoder<TrackStepHr.UploadActivityTimeListResponse>(context) {
    private var request: TrackStepHr.UploadActivityTimeListRequest? = null

    init {
        interfaceName = "/stepsHrs/uploadActivityTimeList"
    }

    override fun parseData(data: ByteArray): TrackStepHr.UploadActivityTimeListResponse {
        return TrackStepHr.UploadActivityTimeListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The !! relies on create having set request; an instance with a null request would throw
        // NullPointerException here.
        return request!!.toByteArray()
    }


    companion object {
        fun create(
            context: Context, request: TrackStepHr.UploadActivityTimeListRequest
        ) = UploadActivityTimeListCoder(context).apply {
            this.request = request
        }
    }
}
