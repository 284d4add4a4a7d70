/*
 * Fetches the detail of one training camp. The companion's create wraps the private constructor,
 * and init sets the endpoint path. onBodyData encodes the stored camp id into a protobuf request,
 * and parseData turns the returned bytes into the detail response.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrainingCamp.GetTrainingCampDetailRequest
import com.zalvelio.protocbuf.entity.TrainingCamp.GetTrainingCampDetailResponse

class GetTrainingCampDetailCoder private constructor(context: Context, private val trainingCampId: Long) : BaseBusinessCoder<GetTrainingCampDetailResponse>(context) {
    companion object GetTrainingCampDetailCoderFactory {
        fun create(context: Context, trainingCampId: Long): GetTrainingCampDetailCoder {
            return GetTrainingCampDetailCoder(context, trainingCampId)
        }
    }

    init {
        setInterfaceName("/trainingCamp/getTrainingCampDetailMulti")
    }

    protected override fun parseData(data: ByteArray): GetTrainingCampDetailResponse {
        return GetTrainingCampDetailResponse.parseFrom(data)
    }

    /**
     * The id is fixed at construction, so each instance always sends the same camp id.
     */
    override fun onBodyData(): ByteArray = GetTrainingCampDetailRequest.newBuilder().setTrainingCampId(trainingCampId).build().toByteArray()
}
