/*
 * Backs a race-post detail screen: it holds one runner-thought post, a flat comment list with up
 * to three replies shown under each top-level comment, looked-up user profiles, and the results of
 * posting, deleting, liking and reporting. Each action gets a data source from RaceRepository or
 * UserRepository and binds it to one of the private MediatorLiveData fields through
 * setupDataSource. The callback reads the resource status, updates the shared commentList or the
 * post model, and re-emits it. The view model has two modes, chosen by parentCommentId: zero shows
 * the post's comments, and nonzero shows one comment's reply thread, where changes are also posted
 * on event-bus channels. raceThoughtId must be set through setThoughtIdAndRefresh or loadThought
 * before the post, comment, delete and posting calls, because they all send it.
 */
package com.zalvelio.sport.archmvvm.viewmodel.mara

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.archmvvm.entity.CommentInfo
import com.zalvelio.sport.archmvvm.entity.LikeEventData
import com.zalvelio.sport.archmvvm.repository.RaceRepository
import com.zalvelio.sport.archmvvm.repository.UserRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.utils.setupDataSource
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.manager.common.FeedBackManager
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class MaraPostDetailViewModel(application: Application): BaseViewModel(application), FeedBackManager.FeedbackListener {

    /**
     * Id of the post being shown. It is zero until setThoughtIdAndRefresh or loadThought sets it,
     * and it is sent with the post, comment-list, delete-post and new-comment requests and in post
     * reports.
     */
    var raceThoughtId: Long = 0
        private set
    /**
     * Paging cursor from the last successful comment page. loadCommentList sends it only when
     * loading more, and sends 0 for a fresh load.
     */
    private var updateTime: Long = 0
    /**
     * Copied from the last page's isEnd flag. While it is true, loadMore calls return at once; a
     * call without loadMore resets it.
     */
    private var isEnd: Boolean = false
    /**
     * Nonzero when the screen shows the reply thread of one comment. It is the default parent id
     * for loadCommentList, and isReplying reads it to decide placement and event-bus broadcasts.
     */
    private var parentCommentId: Long = 0
    /**
     * Stops loadCommentList from starting a second request. It is set before the request and
     * cleared on SUCCESS or ERROR.
     */
    private var isLoadingComments: Boolean = false

    private val postRepository = RaceRepository()
    private val userRepository = UserRepository()
    //赛事心情
    private val runnerThoughtLive = MediatorLiveData<Race.RunnerThoughtModel>()
    val runnerThought: LiveData<Race.RunnerThoughtModel> get() = runnerThoughtLive.asLiveData()
    //userInfo Map
    private val userInfoCache = mutableMapOf<Long, User.UserCommonInfo>()
    private val userInfoLive = MediatorLiveData<User.UserCommonInfo>()
    val userInfo: LiveData<User.UserCommonInfo> get() = userInfoLive.asLiveData()
    //评论列表 + 二级评论
    private val commentsLive = MediatorLiveData<List<CommentInfo>>()
    val comments: LiveData<List<CommentInfo>> get() = commentsLive.asLiveData()
    private val commentPostedLive = MediatorLiveData<Boolean>()
    val commentPosted: LiveData<Boolean> get() = commentPostedLive.asLiveData()
    /**
     * Flat list that every comment operation shares. Each top-level row is followed by its shown
     * replies, whose rootId equals the parent's userCommentId. commentsLive is re-emitted with
     * this same mutable instance after each change.
     */
    private val commentList = mutableListOf<CommentInfo>()
    //发布赛事心情
    private val maraPostLive = MediatorLiveData<Boolean>()
    val maraPostResult: LiveData<Boolean> get() = maraPostLive.asLiveData()
    //删除赛事心情
    private val delPostLive = MediatorLiveData<Boolean>()
    val delPost: LiveData<Boolean> get() = delPostLive.asLiveData()
    //删除父评论
    private val parentDeletedLive = MutableLiveData<Boolean>()
    val parentDeleted: LiveData<Boolean> get() = parentDeletedLive.asLiveData()
    //加载状态
    private val loadingStatusLive = MutableLiveData<LoadingStatus>()
    val loadingStatus: LiveData<LoadingStatus> get() = loadingStatusLive.asLiveData()
    //下载音乐
    private val downloadPathLive = MediatorLiveData<String>()
    val downloadPath: LiveData<String> get() = downloadPathLive.asLiveData()


    init {
        // Makes this object the listener of the FeedBackManager singleton, so report progress and
        // results arrive in onLoading and onResult. onCleared removes it.
        FeedBackManager.getInstance().listener = this
    }

    //评论列表加载状态
    private fun showCommentsLoading() {
        loadingStatusLive.value = LoadingStatus(true)
    }

    //评论列表加载状态
    private fun hideCommentsLoading() {
        loadingStatusLive.value = LoadingStatus(false)
    }

    //reply
    private fun isReplying(): Boolean = parentCommentId != 0L

    //在一级评论下插入子评论
    private fun insertSubComment(
        firstComment: CommentInfo,
        rootId: Long,
        newComment: CommentInfo
    ) {
        // Raises the parent's reply count first. The new total is then copied onto every shown
        // reply of that parent, so all rows show the same number.
        firstComment.subCommentNum++
        var index = -1
        val subList = commentList.filter { it.commentData.rootId == rootId }
        if (subList.isNotEmpty()) {
            subList.forEach { it.subCommentNum = firstComment.subCommentNum }
            // With three or more replies already shown, the new reply is not inserted and only the
            // counts change. For example, with 3 shown and the count going from 5 to 6, the list
            // keeps 3 rows, each showing 6.
            if (subList.size >= 3) {
                commentsLive.value = commentList
                return
            }
            newComment.subCommentNum = firstComment.subCommentNum
            // Walks backwards from the end to the last row with this rootId, so the new reply
            // lands after the last shown reply. A parent at 4 with replies at 5 and 6 gives index
            // 6 and insertion at 7.
            val listIterator = commentList.listIterator(commentList.size)
            while (listIterator.hasPrevious()) {
                if (listIterator.previous().commentData.rootId == rootId) {
                    index = listIterator.nextIndex()
                    break
                }
            }
            commentList.add(index + 1, newComment)
            commentsLive.value = commentList
            return
        }

        // No reply is shown yet, so the parent row itself is found and the reply is inserted right
        // after it. If no row matches, index stays -1 and the insert position is 0.
        run loop@{
            commentList.forEachIndexed { i,  item ->
                if (item.commentData.userCommentId == rootId) {
                    index = i
                    return@loop
                }
            }
        }
        commentList.add(index + 1, newComment)
        commentsLive.value = commentList
    }

    /**
     * Re-fetches the first page of replies for one top-level comment, with update time 0 and the
     * comment's own id as parent. It then replaces the shown replies with at most the first three
     * returned, each carrying the parent's current count.
     */
    private fun pullSubComments(firstComment: CommentInfo) {
        val userCommentId = firstComment.commentData.userCommentId
        val dataSource = postRepository.fetchUserCommentList(
            getApplication(),
            raceThoughtId,
            0,
            userCommentId
        )
        commentsLive.setupDataSource(dataSource) { liveData, res ->
            // 0 成功
            if (res.status == Resource.SUCCESS) {
                val data = res.data ?: return@setupDataSource
                // The parent is looked up again when the response arrives, since the list may have
                // changed meanwhile. If the parent is gone, the result is dropped.
                val index = commentList.indexOfFirst {
                    it.commentData.userCommentId == userCommentId
                }
                if (index > -1) {
                    commentList.removeAll {
                        it.commentData.rootId == userCommentId
                    }
                    // take(3) matches the three-reply display limit that insertSubComment and
                    // syncDelComment use.
                    val subList = data.commentListList.take(3).map {
                        CommentInfo(
                            it, false, firstComment.subCommentNum
                        )
                    }
                    commentList.addAll(index + 1, subList)
                    commentsLive.value = commentList
                }
            }
        }
    }

    //添加（回复）新评论
    private fun insertNewComment(newComment: CommentInfo) {
        // Outside thread mode, the comment is placed under the top-level row whose id equals its
        // rootId. If no such row is in the list, nothing is added.
        if (!isReplying()) {
            val rootId = newComment.commentData.rootId
            commentList.firstOrNull {
                it.commentData.userCommentId == rootId
            }?.let {
                insertSubComment(it, rootId, newComment)
            }
        } else {
            // In thread mode the list is the thread itself, so the reply is appended at the end.
            // The addition is then posted on PostCommentEventChannel with key
            // EVENT_BUS_KEY_COMMENT_ADD.
            commentList.add(newComment)
            commentsLive.value = commentList
            LiveDataEventBus.getInstanceLazy()
                .getChannel(
                    "PostCommentEventChannel",
                    LiveDataEventData::class.java
                )
                .post(
                    LiveDataEventData(
                        "EVENT_BUS_KEY_COMMENT_ADD",
                        newComment
                    )
                )
        }
    }

    //更新本地点赞数据
    private fun updateLocalThumbUp(newUserThumbUpId: Long) {
        // Applies a like result to the current post without refetching it. A nonzero id means
        // liked, zero means unliked, and nothing happens before the post has loaded.
        runnerThoughtLive.value?.let {
            val isThumb = newUserThumbUpId != 0L
            // The current user's small icon path identifies their entry among the liker avatars. A
            // like appends it, and an unlike removes every entry equal to it.
            val userIconPath = UserCacheManager.getInstance().userInfo.icon.smallPath
            val thumbUserIconList = if (isThumb) {
                it.thumbUserIconList.toMutableList().apply {
                    add(userIconPath)
                }
            } else {
                it.thumbUserIconList.filter { item ->
                    item != userIconPath
                }.toMutableList()
            }

            // The model is rebuilt through toBuilder with the liked flag and id replaced, the
            // count moved by one (7 becomes 8 on like and 6 on unlike), and the avatar list
            // swapped for the new one.
            runnerThoughtLive.value = it.toBuilder()
                .setIsThumbed(isThumb)
                .setUserThumbUpId(newUserThumbUpId)
                .setThumbCount(it.thumbCount + if (isThumb) 1 else -1)
                .clearThumbUserIcon()
                .addAllThumbUserIcon(thumbUserIconList)
                .build()
        }
    }

    /**
     * Waits three seconds and then publishes savePath to downloadPath. It sets LiveData.value, so
     * it must run in a coroutine on the main thread.
     */
    private suspend fun downloadMusicJob(savePath: String) {
        delay(3000)
        downloadPathLive.value = savePath
    }

    //赛事心情（点赞）
    fun likeMaraPost() {
        // Does nothing until refreshPostDetail has delivered a post.
        val runnerThought = runnerThoughtLive.value ?: return

        // If the post is already liked, the request carries only the existing like id. Otherwise
        // it is a new like naming the post, its author and the runner-mien event type.
        val request = if (runnerThought.isThumbed) {
            Race.UpdateThumbRequest.newBuilder()
                .setUserThumbUpId(runnerThought.userThumbUpId)
        } else {
            Race.UpdateThumbRequest.newBuilder()
                .setEventType(Race.ThumbUpEventType.event_runner_mien)
                .setIsThumbed(true)
                .setRaceRunnerThought(runnerThought.raceRunnerThought)
                .setTargetUserId(runnerThought.userId)
        }.build()
        val dataSource = postRepository.updateThumb(getApplication(), request)
        runnerThoughtLive.setupDataSource(dataSource) { liveData, res ->
            // -1 失败，0 成功
            when (res.status) {
                Resource.ERROR -> {
                    showToast(res.message!!)
                    // Re-assigning the current value re-emits the unchanged model, so observers
                    // redraw from the state before the failed toggle.
                    runnerThoughtLive.value = runnerThoughtLive.value
                }
                Resource.SUCCESS -> {
                    // A missing id becomes 0, which means unliked. The post id and new like id are
                    // posted on PostLikeEventChannel, and then the local model is updated.
                    val newUserThumbUpId = res.data?.userThumbUpId ?: 0L
                    EZLog.d("newUserThumbUpId :$newUserThumbUpId")
                    LiveDataEventBus.getInstanceLazy()
                        .getDefaultChannel("PostLikeEventChannel")
                        .post(
                            LikeEventData(
                                runnerThought.raceRunnerThought,
                                newUserThumbUpId
                            )
                        )
                    updateLocalThumbUp(newUserThumbUpId)
                }
                else -> {}
            }
        }
    }

    //评论列表（点赞）
    fun likeComment(data: CommentInfo) {
        val commentData = data.commentData
        // isChecked is true when this call is a like, i.e. the comment has no like id. It is
        // captured before the request so the response is applied in the intended direction.
        val isChecked = commentData.userThumbUpId == 0L

        // Same toggle rule as likeMaraPost: an existing like id alone means undo it, otherwise a
        // new like is sent for this comment and its author.
        val request = if (commentData.userThumbUpId > 0) {
            Race.UpdateThumbRequest.newBuilder()
                .setUserThumbUpId(commentData.userThumbUpId)
        } else {
            Race.UpdateThumbRequest.newBuilder()
                .setEventType(Race.ThumbUpEventType.event_User_comment)
                .setIsThumbed(true)
                .setRaceRunnerThought(commentData.userCommentId)
                .setTargetUserId(commentData.fromUserId)
        }.build()

        val dataSource = postRepository.updateThumb(getApplication(), request)
        commentsLive.setupDataSource(dataSource) { liveData, res ->
            // -1 失败，0 成功
            when (res.status) {
                Resource.ERROR -> {
                    showToast(res.message!!)
                }
                Resource.SUCCESS -> {
                    var newUserThumbUpId = 0L
                    // The row is found with indexOf, which uses equals, and its commentData is
                    // replaced in place. Counts come from the data captured at call time: a like
                    // on thumbCount 3 gives 4, an unlike gives 2, and the count never drops below
                    // 0.
                    val index = commentList.indexOf(data)
                    if (index >= 0) {
                        val it = commentList[index]
                        it.commentData = it.commentData.toBuilder()
                            .apply {
                                if (isChecked) {
                                    newUserThumbUpId = res.data!!.userThumbUpId
                                    setUserThumbUpId(newUserThumbUpId)
                                        .setThumbCount(commentData.thumbCount + 1)
                                } else {
                                    setUserThumbUpId(0)
                                        .setThumbCount(max(0, commentData.thumbCount - 1))
                                }
                            }
                            .build()

                        val textId = if (isChecked) {
                            R.string.has_liked
                        } else {
                            R.string.has_liked_cancel
                        }
                        showToast(LibApplication.getString(textId))
                    }
                    commentsLive.value = commentList

                    // In thread mode the change is posted on RefreshPostCommentListEventChannel,
                    // keyed by the comment id as text, with the new like id or 0 for an unlike.
                    // updateCommentThumb takes the same pair of values.
                    if (isReplying()) {
                        LiveDataEventBus.getInstanceLazy()
                            .getDefaultChannel("RefreshPostCommentListEventChannel")
                            .post(LiveDataEventData(commentData.userCommentId.toString(), newUserThumbUpId))
                    }
                }
                else -> {}
            }
        }
    }

    //拉取指定赛事心情
    fun refreshPostDetail() {
        // The post comes from the preload manager's task for this post id rather than from the
        // repository. The safe cast gives null if the task is not of this type.
        val dataSource = PreLoaderManager.getPreloadTask(5, "$raceThoughtId") as? LiveData<Resource<Race.RunnerThoughtModel?>>

        runnerThoughtLive.setupDataSource(dataSource) { liveData, resource ->
            // -1 失败，0 成功，1 加载中
            when (resource.status) {
                Resource.LOADING -> showPageLoading()
                Resource.SUCCESS -> {
                    hidePageLoading()
                    // A success without data keeps the previously shown post.
                    resource.data?.let {
                        runnerThoughtLive.value = it
                    }
                }
                Resource.ERROR -> {
                    hidePageLoading()
                    showToast(resource.message!!)
                }
                else -> {}
            }
        }
    }

    //赛事心情（删除）
    fun deletePost() {
        // On success, the deleted id is posted on DelPostEventChannel before delPost emits the
        // server's result.
        val dataSource = postRepository.deleteRunnerThought(getApplication(), raceThoughtId)
        delPostLive.setupDataSource(dataSource) { liveData, resource ->
            // -1 失败，0 成功，1 加载中
            when (resource.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    LiveDataEventBus.getInstanceLazy()
                        .getChannel("DelPostEventChannel", Long::class.java)
                        .post(raceThoughtId)
                    delPostLive.value = resource.data
                }
                Resource.LOADING -> {
                    showLoading(LibApplication.getString(R.string.deteting))
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(resource.message!!)
                }
                else -> {}
            }
        }
    }

    //同步删除（评论与二级评论）
    fun syncDelComment(data: CommentInfo) {
        // Deleting a top-level comment removes its row and every reply whose rootId points to it.
        if (data.parentData) {
            val subList = commentList.filter {
                it.commentData.rootId == data.commentData.userCommentId || it.commentData.userCommentId == data.commentData.userCommentId
            }
            commentList.removeAll(subList)
        } else {
            // Deleting a reply removes its row, lowers the parent's count by one, and copies the
            // new count onto the replies still shown.
            commentList.removeAll {
                it.commentData.userCommentId == data.commentData.userCommentId
            }
            val firstComment = commentList.first {
                it.commentData.userCommentId == data.commentData.rootId
            }
            firstComment.subCommentNum -= 1
            val subList = commentList.filter {
                it.commentData.rootId == data.commentData.rootId
            }
            subList.forEach {
                it.subCommentNum = firstComment.subCommentNum
            }
            //显示的子评论不足3条且还有更多时重新拉取
            if (subList.size < 3 && firstComment.subCommentNum > subList.size) {
                pullSubComments(firstComment)
                return
            }
        }
        commentsLive.value = commentList
    }

    //评论列表（删除）
    fun deleteComment(data: CommentInfo) {
        val commentData = data.commentData
        val dataSource = postRepository.deleteUserComment(getApplication(), commentData.userCommentId)
        commentsLive.setupDataSource(dataSource) { liveData, resource ->
            // -1 失败，0 成功
            when (resource.status) {
                Resource.SUCCESS -> {
                    showToast(LibApplication.getString(R.string.delete_suc))
                    // Outside thread mode, syncDelComment updates the local list. In thread mode
                    // the deletion is posted with key EVENT_BUS_KEY_COMMENT_DEL. Deleting the
                    // thread's parent only sets parentDeleted and leaves the reaction to
                    // observers, while deleting a reply removes that row.
                    if (isReplying()) {
                        LiveDataEventBus.getInstanceLazy()
                            .getChannel(
                                "PostCommentEventChannel",
                                LiveDataEventData::class.java
                            )
                            .post(
                                LiveDataEventData(
                                    "EVENT_BUS_KEY_COMMENT_DEL",
                                    data
                                )
                            )

                        if (data.parentData) {
                            parentDeletedLive.value = true
                        } else {
                            commentList.remove(data)
                            commentsLive.value = commentList
                        }
                    } else {
                        syncDelComment(data)
                    }
                }
                Resource.ERROR -> {
                    showToast(resource.message!!)
                }
                else -> {}
            }
        }
    }

    //评论列表（评论/回复）
    fun postComment(
        commentText: String,
        targetUserId: Long,
        targetUserName: String,
        parentCommentId: Long = 0,
        rootId: Long = 0
    ) {
        // A parentCommentId of 0 means a top-level comment. Any other value makes this a reply,
        // with rootId naming the top-level comment it belongs under.
        val dataSource = postRepository.operateUserComment(getApplication(), raceThoughtId, commentText, targetUserId, parentCommentId, rootId)
        commentsLive.setupDataSource(dataSource) { liveData, res ->
            // -1 失败，0 成功
            when (res.status) {
                Resource.ERROR -> {
                    // Shows the server's message if there is one; otherwise a generic failure text
                    // for a comment or a reply.
                    val msg = res.message ?: LibApplication.getString(
                        if (parentCommentId == 0L) R.string.comment_completed_no
                        else R.string.reply_completed_no
                    )
                    showToast(msg)
                }
                Resource.SUCCESS -> {
                    val textId = if (parentCommentId == 0L ) R.string.comment_completed else R.string.reply_completed
                    showToast(LibApplication.getString(textId))
                    // The new row is built locally from the cached current user and the current
                    // time instead of being refetched. Only its id comes from the response, and it
                    // falls back to 0.
                    val info = Race.CommentInfoModel.newBuilder()
                        .setUserIconPath(UserCacheManager.getInstance().userInfo.icon.smallPath)
                        .setUserName(UserCacheManager.getInstance().nickName)
                        .setCommentTime(DateUtils.getCurrTime("yyyyMMddHHmm"))
                        .setFromUserId(UserCacheManager.getInstance().userId.toLong())
                        .setContent(commentText)
                        .setTargetUserId(targetUserId)
                        .setTargetUserName(targetUserName)
                        .setUserCommentId(res.data?.userCommentId ?: 0L)
                        .setParentCommentId(parentCommentId)
                        .setRootId(rootId)
                        .build()
                    // Only top-level comments are marked as parent rows, all with a reply count of
                    // 0. Top-level comments are appended to the list, and replies go through
                    // insertNewComment.
                    val commentInfo = CommentInfo(info, parentCommentId == 0L ,0)
                    if (parentCommentId == 0L) {
                        commentList.add(commentInfo)
                        commentsLive.value = commentList
                    } else {
                        insertNewComment(commentInfo)
                    }
                    // commentPosted is emitted only after the list has been updated.
                    commentPostedLive.value = true
                }
                else -> {}
            }
        }
    }

    //赛事心情（发布）
    fun postMaraInfo(
        raceCalenderId: Long,
        feelContent: String,
        fileList: List<File>,
        type: Race.EzonMediaType
    ) {
        // Uploads the new post text and media files. On success a refresh signal is posted on
        // RefreshMaraPostListEventChannel before maraPostResult emits the server's result.
        val dataSource = postRepository.publishRunnerMien(getApplication(), raceCalenderId, feelContent, fileList, type)
        maraPostLive.setupDataSource(dataSource ) { liveData, resource ->
            // -1 失败，0 成功，1 加载中
            when (resource.status) {
                Resource.LOADING -> {
                    showLoading(LibApplication.getString(R.string.uploading))
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    LiveDataEventBus.getInstanceLazy()
                        .getDefaultChannel("RefreshMaraPostListEventChannel")
                        .post(true)
                    maraPostLive.value = resource.data
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(resource.message!!)
                }
                else -> {}
            }
        }
    }

    //查询用户信息
    fun loadUserInfo(userId: Long) {
        // A cached profile is emitted directly and no request is made.
        if (userInfoCache.containsKey(userId)) {
            userInfoLive.value = userInfoCache[userId]
            return
        }

        val dataSource = userRepository.getUserInfo(getApplication(), userId)
        userInfoLive.setupDataSource(dataSource) { liveData, res ->
            // -1 失败，0 成功
            when (res.status) {
                // On error null is emitted and nothing is cached, so the next call for this user
                // tries again.
                Resource.ERROR -> userInfoLive.value = null
                Resource.SUCCESS -> res.data?.let {
                    userInfoLive.value = it
                    userInfoCache[userId] = it
                }
                else -> {}
            }
        }
    }

    /**
     * Defaults to the thread parent id. A fresh load (loadMore false) resets isEnd, so it always
     * proceeds unless a request is already running.
     */
    fun loadCommentList(parentCommentId: Long = this.parentCommentId, loadMore: Boolean = false) {
        if (!loadMore) {
            isEnd = false
        }
        if (isEnd) {
            return
        }
        if (isLoadingComments) {
            return
        }
        isLoadingComments = true
        // This local hides the field: it is 0 for a fresh load and the stored cursor otherwise.
        // The field is overwritten from the response.
        val updateTime = if (loadMore) updateTime else 0L
        val dataSource = postRepository.fetchUserCommentList(getApplication(), raceThoughtId, updateTime, parentCommentId)
        commentsLive.setupDataSource(dataSource) { liveData, res ->
            // -1 失败，0 成功，1 加载中
            when (res.status) {
                Resource.ERROR -> {
                    isLoadingComments = false
                    hideCommentsLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
                Resource.LOADING -> showCommentsLoading()
                Resource.SUCCESS -> {
                    isLoadingComments = false
                    hideCommentsLoading()
                    // The old rows are cleared only when the new page arrives, so they stay
                    // visible while a refresh is in flight.
                    if (!loadMore) {
                        commentList.clear()
                    }
                    res.data?.let {
                        isEnd = it.isEnd
                        this.updateTime = it.updateTime
                        // Each comment becomes its own row followed by its embedded replies, all
                        // carrying the parent's commentNum. Rows count as parents only for a
                        // top-level load (parentCommentId 0), so in thread mode no row is a
                        // parent.
                        it.commentListList.forEach { item ->
                            val subInfo = item.subInfo
                            commentList.add(CommentInfo(item, parentCommentId == 0L, subInfo.commentNum))
                            subInfo.subCommentListList.forEach { subItem ->
                                commentList.add(CommentInfo(subItem, false, subInfo.commentNum))
                            }
                        }
                    }
                    commentsLive.value = commentList
                }
                else -> {}
            }
        }
    }

    /**
     * Sets the post id and loads the post itself, but not its comments.
     */
    fun setThoughtIdAndRefresh(raceThoughtId: Long) {
        this.raceThoughtId = raceThoughtId
        refreshPostDetail()
    }

    /**
     * Sets the post and the thread parent, then loads the first comment page. A nonzero
     * parentCommentId puts this view model in thread mode.
     */
    fun loadThought(raceThoughtId: Long, parentCommentId: Long) {
        this.raceThoughtId = raceThoughtId
        this.parentCommentId = parentCommentId
        loadCommentList()
    }

    /**
     * Places a comment built elsewhere the same way as a local reply.
     */
    fun addComment(newComment: CommentInfo) {
        insertNewComment(newComment)
    }

    //update thumb（comment list
    fun updateCommentThumb(userCommentId: Long, userThumbUpId: Long) {
        // Applies a like change made elsewhere. A nonzero userThumbUpId adds one to the builder's
        // current count, and zero subtracts one but stays at or above 0. Ids not in the list are
        // ignored.
        commentList.firstOrNull { it.commentData.userCommentId == userCommentId }?.let {
            it.commentData = it.commentData.toBuilder().apply {
                if (userThumbUpId != 0L) {
                    setUserThumbUpId(userThumbUpId)
                        .setThumbCount(thumbCount + 1)
                } else {
                    setUserThumbUpId(0)
                        .setThumbCount(max(0, thumbCount - 1))
                }
            }.build()

            commentsLive.value = commentList
        }
    }

    /**
     * FeedbackListener callback while a report is being sent; it shows or hides the general
     * loading indicator.
     */
    override fun onLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * The toast depends only on isSuccess, and msg is not shown.
     */
    override fun onResult(isSuccess: Boolean, msg: String) {
        showToast(LibApplication.getString(if (isSuccess) R.string.thank_for_reporting else R.string.thank_for_reporting_try))
    }

    //赛事心情（举报
    fun reportPost() {
        // The report body wraps the post id in fixed start and end markers and is sent without
        // device info.
        val content = "raceRunnerThoughtId：$raceThoughtId [**]"
        FeedBackManager.getInstance().sendFeedback(
            "---------AppReport Start--------- [**]$content---------AppReport End---------",
            needDeviceInfo = false
        )
    }

    //评论列表（举报
    fun reportComment(data: CommentInfo) {
        // Same report format as reportPost, but it carries the comment id and the comment text.
        val commentInfoData = data.commentData

        val content1 = "userCommentId：${commentInfoData.userCommentId} [**]"
        val content2 = "content：${commentInfoData.content} [**]"

        FeedBackManager.getInstance().sendFeedback(
            "---------AppReport Start--------- [**]report reply [**]$content1$content2---------AppReport End---------",
            needDeviceInfo = false
        )
    }

    /**
     * Clears the profile cache and detaches from the FeedBackManager singleton, which otherwise
     * keeps holding this object as its listener.
     */
    override fun onCleared() {
        super.onCleared()
        userInfoCache.clear()
        FeedBackManager.getInstance().listener = null
    }


    /**
     * Callback taking a string MediatorLiveData and a Boolean resource for a download. LOADING
     * shows loading. SUCCESS or ERROR hides loading, cancels the given job, and then emits
     * savePath on success or an empty string on error.
     */
    private inner class DownloadMusicCallback(private val job: Job, private val savePath: String)
        : Function2<MediatorLiveData<String>, Resource<Boolean>, Unit> {

        override fun invoke(liveData: MediatorLiveData<String>, resource: Resource<Boolean>) {
            // -1 失败，0 成功，1 加载中
            when (resource.status) {
                Resource.ERROR -> {
                    hideLoading()
                    job.cancel()
                    downloadPathLive.value = ""
                }
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    job.cancel()
                    downloadPathLive.value = savePath
                }
            }
        }
    }
}
