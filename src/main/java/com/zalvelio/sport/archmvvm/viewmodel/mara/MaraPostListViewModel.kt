/*
 * Loads a paged, filterable list of runner posts for one race calendar and keeps it in
 * thoughtList. The list is republished as a GetRunnerMienListResponse whose other fields come from
 * the latest server response. Filter setters and switchCalendar store their values and call
 * refresh, which resets the cursor and reloads. loadMore continues from the stored updateTime
 * while hasMore is true. Like actions, local removals and thumb updates edit thoughtList in place
 * and re-post it only when responseLiveData already holds a value. The isLoading flag and the
 * requestSeq counter together decide which response is allowed to change the list.
 */
package com.zalvelio.sport.archmvvm.viewmodel.mara

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.zalvelio.protocbuf.entity.Race.EzonSortableType
import com.zalvelio.protocbuf.entity.Race.GetRunnerMienListRequest
import com.zalvelio.protocbuf.entity.Race.GetRunnerMienListResponse
import com.zalvelio.protocbuf.entity.Race.RunnerThoughtModel
import com.zalvelio.protocbuf.entity.Race.ThumbUpEventType
import com.zalvelio.protocbuf.entity.Race.UpdateThumbRequest
import com.zalvelio.sport.archmvvm.repository.RaceRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.utils.setupDataSource
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog

class MaraPostListViewModel(application: Application) : BaseViewModel(application) {

    private val repository = RaceRepository()
    private val responseLiveData = MediatorLiveData<GetRunnerMienListResponse>()

    private val thoughtList = mutableListOf<RunnerThoughtModel>()
    private var updateTime = 0L // 分页标记
    private var hasMore = false
    private var isLoading = false
    /**
     * Every request gets the next number, and a callback whose number is no longer current is
     * ignored. For example, if load 3 is still in flight and refresh starts load 4, then the
     * result of load 3 is discarded.
     */
    private var requestSeq = 0

    private var isJustMe = false                          // 只看我的
    private var raceCalendarId = 0L               // 赛事id
    private var sortType = EzonSortableType.create_time // 排序类型

