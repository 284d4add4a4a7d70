/*
 * Carries one stress day-list upload. create captures the request, onBodyData encodes it with
 * toByteArray on each call, and parseData turns the response bytes into an
 * UploadStressDayListResponse.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr

class UploadStressListCoder private constructor(context: Context) : BaseBusinessCoder<TrackStepHr.UploadStressDayListResponse>(context) {
    init {
        setInterfaceName("/stepsHrs/uploadStressDayList")
    }

    /**
     * Set by create and read by every call to onBodyData, so the body always encodes the message
     * that was passed in.
     */
    private var request: TrackStepHr.UploadStressDayListRequest? = null

    companion object FACTORY {
        fun create(context: Context, request: TrackStepHr.UploadStressDayListRequest): UploadStressListCoder = UploadStressListCoder(context).apply { this.request = request }
    }

    override fun parseData(data: ByteArray): TrackStepHr.UploadStressDayListResponse = TrackStepHr.UploadStressDayListResponse.parseFrom(data)

    override fun onBodyData(): ByteArray = request!!.toByteArray()
}
