/*
 * Queries the latest training plan status by serializing an empty request as the body and decoding
 * the reply into UserTrainingPlanLatestNewResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

class TrainingPlanLatestStatusCoder private constructor(context: Context) : BaseBusinessCoder<Trainingplan.UserTrainingPlanLatestNewResponse>(context) {
    init {
        setInterfaceName("/training/userTrainPlanLatestStatus")
    }

    companion object FACTORY

    override fun parseData(data: ByteArray): Trainingplan.UserTrainingPlanLatestNewResponse = Trainingplan.UserTrainingPlanLatestNewResponse.parseFrom(data)

    /**
     * The builder is called with nothing set, so every call yields the same default request.
     */
    override fun onBodyData(): ByteArray = Trainingplan.UserTrainingPlanLatestNewRequest.newBuilder().build().toByteArray()
}
