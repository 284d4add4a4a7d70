/*
 * Asks for the missions of one training plan. create records the plan id, onBodyData places it in
 * a mission-list request and serializes it, and parseData decodes the reply.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

class TrainingMissionListCoder private constructor(context: Context) : BaseBusinessCoder<Trainingplan.TrainingMissionListResponse>(context) {
    init {
        setInterfaceName("/training/trainingMissionList")
    }

    /**
     * Starts at 0 and is overwritten by create; onBodyData is the only place that reads it, when
     * it builds the body.
     */
    private var trainingPlanId: Int = 0

    companion object FACTORY {
        fun create(context: Context, trainingPlan_id: Int): TrainingMissionListCoder = TrainingMissionListCoder(context).apply { this.trainingPlanId = trainingPlan_id }
    }

    override fun parseData(data: ByteArray): Trainingplan.TrainingMissionListResponse = Trainingplan.TrainingMissionListResponse.parseFrom(data)

    override fun onBodyData(): ByteArray = Trainingplan.TrainingMissionListRequest.newBuilder().setTrainingPlanId(trainingPlanId).build().toByteArray()
}
