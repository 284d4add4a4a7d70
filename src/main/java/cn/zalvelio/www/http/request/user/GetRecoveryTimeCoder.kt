/*
 * Wraps the recovery-time path. create returns a coder bound to that path, and parseData decodes
 * the reply bytes as a BeforeRunPowerResponse. The base class handles body building and error
 * toasts.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement

class GetRecoveryTimeCoder private constructor(context: Context) :
    BaseBusinessCoder<Movement.BeforeRunPowerResponse>(context) {

    init {
        setInterfaceName("/movement/getRecoveryTime")
    }

    override fun parseData(data: ByteArray): Movement.BeforeRunPowerResponse {
        return Movement.BeforeRunPowerResponse.parseFrom(data)
    }


    companion object {
        fun create(context: Context): GetRecoveryTimeCoder {
            return GetRecoveryTimeCoder(context)
        }
    }
}
