/*
 * Backs a chat room screen that shows a growing list of comments and at most one invitation the
 * user can create, accept or decline. setChatRoomId stores the room id and starts the first
 * comment and invitation loads, so it needs to run before the other public calls, which all send
 * chatRoomId. Each request passes a repository LiveData and a status callback to
 * installOnceDataSource, and the callback updates local state and the exposed LiveData. The
 * comments list, the lastUpdateTime cursor and the loading flag are shared by both comment
 * loaders. Every finished page load schedules a reload of the list ten seconds later.
 */
package com.zalvelio.sport.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MediatorLiveData
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import invitation.InvitationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AgreeRunChatViewModel(application: Application) : BaseViewModel(application) {

    private val repository: InvitationRepository = InvitationRepository()

    /**
     * Backing list that is published to commentsLiveData; index 0 is read as the newest comment
     * when fetching newer ones.
     */
    private val comments = mutableListOf<Race.CommentInfoModel>()

    private var hasMore: Boolean = false
    /**
     * Paging cursor taken from the server's updateTime; 0 means the next page load starts over and
     * clears the list.
     */
    private var lastUpdateTime: Long = 0L
    /**
     * Shared by loadCommentList and loadFutureCommentList, so only one of them has a request open
     * at a time; only their SUCCESS and ERROR branches clear it.
     */
    private var loading: Boolean = false

    private val commentsLiveData = MediatorLiveData<List<Race.CommentInfoModel>>()

    private val invitationLiveData = MediatorLiveData<Invitation.InvitationInfo>()

    private val selectedInvitationLiveData = MutableLiveData<Invitation.InvitationInfo>()

    private val postSuccessLiveData = MutableLiveData<Boolean>()

    private val availableDaysLiveData = MutableLiveData<List<Invitation.AvailableDays>>()

    private var chatRoomId: Long = 0L

    private var pendingRefreshJob: Job? = null

    /**
     * Cancels any earlier pending job before starting a new one, so only one delayed reload is
     * ever waiting. After 10000 ms it reloads from the first page on the main context. Because
     * loadCommentList calls this after each finished load, this repeats every ten seconds for as
     * long as viewModelScope is active.
     */
    private fun schedulePendingRefresh() {
        pendingRefreshJob?.cancel()
        pendingRefreshJob = viewModelScope.launch {
            delay(10000)
            withMainContext {
                reloadComments()
            }
        }
    }

    private fun loadCommentList() {
        //防止多次调用
        if (loading) {
            return
        }
        loading = true
        installOnceDataSource(
            commentsLiveData,
            repository.getUserCommentList(getApplication(), chatRoomId, lastUpdateTime)
        ) { _, result ->
            //状态：0 成功，1 加载中，-1 失败
            when (result.status) {
                Resource.SUCCESS -> {
                    loading = false
                    result.data?.let {
                        // On the first call the cursor is 0, so the old list is cleared. The
                        // cursor then becomes the server's updateTime, and later calls append the
                        // next page to the end.
                        if (lastUpdateTime == 0L) {
                            comments.clear()
                        }
                        comments.addAll(it.commentListList)
                        // Publishes the same mutable list instance, not a copy.
                        commentsLiveData.value = comments
                        lastUpdateTime = it.updateTime
                        hasMore = !it.isEnd
                    }
                }
                Resource.ERROR -> {
                    loading = false
                    showToast(result.message)
                }
                else -> return@installOnceDataSource
            }
            schedulePendingRefresh()
        }
    }

    private fun loadFutureCommentList() {
        //防止多次调用
        if (loading) {
            return
        }
        loading = true

        // Uses the head comment's timestamp as the lower bound for newer comments, or 0 when the
        // list is empty.
        val lastTimeStamp = if (comments.isNotEmpty()) {
            comments[0].commentTimeStamp
        } else {
            0L
        }

        installOnceDataSource(
            commentsLiveData,
            repository.getUserCommentList(getApplication(), chatRoomId, lastTimeStamp, true)
        ) { _, result ->
            when (result.status) {
                Resource.SUCCESS -> {
                    loading = false
                    hideLoading()
                    result.data?.let {
                        // Newer comments go in front in reversed order. For example, a response
                        // [c1, c2] gives [c2, c1, old...]. The cursor and the reload timer are not
                        // touched.
                        comments.addAll(0, it.commentListList.asReversed())
                        commentsLiveData.value = comments
                    }
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    loading = false
                    hideLoading()
                    showToast(result.message)
                }
            }
        }
    }

    /**
     * Resets the cursor so the next page replaces the list. If a load is already running,
     * loadCommentList returns without sending a request.
     */
    private fun reloadComments() {
        lastUpdateTime = 0
        loadCommentList()
    }

    /**
     * Acts on the invitation currently held, and only refreshes it if there is none. On both
     * success and error it reloads the invitation and posts true on the event bus channel named
     * below. Only an accepted success publishes the invitation that was read before the request to
     * selectedInvitationLiveData.
     */
    fun agreeInvitation(isAgree: Boolean) {
        val info = invitationLiveData.value
        info?.let {
            installOnceDataSource(
                invitationLiveData,
                repository.respondInvitation(getApplication(), it.invitationId, isAgree)
            ) { _, result ->
                when (result.status) {
                    Resource.SUCCESS -> {
                        hideLoading()
                        //刷新邀约
                        refreshInvitation()
                        LiveDataEventBus.getInstanceLazy()
                            .getChannel(
                                "RefreshFindRunnerInvitationEventChannel",
                                Boolean::class.java
                            )
                            .post(true)
                        if (isAgree) {
                            selectedInvitationLiveData.value = it
                        }
                    }
                    Resource.ERROR -> {
                        hideLoading()
                        showToast(result.message)
                        refreshInvitation()
                        LiveDataEventBus.getInstanceLazy()
                            .getChannel(
                                "RefreshFindRunnerInvitationEventChannel",
                                Boolean::class.java
                            )
                            .post(true)
                    }
                    Resource.LOADING -> showLoading()
                }
            }
        } ?: refreshInvitation()
    }

    fun getCommentListLiveData(): LiveData<List<Race.CommentInfoModel>> {
        return commentsLiveData.asLiveData()
    }

    fun getPostSuccessLiveData(): LiveData<Boolean> {
        return postSuccessLiveData.asLiveData()
    }

    fun getSelectedInvitationLiveData(): LiveData<Invitation.InvitationInfo> {
        return selectedInvitationLiveData.asLiveData()
    }

    fun getAvailableDaysLiveData(): LiveData<List<Invitation.AvailableDays>> {
        return availableDaysLiveData.asLiveData()
    }

    fun getInvitationLiveData(): LiveData<Invitation.InvitationInfo> {
        return invitationLiveData.asLiveData()
    }

    /**
     * Builds the invitation from only the time string and distance. On success it reloads both the
     * invitation and the comment list from the first page.
     */
    fun createInvitation(time: String, distance: Int) {
        val info = Invitation.InvitationInfo.newBuilder()
            .setInvitationTimeStr(time)
            .setDistance(distance)
            .build()

        installOnceDataSource(
            commentsLiveData,
            repository.insertInvitationInfo(getApplication(), chatRoomId, info)
        ) { _, result ->
            when (result.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    refreshInvitation()
                    reloadComments()
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(result.message)
                }
                Resource.LOADING -> showLoading()
            }
        }
    }

    /**
     * On success it fetches only comments newer than the current head and then signals
     * postSuccessLiveData with true.
     */
    fun postComment(comment: String) {
        installOnceDataSource(
            invitationLiveData,
            repository.operateUserComment(getApplication(), chatRoomId, comment)
        ) { _, result ->
            when (result.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    loadFutureCommentList()
                    postSuccessLiveData.value = true
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(result.message)
                }
                Resource.LOADING -> showLoading()
            }
        }
    }

    /**
     * Handles only SUCCESS: a response without info sets the invitation to null, so observers must
     * expect null. A response with null data, a loading status or an error leaves the value
     * unchanged.
     */
    fun refreshInvitation() {
        installOnceDataSource(
            invitationLiveData,
            repository.getChatRoomInvitationInfo(getApplication(), chatRoomId)
        ) { _, result ->
            when (result.status) {
                Resource.SUCCESS -> {
                    result.data?.let {
                        if (it.hasInfo()) {
                            invitationLiveData.value = it.info
                        } else {
                            invitationLiveData.value = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Publishes the server's list of available days for choosing an invitation time, and shows a
     * toast on error.
     */
    fun requestInvitationDays() {
        installOnceDataSource(
            commentsLiveData,
            repository.getLastSevenDaysAvailable(getApplication(), chatRoomId)
        ) { _, result ->
            when (result.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    result.data?.let {
                        availableDaysLiveData.value = it.listList
                    }
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(result.message)
                }
                Resource.LOADING -> showLoading()
            }

        }
    }

    /**
     * Entry point for a room: it must be called first, since chatRoomId starts at 0, and it
     * triggers the first comment page and the invitation load.
     */
    fun setChatRoomId(chatRoomId: Long) {
        this.chatRoomId = chatRoomId
        reloadComments()
        refreshInvitation()
    }

}
