/*
 * Sends a list of training missions to the mission-edit path. create copies the caller's list into
 * the coder, onBodyData packs that list into one edit request, and parseData decodes the reply
 * bytes. The list has to be filled before the body is built, and create does this right after
 * construction.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

class UserTrainingPlanEditCoder private constructor(context: Context) :
    BaseBusinessCoder<Trainingplan.UserTrainingMissionEditResponse>(context) {

    /**
     * Holds the missions for the body. An empty list gives a request with no missions.
     */
    private val missionLites: MutableList<Trainingplan.UserTrainingMissionLite> =
        mutableListOf()

    init {
        setInterfaceName("/training/userTrainingMissionEdit")
    }

    override fun parseData(data: ByteArray): Trainingplan.UserTrainingMissionEditResponse {
        return Trainingplan.UserTrainingMissionEditResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {

        return Trainingplan.UserTrainingMissionEditRequest.newBuilder()
            .addAllUserTrainingMissionLiteList(missionLites)
            .build()
            .toByteArray()

    }

    companion object {
        fun create(
            context: Context,
            userTrainingMissionLiteList: List<Trainingplan.UserTrainingMissionLite>
        ): UserTrainingPlanEditCoder {
            val coder = UserTrainingPlanEditCoder(context)
            // addAll copies the elements into this coder's own list, so later changes to the
            // caller's list do not change the body.
            coder.missionLites.addAll(userTrainingMissionLiteList)
            return coder
        }
    }
}
