/*
 * Fetches a group's member list: the id is wrapped in a members-list request and sent to the
 * ezonGroupMemberManagers path, and the reply bytes are decoded into the members-list response.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class GroupMembersListCoder private constructor(
    context: Context,
    private val groupId: Long
) :
    BaseBusinessCoder<EzonGroup.EzonGroupMembersListResponse?>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupMemberManagers"
    }

    override fun parseData(data: ByteArray): EzonGroup.EzonGroupMembersListResponse {
        // Returns non-null although the type argument is nullable; malformed bytes throw from
        // parseFrom.
        return EzonGroup.EzonGroupMembersListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Only the group id is set on the request.
        return EzonGroup.EzonGroupMembersListRequest.newBuilder()
            .setEzonGroupId(groupId)
            .build()
            .toByteArray()
    }

    companion object Factory {
        /**
         * This is the only construction path, because the constructor is private.
         */
        fun create(context: Context, groupId: Long): GroupMembersListCoder {
            return GroupMembersListCoder(context, groupId)
        }
    }


}
