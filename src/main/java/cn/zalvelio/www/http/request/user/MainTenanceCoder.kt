/*
 * Queries the maintenance path. create returns a coder, onBodyData sends an empty
 * MaintenanceRequest, and parseData decodes the reply into a MaintenanceResponse.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User

class MainTenanceCoder private constructor(context: Context) :
    BaseBusinessCoder<User.MaintenanceResponse>(context) {

    init {
        setInterfaceName("/user/maintenance")
    }

    override fun parseData(data: ByteArray): User.MaintenanceResponse {
        return User.MaintenanceResponse.parseFrom(data)
    }


    override fun onBodyData(): ByteArray {
        // The builder sets no fields, so the body is an empty message.
        return User.MaintenanceRequest.newBuilder().build().toByteArray()
    }

    companion object {
        fun create(context: Context): MainTenanceCoder {
            return MainTenanceCoder(context)
        }
    }
}
