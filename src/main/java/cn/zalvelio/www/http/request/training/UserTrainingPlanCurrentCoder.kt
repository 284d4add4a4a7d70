/*
 * Sends a request to the current-training-plan path set in init. create builds the coder,
 * onBodyData sends an empty protobuf request, and parseData turns the reply bytes into a
 * UserTrainingPlanCurrentResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

class UserTrainingPlanCurrentCoder private constructor(context: Context) :
    BaseBusinessCoder<Trainingplan.UserTrainingPlanCurrentResponse>(context) {

    init {
        setInterfaceName("/training/userTrainingPlanCurrent")
    }

    override fun parseData(data: ByteArray): Trainingplan.UserTrainingPlanCurrentResponse {
        return Trainingplan.UserTrainingPlanCurrentResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {

        // No fields are set, so the body is only the serialized form of an empty request message.
        return Trainingplan.UserTrainingPlanCurrentRequest.newBuilder().build().toByteArray()

    }

    companion object {
        fun create(context: Context): UserTrainingPlanCurrentCoder {
            return UserTrainingPlanCurrentCoder(context)
        }
    }
}
