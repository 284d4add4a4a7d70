/*
 * Requests movement data from /movement/data by sending the caller's MovementDataRequest as-is and
 * decoding a MovementDataResponse. Error toasts follow the base class default, because
 * shouldShowErrorToast is not overridden.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement

class MovementDataCoder private constructor(context: Context): BaseBusinessCoder<Movement.MovementDataResponse>(context) {

    init {
        setInterfaceName("/movement/data")
    }

    /**
     * Filled by create; onBodyData relies on it being non-null.
     */
    private var setting: Movement.MovementDataRequest? = null

    companion object {
        fun create(context: Context, setting: Movement.MovementDataRequest): MovementDataCoder {
            return MovementDataCoder(context).apply {
                this.setting = setting
            }
        }
    }

    override fun parseData(data: ByteArray): Movement.MovementDataResponse {
        return Movement.MovementDataResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return setting!!.toByteArray()
    }

}
