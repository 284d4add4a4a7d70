/*
 * Sends an exit request for one training camp through BaseBusinessCoder. The companion's create is
 * the only way to build an instance, init fixes the endpoint path, onBodyData encodes the camp id,
 * and parseData decodes the reply.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrainingCamp.ExitTrainingCampRequest
import com.zalvelio.protocbuf.entity.TrainingCamp.ExitTrainingCampResponse

class ExitTrainingCampCoder private constructor(context: Context, private val trainingCampId: Long) : BaseBusinessCoder<ExitTrainingCampResponse>(context) {
    companion object ExitTrainingCampCoderFactory {
        fun create(context: Context, trainingCampId: Long): ExitTrainingCampCoder {
            return ExitTrainingCampCoder(context, trainingCampId)
        }
    }

    init {
        setInterfaceName("/trainingCamp/exitTrainingCamp")
    }

    /**
     * parseFrom throws InvalidProtocolBufferException when the bytes are not a valid response.
     */
    protected override fun parseData(data: ByteArray): ExitTrainingCampResponse {
        return ExitTrainingCampResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray = ExitTrainingCampRequest.newBuilder().setTrainingCampId(trainingCampId).build().toByteArray()
}
