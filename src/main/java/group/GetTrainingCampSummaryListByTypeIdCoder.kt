/*
 * Requests a list of training camp summaries filtered by a type string and an id. create passes
 * both values to the private constructor, and init sets the endpoint path. onBodyData packs them
 * into one protobuf request, and parseData decodes the reply.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrainingCamp.GetTrainingCampSummaryListByTypeIdRequest
import com.zalvelio.protocbuf.entity.TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse

class GetTrainingCampSummaryListByTypeIdCoder private constructor(context: Context, private val typeStr: String, private val groupId: Long) : BaseBusinessCoder<GetTrainingCampSummaryListByTypeIdResponse>(context) {
    companion object GetTrainingCampSummaryListByTypeIdCoderFactory {
        fun create(context: Context, typeStr: String, groupId: Long): GetTrainingCampSummaryListByTypeIdCoder {
            return GetTrainingCampSummaryListByTypeIdCoder(context, typeStr, groupId)
        }
    }

    init {
        setInterfaceName("/trainingCamp/getTrainingCampSummaryListByTypeIdMulti")
    }

    protected override fun parseData(data: ByteArray): GetTrainingCampSummaryListByTypeIdResponse {
        return GetTrainingCampSummaryListByTypeIdResponse.parseFrom(data)
    }

    /**
     * The groupId argument is written into the request's typeId field, and typeStr goes into
     * typeStr; both stay fixed for the life of the instance.
     */
    override fun onBodyData(): ByteArray {
        return GetTrainingCampSummaryListByTypeIdRequest.newBuilder()
                .setTypeStr(typeStr)
                .setTypeId(groupId)
                .build().toByteArray()
    }
}
