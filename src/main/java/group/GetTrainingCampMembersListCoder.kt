/*
 * Requests the member list of one training camp. The private constructor keeps the camp id, create
 * is the public entry point, and init sets the endpoint path. The two overrides encode the request
 * and decode the reply for BaseBusinessCoder.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrainingCamp.GetTrainingCampMembersListRequest
import com.zalvelio.protocbuf.entity.TrainingCamp.GetTrainingCampMembersListResponse

class GetTrainingCampMembersListCoder private constructor(context: Context, private val trainingCampId: Long) : BaseBusinessCoder<GetTrainingCampMembersListResponse>(context) {
    companion object GetTrainingCampMembersListCoderFactory {
        fun create(context: Context, trainingCampId: Long): GetTrainingCampMembersListCoder {
            return GetTrainingCampMembersListCoder(context, trainingCampId)
        }
    }

    init {
        setInterfaceName("/trainingCamp/getTrainingCampMembersList")
    }

    /**
     * Decodes the whole reply with protobuf; malformed bytes raise InvalidProtocolBufferException
     * instead of returning a partial list.
     */
    protected override fun parseData(data: ByteArray): GetTrainingCampMembersListResponse {
        return GetTrainingCampMembersListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return GetTrainingCampMembersListRequest.newBuilder().setTrainingCampId(trainingCampId).build().toByteArray()
    }
}
