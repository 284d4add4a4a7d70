/*
 * Backs a paged list of users who liked one 马拉吧 post, and lets the user thank a liker.
 * setThoughtId or refresh loads the first page with cursor 0, and loadMore passes on the
 * updateTime from the previous response until isEnd is set. Each page is appended to the single
 * likeList, which is re-posted to likeListLiveData after every load or thank. The isLoading flag
 * keeps a second load from starting until the current one reports success or failure.
 */
package com.zalvelio.sport.archmvvm.viewmodel.mara

import com.zalvelio.sport.archmvvm.utils.setupDataSource
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.archmvvm.repository.RaceRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication

/**
 * 马拉吧点赞列表ViewModel
 */

class MaraPostLikeListViewModel(application: Application) : BaseViewModel(application) {

    private val repository = RaceRepository()
    private val likeListLiveData = MediatorLiveData<List<Race.PraiseUserInfoModel>>()

    private var thoughtId = 0L // 马拉吧id

    // 列表需要的字段
    private val likeList = mutableListOf<Race.PraiseUserInfoModel>()
    // 列表更新时间，用作数据分页最后一页数据标志点时间
    private var updateTime = 0L
    // 列表是否加载完毕
    private var isEnd = false
    // 是否正在加载列表数据
    private var isLoading = false
    // 用户id
    private var userId = 0L

    init {
        // The LiveData holds this same list instance, and every later post sends the same mutated
        // object rather than a copy.
        likeListLiveData.setValue(likeList)
    }

    fun getLikeListData(): LiveData<List<Race.PraiseUserInfoModel>> = asLiveData(likeListLiveData)

    fun getUserId() = userId

    private fun loadLikeList(loadUpdateTime: Long) {
        // This drops any load requested while one is in flight; the flag is cleared only in the
        // SUCCESS and ERROR branches.
        if (isLoading) return
        isLoading = true
        val data = repository.fetchThoughtPraiseList(getApplication(), thoughtId, loadUpdateTime)
        // status: 1 加载中, 0 成功, -1 失败
        likeListLiveData.setupDataSource(data) { _, res ->
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    isLoading = false
                    hideLoading()
                    res.data?.let { response ->
                        setUserId(response.userId)
                        // A cursor of 0 means a first page, so the old entries are dropped before
                        // the new ones are appended.
                        if (loadUpdateTime == 0L) {
                            likeList.clear()
                        }
                        isEnd = response.isEnd
                        // This becomes the cursor for the next loadMore call.
                        updateTime = response.updateTime
                        likeList.addAll(response.pictureListList)
                        likeListLiveData.postValue(likeList)
                    }
                }
                Resource.ERROR -> {
                    isLoading = false
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    fun loadMore() {
        // This does nothing once the server has reported the last page.
        if (!isEnd) loadLikeList(updateTime)
    }

    fun setThoughtId(thoughtId: Long) {
        this.thoughtId = thoughtId
        // A new post id always restarts paging from the first page.
        refresh()
    }

    fun refresh() {
        updateTime = 0L
        isEnd = false
        loadLikeList(0L)
    }

    fun setUserId(userId: Long) {
        this.userId = userId
    }

    /**
     * Here userId is the liker to mark, and it shadows the field of the same name.
     */
    fun thankLike(userId: Long, userThumbUpId: Long) {
        val data = repository.toggleThumbUp(getApplication(), userThumbUpId)
        // status: 1 加载中, 0 成功, -1 失败
        likeListLiveData.setupDataSource(data) { _, res ->
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    var result: Pair<Int, Race.PraiseUserInfoModel>? = null
                    // Only the first entry whose userId matches is updated; if none matches, the
                    // list is posted unchanged.
                    for (i in 0 until likeList.size) {
                        if (likeList[i].userId == userId) {
                            result = Pair(i, likeList[i])
                            break
                        }
                    }
                    result?.let {
                        // The model is immutable, so a rebuilt copy with haveThank set replaces it
                        // in place.
                        likeList[it.first] = likeList[it.first]
                                .toBuilder()
                                .setHaveThank(true)
                                .build()
                    }
                    likeListLiveData.postValue(likeList)
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }

    }

}
