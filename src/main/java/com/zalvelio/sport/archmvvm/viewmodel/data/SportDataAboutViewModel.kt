/*
 * Loads, pages and publishes the user comments of one movement, lets the user thumb or unthumb a
 * comment, posts new comments, and holds a leaderboard list for observers. init must run first,
 * since it sets movementId, which comment loading and posting send, and isStudentData, which
 * decides whether refreshAboutInfo loads anything. Each comment page is appended to the shared
 * comments list, which is pushed to commentsLiveData after every successful load or thumb change.
 * lastUpdateTime and isEnd carry paging state between calls. Requests go through the repositories
 * and setupDataSource, and results arrive as Resource statuses.
 */
package com.zalvelio.sport.archmvvm.viewmodel.data

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.EzonSpeak
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.archmvvm.entity.LeaderBoardResponseStruct
import com.zalvelio.sport.archmvvm.repository.RaceCommentRepository
import com.zalvelio.sport.archmvvm.repository.RaceRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.utils.setupDataSource
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.utils.EZLog
import app.group.EzonGroupRepository

class SportDataAboutViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Paging cursor copied from the last successful response; it is sent only when loading more,
     * while a fresh load sends 0.
     */
    private var lastUpdateTime = 0L
    /**
     * Taken from each successful response; while it is true, loadMoreCommentList returns without a
     * request.
     */
    private var isEnd = false

    private var movementId = 0L
    private var isStudentData = false // 是否校园跑
    /**
     * Also gates the CommentChangedEventChannel post after a thumb change, not only the loading
     * indicator.
     */
    private var needLoading = false // 是否需要加载转幅
    private val commentRepository = RaceCommentRepository()
    private val thumbRepository = RaceRepository()
    private val commentsLiveData = MediatorLiveData<List<Race.CommentInfoModel>>()
    /**
     * Mutated in place and assigned as the LiveData value itself, so observers receive the same
     * list instance on every update.
     */
    private val comments = arrayListOf<Race.CommentInfoModel>()
    private val ezonSpeakLiveData = MediatorLiveData<EzonSpeak.EzonSpeakModel>()
    private val postResultLiveData = MutableLiveData<String>()

    fun getPostResultLiveData(): LiveData<String> = postResultLiveData.asLiveData()

    private val sportDataRepository = EzonGroupRepository()
    private val leaderboardLiveData = MediatorLiveData<List<EzonGroup.Leaderboard>>()
    fun getLeaderboardLiveData(): LiveData<List<EzonGroup.Leaderboard>> = leaderboardLiveData.asLiveData()

    fun getEzonSpeakLiveData(): LiveData<EzonSpeak.EzonSpeakModel> = ezonSpeakLiveData.asLiveData()

    fun getCommentsLiveData(): LiveData<List<Race.CommentInfoModel>> = commentsLiveData.asLiveData()

    fun likeCommentPost(data: Race.CommentInfoModel) {
        // A positive userThumbUpId means the user already thumbed this comment, so the request
        // removes that thumb by its id; otherwise it creates a new comment thumb.
        val isLike = data.userThumbUpId > 0L
        val req = if (isLike) {
            Race.UpdateThumbRequest.newBuilder()
                .setUserThumbUpId(data.userThumbUpId)
                .build()
        } else {
            Race.UpdateThumbRequest.newBuilder()
                .setEventType(Race.ThumbUpEventType.event_User_comment)
                .setIsThumbed(true)
                .setRaceRunnerThought(data.userCommentId)
                .setTargetUserId(data.targetUserId)
                .build()
        }
        val liveData = thumbRepository.updateThumb(getApplication(), req)
        // Protobuf messages are immutable, so the matching comment is rebuilt and swapped into the
        // list. Example: thumbCount 5 with userThumbUpId 42 becomes 4 with id 0. An unthumbed
        // count of 5 becomes 6 with the id from the response, or 0 when the response has no data.
        setupDataSource(commentsLiveData, liveData) { _, res: Resource<Race.UpdateThumbResponse> ->
            when (res.status) {
                Resource.SUCCESS -> {
                    for (index in comments.indices) {
                        val item = comments[index]
                        if (data.userCommentId == item.userCommentId) {
                            val builder = item.toBuilder()
                            if (isLike) {
                                builder.userThumbUpId = 0L
                                builder.thumbCount = builder.thumbCount - 1
                            } else {
                                builder.userThumbUpId = res.data?.userThumbUpId ?: 0L
                                builder.thumbCount = builder.thumbCount + 1
                            }
                            val it = builder.build()
                            comments[index] = it
                            // Only the first comment with the same userCommentId is updated.
                            break
                        }
                    }
                    commentsLiveData.value = comments
                    if (needLoading) {
                        LiveDataEventBus.getInstanceLazy().getChannel(
                            "CommentChangedEventChannel",
                            Boolean::class.java
                        ).postValue(true)
                    }
                }
                Resource.ERROR -> {
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    private fun resetAboutData() {
    }

    /**
     * Stores the movement and flags before loading, because refreshAboutInfo reads them.
     */
    fun init(movementId: Long, isStudentData: Boolean, needLoading: Boolean) {
        this.movementId = movementId
        this.isStudentData = isStudentData
        this.needLoading = needLoading
        refreshAboutInfo()
    }

    /**
     * Students' data reloads the first page of comments. Otherwise it calls resetAboutData, which
     * does nothing.
     */
    fun refreshAboutInfo() {
        EZLog.d("dev refreshAboutInfo isStudentData:$isStudentData")
        if (isStudentData) {
            loadTrainingCampComment(false)
        } else {
            resetAboutData()
        }
    }

    fun loadMoreCommentList() {
        EZLog.d("loadMoreCommentList ......." + isEnd)
        if (isEnd) return
        loadTrainingCampComment(true)
    }

    /**
     * On success postResultLiveData becomes an empty string. On error it holds the unsent text.
     * Loading shows the indicator whatever needLoading is.
     */
    fun postTrainingCampComment(text: String) {
        val data = commentRepository.operateUserComment(getApplication(), movementId, text)
        setupDataSource(toastData, data) { _, res: Resource<Boolean> ->
            when (res.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    postResultLiveData.value = ""
                    showToast(LibApplication.getString(R.string.review_published))
                }
                Resource.ERROR -> {
                    hideLoading()
                    postResultLiveData.value = text
                    showToast(
                        res.message ?: LibApplication.getString(R.string.review_published_retry)
                    )
                }
                Resource.LOADING -> showLoading()
            }
        }
    }

    private fun loadTrainingCampComment(loadMore: Boolean) {
        // A fresh load starts from time 0, and loading more resumes from the stored cursor.
        val updateTime = if (loadMore) lastUpdateTime else 0L
        val data = commentRepository.getUserComments(getApplication(), movementId, updateTime)
        setupDataSource(commentsLiveData, data) { _, res: Resource<Race.GetUserCommentListResponse> ->
            when (res.status) {
                Resource.SUCCESS -> {
                    if (needLoading) hideLoading()
                    // The list is cleared before the data null check, so a fresh success without
                    // data leaves comments empty but publishes nothing.
                    if (!loadMore) comments.clear()
                    val response = res.data ?: return@setupDataSource
                    isEnd = response.isEnd
                    lastUpdateTime = response.updateTime
                    comments.addAll(response.commentListList)
                    commentsLiveData.value = comments
                }
                Resource.ERROR -> {
                    if (needLoading) hideLoading()
                    // Observers get an empty list while the comments field keeps its entries, so a
                    // later thumb change republishes them.
                    commentsLiveData.value = emptyList()
                }
                Resource.LOADING -> if (needLoading) showLoading()
            }
        }
    }

    /**
     * Writes to the view model's leaderboardLiveData rather than the liveData argument. It acts
     * only on SUCCESS with non-null data and ignores LOADING and ERROR.
     */
    private class LoadNearByRunnerCallback(private val model: SportDataAboutViewModel) : Function2<MediatorLiveData<List<EzonGroup.Leaderboard>>, Resource<LeaderBoardResponseStruct>, Unit> {
        override fun invoke(
                liveData: MediatorLiveData<List<EzonGroup.Leaderboard>>,
                res: Resource<LeaderBoardResponseStruct>
        ) {
            when (res.status) {
                Resource.SUCCESS -> {
                    res.data?.let {
                        model.leaderboardLiveData.value = it.leaderboardResponse.lbListList
                    }
                }
            }
        }

    }
}
