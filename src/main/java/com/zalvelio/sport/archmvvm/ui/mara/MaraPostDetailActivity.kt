/*
 * Shows one post in detail: its author, text, a media grid holding either one video or a set of
 * images, the avatars of users who liked it, and a paged comment list, plus like, share, comment
 * and manage actions. Every action goes to the injected view model, and its LiveData results drive
 * the UI. observeLiveData registers all observers first and only then calls
 * setThoughtIdAndRefresh, so each post emission rebinds the whole page, and initComment starts the
 * comment load whose result fills the list. dataList and commentList are handed by reference to
 * their adapters, so they are refilled in place and then followed by notifyDataSetChanged.
 * Optional background music from downloadPath plays in a MediaPlayer kept in step with the video
 * player's callbacks and released in onDestroy.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory

import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import cn.jzvd.Jzvd

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.app.findChildByTag
import com.zalvelio.sport.app.hasChildWithTag
import com.zalvelio.sport.archmvvm.entity.CommentInfo
import com.zalvelio.sport.archmvvm.ui.mara.viewholder.CommentViewHodler
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostDetailViewModel
import com.zalvelio.sport.dialog.PushupDialog
import com.zalvelio.sport.dialog.PushupInputDialog
import com.zalvelio.sport.dialog.ShareDialog
import com.zalvelio.sport.dialog.UserCommonInfoDialog
import com.zalvelio.sport.ui.common.ImagePreviewActivity
import com.zalvelio.sport.ui.common.ImagePreviewItem
import com.zalvelio.sport.utils.VipStatusHelper
import com.zalvelio.sport.view.CustomJzvdStd
import com.zalvelio.sport.view.TriangleDrawable
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.preload.Preload
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil

import app.di.MaraComponentImpl
import app.di2.MaraViewModelModule

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream

import javax.inject.Inject

import share.ThirdPlatManager

/**
 * The activity is itself the CommentViewHodler action listener, so each comment row's taps, likes,
 * replies and avatar clicks land in the overrides below, which find rows by their index in
 * commentList.
 */
