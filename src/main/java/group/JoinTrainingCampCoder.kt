/*
 * Sends a join request for one training camp. create builds an instance around the camp id, and
 * init sets the endpoint path. onBodyData encodes the id, and parseData decodes the join response
 * from the reply bytes.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrainingCamp.JoinTrainingCampRequest
import com.zalvelio.protocbuf.entity.TrainingCamp.JoinTrainingCampResponse

class JoinTrainingCampCoder private constructor(context: Context, private val trainingCampId: Long) : BaseBusinessCoder<JoinTrainingCampResponse>(context) {
    companion object JoinTrainingCampCoderFactory {
        fun create(context: Context, trainingCampId: Long): JoinTrainingCampCoder {
            return JoinTrainingCampCoder(context, trainingCampId)
        }
    }

    init {
        setInterfaceName("/trainingCamp/joinTrainingCampMulti")
    }

    protected override fun parseData(data: ByteArray): JoinTrainingCampResponse {
        return JoinTrainingCampResponse.parseFrom(data)
    }

    /**
     * A new request is built and serialized on each call, always from the same camp id.
     */
    override fun onBodyData(): ByteArray = JoinTrainingCampRequest.newBuilder().setTrainingCampId(trainingCampId).build().toByteArray()
}
