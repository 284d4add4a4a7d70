/*
 * Asks the history-mission path for the missions of one training plan. create stores the plan id,
 * onBodyData puts it into a mission request, and parseData decodes the reply into a
 * UserTrainingPlanMissionResponse. setUserTrainingPlanId can still replace the id until the body
 * is built.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

class UserTrainingPlanHistoryMissionCoder private constructor(context: Context) :
    BaseBusinessCoder<Trainingplan.UserTrainingPlanMissionResponse>(context) {

    /**
     * Starts at 0, and that value is sent if no id was set.
     */
    private var userTrainingPlanId: Long = 0

    init {
        setInterfaceName("/training/userTrainingPlanHistoryMission")
    }

    override fun parseData(data: ByteArray): Trainingplan.UserTrainingPlanMissionResponse {
        return Trainingplan.UserTrainingPlanMissionResponse.parseFrom(data)
    }

    fun setUserTrainingPlanId(id: Long) {
        userTrainingPlanId = id
    }

    override fun onBodyData(): ByteArray {

        return Trainingplan.UserTrainingPlanMissionRequest.newBuilder()
            .setUserTrainingPlanId(userTrainingPlanId)
            .build()
            .toByteArray()

    }

    companion object {
        fun create(
            context: Context,
            user_training_plan_id: Long
        ): UserTrainingPlanHistoryMissionCoder {
            val coder = UserTrainingPlanHistoryMissionCoder(context)
            coder.setUserTrainingPlanId(user_training_plan_id)
            return coder
        }
    }
}