    private fun performRefreshMaraPostList() {
        // A loadMore made while a page is loading is dropped. isLoading clears on status 0 or -1,
        // or when refresh starts a new request whose response supersedes the older one.
        if (isLoading) {
            return
        }
        isLoading = true
        // The number is incremented before it is captured, so this request's callback matches only
        // until another request starts.
        val seq = ++requestSeq
        val request = GetRunnerMienListRequest.newBuilder()
                .setRaceCalenderId(raceCalendarId)
                .setIsJustMe(isJustMe)
                .setSortType(sortType)
                .setUpdateTime(updateTime)
                .build()
        EZLog.d("performRefreshMaraPostList .......... request :$request")
        val data = repository.fetchRunnerMienList(getApplication(), request)
        // The loading indicator is shown only for a first-page load, not for loadMore.
        if (updateTime == 0L) showLoading()
        // status: 0 成功, -1 失败
        responseLiveData.setupDataSource(data) { _, resource ->
            if (seq == requestSeq) when (resource.status) {
                Resource.SUCCESS -> {
                    isLoading = false
                    hideLoading()
                    resource.data?.let {
                        if (updateTime == 0L) thoughtList.clear()
                        // An empty page ends paging even if isEnd is false, which stops further
                        // loadMore calls.
                        hasMore = false
                        if (it.thoughtListCount > 0) {
                            thoughtList.addAll(it.thoughtListList)
                            hasMore = !it.isEnd
                        }
                        updateTime = it.updateTime
                        // The server response is reposted with its thought list replaced by the
                        // accumulated list from every page loaded so far.
                        responseLiveData.postValue(buildResponseBuilder(it)
                                .clearThoughtList()
                                .addAllThoughtList(thoughtList)
                                .build())
                    }
                }
                Resource.ERROR -> {
                    isLoading = false
                    hideLoading()
                    showToast(resource.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    fun isJustMe() = isJustMe

    fun getResponseLiveData(): LiveData<GetRunnerMienListResponse> = asLiveData(responseLiveData)

    fun getRaceCalendarId() = raceCalendarId

    fun getSortType() = sortType

    fun likeMaraPost(thoughtModel: RunnerThoughtModel) {
        // An already-thumbed post sends only its existing thumb id. Otherwise a full request is
        // built with the event type, the post id and the target user.
        val request = (if (thoughtModel.isThumbed) {
            UpdateThumbRequest.newBuilder()
                    .setUserThumbUpId(thoughtModel.userThumbUpId)
        } else {
            UpdateThumbRequest.newBuilder()
                    .setEventType(ThumbUpEventType.event_runner_mien)
                    .setIsThumbed(true)
                    .setRaceRunnerThought(thoughtModel.raceRunnerThought)
                    .setTargetUserId(thoughtModel.userId)
        }).build()
        val data = repository.updateThumb(getApplication(), request)
        // status: 1 加载中, 0 成功, -1 失败
        responseLiveData.setupDataSource(data) { _, res ->
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    // A missing result is passed as 0, which updateThumb treats as un-thumbed.
                    updateThumb(thoughtModel.raceRunnerThought, res.data?.userThumbUpId ?: 0L)
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    fun loadMore() {
        // This does nothing when the last page was empty or marked as the end.
        if (hasMore) performRefreshMaraPostList()
    }

    // 切换赛事
    fun switchCalendar(id: Long, sortType: EzonSortableType = EzonSortableType.create_time) {
        this.raceCalendarId = id
        this.sortType = sortType
        refresh()
    }

    fun refresh() {
        this.updateTime = 0L
        // Clearing the flag lets a refresh go past the in-flight guard, and requestSeq then
        // discards the superseded response.
        this.isLoading = false
        performRefreshMaraPostList()
    }

    fun removeRaceRunnerThought(raceRunnerThought: Long) {
        // This changes only local state and sends no request. The list is re-sent only when
        // responseLiveData.value is set.
        thoughtList.removeAll { it.raceRunnerThought == raceRunnerThought }
        // Before the first successful load there is no value, so the item is removed from
        // thoughtList but nothing is posted.
        responseLiveData.value?.let {
            this.responseLiveData.postValue(buildResponseBuilder(it)
                    .clearThoughtList()
                    .addAllThoughtList(thoughtList)
                    .build())
        }
    }

    fun setJustMe(justMe: Boolean) {
        this.isJustMe = justMe
        refresh()
    }

    fun setSortType(sortType: EzonSortableType) {
        this.sortType = sortType
        refresh()
    }

    /**
     * Any argument left out resets that filter to its default, not to its current value.
     */
    fun setFilter(justMe: Boolean = false, sortType: EzonSortableType = EzonSortableType.create_time) {
        this.isJustMe = justMe
        this.sortType = sortType
        refresh()
    }

    private fun buildResponseBuilder(resp: GetRunnerMienListResponse): GetRunnerMienListResponse.Builder {
        // Fields other than the thought list come from resp.
        return GetRunnerMienListResponse.newBuilder(resp)
    }

    fun updateThumb(raceRunnerThought: Long, userThumbUpId: Long) {
        // 更新点赞状态
        val isThumbed = userThumbUpId != 0L
        if (thoughtList.isNotEmpty()) {
            // Only the first post with a matching raceRunnerThought is changed, and the loop stops
            // there.
            for (i in 0..(thoughtList.size - 1)) {
                val thought = thoughtList[i]
                if (thought.raceRunnerThought == raceRunnerThought) {
                    val b = thought.toBuilder().setIsThumbed(isThumbed)

                    if (isThumbed) b.setUserThumbUpId(userThumbUpId) else b.setUserThumbUpId(0L)

                    // 更新点赞数
                    b.setThumbCount(if (isThumbed) b.thumbCount + 1 else b.thumbCount - 1)
                    // 更新点赞列表数据
                    thoughtList[i] = b.build()
                    break
                }
            }
        }
        // 更新列表
        responseLiveData.value?.let {
            // The edited list is reposted only if a response has already been published.
            responseLiveData.postValue(buildResponseBuilder(it)
                    .clearThoughtList()
                    .addAllThoughtList(thoughtList)
                    .build())
        }

    }

}
