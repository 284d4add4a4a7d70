/*
 * Builds the user-settings update call. create stores the request message and the init block sets
 * the endpoint path. onBodyData serializes the stored request as the body, and parseData decodes
 * the reply bytes into an UpdateUserSettingsResponse.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User

class UpdateUserSettingCoder private constructor(context: Context) : BaseBusinessCoder<User.UpdateUserSettingsResponse>(context) {
    companion object Factory {
        fun create(context: Context, settings: User.UpdateUserSettingsRequest): UpdateUserSettingCoder {
            return UpdateUserSettingCoder(context).also {
                it.settings = settings
            }
        }
    }

    init {
        interfaceName = "/user/updateSettings"
    }

    /**
     * Only create assigns this, since the constructor is private; the !! in onBodyData relies on
     * that.
     */
    private var settings: User.UpdateUserSettingsRequest? = null


    override fun parseData(data: ByteArray): User.UpdateUserSettingsResponse {
        return User.UpdateUserSettingsResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return settings!!.toByteArray()
    }
}
