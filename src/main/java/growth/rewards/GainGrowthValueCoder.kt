/*
 * Builds a request to the /tank/gainGrowthValue endpoint on top of BaseBusinessCoder: onBodyData
 * serializes a GainGrowthValueRequest carrying the growth value type, and parseData reduces the
 * response bytes to its isSuccess flag.
 */
package growth.rewards

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.UserPointOuterClass

class GainGrowthValueCoder private constructor(
    private val context: Context,
    private val type: UserPointOuterClass.TypesOfGrowthValuesAvailable = UserPointOuterClass.TypesOfGrowthValuesAvailable.TYPE_OF_GROWTH_VALUES_EZON_POINT_SHARE_MOVEMENT_PAGE
) : BaseBusinessCoder<Boolean>(context) {

    init {
        interfaceName = "/tank/gainGrowthValue"
    }

    companion object {
        /**
         * This is the only way to build one, and since it passes just the context, type always
         * takes its default share-movement-page value.
         */
        fun create(context: Context): GainGrowthValueCoder {
            return GainGrowthValueCoder(context)
        }
    }

    override fun parseData(data: ByteArray): Boolean {
        // Bytes that are not a valid GainGrowthValueResponse make parseFrom throw rather than
        // return false.
        return UserPointOuterClass.GainGrowthValueResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray {
        return UserPointOuterClass.GainGrowthValueRequest.newBuilder()
            .setTypesOfGrowthValues(type)
            .build().toByteArray()
    }
}
