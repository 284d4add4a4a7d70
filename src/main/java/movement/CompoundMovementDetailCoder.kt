/*
 * Requests the detail of one compound movement: the id given to create is packed into a protobuf
 * request body, the interface path is set at construction, and reply bytes are decoded into the
 * matching response.
 */
package movement

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement

/**
 * 获取复合运动详情
 */
class CompoundMovementDetailCoder private constructor(
    context: Context,
    private val compoundMovementId: Long
) :
    BaseBusinessCoder<Movement.GetCompoundMovementDetailResponse>(context) {

    init {
        interfaceName = "/movement/getCompoundMovementDetail"
    }

    override fun parseData(data: ByteArray): Movement.GetCompoundMovementDetailResponse {
        return Movement.GetCompoundMovementDetailResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        val request = Movement.GetCompoundMovementDetailRequest.newBuilder().apply {
            // The qualified this is needed because inside apply the bare name refers to the
            // builder's own field, which would be assigned to itself.
            this.compoundMovementId = this@CompoundMovementDetailCoder.compoundMovementId
        }.build()
        return request.toByteArray()
    }

    companion object {
        fun create(context: Context, compoundMovementId: Long): CompoundMovementDetailCoder {
            return CompoundMovementDetailCoder(context, compoundMovementId)
        }
    }


}
