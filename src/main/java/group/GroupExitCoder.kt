/*
 * Leaves a group: the id goes out in an exit request, and the exit response is decoded from the
 * returned bytes.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class GroupExitCoder private constructor(
    context: Context,
    private val groupId: Long
) :
    BaseBusinessCoder<EzonGroup.EzonGroupExitResponse>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupExit"
    }

    override fun parseData(data: ByteArray): EzonGroup.EzonGroupExitResponse {
        // Malformed bytes make parseFrom throw rather than return a partial response.
        return EzonGroup.EzonGroupExitResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // As in CancelGroupApplyCoder, the id is placed in userEzonGroupId, not in ezonGroupId.
        return EzonGroup.EzonGroupExitRequest.newBuilder()
            .setUserEzonGroupId(groupId)
            .build()
            .toByteArray()
    }

    companion object Factory {
        /**
         * This is the only way to build one, because the constructor is private.
         */
        fun create(context: Context, groupId: Long): GroupExitCoder {
            return GroupExitCoder(context, groupId)
        }
    }


}
