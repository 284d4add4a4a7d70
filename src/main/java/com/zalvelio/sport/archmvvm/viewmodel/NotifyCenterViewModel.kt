package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.zalvelio.protocbuf.entity.EzonMsg.MsgExistUnreadResponse
import com.zalvelio.protocbuf.entity.EzonMsg.MsgItem
import com.zalvelio.protocbuf.entity.EzonMsg.MsgNewestRequest
import com.zalvelio.sport.archmvvm.repository.MessageRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

class NotifyCenterViewModel(application: Application) : BaseViewModel(application) {

    companion object

    private var msgTimestamp = 0L
    private var requesting = false
    private var hasMore = false
    private var repository = MessageRepository()

    private val messages: MutableList<MsgItem> = mutableListOf()
    private val messageListLiveData = MediatorLiveData<List<MsgItem>>()
    private var msgClass = -1

    private val unreadLiveData = MediatorLiveData<MsgExistUnreadResponse>()

    private fun refreshMsgList() {
        // Blocks overlapping page loads. The flag is cleared only when the result has status 0 or
        // -1.
        if (requesting) return
        requesting = true

        val request = MsgNewestRequest.newBuilder()
                .setMsgTimestamp(msgTimestamp)
                .setMsgClassValue(msgClass)
                .build()
        val data = repository.getNewestMessages(getApplication(), request)
        // A zero timestamp means the first page, so the loading indicator shows only then and not
        // while paging.
        if (0L == msgTimestamp) {
            showLoading()
        }
        installOnceDataSource(messageListLiveData, data) { _, it ->
            when (it.status) {
                Resource.SUCCESS -> {
                    requesting = false
                    hideLoading()
                    val data = it.data ?: return@installOnceDataSource
                    // On a first-page load the list is replaced; later pages are appended to it.
                    if (0L == msgTimestamp) {
                        messages.clear()
                    }
                    // Paging continues as long as the last response returned any item. An empty
                    // page stops refreshIfHasMore.
                    hasMore = data.msgNewListCount > 0
                    messages.addAll(data.msgNewListList)
                    if (data.msgNewListList.isNotEmpty()) {
                        // The timestamp of the last item received becomes the cursor for the next
                        // request.
                        msgTimestamp = data.msgNewListList.last().msgTimestamp
                    }

                    messageListLiveData.postValue(messages)
                }
                Resource.ERROR -> {
                    requesting = false
                    hideLoading()
                    showToast(it.message ?: LibApplication.getResString(R.string.req_error))
                }
            }
        }
    }

    fun checkUnreadMsg() {
        val data = repository.getExistUnreadMessages(getApplication())
        installOnceDataSource(unreadLiveData, data) { _, it ->
            when (it.status) {
                Resource.SUCCESS -> {
                    unreadLiveData.postValue(it.data)
                }
                Resource.ERROR -> {
                    showToast(it.message ?: LibApplication.getResString(R.string.req_error))
                }
            }
        }
    }

    fun getMessageListLiveData(): LiveData<List<MsgItem>> {
        return messageListLiveData.asLiveData()
    }

    fun getUnreadMsgLiveData(): LiveData<MsgExistUnreadResponse> {
        return unreadLiveData.asLiveData()
    }

    fun refreshIfHasMore() {
        if (hasMore) {
            /**
             * 有更多再请求
             */
            refreshMsgList()
        }
    }

    /**
     * 标记已读
     */
    fun markMsgRead(msgId: Long) {
        val data = repository.markMessageRead(getApplication(), msgId)
        installOnceDataSource(messageListLiveData, data) { _, it ->
            when (it.status) {
                Resource.SUCCESS -> {
                    // Reloads from the first page so the read state shows, then asks the main
                    // channel to recount unread messages.
                    resetAndRefresh()
                    //刷新未读
                    LiveDataEventBus.instance.getDefaultChannel("MainViewModelEventChannel")
                            .post(LiveDataEventData("EVENT_BUS_KEY_UNREAD_MSG_REFRESH"))
                }
                Resource.ERROR -> {
                    showToast(it.message ?: LibApplication.getResString(R.string.req_error))
                }
            }
        }
    }

    fun resetAndRefresh() {
        // A zero cursor makes the next response clear the list instead of appending to it.
        msgTimestamp = 0L
        refreshMsgList()
    }

    /**
     * 切换消息类型
     */
    fun switchMsgClass(type: Int) {
        // The cursor is reset so items of the previous class are dropped.
        msgClass = type
        resetAndRefresh()
    }
}
