/*
 * Closes one user training plan. create stores the plan id, onBodyData writes it into a close
 * request and serializes it, and parseData decodes the server reply.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

class UserTrainingPlanCloseCoder private constructor(context: Context) : BaseBusinessCoder<Trainingplan.UserTrainingPlanCloseResponse>(context) {
    init {
        setInterfaceName("/training/userTrainingPlanClose")
    }

    /**
     * A Long passed unchanged to setUserTrainingPlanId. create sets it before the instance is
     * returned; otherwise it stays 0.
     */
    private var userTrainingPlanId: Long = 0

    companion object FACTORY {
        fun create(context: Context, training_plan_id: Long): UserTrainingPlanCloseCoder = UserTrainingPlanCloseCoder(context).apply { this.userTrainingPlanId = training_plan_id }
    }

    override fun parseData(data: ByteArray): Trainingplan.UserTrainingPlanCloseResponse = Trainingplan.UserTrainingPlanCloseResponse.parseFrom(data)

    override fun onBodyData(): ByteArray = Trainingplan.UserTrainingPlanCloseRequest.newBuilder().setUserTrainingPlanId(userTrainingPlanId).build().toByteArray()
}
