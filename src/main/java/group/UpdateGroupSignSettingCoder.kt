/*
 * Replaces a group's sign-in settings: the group id and a full EzonGroupSignSettingInfo message go
 * out together in one update request. The whole update response is returned to the caller
 * unreduced, unlike the Boolean-returning coders InsertGroupSignToUserSignCoder and
 * UpdateRoleCoder.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupSignSettingInfo
import com.zalvelio.protocbuf.entity.EzonGroup.UpdateEzonGroupSignSettingInfoRequest
import com.zalvelio.protocbuf.entity.EzonGroup.UpdateEzonGroupSignSettingInfoResponse

class UpdateGroupSignSettingCoder private constructor(
    context: Context,
    private val groupId: Long,
    private val signInfo: EzonGroupSignSettingInfo
) : BaseBusinessCoder<UpdateEzonGroupSignSettingInfoResponse?>(context) {
    init {
        interfaceName = "/ezonGroup/updateEzonGroupSignSettingInfo"
    }

    override fun parseData(data: ByteArray): UpdateEzonGroupSignSettingInfoResponse {
        // The non-null return narrows the nullable type argument, and parseFrom throws on
        // malformed bytes.
        return UpdateEzonGroupSignSettingInfoResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return UpdateEzonGroupSignSettingInfoRequest.newBuilder()
            .setEzonGroupId(groupId)
            .setSignInfo(signInfo)
            .build()
            .toByteArray()
    }

    companion object Factory {
        /**
         * This is the only entry point, because the constructor is private; its signSettingInfo
         * becomes signInfo.
         */
        fun create(
            context: Context,
            groupId:Long,
            signSettingInfo:EzonGroupSignSettingInfo): UpdateGroupSignSettingCoder {
            return UpdateGroupSignSettingCoder(context, groupId,signSettingInfo)
        }
    }
}
