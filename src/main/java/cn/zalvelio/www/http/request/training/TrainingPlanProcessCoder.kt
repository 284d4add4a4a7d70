/*
 * Fetches the user's training plan progress. The body is a request with no fields set, and
 * parseData converts the raw reply bytes into GetUserTrainPlanProcessResponse, throwing if they do
 * not parse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

class TrainingPlanProcessCoder private constructor(context: Context) : BaseBusinessCoder<Trainingplan.GetUserTrainPlanProcessResponse>(context) {
    init {
        setInterfaceName("/training/getUserTrainPlanProcess")
    }

    companion object FACTORY {
        /**
         * Takes only a Context because the request has no parameters.
         */
        fun create(context: Context): TrainingPlanProcessCoder = TrainingPlanProcessCoder(context)
    }

    override fun parseData(data: ByteArray): Trainingplan.GetUserTrainPlanProcessResponse = Trainingplan.GetUserTrainPlanProcessResponse.parseFrom(data)

    override fun onBodyData(): ByteArray = Trainingplan.GetUserTrainPlanProcessRequest.newBuilder().build().toByteArray()
}
