/*
 * Sends a request to join a group by id and decodes the apply response; the base class carries the
 * call through interfaceName, onBodyData and parseData.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class GroupApplyCoder private constructor(
    context: Context,
    private val groupId: Long
) :
    BaseBusinessCoder<EzonGroup.EzonGroupApplyResponse>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupApplyMulti"
    }

    override fun parseData(data: ByteArray): EzonGroup.EzonGroupApplyResponse {
       // parseFrom throws on malformed bytes instead of yielding a partial response.
       return EzonGroup.EzonGroupApplyResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Unlike the cancel and exit coders, this coder puts the id into ezonGroupId.
        return EzonGroup.EzonGroupApplyRequest.newBuilder()
            .setEzonGroupId(groupId)
            .build()
            .toByteArray()
    }

    companion object Factory {
        /**
         * This is the only entry point, because the constructor is private.
         */
        fun create(context: Context, groupId: Long): GroupApplyCoder {
            return GroupApplyCoder(context, groupId)
        }
    }

}
