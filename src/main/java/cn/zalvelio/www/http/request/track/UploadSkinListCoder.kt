/*
 * Posts a caller-built UploadSkinTempDayListRequest to "/stepsHrs/uploadSkinTempDayList" and
 * parses the reply into UploadSkinTempDayListResponse; the request object is kept unchanged
 * between create and onBodyData.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr

class UploadSkinListCoder private constructor(context: Context) :
    BaseBusinessCoder<TrackStepHr.UploadSkinTempDayListResponse>(context) {
    private var request: TrackStepHr.UploadSkinTempDayListRequest? = null

    init {
        interfaceName = "/stepsHrs/uploadSkinTempDayList"
    }

    override fun parseData(data: ByteArray): TrackStepHr.UploadSkinTempDayListResponse {
        return TrackStepHr.UploadSkinTempDayListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object {
        /**
         * Sets request inside apply right after construction, so the !! in onBodyData holds for
         * every instance this factory returns.
         */
        fun create(context: Context, request: TrackStepHr.UploadSkinTempDayListRequest) =
            UploadSkinListCoder(context).apply {
                this.request = request
            }
    }
}
