/*
 * Decodes the reply of the user total-indicator call as UserTotalIndicatorResponse. Factory.create
 * wraps the private constructor and init fixes interfaceName. onBodyData is not overridden here,
 * so the request body comes from the inherited version.
 */
package cn.zalvelio.www.http.request.indicator

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement

class TotalIndicatorCoder private constructor(context: Context) : BaseBusinessCoder<Movement.UserTotalIndicatorResponse>(context) {

    private val context = context

    companion object Factory {
        fun create(context: Context): TotalIndicatorCoder {
            return TotalIndicatorCoder(context)
        }
    }
    init {
        interfaceName = "/user/totalIndicator"
    }

    override fun parseData(data: ByteArray): Movement.UserTotalIndicatorResponse {
        return Movement.UserTotalIndicatorResponse.parseFrom(data)
    }

    /**
     * Answers false to the inherited error-toast check.
     */
    override fun shouldShowErrorToast(): Boolean {
        return false
    }
}
