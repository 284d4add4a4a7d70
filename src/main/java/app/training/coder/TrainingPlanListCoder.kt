/*
 * Asks the /training/trainingPlanList call for plans filtered by one distance tag and hands back
 * the whole parsed response.
 */
package app.training.coder

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Trainingplan.DistanceTagType
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlanListRequest
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlanListResponse

class TrainingPlanListCoder private constructor(context: Context, private val distanceTagType: DistanceTagType) : BaseBusinessCoder<TrainingPlanListResponse>(context) {

    companion object Factory  {
        fun create( context: Context, distanceTagType: DistanceTagType) =
            TrainingPlanListCoder(context,distanceTagType)
    }

    init {
        setInterfaceName("/training/trainingPlanList")
    }

    /**
     * The whole response is returned, so callers read its fields themselves; malformed bytes make
     * parseFrom throw.
     */
    override fun parseData(data: ByteArray): TrainingPlanListResponse {
        return TrainingPlanListResponse.parseFrom(data)
    }

    /**
     * The distance tag is the only field set on the request.
     */
    override fun onBodyData(): ByteArray {
        return TrainingPlanListRequest.newBuilder().setDistanceTag(distanceTagType).build().toByteArray()
    }
}
