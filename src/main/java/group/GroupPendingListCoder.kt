/*
 * Fetches a group's pending list: the id is wrapped in a pending-list request and sent to the
 * ezonGroupPendList path, and the reply bytes are decoded into the pending-list response.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class GroupPendingListCoder private constructor(
    context: Context,
    private val groupId: Long
) :
    BaseBusinessCoder<EzonGroup.EzonGroupPendingListResponse?>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupPendList"
    }

    override fun parseData(data: ByteArray): EzonGroup.EzonGroupPendingListResponse {
        // Returns non-null although the type argument is nullable; malformed bytes throw from
        // parseFrom.
        return EzonGroup.EzonGroupPendingListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Only the group id is set on the request.
        return EzonGroup.EzonGroupPendingListRequest.newBuilder()
            .setEzonGroupId(groupId)
            .build()
            .toByteArray()
    }

    companion object Factory {
        /**
         * This is the only construction path, because the constructor is private.
         */
        fun create(context: Context, groupId: Long): GroupPendingListCoder {
            return GroupPendingListCoder(context, groupId)
        }
    }

}
