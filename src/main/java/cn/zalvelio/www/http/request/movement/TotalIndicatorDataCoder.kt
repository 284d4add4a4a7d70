/*
 * Binds the coder to "/user/totalIndicator" and decodes the reply bytes into
 * UserTotalIndicatorResponse. It overrides no request body.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement

class TotalIndicatorDataCoder private constructor(context: Context): BaseBusinessCoder<Movement.UserTotalIndicatorResponse>(context){
    companion object T {
    }
     init {
        this.setInterfaceName("/user/totalIndicator")
    }

    override fun parseData(data: ByteArray): Movement.UserTotalIndicatorResponse {
        return Movement.UserTotalIndicatorResponse.parseFrom(data)
    }
}
