/*
 * Request coder that fetches one user's common info by id, asking for the scenario given as an int
 * value.
 */
package app.net.coder

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.User

class UserInfoCoder private constructor(context: Context, private val userId: Long, private val scenariosValue: Int) : BaseBusinessCoder<User.UserCommonInfo>(context) {
    override fun parseData(data: ByteArray): User.UserCommonInfo {
        // Unwraps the response and returns only its userInfo, dropping any other fields.
        return User.GetUserInfoByUserIdResponse.parseFrom(data).userInfo
    }

    init {
        interfaceName = "/user/getUserInfoByUserId"
    }

    override fun onBodyData(): ByteArray {
        // setNeededScenariosValue takes the numeric value of a protobuf enum, so callers pass the
        // raw number of the wanted scenario.
        return User.GetUserInfoByUserIdRequest.newBuilder().setUserId(userId).setNeededScenariosValue(scenariosValue).build().toByteArray()
    }

    companion object {
        fun create(context: Context, userId: Long, scenariosValue: Int): UserInfoCoder {
            return UserInfoCoder(context, userId, scenariosValue)
        }
    }
}
