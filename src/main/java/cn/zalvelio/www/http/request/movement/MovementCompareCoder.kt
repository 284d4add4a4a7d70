/*
 * Calls /movement/compare and returns the decoded MovementCompareResponse, with error toasts
 * switched off. No body override exists here, so BaseBusinessCoder's default body is sent, and
 * instances come from create because the constructor is private.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement

class MovementCompareCoder private constructor(context: Context): BaseBusinessCoder<Movement.MovementCompareResponse>(context) {

    init {
        setInterfaceName("/movement/compare")
    }

    companion object {

        fun create(context: Context) = MovementCompareCoder(context)
    }

    override fun parseData(data: ByteArray): Movement.MovementCompareResponse {
        return Movement.MovementCompareResponse.parseFrom(data)
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }
}
