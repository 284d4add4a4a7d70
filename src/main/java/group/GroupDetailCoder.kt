/*
 * Fetches a group's detail record by id: onBodyData wraps the id in a detail request, and
 * parseData turns the reply bytes back into a detail response.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupDetailRequest
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupDetailResponse

/**
 *  @desc: 部落详情
 */
class GroupDetailCoder private constructor(context: Context, private val groupId: Long) :
    BaseBusinessCoder<EzonGroupDetailResponse?>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupDetailMulti"
    }

    /**
     * Returns non-null while the base type argument is nullable, and a decode failure surfaces as
     * an exception from parseFrom.
     */
    override fun parseData(data: ByteArray): EzonGroupDetailResponse {
        return EzonGroupDetailResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The request carries only the group id, with no paging or filter fields set.
        return EzonGroupDetailRequest.newBuilder()
            .setEzonGroupId(groupId)
            .build()
            .toByteArray()
    }

    companion object Factory {
        /**
         * Because the constructor is private, every instance comes from here.
         */
        fun create(context: Context, groupId: Long): GroupDetailCoder {
            return GroupDetailCoder(context, groupId)
        }
    }
}
