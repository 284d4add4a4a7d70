/*
 * Asks the server to remind a group's leader to create a training camp for a training plan. create
 * passes both ids to the private constructor, and init sets the endpoint path. onBodyData encodes
 * the ids, and parseData reduces the reply to a Boolean.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup.RemindLeaderToCreateTrainingCampRequest
import com.zalvelio.protocbuf.entity.EzonGroup.RemindLeaderToCreateTrainingCampResponse

class RemindLeaderToCreateTrainingCampCoder private constructor(context: Context,
                                                                private val ezonGroupId: Long,
                                                                private val trainingPlanId: Long
) : BaseBusinessCoder<Boolean>(context) {
    companion object RemindLeaderToCreateTrainingCampCoderFactory {
        fun create(context: Context, ezonGroupId: Long, trainingPlanId: Long): RemindLeaderToCreateTrainingCampCoder {
            return RemindLeaderToCreateTrainingCampCoder(context, ezonGroupId, trainingPlanId)
        }
    }

    init {
        setInterfaceName("/ezonGroup/remindLeaderToCreateTrainingCamp")
    }

    /**
     * Only the response's isSuccess flag is returned and any other fields in the reply are
     * dropped, which matches the Boolean type argument given to BaseBusinessCoder.
     */
    override fun parseData(data: ByteArray): Boolean {
        return RemindLeaderToCreateTrainingCampResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray = RemindLeaderToCreateTrainingCampRequest.newBuilder()
            .setEzonGroupId(ezonGroupId)
            .setTrainingPlanId(trainingPlanId)
            .build().toByteArray()
}
