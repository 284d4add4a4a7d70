/*
 * Wraps the ad-push path. create returns a coder bound to that path, and parseData decodes the
 * reply bytes into an AdPushResponse. shouldShowErrorToast returns false, so failures stay silent,
 * and the base class builds the body.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User

class AdPushCoder private constructor(context: Context) :
    BaseBusinessCoder<User.AdPushResponse>(context) {

    init {
        setInterfaceName("/user/adpush")
    }

    override fun parseData(data: ByteArray): User.AdPushResponse {
        return User.AdPushResponse.parseFrom(data)
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }


    companion object {
        fun create(context: Context): AdPushCoder {
            return AdPushCoder(context)
        }
    }
}
