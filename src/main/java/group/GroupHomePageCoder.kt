/*
 * Loads a group's home page: the group id is wrapped in a GetEzonGroupHomePageRequest, and the
 * reply bytes are decoded into the matching response.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup.GetEzonGroupHomePageRequest
import com.zalvelio.protocbuf.entity.EzonGroup.GetEzonGroupHomePageResponse

/**
 *  @desc: 获取部落主页
 */
class GroupHomePageCoder private constructor(
    context: Context,
    private val groupId: Long
) : BaseBusinessCoder<GetEzonGroupHomePageResponse?>(context) {
    init {
        interfaceName = "/ezonGroup/getEzonGroupHomePage"
    }

    /**
     * The non-null return narrows the nullable type argument, and invalid bytes cause parseFrom to
     * throw.
     */
    override fun parseData(data: ByteArray): GetEzonGroupHomePageResponse {
        return GetEzonGroupHomePageResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Only the group id is sent; the request sets no other fields.
        return GetEzonGroupHomePageRequest.newBuilder()
            .setEzonGroupId(groupId)
            .build()
            .toByteArray()
    }

    companion object Factory {
        /**
         * This is the only construction path, since the constructor is private.
         */
        fun create(context: Context, groupId: Long): GroupHomePageCoder {
            return GroupHomePageCoder(context, groupId)
        }
    }
}
