/*
 * Loads plan configuration with a parameterless request and decodes the reply into
 * GetPlanConfigInfoResponse. create is the only way to build an instance because the constructor
 * is private.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

class UserPreTrainingPlan private constructor(context: Context) : BaseBusinessCoder<Trainingplan.GetPlanConfigInfoResponse>(context) {
    init {
        setInterfaceName("/training/getPlanConfigInfo")
    }

    companion object FACTORY {
        fun create(context: Context): UserPreTrainingPlan = UserPreTrainingPlan(context)
    }

    override fun parseData(data: ByteArray): Trainingplan.GetPlanConfigInfoResponse = Trainingplan.GetPlanConfigInfoResponse.parseFrom(data)

    /**
     * Nothing is set on the builder, so the body is a default request.
     */
    override fun onBodyData(): ByteArray = Trainingplan.GetPlanConfigInfoRequest.newBuilder().build().toByteArray()
}
