/*
 * Asks "/msg/msgExistUnread" whether unread messages exist and decodes the reply into
 * MsgExistUnreadResponse. The factory only constructs the coder, because the body needs no caller
 * input.
 */
package cn.zalvelio.www.http.request.notification

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.EzonMsg

class MsgExistUnreadCoder private constructor(context: Context): BaseBusinessCoder<EzonMsg.MsgExistUnreadResponse>(context){
    companion object Factory{
        fun create(context: Context):MsgExistUnreadCoder{
           return MsgExistUnreadCoder(context)
        }
    }

    init {
        this.setInterfaceName("/msg/msgExistUnread")
    }
    override fun parseData(data: ByteArray): EzonMsg.MsgExistUnreadResponse {
        return EzonMsg.MsgExistUnreadResponse.parseFrom(data)
    }

    override fun onBodyData():ByteArray {
        // A request with no fields set is built fresh on each call, so the coder holds no request
        // state.
        return EzonMsg.MsgExistUnreadRequest.newBuilder().build().toByteArray()
    }
}
