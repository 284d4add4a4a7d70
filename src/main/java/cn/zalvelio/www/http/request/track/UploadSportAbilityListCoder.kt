/*
 * Builds the ability-upload call around a caller-built protobuf request. create stores the
 * request, onBodyData serializes it as the body, and parseData decodes the reply bytes into the
 * matching response.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr

class UploadSportAbilityListCoder private constructor(context: Context) : BaseBusinessCoder<TrackStepHr.UploadGomoreUserAbilityResponse>(context) {
    init {
        setInterfaceName("/stepsHrs/uploadGomoreUserAbility")
    }

    private var request: TrackStepHr.UploadGomoreUserAbilityRequest? = null

    companion object FACTORY  {
        fun create(context: Context, request: TrackStepHr.UploadGomoreUserAbilityRequest): UploadSportAbilityListCoder = UploadSportAbilityListCoder(context).apply { this.request = request }
    }

    override fun parseData(data: ByteArray): TrackStepHr.UploadGomoreUserAbilityResponse = TrackStepHr.UploadGomoreUserAbilityResponse.parseFrom(data)

    /**
     * The non-null assertion relies on create, the only way to construct this class, assigning
     * request right after the constructor runs.
     */
    override fun onBodyData(): ByteArray = request!!.toByteArray()
}
