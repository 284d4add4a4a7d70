/*
 * Lists movements via /movement/list with error toasts off. create holds the caller's
 * MovementListRequest, onBodyData turns it into the body bytes, and parseData decodes the
 * MovementListResponse.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement

class MovementListCoder private constructor(context: Context): BaseBusinessCoder<Movement.MovementListResponse>(context) {

    init {
        setInterfaceName("/movement/list")
    }

    private var setting: Movement.MovementListRequest? = null

    companion object {

        /**
         * This is the only way to build one because the constructor is private, and apply sets
         * setting before the coder is returned.
         */
        fun create(context: Context, setting: Movement.MovementListRequest) = MovementListCoder(context).apply {
            this.setting = setting
        }
    }

    override fun parseData(data: ByteArray): Movement.MovementListResponse {
        return Movement.MovementListResponse.parseFrom(data)
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        return setting!!.toByteArray()
    }
}
