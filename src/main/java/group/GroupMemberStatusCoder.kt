/*
 * Sends a batch of member-status models for one group and decodes the reply. The list and group id
 * are captured at creation and written into a new request each time onBodyData runs.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMemberStatusModel
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMemberStatusRequest
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMemberStatusResponse

/**
 *  @desc: 群成员状态
 */
class GroupMemberStatusCoder private constructor(
    context: Context,
    private val groupId: Long,
    private val statuses: List<EzonGroupMemberStatusModel>
) : BaseBusinessCoder<EzonGroupMemberStatusResponse?>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupMemberStatus"
    }

    override fun parseData(data: ByteArray): EzonGroupMemberStatusResponse {
        return EzonGroupMemberStatusResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return EzonGroupMemberStatusRequest.newBuilder()
            .addAllList(statuses)
            .setEzonGroupId(groupId)
            .build()
            .toByteArray()
    }

    companion object Factory {
        /**
         * The list is stored by reference, not copied. If the caller mutates a mutable list before
         * onBodyData runs, those changes appear in the request.
         */
        fun create(context: Context, groupId: Long, list: List<EzonGroupMemberStatusModel>): GroupMemberStatusCoder {
            return GroupMemberStatusCoder(context, groupId, list)
        }
    }
}
