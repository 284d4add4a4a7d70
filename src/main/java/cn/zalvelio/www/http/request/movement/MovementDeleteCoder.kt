/*
 * Sends a movement deletion to /movement/delete: create keeps the caller's MovementDeleteRequest,
 * onBodyData serializes it, and parseData decodes the MovementDeleteResponse. Error toasts keep
 * the base class default.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement

class MovementDeleteCoder private constructor(context: Context): BaseBusinessCoder<Movement.MovementDeleteResponse>(context) {

    private var setting: Movement.MovementDeleteRequest? = null

    init {
        setInterfaceName("/movement/delete")
    }

    companion object {
        fun create(context: Context, setting: Movement.MovementDeleteRequest): MovementDeleteCoder {
            return MovementDeleteCoder(context).apply {
                this.setting = setting
            }
        }
    }

    override fun parseData(data: ByteArray): Movement.MovementDeleteResponse {
        return Movement.MovementDeleteResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The !! throws if setting was never assigned, and create always assigns it.
        return setting!!.toByteArray()
    }
}
