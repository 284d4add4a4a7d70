/*
 * Sends an appoint-or-remove role request that always names the admin role for one
 * userEzonGroupId, and reduces the reply to its success flag.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup.AppointmentOrRemoveEzonGroupRoleRequest
import com.zalvelio.protocbuf.entity.EzonGroup.AppointmentOrRemoveEzonGroupRoleResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupRole

class UpdateRoleCoder private constructor(
    context: Context,
    private val userEzonGroupId: Long
) :
    BaseBusinessCoder<Boolean?>(context) {
    init {
        interfaceName = "/ezonGroup/updateRole"
    }

    override fun parseData(data: ByteArray): Boolean {
        // Only isSuccess is kept; an absent field decodes as false, so it reads as failure.
        return AppointmentOrRemoveEzonGroupRoleResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray {
        return AppointmentOrRemoveEzonGroupRoleRequest.newBuilder()
            .setRoleId(EzonGroupRole.Ezon_Group_Admin)
            .setUserEzonGroupId(userEzonGroupId)
            .build()
            .toByteArray()
    }

    companion object Factory {
        /**
         * The id goes straight into userEzonGroupId, and no ezonGroupId is sent in this request.
         */
        fun create(context: Context, userEzonGroupId: Long): UpdateRoleCoder {
            return UpdateRoleCoder(context, userEzonGroupId)
        }
    }


}
