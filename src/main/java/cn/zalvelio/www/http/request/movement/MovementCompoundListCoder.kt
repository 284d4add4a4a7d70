/*
 * Fetches the compound movement list from /movement/getCompoundMovementList. create stores a
 * ready-built request message, onBodyData serializes it as the body, and parseData decodes the
 * reply, with error toasts suppressed.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement

class MovementCompoundListCoder private constructor(context: Context): BaseBusinessCoder<Movement.GetCompoundMovementListResponse>(context) {

    /**
     * The field is nullable only because the private constructor cannot take it; create always
     * fills it before returning the instance.
     */
    private var setting: Movement.GetCompoundMovementListRequest? = null

    init {
        setInterfaceName("/movement/getCompoundMovementList")
    }

    companion object {
        fun create(context: Context, setting: Movement.GetCompoundMovementListRequest): MovementCompoundListCoder {
            return MovementCompoundListCoder(context).apply {
                this.setting = setting
            }
        }
    }

    override fun parseData(data: ByteArray): Movement.GetCompoundMovementListResponse {
        return Movement.GetCompoundMovementListResponse.parseFrom(data)
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        // This throws NullPointerException if setting is unset, which create rules out.
        return setting!!.toByteArray()
    }
}
