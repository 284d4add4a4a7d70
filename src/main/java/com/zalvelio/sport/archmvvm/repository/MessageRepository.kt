/*
 * Turns three EzonApi message calls (the unread flag, marking a message read and fetching the
 * newest messages) into LiveData of Resource. Each public method returns a new MutableLiveData
 * that starts in loading and is later set by a private handler from the callback's code, message
 * and payload. On failure these handlers keep the response next to the message, so observers can
 * still read whatever data came back. Values are assigned directly, so calls and callbacks belong
 * on the main thread.
 */
package com.zalvelio.sport.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.EzonMsg.MsgExistUnreadResponse
import com.zalvelio.protocbuf.entity.EzonMsg.MsgNewestRequest
import com.zalvelio.protocbuf.entity.EzonMsg.MsgNewestResponse
import com.zalvelio.protocbuf.entity.EzonZld.ReadMessageResp
import com.zalvelio.sport.archmvvm.utils.Resource

class MessageRepository {
    private fun onExistUnreadResult(
        liveData: MutableLiveData<Resource<MsgExistUnreadResponse>>,
        code: Int,
        errMsg: String?,
        response: MsgExistUnreadResponse?
    ) {
        // With code 0 the response is wrapped even if null; any other code yields an error that
        // still carries the response, and errMsg must be non-null there or the !! throws.
        liveData.value = if (code == 0) {
            Resource.success(response)
        } else {
            Resource.error(errMsg!!, response)
        }
    }

    private fun onMarkReadResult(
        liveData: MutableLiveData<Resource<ReadMessageResp>>,
        code: Int,
        errMsg: String?,
        resp: ReadMessageResp?
    ) {
        liveData.value = if (code == 0) {
            Resource.success(resp)
        } else {
            Resource.error(errMsg!!, resp)
        }
    }

    private fun onNewestMessagesResult(
        liveData: MutableLiveData<Resource<MsgNewestResponse>>,
        code: Int,
        errMsg: String?,
        response: MsgNewestResponse?
    ) {
        // Written as 0 == code, but it applies the same rule as the other two handlers.
        liveData.value = if (0 == code) {
            Resource.success(response)
        } else {
            Resource.error(errMsg!!, response)
        }
    }

    fun getExistUnreadMessages(context: Context): LiveData<Resource<MsgExistUnreadResponse>> = MutableLiveData<Resource<MsgExistUnreadResponse>>().also {
        // Set synchronously so that loading is the first state observed; the callback's later
        // assignment replaces it.
        it.value = Resource.loading(null)
        EzonApi.getUnreadMessageFlag(context) { code, errMsg, response ->
            onExistUnreadResult(it, code, errMsg, response)
        }
    }

    fun markMessageRead(context: Context, msgId: Long): LiveData<Resource<ReadMessageResp>> = MutableLiveData<Resource<ReadMessageResp>>().also {
        it.value = Resource.loading(null)
        // msgId is forwarded unchanged, and the returned LiveData reports only on this one read
        // request.
        EzonApi.readMessage(context, msgId) { code, errMsg, resp ->
            onMarkReadResult(it, code, errMsg, resp)
        }
    }

    fun getNewestMessages(context: Context, request: MsgNewestRequest): LiveData<Resource<MsgNewestResponse>> = MutableLiveData<Resource<MsgNewestResponse>>().also {
        it.value = Resource.loading(null)
        EzonApi.getNewestMessage(context, request) { code, errMsg, response ->
            onNewestMessagesResult(it, code, errMsg, response)
        }
    }
}
