/*
 * Wraps the homepage invitation path. create returns a coder bound to that path, and parseData
 * decodes the reply bytes into a GetHomepageInvitationInfoResponse. The base class handles body
 * building and error toasts.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Invitation

class FindRunnerInviteCoder private constructor(context: Context) :
    BaseBusinessCoder<Invitation.GetHomepageInvitationInfoResponse>(context) {

    init {
        setInterfaceName("/invitation/getHomepageInvitationInfo")
    }

    override fun parseData(data: ByteArray): Invitation.GetHomepageInvitationInfoResponse {
        return Invitation.GetHomepageInvitationInfoResponse.parseFrom(data)
    }


    companion object {
        fun create(context: Context): FindRunnerInviteCoder {
            return FindRunnerInviteCoder(context)
        }
    }
}
