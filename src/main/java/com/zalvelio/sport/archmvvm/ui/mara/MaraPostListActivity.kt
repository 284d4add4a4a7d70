/*
 * Shows a two-column staggered grid of race posts for one race calendar, with a full-width header
 * row above them. An injected view model supplies the posts, loading state and toasts through
 * LiveData. Each new response replaces the local list, and the adapter is then fully redrawn.
 * Image cells cycle through their pictures in coroutines, which are held weakly so that destroy
 * can cancel any still alive. Video cells use a shared player that is released when its view
 * leaves. Event-bus channels let other screens change likes, delete posts or force a refresh here.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.zalvelio.www.http.EzonApi

import cn.jzvd.Jzvd

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.Race.GetRunnerMienListResponse
import com.zalvelio.protocbuf.entity.Race.RunnerThoughtModel
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.archmvvm.entity.LikeEventData
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel
import com.zalvelio.sport.proxy.ImagePickProxy
import com.zalvelio.sport.proxy.PickCallback
import com.zalvelio.sport.utils.VipStatusHelper
import com.zalvelio.sport.view.CustomJzvdStd
import com.zalvelio.sport.view.indicator.CommonTabLayout
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog

import tablayout.CustomTabEntity
import tablayout.OnTabSelectListener
import tablayout.TabEntity

import toast.ToastUtils

import decoration.SpaceItemDecoration

import app.di.MaraComponentImpl
import app.di2.MaraViewModelModule

import com.bumptech.glide.request.target.Target

import com.vincent.videocompressor.VideoUtils

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@InitLayoutRes(layoutId = R.layout.activity_mara_post_list,
    titleBarId = cn.zalvelio.www.http.R.id.title_bar)
/**
 * Also acts as the pull-to-refresh listener, so a swipe and the refresh event channel both end in
 * the same view-model refresh.
 */
class MaraPostListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var viewModel: MaraPostListViewModel
    /**
     * Stays false until the first response arrives, and keeps the adapter at zero rows so no
     * header shows before there is data.
     */
    private var hasLoaded = false


    /**
     * Starts as an empty response so the header can bind before any data arrives. The header reads
     * its picture count, completion flag and map picture from here.
     */
    private var response = GetRunnerMienListResponse.newBuilder().build()

    /**
     * Mirror of the latest response's posts. Adapter position p maps to dataList[p - 1], because
     * position 0 is the header.
     */
    private val dataList = mutableListOf<RunnerThoughtModel>()

    private lateinit var gridLayoutManager: StaggeredGridLayoutManager

    /**
     * Weak references let a carousel job be collected once no holder keeps it, while destroy can
     * still cancel any job that is alive.
     */
    private val jobWeakList = mutableListOf<WeakReference<Job>>()

    /**
     * Width of one grid column in pixels, used to size cells and image requests. For example, a
     * 1080 px screen with 90 px of margins gives (1080 - 90) / 2 = 495.
     */
    private var itemMaxWidth = 0

    companion object {

        private const val Key_raceCalenderId = "raceCalenderId"

        /**
         * The calendar id is required: initView finishes at once when the extra is missing or 0.
         */
        @JvmStatic
        fun show(context: Context, raceCalenderId: Long) {
            val it = Intent(context, MaraPostListActivity::class.java)
            it.putExtra(Key_raceCalenderId, raceCalenderId)
            context.startActivity(it)
        }
    }

    /**
     * Cancels every job still reachable. Only a true argument also drops the references, as done
     * in onDestroy.
     */
    private fun cancel(clear: Boolean) {
        jobWeakList.forEach {
            it.get()?.cancel()
        }
        if (clear) {
            jobWeakList.clear()
        }
    }

    /**
     * Bound to this activity's lifecycle, so observers only deliver while the screen is started
     * and are removed on destroy.
     */
    private fun observeLiveData() {
        viewModel.loaddingLiveData.observe(this, Observer {
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it?.isLoading ?: false
        })
        viewModel.toastLiveData.observe(this, Observer {
            ToastUtils.show(it)
        })
        // A null response is ignored. Otherwise the whole list is replaced rather than merged, so
        // load-more responses must carry the full list to keep earlier posts.
        viewModel.getResponseLiveData().observe(this, Observer { resp ->
            resp?.let {
                hasLoaded = true
                response = it
                dataList.clear()
                dataList.addAll(it.thoughtListList)

                // The new-post button shows only when the response reports completion, the same
                // flag that shows the just-me toggle in the header.
                findViewById<ImageView>(R.id.iv_post_new).visibility =
                    if (it.hasCompleted) View.VISIBLE else View.GONE

                findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            }

        })
        // Likes and deletions made on other screens are routed through the view model, so the list
        // changes only through a new response.
        LiveDataEventBus.instance
            .getChannel("PostLikeEventChannel", LikeEventData::class.java)
            .observeEvent(this, Observer {
                viewModel.updateThumb(it.raceRunnerThought, it.userThumbUpId)
            })
        LiveDataEventBus.instance
            .getChannel("DelPostEventChannel", Long::class.java)
            .observeEvent(this, Observer {
                viewModel.removeRaceRunnerThought(it)
            })
        LiveDataEventBus.instance
            .getChannel("RefreshMaraPostListEventChannel", Boolean::class.java)
            .observeEvent(this, Observer {
                onRefresh()
            })
    }

    /**
     * Prunes references whose job has been collected, so the list does not grow while the user
     * scrolls.
     */
    private fun removeInvalidJob() {
        jobWeakList.removeAll {
            it.get() == null
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra reads as 0, which is treated as invalid.
        val raceCalenderId = intent.getLongExtra(Key_raceCalenderId, 0)
        if (raceCalenderId == 0L) {
            finish()
            return
        }
        // Must be set before any cell binds, because cell height and image request sizes are
        // derived from it.
        itemMaxWidth = (DeviceUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.dp30)) / 2
        // Injection must come before observeLiveData and every other viewModel use, or the
        // lateinit property throws.
        MaraComponentImpl.builder()
            .maraViewModelModule(MaraViewModelModule(this))
            .build()
            .inject(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        observeLiveData()
        // Observers are attached first, so the response for this calendar reaches them.
        viewModel.switchCalendar(raceCalenderId)
        findViewById<ImageView>(R.id.iv_post_new).setOnClickListener {
            ImagePickProxy.getInstance().pickImages(this, object : PickCallback {
                override fun onPick(pickList: List<String>, isCapture: Boolean) {
                    // An empty pick does nothing. If any path ends in mp4, only the last path's
                    // duration is checked: more than 45 seconds shows a tip and stops, otherwise
                    // all picks go to the edit screen.
                    if (pickList.isNotEmpty()) {
                        val hasVideo = pickList.any {
                            it.endsWith("mp4")
                        }
                        if (hasVideo && VideoUtils.getDurationSeconds(pickList.last()) > 45L) {
                            ToastUtils.show(getString(R.string.tip_video))
                            return
                        }
                        MaraPostEditActivity.show(this@MaraPostListActivity, raceCalenderId, ArrayList(pickList), isCapture)
                    }
                }
            })
        }

        // Two vertical spans with gap handling off, so the grid does not reshuffle items between
        // columns when scrolling stops.
        gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        gridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            addItemDecoration(SpaceItemDecoration(2, resources.getDimensionPixelSize(R.dimen.dp5)))
            adapter = MaraPostAdapter()
        }

        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    removeInvalidJob()
                    // Takes the furthest visible adapter position across both spans. For example,
                    // spans at [10, 11] with 11 posts give 11 ≥ 10, which triggers loadMore.
                    // Because of the header offset, this fires once the second-to-last post is
                    // visible.
                    val last = gridLayoutManager.findLastVisibleItemPositions(null)?.maxOrNull()
                    if (last != null && dataList.isNotEmpty() && last >= dataList.size - 1) {
                        viewModel.loadMore()
                    }
                }
            }
        })

    }


    override fun onBackPressed() {
        // The player gets the back press first, and the activity closes only when the player did
        // not consume it.
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Carousel jobs are cancelled before the base destroy, and all videos are released after
        // it.
        cancel(true)
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }

    private var needResume = false

    override fun onPause() {
        super.onPause()
        // needResume is only set for premium users, so only they get playback continued by
        // goOnPlayOnResume.
        if (VipStatusHelper.isPremiumUser()) {
            needResume = true
            Jzvd.goOnPlayOnPause()
        }
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        if (needResume) {
            Jzvd.goOnPlayOnResume()
        }
    }

    private inner class MaraPostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var Type_Header = 0
        private val Type_Item_Img = 1
        private val Type_Item_Video = 2

        override fun getItemCount(): Int {
            // Zero before the first load. After that, the header counts as one row even when there
            // are no posts.
            return if (hasLoaded) dataList.size + 1 else 0
        }

        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                return Type_Header
            }
            // A non-empty video path picks the video cell. Otherwise the image carousel cell is
            // used.
            val model = dataList[position - 1]
            return if (!TextUtils.isEmpty(model.videoPath)) {
                Type_Item_Video
            } else {
                Type_Item_Img
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            if (holder is MaraPostHeaderViewHolder) {
                holder.bindData()

            } else if (holder is BaseMaraPostItemViewHolder) {
                holder.bindData(position)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == Type_Header) {
                val v = layoutInflater.inflate(R.layout.layout_item_mara_post_list_header, parent, false)
                // The header spans both columns, which relies on the parent using a
                // StaggeredGridLayoutManager.
                val lp = v.layoutParams as StaggeredGridLayoutManager.LayoutParams
                lp.setFullSpan(true)
                return MaraPostHeaderViewHolder(v)
            } else if (viewType == Type_Item_Video) {
                val v = layoutInflater.inflate(R.layout.layout_item_mara_post_list_video, parent, false)
                return MaraPostVideoViewHolder(v)
            }
            return MaraPostViewHolder(layoutInflater.inflate(R.layout.layout_item_mara_post_list, parent, false))

        }

        /**
         * Detaching and recycling both call detached(), so a carousel or video stops as soon as
         * its cell leaves the screen. A second call finds nothing left to stop.
         */
        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            if (holder is BaseMaraPostItemViewHolder) {
                holder.detached()
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            if (holder is BaseMaraPostItemViewHolder) {
                holder.detached()
            }
        }
    }


    private abstract inner class BaseMaraPostItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tv_content: TextView = itemView.findViewById(R.id.tv_content)
        val tv_username: TextView = itemView.findViewById(R.id.tv_username)
        val tv_like_num: TextView = itemView.findViewById(R.id.tv_like_num)
        val parent_content: FrameLayout = itemView.findViewById(cn.zalvelio.www.http.R.id.parent_content)
        var itemCalHeight = 0
        val iv_user_avatar: ImageView = itemView.findViewById(R.id.iv_user_avatar)
        val iv_like: ImageView = itemView.findViewById(R.id.iv_like)

        /**
         * Fills the fields shared by both cell kinds and fixes the cell height. A post must have
         * at least one picture, because the first picture is read unconditionally and an empty
         * list would throw.
         */
        open fun bindData(position: Int) {
            val model = dataList[position - 1]
            tv_content.text = model.description
            tv_username.text = model.userName
            tv_like_num.text = "${model.thumbCount}"
            val picture = model.pictureListList[0]
            //按第一张图片的宽高比计算条目高度
            val scale = picture.width / picture.height.toFloat()
            // Height keeps the first picture's aspect ratio at column width. For example, an
            // 800×600 picture gives a scale of 1.333, so 495 / 1.333 gives 371 px.
            itemCalHeight = (itemMaxWidth / scale).toInt()

            parent_content.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemCalHeight
            )

            // Passes the first picture's size on to the detail screen.
            itemView.setOnClickListener {
                MaraPostDetailActivity.show(this@MaraPostListActivity, model.raceRunnerThought, picture.width, picture.height)
            }

            //用户头像
            EzonApi.displayUserIcon(model.userIconPath, iv_user_avatar, true)

            // The icon reflects the current model state. A tap only asks the view model, and the
            // change shows after the next response rebinds this cell.
            iv_like.setImageResource(if (model.isThumbed) R.mipmap.icon_like_select else R.mipmap.icon_like_nor)
            iv_like.setOnClickListener {
                updateLike(model)
            }
        }

        open fun detached() {}

        fun updateLike(thoughtModel: RunnerThoughtModel) {
            viewModel.likeMaraPost(thoughtModel)
        }
    }

    private inner class MaraPostViewHolder(itemView: View) : BaseMaraPostItemViewHolder(itemView) {

        private val ivImaSwitcher: ImageSwitcher = itemView.findViewById(R.id.iv_img)
        private var job: Job? = null
        private var loadTask: FutureTarget<Bitmap>? = null


        /**
         * Resetting here means a rebound cell shows its first image without animation. The factory
         * is installed only while the switcher has no children, because a switcher accepts only
         * two views.
         */
        private fun initImageSwitcher() {
            //reset 之后，不会执行 in 或者 out 动画
            ivImaSwitcher.reset()

            if (ivImaSwitcher.childCount == 0) {
                ivImaSwitcher.setFactory {
                    ImageView(this@MaraPostListActivity).apply {
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                }
            }
        }

        /**
         * Decodes the image as a bitmap sized to the cell and center-cropped. The task is kept so
         * detached() can cancel an image still loading.
         */
        fun load(path: String) {
            loadTask = Glide.with(this@MaraPostListActivity)
                .asBitmap()
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning true marks the failure as handled, so nothing is shown and the
                        // current image stays.
                        return true
                    }

                    // The bitmap goes into the switcher's hidden view, which is then shown.
                    // Animations are installed only after the first swap, so the first image
                    // appears at once and later ones slide in from the right. Returning true stops
                    // Glide from handling the result itself.
                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        EZLog.d("dataSource :$dataSource")
                        resource?.let {
                            this@MaraPostListActivity.runOnUiThread {
                                val bitmap = it
                                val nextView = ivImaSwitcher.nextView
                                if (nextView is ImageView) {
                                    nextView.setImageBitmap(bitmap)
                                }
                                ivImaSwitcher.showNext()

                                if (ivImaSwitcher.inAnimation == null) {
                                    ivImaSwitcher.inAnimation = AnimationUtils.loadAnimation(this@MaraPostListActivity, R.anim.right_in)
                                    ivImaSwitcher.outAnimation = AnimationUtils.loadAnimation(this@MaraPostListActivity, R.anim.left_out)
                                }
                            }
                        }
                        return true
                    }

                })
                .load(Uri.parse(path))
                .apply(
                    RequestOptions()
                        .centerCrop()
                )
                .submit(itemMaxWidth, itemCalHeight)
        }

        /**
         * No pictures means nothing loads. Animations are cleared first, so a recycled cell does
         * not animate its first image.
         */
        private fun startLoadImg(thoughtModel: RunnerThoughtModel) {
            val picCount = thoughtModel.pictureListCount
            if (picCount > 0) {

                val picture = thoughtModel.pictureListList[0]
                ivImaSwitcher.inAnimation = null
                ivImaSwitcher.outAnimation = null
                // With several pictures, a coroutine loads one every 5 seconds. The index wraps,
                // so with 3 pictures the order is 0, 1, 2, 0 and so on. While the activity is
                // paused, i does not advance, so the carousel resumes where it stopped.
                if (picCount > 1) {
                    job = launchGlobal {
                        var i = 0
                        while (isActive) {
                            if (!this@MaraPostListActivity.isPause()) {
                                val currPicture = thoughtModel.pictureListList[i % picCount]
                                load(currPicture.path)
                                i++
                            }
                            delay(5 * 1000L)
                        }
                    }

                    // Registers the job so onDestroy can cancel it even if this holder is never
                    // detached.
                    trustJob(job)

                } else {
                    //只有一张图，不需要动画，直接加载
                    load(picture.path)
                }
            }
        }

        override fun bindData(position: Int) {
            super.bindData(position)
            // Stops the previous model's carousel before starting the new one, so two loops never
            // feed the same switcher.
            job?.cancel()
            val model = dataList[position - 1]
            //初始化动画设置
            initImageSwitcher()
            //开始图片切换加载
            startLoadImg(model)
        }

        /**
         * Stops both the carousel and any pending bitmap request, so a late load cannot draw into
         * a recycled cell.
         */
        override fun detached() {
            job?.cancel()
            job = null
            loadTask?.cancel(true)
            loadTask = null
        }
    }

    /**
     * A null job is ignored.
     */
    private fun trustJob(job: Job?) {
        job?.let {
            jobWeakList.add(WeakReference(job))
        }
    }

    /**
     * 马拉松视频
     */
    private inner class MaraPostVideoViewHolder(itemView: View) : BaseMaraPostItemViewHolder(itemView) {
        private val videoPlayer: CustomJzvdStd = itemView.findViewById(com.zalvelio.sport.common.R.id.video_player)

        override fun bindData(position: Int) {
            super.bindData(position)
            val model = dataList[position - 1]
            val videoPath = model.videoPath
            val picture = model.pictureListList.get(0)
            // The poster view is created only once per player and reused on later binds.
            if (videoPlayer.posterImageView == null) {
                videoPlayer.posterImageView = ImageView(this@MaraPostListActivity).apply {
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }
            }
            // The first picture's size sets the video's aspect, and the same picture is loaded as
            // the poster at the cell size computed by the base bind.
            videoPlayer.setVideoSize(picture.width, picture.height)

            videoPlayer.setUp(videoPath, model.shareContent, 1)
            videoPlayer.titleTextView.visibility = View.GONE
            videoPlayer.backButton.visibility = View.GONE
            Glide.with(this@MaraPostListActivity)
                .asBitmap()
                .load(Uri.parse(picture.path))
                .apply(
                    RequestOptions()
                        .centerCrop()
                        .override(itemMaxWidth, itemCalHeight)
                )
                .into(videoPlayer.posterImageView)

        }

        override fun detached() {
            // Only the player that is currently active is released, so scrolling other video cells
            // away leaves playback alone.
            if (Jzvd.CURRENT_JZVD == videoPlayer) {
                Jzvd.releaseAllVideos()
            }
        }
    }

    private inner class MaraPostHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        private val iv_play_anim: ImageView = itemView.findViewById(R.id.iv_play_anim)
        private val rb_parent: View = itemView.findViewById(R.id.rb_parent)
        private val tv_pic_num: TextView = itemView.findViewById(R.id.tv_pic_num)
        private val rb_look_self: AppCompatRadioButton = itemView.findViewById(R.id.rb_look_self)
        private val indicator_tab: CommonTabLayout = itemView.findViewById(R.id.indicator_tab)

        /**
         * Tab 0 means creation-time sort. Any other sort type shows tab 1, the hot sort.
         */
        private fun getCurrTabPosition(): Int {
            return if ((viewModel.getSortType() == Race.EzonSortableType.create_time)) 0 else 1
        }

        /**
         * 更新tab 位置
         */
        fun updateTabPosition(position: Int) {
            // Tab 0 selects creation-time sort and any other tab selects hot. getCurrTabPosition
            // does the reverse when the header rebinds.
            viewModel.setSortType(if (position == 0) Race.EzonSortableType.create_time else Race.EzonSortableType.hot)
        }

        fun bindData() {

            tv_pic_num.text = "${response.picturesCount}" + "张照片"
            // The just-me toggle shows only when the response reports completion.
            rb_parent.visibility = if (response.hasCompleted) View.VISIBLE else View.GONE
            // Flips the radio button by hand on each tap, then passes its new state to the view
            // model.
            rb_parent.setOnClickListener {
                rb_look_self.isChecked = !rb_look_self.isChecked
                viewModel.setJustMe(rb_look_self.isChecked)
            }


            //时间排序 ||热度排序
            val mTitles = arrayOf(getString(R.string.by_time), getString(R.string.by_hot))
            // One tab entity per title, in the same order as the positions used by
            // getCurrTabPosition and updateTabPosition.
            val mTabEntities = ArrayList<CustomTabEntity>()
            for (i in 0 until mTitles.size) {
                mTabEntities.add(TabEntity(mTitles[i], 0, 0))
            }

            indicator_tab.setTabData(mTabEntities)
            indicator_tab.currentTab = getCurrTabPosition()

            indicator_tab.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    updateTabPosition(position)
                }

                override fun onTabReselect(position: Int) {
                }
            })


            // The header picture comes from the response's GPS picture, fades in and is
            // center-cropped.
            Glide.with(this@MaraPostListActivity)
                .asBitmap()
                .load(Uri.parse(response.gpsPic))
                .transition(GenericTransitionOptions.with(R.anim.abc_fade_in))
                .apply(
                    RequestOptions().centerCrop()
                )
                .into(iv_img)

            // Opens the animation screen using the view model's current calendar and just-me
            // setting.
            iv_play_anim.setOnClickListener {
                MaraPostAnimActivity.show(this@MaraPostListActivity, viewModel.getRaceCalendarId(), viewModel.isJustMe())
            }

        }


    }
}
