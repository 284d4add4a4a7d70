/*
 * Creates or updates a training camp by sending a caller-built TrainingCampCreateOrUpdateRequest.
 * create passes the request to the private constructor, and init sets the endpoint path.
 * onBodyData serializes it unchanged, and parseData decodes the server's response.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrainingCamp.TrainingCampCreateOrUpdateRequest
import com.zalvelio.protocbuf.entity.TrainingCamp.TrainingCampCreateOrUpdateResponse

class TrainingCampCreateOrUpdateCoder private constructor(context: Context, private val request: TrainingCampCreateOrUpdateRequest) : BaseBusinessCoder<TrainingCampCreateOrUpdateResponse>(context) {
    companion object TrainingCampCreateOrUpdateCoderFactory {
        fun create(context: Context, request: TrainingCampCreateOrUpdateRequest): TrainingCampCreateOrUpdateCoder {
            return TrainingCampCreateOrUpdateCoder(context, request)
        }
    }

    init {
        setInterfaceName("/trainingCamp/trainingCampCreateOrUpdate")
    }

    protected override fun parseData(data: ByteArray): TrainingCampCreateOrUpdateResponse {
        return TrainingCampCreateOrUpdateResponse.parseFrom(data)
    }

    /**
     * Returns false for this request, overriding the base class's shouldShowErrorToast hook.
     */
    protected override fun shouldShowErrorToast(): Boolean = false
    /**
     * The request is sent exactly as the caller built it; this class neither inspects nor changes
     * its fields.
     */
    override fun onBodyData(): ByteArray = request.toByteArray()
}
