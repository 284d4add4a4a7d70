/*
 * Wraps a caller-built stamina day-list request for upload. create stores it, onBodyData turns it
 * into protobuf bytes, and parseData decodes the server reply, throwing if the bytes are not a
 * valid message.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr

class UploadStaminaListCoder private constructor(context: Context) : BaseBusinessCoder<TrackStepHr.UploadStaminaDayListResponse>(context) {
    init {
        setInterfaceName("/stepsHrs/uploadStaminaDayList")
    }

    /**
     * Null only between construction and the apply block inside create.
     */
    private var request: TrackStepHr.UploadStaminaDayListRequest? = null

    companion object FACTORY {
        fun create(context: Context, request: TrackStepHr.UploadStaminaDayListRequest): UploadStaminaListCoder = UploadStaminaListCoder(context).apply { this.request = request }
    }

    override fun parseData(data: ByteArray): TrackStepHr.UploadStaminaDayListResponse = TrackStepHr.UploadStaminaDayListResponse.parseFrom(data)

    override fun onBodyData(): ByteArray = request!!.toByteArray()
}
