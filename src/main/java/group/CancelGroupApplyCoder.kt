/*
 * Builds the protobuf request that withdraws a group application and decodes the reply; the base
 * class carries the call, using interfaceName, onBodyData and parseData.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class CancelGroupApplyCoder private constructor(
    context: Context,
    private val groupId: Long
) :
    BaseBusinessCoder<EzonGroup.EzonGroupCancelApplyResponse>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupCancelApply"
    }

    override fun parseData(data: ByteArray): EzonGroup.EzonGroupCancelApplyResponse {
        // Protobuf parseFrom throws on malformed bytes rather than returning a partial response.
        return EzonGroup.EzonGroupCancelApplyResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The groupId given to create goes into the userEzonGroupId field, not into an ezonGroupId
        // field.
        return EzonGroup.EzonGroupCancelApplyRequest.newBuilder()
            .setUserEzonGroupId(groupId)
            .build()
            .toByteArray()
    }

    companion object Factory {
        fun create(context: Context, groupId: Long): CancelGroupApplyCoder {
            return CancelGroupApplyCoder(context, groupId)
        }
    }

}