@Preload(preloadCmdId = [5])
@InitLayoutRes(layoutId = R.layout.activity_mara_post_detail, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class MaraPostDetailActivity: BaseActivity(), CommentViewHodler.OnCommentActionListener {

    companion object {
        private const val Key_raceRunnerThought = "raceCalenderId"
        private const val Key_imageWidth = "imageWidth"
        private const val Key_imageHeight = "imageHeight"

        /**
         * These values serve both as ItemInfo.type and as the RecyclerView view type, so layoutId
         * and createViewHolder branch on them directly.
         */
        private const val TypeVideo = 1
        private const val TypeImage = 0

        /**
         * JvmOverloads gives Java callers overloads that leave out the size arguments, which then
         * default to 1 by 1. The post id is also stored as a one-element String array under
         * EXTRA_PRE_LOADER, next to the plain Long extra.
         */
        @JvmOverloads
        @JvmStatic
        fun show(context: Context, raceRunnerThought: Long, imageWidth: Int = 1, imageHeight: Int = 1) {
            val intent = Intent(context, MaraPostDetailActivity::class.java)
            intent.putExtra(Key_raceRunnerThought, raceRunnerThought)
            intent.putExtra(Key_imageWidth, imageWidth)
            intent.putExtra(Key_imageHeight, imageHeight)
            intent.putExtra("EXTRA_PRE_LOADER", arrayOf(raceRunnerThought.toString()))
            context.startActivity(intent)
        }
    }

    /**
     * Filled by the MaraComponentImpl injection in initView; every observer and click handler uses
     * it, so nothing may touch it before that injection runs.
     */
    @Inject
    lateinit var viewModel: MaraPostDetailViewModel
    /**
     * Kept as a field so MaraPostViewHolder can read spanCount when sizing images; setupPicRv sets
     * spanCount only when it first creates the adapter.
     */
    private val staggeredGridLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
    /**
     * The same list object backs the media adapter, so it must be cleared and refilled in place
     * rather than replaced.
     */
    private val dataList = mutableListOf<ItemInfo>()
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * Holds at most six avatar paths, cut down in setupLikeRv.
     */
    private val likeList = mutableListOf<String>()
    /**
     * Shared with the comment adapter by reference; getCommentInfo and showAllReplay index
     * straight into it, so positions must match the adapter's rows.
     */
    private val commentList = mutableListOf<CommentInfo>()
    private var userInfoDialog: UserCommonInfoDialog?= null
    private var bgMusicPath = ""
    private var mediaPlayer : MediaPlayer?=null
    private var managerDialog: PushupDialog ?= null
    private var pushupInputDialog: PushupInputDialog ?= null
    /**
     * The only assignment sets it to true in onPause, and only for premium users, so once set,
     * every later onResume resumes the video.
     */
    private var needResume = false


    /**
     * The sizes are read with a default of 0 when the extra is absent, and they later feed
     * setVideoSize. Injection has to come before observeLiveData, because that method calls into
     * viewModel right away.
     */
    override fun initView(savedInstanceState: Bundle?) {
        imageWidth = intent.getIntExtra(Key_imageWidth, 0)
        imageHeight = intent.getIntExtra(Key_imageHeight, 0)
        MaraComponentImpl.builder().maraViewModelModule(MaraViewModelModule(this)).build().inject(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            viewModel.refreshPostDetail()
        }
        findViewById<ImageView>(R.id.iv_triangle).setBackground(TriangleDrawable(12, getColorFromAttr(R.attr.ezon_main_bg_color)))
        observeLiveData()
    }

    override fun onBackPressed() {
        // When the video player takes the back press, the activity stays open instead of
        // finishing.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    // The title bar's more image offers delete (one's own post) or report.
    override fun onRightClick() {
        // managerDialog stays null until the first post arrives and initManagerDialog builds it,
        // so a tap before then does nothing.
        managerDialog?.show()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause: playback only resumes here if onPause earlier paused it for a
        // premium user.
        if (needResume) {
            Jzvd.goOnPlayOnResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (VipStatusHelper.isPremiumUser()) {
            needResume = true
            Jzvd.goOnPlayOnPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The user-action callback is set on CustomJzvdStd as a class rather than on an instance,
        // and it points at this activity's player. So it is cleared here after the MediaPlayer is
        // released, and then every video is released.
        recycleMediaPlayer()
        CustomJzvdStd.setJzUserAction(null)
        Jzvd.releaseAllVideos()
    }

    private fun observeLiveData() {
        // The event key is parsed to a Long comment id and the data is cast to Long; a key that is
        // not numeric, or data that is not a Long, throws here.
        LiveDataEventBus.instance.getChannel("RefreshPostCommentListEventChannel", LiveDataEventData::class.java).observeEvent(this) {
            viewModel.updateCommentThumb(it.key.toLong(), (it.data as Long))
        }
        viewModel.pageLoadingLiveData.observe(this) {
            if ((it != null)) {
                findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setRefreshing(it.isLoading)
            }
        }
        observeToastAndLoading(viewModel)
        // Any non-null emission, meaning the post was deleted, closes the screen.
        viewModel.delPost.observe(this) {
            if (it != null) {
                finish()
            }
        }
        // Each new path replaces the old one and restarts the music setup, which releases any
        // player that already exists.
        viewModel.downloadPath.observe(this) {
            bgMusicPath = it
            performPlayBgMusic()
        }
        // Order matters here: the gray placeholders are cleared first, initDetailInfo builds the
        // manage dialog, and initComment comes last because it starts the comment load. A
        // pull-to-refresh emission runs this whole block again.
        viewModel.runnerThought.observe(this) {
            if ((it != null)) {
                setPlaceHolder()
                titleTopBar.setRightImage(getColorResIdFromAttr(R.attr.icon_more))
                initDetailInfo(it)
                setupBottomBar(it)
                setupLikeCb(it.thumbCount, it.isThumbed)
                setupPicRv(it.videoPath, it.pictureListList, it.description)
                setupLikeRv(it.thumbUserIconList)
                initComment(it)
            }
        }

        viewModel.comments.observe(this) {
            if ((it != null)) {
                setupCommentRv(it)
            }
        }

        viewModel.loadingStatus.observe(this) {
            if (it.isLoading) {
                findViewById<TextView>(R.id.tvCommentStatus).setText(getString(R.string.comment_loading))
                findViewById<TextView>(R.id.tvCommentStatus).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvCommentStatus).visibility = View.GONE
            }
        }

        // Clears the reused input dialog after a post succeeds; until then showInputDialog keeps
        // the typed draft.
        viewModel.commentPosted.observe(this) {
            pushupInputDialog?.clearInput()
        }

        viewModel.userInfo.observe(this) {
            userInfoDialog?.bindUserInfo(it)
        }

        // Adds and deletes made on other screens come in through this channel, and the view model
        // updates its list to match. Keys other than these two are ignored.
        LiveDataEventBus.instance.getChannel("PostCommentEventChannel", LiveDataEventData::class.java).observeEvent(this) {
            if (it.key == "EVENT_BUS_KEY_COMMENT_ADD") {
                viewModel.addComment(it.data as CommentInfo)
            } else if (it.key == "EVENT_BUS_KEY_COMMENT_DEL") {
                viewModel.syncDelComment(it.data as CommentInfo)
            }
        }

        // Fields show gray placeholders until the first post arrives. The load starts only after
        // every observer above is registered; a missing id extra turns into 0.
        setPlaceHolder(false)
        viewModel.setThoughtIdAndRefresh(intent.getLongExtra(Key_raceRunnerThought, 0L))
    }

    private fun performPlayBgMusic() {
        // The player is prepared without being started here; sound starts only when the video
        // callback below reports one of the start codes.
        if (!TextUtils.isEmpty(bgMusicPath) && FileUtil.existPathFile(bgMusicPath)) {
            initMediaPlayer()
            // Keeps the background music in step with the video player's state
            CustomJzvdStd.setJzUserAction { type, objects, duration, position ->
                var isStart = false
                EZLog.d("setJzUserAction  type: $type")
                // Codes 0 and 2 build a fresh player that starts once it is prepared, 3 pauses it,
                // and 4 resumes it. Code 6 releases it, so a later 4 does nothing until a start
                // code builds a new one. Other codes are ignored.
                when (type) {
                    2 -> {
                        isStart = true
                    }
                    3 -> {
                        mediaPlayer?.pause()
                    }
                    4 -> {
                        mediaPlayer?.start()
                    }
                    0 -> {
                        isStart = true
                    }
                    6 -> {
                        recycleMediaPlayer()
                    }
                }
                if (isStart) {
                    initMediaPlayer(true)
                }
            }
        }
    }

    /**
     * Any existing player is always released first, so at most one exists at a time. Looping keeps
     * the track repeating, and because prepareAsync returns before the player is ready, starting
     * happens only in the prepared callback and only when startIfReady is true.
     */
    private fun initMediaPlayer(startIfReady: Boolean = false) {
        recycleMediaPlayer()
        mediaPlayer = MediaPlayer()
        // The stream is closed right after setDataSource has taken its descriptor.
        val fis = FileInputStream(File(bgMusicPath))
        val fd: FileDescriptor = fis.fd
        mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mediaPlayer?.setDataSource(fd)
        fis.close()
        mediaPlayer?.isLooping = true
        mediaPlayer?.setOnPreparedListener {
            EZLog.d("performPlayBgMusic  setOnPreparedListener")
            if (startIfReady) {
                it.start()
            }
        }
        mediaPlayer?.prepareAsync()
    }

    /**
     * Setting the field to null afterwards turns the later mediaPlayer?. calls into no-ops until
     * initMediaPlayer runs again.
     */
    private fun recycleMediaPlayer() {
        mediaPlayer?.apply {
            stop()
            release()
        }
        mediaPlayer = null
    }

    private fun setPlaceHolder(remove: Boolean = true) {
        // A resource id of 0 clears the background, which removes the gray fill; remove = false
        // paints each field gray instead.
        val placeHolder = if (remove) 0 else R.color.text_gray
        findViewById<ImageView>(R.id.iv_use_avatar).setBackgroundResource(placeHolder)
        findViewById<TextView>(R.id.tv_user_name).setBackgroundResource(placeHolder)
        findViewById<TextView>(R.id.iv_post_time).setBackgroundResource(placeHolder)
        findViewById<TextView>(R.id.tv_post_content).setBackgroundResource(placeHolder)
        findViewById<RecyclerView>(R.id.post_img_rv).setBackgroundResource(placeHolder)
        findViewById<ImageView>(R.id.cb_my_like).setBackgroundResource(placeHolder)
        findViewById<TextView>(R.id.cb_like_num).setBackgroundResource(placeHolder)
        findViewById<TextView>(R.id.tvCommentNum).setBackgroundResource(placeHolder)
    }

    /**
     * Only the first call builds the dialog, so whether it offers delete or report is fixed by the
     * first post load; refreshes keep that dialog.
     */
    private fun initManagerDialog(isMyPost: Boolean) {
        if (managerDialog != null) {
            return
        }
        managerDialog = PushupDialog(this).apply {
            val title: String
            val listener: View.OnClickListener
            if (isMyPost) {
                title = getString(R.string.delete)
                listener = View.OnClickListener {
                    viewModel.deletePost()
                }
            } else {
                title = getString(R.string.report)
                listener = View.OnClickListener {
                    viewModel.reportPost()
                }
            }
            // Delete is offered only for one's own post and report only for others'; the cancel
            // button does nothing beyond closing.
            setPositiveButton(title,listener)
            setCancelButton(getString(R.string.text_cancel), {})
        }
    }

    /**
     * The click listeners are set again on every post emission, so share always uses the most
     * recent post data.
     */
    private fun setupBottomBar(thought: Race.RunnerThoughtModel) {
        findViewById<LinearLayout>(R.id.parent_bottom_bar).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.parent_like).setOnClickListener {
            viewModel.likeMaraPost()
        }
        findViewById<LinearLayout>(R.id.parent_share).setOnClickListener {
            shareUrlContent(thought)
        }
    }

    private fun initDetailInfo(thought: Race.RunnerThoughtModel) {
        // Ownership is decided by comparing the post's numeric userId as a string with the cached
        // user id string.
        initManagerDialog(thought.userId.toString() == UserCacheManager.getInstance().userId)
        EzonApi.displayUserIcon(thought.userIconPath, findViewById<ImageView>(R.id.iv_use_avatar), true)
        findViewById<TextView>(R.id.tv_user_name).setText(thought.userName)
        findViewById<TextView>(R.id.iv_post_time).setText(thought.createTime)
        findViewById<TextView>(R.id.tv_post_content).setText(thought.description)
        findViewById<TextView>(R.id.tv_user_name).setOnClickListener {
            onClickUser(thought.userName, thought.userId)
        }
        findViewById<ImageView>(R.id.iv_use_avatar).setOnClickListener {
            onClickUser(thought.userName, thought.userId)
        }
    }


    /**
     * videoImgPath and videoTitle are only filled for the single video item; image items keep the
     * empty defaults.
     */
    private data class ItemInfo(val path :String, val type: Int, val videoImgPath: String = "", val videoTitle: String = "")

    /**
     * A video takes priority: when videoPath is non-empty the grid holds one video item whose
     * poster is the first picture's path. Otherwise it holds one image item per picture.
     */
    private fun setupPicRv(videoPath: String, pictureList: List<Race.PictureInfoModel>, description: String) {
        dataList.clear()
        if (!TextUtils.isEmpty(videoPath)) {
            val videoImgPath = pictureList.first().path
            dataList.add(ItemInfo(videoPath, TypeVideo, videoImgPath, description))
        } else {
            dataList.addAll(pictureList.map {
                ItemInfo(it.path, TypeImage)
            })
        }

        val rv = findViewById<RecyclerView>(R.id.post_img_rv)
        if (rv.adapter == null) {
            rv.isNestedScrollingEnabled = false
            // One item gives 1 column, two to four give 2 and five or more give 3; for example 4
            // images give a 2 by 2 grid and 5 give 3 columns. This runs only when the adapter is
            // first created, so a refresh keeps the first span count.
            staggeredGridLayoutManager.spanCount = if (dataList.size > 1) (if (dataList.size > 4) 3 else 2) else 1
            rv.layoutManager = staggeredGridLayoutManager
            val adapter = object : ItemFactory<ItemInfo> {

                override fun layoutId(viewType: Int): Int {
                    return if (viewType == TypeVideo)
                        R.layout.layout_item_mara_info_edit_video
                    else
                        R.layout.layout_item_mara_info_edit_img
                }

                override fun viewType(position: Int): Int {
                    return dataList[position].type
                }

                override fun createViewHolder(itemView:View, viewType: Int): BaseViewHolder<ItemInfo> {
                    if (viewType == TypeVideo) {
                        return MaraPostVideoViewHolder(itemView)
                    } else {
                        return MaraPostViewHolder(itemView)
                    }
                }
            }
            rv.adapter =
                DataAdapter(dataList, adapter)
        } else {
            // A refresh reuses the adapter and only reports that the refilled dataList changed.
            rv.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The count and the liked icon appear in two places, the like row and the bottom bar, and both
     * are kept the same.
     */
    private fun setupLikeCb(thumbCount: Int, isThumbed: Boolean) {
        findViewById<TextView>(R.id.cb_like_num).setText(thumbCount.toString())
        findViewById<TextView>(R.id.tv_like_num).setText(thumbCount.toString())
        findViewById<ImageView>(R.id.cb_my_like).setImageResource(if (isThumbed) R.mipmap.icon_like_select else R.mipmap.icon_like_nor)
        findViewById<ImageView>(R.id.cb_like_click).setImageResource(if (isThumbed) R.mipmap.icon_like_select else R.mipmap.icon_like_nor)
    }

    /**
     * The new data is copied into commentList in place. An empty list hides the RecyclerView and
     * shows the no-comments text in its place.
     */
    private fun setupCommentRv(newListData: List<CommentInfo>) {
        commentList.clear()
        commentList.addAll(newListData)
        if (commentList.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.commentRecycleView).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.commentRecycleView).visibility = View.GONE
            findViewById<TextView>(R.id.tvCommentStatus).setText(getString(R.string.comment_no))
            findViewById<TextView>(R.id.tvCommentStatus).visibility = View.VISIBLE
        }

        // After the first call only the adapter is notified; the adapter, layout manager and
        // scroll listener below are set up once.
        if (findViewById<RecyclerView>(R.id.commentRecycleView).adapter != null) {
            findViewById<RecyclerView>(R.id.commentRecycleView).adapter?.notifyDataSetChanged()
            return
        }
        val rv = findViewById<RecyclerView>(R.id.commentRecycleView)
        rv.isNestedScrollingEnabled = false
        rv.adapter = DataAdapter(commentList, object : ItemFactory<CommentInfo> {
            override fun layoutId(viewType: Int): Int {
                return R.layout.layout_post_comment
            }

            override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<CommentInfo> {
                return CommentViewHodler(itemView).also {
                    it.setOnCommentActionListener(this@MaraPostDetailActivity)
                }
            }
        })
        rv.layoutManager = LinearLayoutManager(rv.context)

        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            EZLog.d("scrollY :$scrollY ,child0 :${v.getChildAt(0).measuredHeight}  ,h :${v.measuredHeight}")
            // More comments load only when the scroll sits exactly at its maximum, which is the
            // content height minus the viewport height. With 3000 px of content in an 1800 px
            // view, that happens at scrollY 1200, and it fires again every time the bottom is
            // reached.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                viewModel.loadCommentList(loadMore = true)
            }
        })
    }

    /**
     * Shows at most six liker avatars, and tapping the row opens the full like list for this post
     * id.
     */
    private fun setupLikeRv(list: List<String>) {
        likeList.clear()
        likeList.addAll(list.subList(0, Math.min(6, list.size)))
        findViewById<ConstraintLayout>(R.id.parentLike).setOnClickListener {
            val bundle = Bundle()
            bundle.putLong("EXTRA_FRAGMENT_MARA_POST_LIKE_LIST_THOUGHTID", viewModel.raceThoughtId)
            FragmentLoaderActivity.show(it.context, "FRAGMENT_MARA_POST_LIKE_LIST", bundle)
        }
        // Every child is hidden first so that icons from an earlier, longer list do not stay
        // visible; the first n are then shown again.
        for(i in 0 until findViewById<ConstraintLayout>(R.id.parentLike).childCount){
            findViewById<ConstraintLayout>(R.id.parentLike).getChildAt(i).visibility = View.GONE
        }
        val likeIcons = mutableListOf<Pair<ImageView,String>>()
        for (i in likeList.indices) {
            // Icons are tagged ICON0, ICON1 and so on. They are created on first need and then
            // reused, so a refresh adds no duplicate views.
            val imageView = if (findViewById<ConstraintLayout>(R.id.parentLike).hasChildWithTag("ICON$i")) {
                findViewById<ConstraintLayout>(R.id.parentLike).findChildByTag("ICON$i") as ImageView
            } else {
                ImageView(findViewById<ConstraintLayout>(R.id.parentLike).context).also {
                    it.id = View.generateViewId()
                    val lp = ConstraintLayout.LayoutParams(it.resources.getDimensionPixelSize(R.dimen.dp24), it.resources.getDimensionPixelSize(R.dimen.dp24))
                    lp.rightToRight = findViewById<ConstraintLayout>(R.id.parentLike).id
                    lp.topToTop = findViewById<ConstraintLayout>(R.id.parentLike).id
                    // Each icon is 24dp wide and pinned to the top right, shifted 20dp further
                    // left per index, so neighbouring avatars overlap by 4dp.
                    lp.rightMargin = it.resources.getDimensionPixelSize(R.dimen.dp20) * i
                    findViewById<ConstraintLayout>(R.id.parentLike).addView(it,lp)
                    it.tag = "ICON$i"
                }
            }
            imageView.visibility = View.VISIBLE
            likeIcons.add(Pair(imageView,likeList[i]))
        }
        likeIcons.forEach {
            EzonApi.displayUserIcon(it.second, it.first, true)
        }
    }

    /**
     * Top-level comments reply to the post author. The first page loads with the default
     * arguments, not as a load-more.
     */
    private fun initComment(thought: Race.RunnerThoughtModel) {
        findViewById<TextView>(R.id.tvInput).setOnClickListener {
            val hint = getString(R.string.comment_tip, thought.userName)
            showInputDialog(hint, "") {
                viewModel.postComment(it, thought.userId, thought.userName)
            }
        }
        findViewById<LinearLayout>(R.id.parentComment).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvCommentNum).setText(thought.commentNum.toString())

        viewModel.loadCommentList()
    }

    private fun shareUrlContent(thought: Race.RunnerThoughtModel) {
        val dialog = ShareDialog(this)
        dialog.setShareListener { platform ->
            val url = thought.getShareUrl()
            // The platform chosen in the dialog receives the post's share title, content and URL,
            // with an empty string as the second argument.
            ThirdPlatManager.getInstance().shareWithActivity(
                platform,
                "",
                thought.shareTitle,
                thought.shareContent,
                url,
                this@MaraPostDetailActivity
            )
        }
        dialog.show()
    }


    /**
     * Returns null instead of throwing when the position is outside the current list.
     */
    override fun getCommentInfo(position: Int): CommentInfo? {
        return commentList.getOrNull(position)
    }

    /**
     * A new dialog is built on each tap. The author of the comment can only delete it, and anyone
     * else can reply or report; authorship is checked by string comparison, as for the post.
     */
    override fun itemClick(data: CommentInfo) {
        val dialog = PushupDialog(this)
        if (data.commentData.fromUserId.toString() == UserCacheManager.getInstance().userId) {
            dialog.setPositiveButton(getString(R.string.delete), {
                viewModel.deleteComment(data)
            })
        } else {
            dialog.setPositiveButton(getString(R.string.reply), {
                replayComment(data)
            })
            dialog.setNormalButton(getString(R.string.report), {
                viewModel.reportComment(data)
            })
        }
        dialog.setCancelButton(getString(R.string.text_cancel), null)
        dialog.show()

    }

    /**
     * The reply names the tapped comment as its target. Its root is the tapped comment itself when
     * that comment is top-level, and otherwise that comment's rootId; replying to a reply whose
     * root is 10 sends root 10.
     */
    override fun replayComment(data: CommentInfo) {
        val hint = getString(R.string.reply_tip, data.commentData.userName)
        showInputDialog(hint, "") {
            viewModel.postComment(it, data.commentData.fromUserId, data.commentData.userName, data.commentData.userCommentId,
                if (data.parentData) data.commentData.userCommentId else data.commentData.rootId )
        }
    }


    /**
     * One dialog is reused, and its listener is replaced on each call, so only the latest callback
     * runs. An empty text argument keeps the dialog's current inputText, which lets an unsent
     * draft survive being closed and reopened.
     */
    private fun showInputDialog(
        hintText: String,
        text: String,
        call: (String) -> Unit
    ) {
        if (pushupInputDialog == null) {
            pushupInputDialog = PushupInputDialog(this)
        }
        pushupInputDialog?.apply {
            setInputListener {
                call.invoke(it)
            }
            setHintAndText(
                hintText, if (TextUtils.isEmpty(text)) this.inputText else text
            )
            show()
        }
    }

    override fun likeComment(data: CommentInfo) {
        viewModel.likeComment(data)
    }

    /**
     * This scans backwards from position to the nearest top-level entry in commentList; if no
     * entry at or before position is top-level, first throws.
     */
    override fun showAllReplay(data: CommentInfo, position: Int) {
        // Walks back to the top-level comment this reply belongs to
        val parentIndex = (position downTo 0).first { commentList[it].parentData }
        PostAllCommentActivity.show(this, viewModel.raceThoughtId, commentList[parentIndex])
    }

    /**
     * The dialog is reused and shows the name at once; the rest of the profile is bound later,
     * when the userInfo observer receives the result of loadUserInfo.
     */
    override fun onClickUser(userName: String,userId: Long) {
        if (userInfoDialog == null) {
            userInfoDialog = UserCommonInfoDialog(this)
        }
        userInfoDialog?.setUserName(userName)
        userInfoDialog?.show()
        viewModel.loadUserInfo(userId)
    }

    /**
     * Image tile whose size is fixed once per holder, in init, from the span count that applies at
     * that time.
     */
    private inner class MaraPostViewHolder(itemView: View): BaseViewHolder<ItemInfo>(itemView) {
        private val iv_img = itemView.findViewById<View>(R.id.iv_img) as ImageView
        private var imgWidth = 0
        private val iv_close = itemView.findViewById<View>(R.id.iv_close) as ImageView

        init {
            iv_close.visibility = View.GONE
            setImgSize()
        }

        private fun setImgSize() {
            // Width is the screen width minus 25dp, divided by the span count, minus 5dp. At
            // density 3 on a 1080 px screen with 2 columns this gives (1080 - 75) / 2 - 15 = 487
            // px. A single image is 0.65 times as tall as it is wide, and any other image is
            // square.
            imgWidth = (DeviceUtils.getScreenWidth(this@MaraPostDetailActivity)- resources.getDimensionPixelSize(R.dimen.dp25))/ (staggeredGridLayoutManager.spanCount) - resources.getDimensionPixelSize(R.dimen.dp5)
            iv_img.layoutParams = FrameLayout.LayoutParams(imgWidth, if (dataList.size == 1) (imgWidth * 0.65f).toInt() else (imgWidth))
        }

        override fun bindView(data: ItemInfo, position: Int) {
            iv_img.setBackgroundResource(0)
            iv_img.scaleType = ImageView.ScaleType.CENTER_CROP
            loadImg(data.path,iv_img,true)

            // Opens the previewer on all media paths, starting at this tile; the grid holds only
            // images here, because a video and images are never mixed.
            itemView.setOnClickListener {
                val imageList = ArrayList<ImagePreviewItem>()
                dataList.forEach {
                    imageList.add(ImagePreviewItem(it.path))
                }
                ImagePreviewActivity.start(this@MaraPostDetailActivity, imageList, position)
            }
        }


    }


    /**
     * Paths starting with http, in any letter case, are loaded as a Uri and anything else as a
     * local File. The request is sized to the view's measured dimensions and fades in.
     */
    private fun loadImg(path:String, view: ImageView, placeHolder: Boolean = false, circleImg:Boolean = false) {
        var options:RequestOptions = if (circleImg) RequestOptions().circleCrop() else RequestOptions().centerCrop()
        options = options
        .placeholder(if(placeHolder) R.color.text_gray else R.color.transparent)
        .override(view.measuredWidth,view.measuredHeight)
        Glide.with(this).asBitmap().transition(GenericTransitionOptions.with(R.anim.abc_fade_in)).load((if (path.startsWith("http",true)) Uri.parse(path) else File(path)))
            .apply(options).into(view)
    }

    /**
     * Video tile: it plays the single video item and uses the first picture as its poster.
     */
    private inner class  MaraPostVideoViewHolder(itemView: View): BaseViewHolder<ItemInfo>(itemView) {
        private val videoPlayer = itemView.findViewById<View>(com.zalvelio.sport.common.R.id.video_player) as CustomJzvdStd

        override fun bindView(data: ItemInfo, position: Int) {
            // The poster view is created only once for each holder and then reused on later binds.
            if (videoPlayer.posterImageView == null) {
                val imageView = ImageView(this@MaraPostDetailActivity)
                imageView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                videoPlayer.posterImageView = imageView
            }

            // The video is sized with the width and height passed in the intent, and the player's
            // back button and battery indicator are hidden.
            videoPlayer.setVideoSize(imageWidth, imageHeight)
            videoPlayer.setUp(data.path, data.videoTitle, 0)
            videoPlayer.backButton.visibility = View.GONE
            videoPlayer.batteryLevel.visibility = View.GONE
            loadImg(data.videoImgPath, videoPlayer.posterImageView as ImageView, true)
        }
    }


}
