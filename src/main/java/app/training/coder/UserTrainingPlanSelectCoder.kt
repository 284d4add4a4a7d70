/*
 * Sends a training plan choice to the /training/userTrainingPlanSelect call: the plan id, its
 * start date and whether the current plan should be exited, all fixed when create is called. The
 * parsed response is returned whole.
 */
package app.training.coder

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlanStartDate
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanSelectRequest
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanSelectResponse

class UserTrainingPlanSelectCoder private constructor(context: Context, private val trainingPlanId: Int, private val startDate: TrainingPlanStartDate, private val needExitCurrentTrainingPlan: Boolean) : BaseBusinessCoder<UserTrainingPlanSelectResponse>(context) {

    companion object Factory  {
        fun create( context: Context,trainingPlanId:Int,startDate: TrainingPlanStartDate, needExitCurrentTrainingPlan:Boolean) =
            UserTrainingPlanSelectCoder(context,trainingPlanId,startDate,needExitCurrentTrainingPlan)
    }

    init {
        setInterfaceName("/training/userTrainingPlanSelect")
    }

    override fun parseData(data: ByteArray): UserTrainingPlanSelectResponse {
        return UserTrainingPlanSelectResponse.parseFrom(data)
    }

    /**
     * All three fields come from the values given to create and cannot change afterwards, so each
     * body an instance builds is the same; a new choice needs a new coder.
     */
    override fun onBodyData(): ByteArray {
        return UserTrainingPlanSelectRequest.newBuilder().setTrainingPlanId(trainingPlanId)
            .setTrainingPlanStartDate(startDate)
            .setNeedExitCurrentTrainingPlan(needExitCurrentTrainingPlan)
            .build().toByteArray()
    }
}
