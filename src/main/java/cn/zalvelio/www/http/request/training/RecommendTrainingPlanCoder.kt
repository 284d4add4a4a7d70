/*
 * Requests a recommended training plan. The body is a request built with no fields set, so the
 * coder holds no state, and parseData decodes the reply into GetRecommendTrainPlanResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

class RecommendTrainingPlanCoder private constructor(context: Context) : BaseBusinessCoder<Trainingplan.GetRecommendTrainPlanResponse>(context) {
    init {
        setInterfaceName("/training/getRecommendTrainPlan")
    }

    companion object FACTORY {
        fun create(context: Context): RecommendTrainingPlanCoder = RecommendTrainingPlanCoder(context)
    }

    override fun parseData(data: ByteArray): Trainingplan.GetRecommendTrainPlanResponse = Trainingplan.GetRecommendTrainPlanResponse.parseFrom(data)

    /**
     * A fresh empty request is built on every call rather than cached.
     */
    override fun onBodyData(): ByteArray = Trainingplan.GetRecommendTrainPlanRequest.newBuilder().build().toByteArray()
}
