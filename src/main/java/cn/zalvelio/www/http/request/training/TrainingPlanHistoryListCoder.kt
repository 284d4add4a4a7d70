/*
 * Fetches the user's training plan history list with a parameterless request. create takes only a
 * Context, and parseData decodes the reply into UserTrainingPlanResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

class TrainingPlanHistoryListCoder private constructor(context: Context) : BaseBusinessCoder<Trainingplan.UserTrainingPlanResponse>(context) {
    init {
        setInterfaceName("/training/userTrainingPlanHistoryList")
    }

    companion object FACTORY {
        fun create(context: Context): TrainingPlanHistoryListCoder = TrainingPlanHistoryListCoder(context)
    }

    override fun parseData(data: ByteArray): Trainingplan.UserTrainingPlanResponse = Trainingplan.UserTrainingPlanResponse.parseFrom(data)

    /**
     * No fields are set, so each call encodes a default request.
     */
    override fun onBodyData(): ByteArray = Trainingplan.UserTrainingPlanRequest.newBuilder().build().toByteArray()
}
