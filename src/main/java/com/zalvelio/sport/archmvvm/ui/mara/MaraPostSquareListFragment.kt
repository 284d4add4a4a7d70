/*
 * Shows a two-column staggered feed of posts for one training camp, with a header row of two
 * filter tabs, pull-to-refresh, load-more at the end of the list and a floating post button. The
 * injected MaraPostListViewModel publishes a response through LiveData; the observer copies its
 * thought list into dataList and redraws the adapter, which maps position 0 to the header and
 * position n to dataList[n - 1]. Scroll movement is fed into FindSubViewModel, whose open state
 * animates the post button's bottom margin. Event bus channels route like, delete and refresh
 * events back into the view model, and item holders hand coroutine jobs to trustJob for
 * cancellation in onDestroy.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import tablayout.CustomTabEntity
import tablayout.OnTabSelectListener
import tablayout.TabEntity

import cn.jzvd.Jzvd

import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.LikeEventData
import com.zalvelio.sport.archmvvm.ui.mara.viewholder.BaseMaraPostItemViewHolder
import com.zalvelio.sport.archmvvm.ui.mara.viewholder.MaraPostVideoViewHolder
import com.zalvelio.sport.archmvvm.ui.mara.viewholder.MaraPostViewHolder
import com.zalvelio.sport.archmvvm.utils.ScrollExpandListener
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel
import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel
import com.zalvelio.sport.proxy.ImagePickProxy
import com.zalvelio.sport.proxy.PickCallback
import com.zalvelio.sport.utils.VipStatusHelper
import com.zalvelio.sport.view.indicator.CommonTabLayout
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.widget.TitleTopBar

import java.lang.ref.WeakReference

import javax.inject.Inject

import app.di.MaraComponentImpl
import app.di2.MaraViewModelModule
import app.di.component.SportFragmentComponent
import viewmodel.factory.ActivityModule

import ui.decoration.GridSpacingItemDecoration

import com.vincent.videocompressor.VideoUtils

import kotlinx.coroutines.Job

/**
 * Registers itself as the swipe layout's refresh listener, so a pull gesture reaches onRefresh and
 * then viewModel.refresh.
 */
class MaraPostSquareListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        fun newInstance() = MaraPostSquareListFragment()
    }

    /**
     * Filled by MaraComponentImpl in initView; touching it before injection throws because it is
     * lateinit.
     */
    @Inject
    lateinit var viewModel: MaraPostListViewModel
    /**
     * Assigned in initView from a component built with the hosting activity; its open state drives
     * the post button animation.
     */
    lateinit var subViewModel: FindSubViewModel
    private lateinit var gridLayoutManager: StaggeredGridLayoutManager
    /**
     * Starts as an empty default message and is replaced wholesale on each response emission.
     */
    private var response: Race.GetRunnerMienListResponse = Race.GetRunnerMienListResponse.newBuilder().build()

    /**
     * Mirrors response.thoughtListList; the adapter reads it with a one-slot offset for the header
     * row.
     */
    private val dataList = mutableListOf<Race.RunnerThoughtModel>()
    /**
     * Jobs are held weakly; removeInvalidJob drops cleared references whenever scrolling stops.
     */
    private val jobWeakList = mutableListOf<WeakReference<Job>>()
    /**
     * Set only in onPause for premium users and read in onResume to decide whether Jzvd playback
     * continues.
     */
    private var needResume = false
    private var expandAnimation: ObjectAnimator? = null
    private var itemMaxWidth = 0
    /**
     * Until the first response arrives the adapter reports zero rows, so not even the header is
     * drawn.
     */
    private var hasLoaded = false

    override fun buildTitleTopBar(mTopBar: TitleTopBar?) {
        super.buildTitleTopBar(mTopBar)
        mTopBar?.apply {
            setTitle(getString(R.string.train_style))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(ContextCompat.getColor(context, getColorFromAttr(R.attr.ezon_main_bg_color)))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)

        // Half the screen width after removing dp30 of margins, one value per column; for example
        // a 1080 px screen with dp30 at 90 px gives (1080 - 90) / 2 = 495 px.
        itemMaxWidth = (DeviceUtils.getScreenWidth(context) - resources.getDimensionPixelSize(R.dimen.dp30)) / 2
    }

    override fun fragmentResId(): Int = R.layout.fragment_mara_post_square

    override fun initView(savedInstanceState: Bundle?) {
        // A missing arguments bundle or missing key both yield 0L; the value is also captured by
        // the pick callback below.
        var trainingCampId = arguments?.getLong("EXTRA_FRAGMENT_MARA_POST_SQUARE_TRAINING_CAMP_ID", 0L) ?: 0L

        // Injection has to happen before observeLiveData and switchCalendar, which both use
        // viewModel.
        MaraComponentImpl.builder()
            .setModule(MaraViewModelModule(this))
            .build().inject(this)
        subViewModel =
            SportFragmentComponent.builder().setModule(ActivityModule(requireActivity())).build().findSubViewModel
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        observeLiveData()

        // The first load uses recommend sorting, which getCurrTabPosition maps to tab 0.
        viewModel.switchCalendar(trainingCampId, Race.EzonSortableType.recommend)

        requireView().findViewById<ImageView>(R.id.iv_post_new).setOnClickListener { view ->
            ImagePickProxy.getInstance()
                .pickImages(view.context, object : PickCallback {
                    override fun onPick(pickList: List<String>, isCapture: Boolean) {
                        if (pickList.isNotEmpty()) {
                            // Only a pick containing an mp4 path goes through the duration check;
                            // image-only picks go straight to the editor.
                            if (pickList.any { path -> path.endsWith("mp4") }) {
                                // The first picked mp4 path is passed to VideoUtils.getDurationSeconds. A result above 45
                                // rejects the whole pick with a toast, and the edit screen is not
                                // opened.
                                val f = VideoUtils.getDurationSeconds(pickList.first { path -> path.endsWith("mp4") })
                                if (f > 45) {
                                    showToast(getString(R.string.tip_video))
                                    return
                                }
                            }
                            // The pick list is copied into an ArrayList and the capture flag is
                            // forwarded with the camp id.
                            MaraPostEditActivity.show(view.context, trainingCampId, ArrayList(pickList), isCapture)
                        }
                    }
                })
        }

        // Two vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items to
        // close column gaps.
        gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        gridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            addItemDecoration(GridSpacingItemDecoration(2, resources.getDimensionPixelSize(R.dimen.dp5), false))
            adapter = MaraPostAdapter()
            // ScrollExpandListener reports expand changes, and storing them in subViewModel
            // triggers animPostButton through its LiveData.
            addOnScrollListener(ScrollExpandListener(object : ScrollExpandListener.ExpandListener {
                override fun onExpandChaned(expand: Boolean) {
                    subViewModel.setOpen(expand)
                }
            }))
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        removeInvalidJob()
                        // Returns one last-visible adapter position per column, so two values
                        // here.
                        val positions: IntArray? = gridLayoutManager.findLastVisibleItemPositions(null)
                        if (positions != null && positions.isNotEmpty() && dataList.isNotEmpty()) {
                            // Positions include the header, so with 20 posts the adapter has rows
                            // 0 to 20, and loading starts once row 19 (dataList[18]) is visible in
                            // either column.
                            if (positions.maxOrNull()!! >= dataList.size - 1) {
                                viewModel.loadMore()
                            }
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    private fun observeLiveData() {
        // A null value is treated as closed, moving the button back down.
        subViewModel.getOpenLiveData().observe(this) {
            animPostButton(it == true)
        }

        viewModel.loaddingLiveData.observe(this) {
            // The spinner follows isLoading; a null state or null flag counts as not loading.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it?.isLoading == true
        }
        observeToast(viewModel)
        // Each emission replaces the whole list and redraws every row with notifyDataSetChanged,
        // with no diffing.
        viewModel.getResponseLiveData().observe(this) {
            it?.let { it ->
                hasLoaded = true
                response = it
                dataList.clear()
                dataList.addAll(response.thoughtListList)
                // The post button becomes visible only once a response has been received.
                requireView().findViewById<ImageView>(R.id.iv_post_new).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            }
        }

        // Like events sent from other screens update the thumb state inside the view model.
        LiveDataEventBus.instance.getChannel("PostLikeEventChannel", LikeEventData::class.java)
            .observeEvent(this) {
                viewModel.updateThumb(it.raceRunnerThought, it.userThumbUpId)
            }

        // The channel carries the id of the deleted post as a Long.
        LiveDataEventBus.instance.getChannel("DelPostEventChannel", Long::class.java)
            .observeEvent(this) {
                viewModel.removeRaceRunnerThought(it)
            }
        // Any value on this channel, true or false, triggers a full refresh.
        LiveDataEventBus.instance.getChannel("RefreshMaraPostListEventChannel", Boolean::class.java)
            .observeEvent(this) {
                onRefresh()
            }
    }

    /**
     * The cleared references are collected into a separate list first, so jobWeakList is not
     * modified while being filtered.
     */
    private fun removeInvalidJob() {
        jobWeakList
            .filter { it.get() == null }
            .let { jobWeakList.removeAll(it) }
    }

    private fun animPostButton(open: Boolean) {
        // Cancelling the running animation first keeps two animators from writing the margin at
        // the same time.
        expandAnimation?.cancel()
        if (open) {
            // Opening moves the bottom margin from dp25 to dp75 (dp50 + dp25); closing runs the
            // same range in reverse, for example 75 px to 225 px at 3x density.
            expandAnimation = ObjectAnimator.ofInt(
                this,
                "ObjectAnimatorUpdateMargin",
                resources.getDimensionPixelSize(R.dimen.dp25),
                resources.getDimensionPixelSize(R.dimen.dp50) + resources.getDimensionPixelSize(R.dimen.dp25)
            )
        } else {
            expandAnimation = ObjectAnimator.ofInt(
                this,
                "ObjectAnimatorUpdateMargin",
                resources.getDimensionPixelSize(R.dimen.dp50) + resources.getDimensionPixelSize(R.dimen.dp25),
                resources.getDimensionPixelSize(R.dimen.dp25)
            )
        }
        // 600 ms with an overshoot interpolator, so the button passes its target margin and
        // settles back.
        expandAnimation?.duration = 600
        expandAnimation?.interpolator = OvershootInterpolator()
        expandAnimation?.start()
    }

    // Called by ObjectAnimator through the "ObjectAnimatorUpdateMargin" property
    @Keep
    fun setObjectAnimatorUpdateMargin(bottomMargin: Int) {
        // requireView throws if the view is gone, which is why onDestroyView cancels the animator
        // first.
        val layoutParams = requireView().findViewById<ImageView>(R.id.iv_post_new).layoutParams
        // Only a FrameLayout parent is handled; with other layout params the margin update is
        // skipped.
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.bottomMargin = bottomMargin
            // Reassigning the params makes the button lay itself out again with the new margin.
            requireView().findViewById<ImageView>(R.id.iv_post_new).layoutParams = layoutParams
        }
    }

    /**
     * Null jobs are ignored, so holders may pass whatever they got without checking.
     */
    fun trustJob(job: Job?) {
        job?.let {
            jobWeakList.add(WeakReference(it))
        }
    }

    /**
     * Cancels each job still referenced; with clear the list is also emptied, otherwise cleared
     * references stay until removeInvalidJob.
     */
    private fun cancel(clear: Boolean) {
        jobWeakList.forEach {
            it.get()?.cancel()
        }
        if (clear) {
            jobWeakList.clear()
        }
    }

    override fun onPause() {
        super.onPause()
        // Video pausing through Jzvd happens only for premium users, and only then is resume
        // requested later.
        if (VipStatusHelper.isPremiumUser()) {
            needResume = true
            Jzvd.goOnPlayOnPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (needResume) {
            Jzvd.goOnPlayOnResume()
        }
    }

    override fun onDestroyView() {
        // Listeners are removed and the animator cancelled before super so no further update
        // reaches setObjectAnimatorUpdateMargin after the view is destroyed.
        expandAnimation?.removeAllListeners()
        expandAnimation?.cancel()
        expandAnimation = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Jobs are cancelled before super.onDestroy, and all Jzvd videos are released afterwards.
        cancel(true)
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment releases playback only for premium users; showing it again does
        // nothing here.
        if (hidden) {
            if (VipStatusHelper.isPremiumUser()) {
                Jzvd.releaseAllVideos()
            }
        }
    }
    /**
     * Inner class so it can read and change the fragment's viewModel directly.
     */
    inner class MaraPostHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val parent_info_card: View = itemView.findViewById(R.id.parent_info_card)
        private val indicator_tab: CommonTabLayout = itemView.findViewById(R.id.indicator_tab)

        /**
         * Maps view model state to a tab: just-me mode gives 1, otherwise recommend gives 0 and
         * any other sort gives 1.
         */
        private fun getCurrTabPosition(): Int {
            if (viewModel.isJustMe()) {
                return 1
            } else {
                return when (viewModel.getSortType()) {
                    Race.EzonSortableType.recommend -> 0
                    Race.EzonSortableType.create_time -> 1
                    else -> 1
                }
            }
        }

        /**
         * The reverse of getCurrTabPosition: tab 0 selects recommend without the just-me flag, any
         * other tab sets the flag and sorts by create_time.
         */
        internal fun updateTabPosition(it: Int) {
            if (it == 0) {
                viewModel.setFilter(false, Race.EzonSortableType.recommend)
            } else {
                viewModel.setFilter(true, Race.EzonSortableType.create_time)
            }
        }

        fun bindData() {
            // The info card in the header layout is hidden in this list.
            parent_info_card.visibility = View.GONE

            val mTabTitles = arrayOf<CharSequence>(getString(R.string.text_hot_post), getString(R.string.just_look_me))
            // Tabs are built with 0 for both icon arguments, one per title.
            val mTabEntities = mTabTitles.mapTo(ArrayList<CustomTabEntity>()) { s -> TabEntity(s.toString(), 0, 0) }
            indicator_tab.setTabData(mTabEntities)
            // The selected tab is restored from view model state on every bind, so it stays
            // correct after the header is recycled.
            indicator_tab.currentTab = getCurrTabPosition()
            indicator_tab.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    updateTabPosition(position)
                }

                override fun onTabReselect(position: Int) {

                }
            })
        }
    }

    /**
     * Inner class so it reads the fragment's dataList, hasLoaded and itemMaxWidth directly.
     */
    inner class MaraPostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var Type_Header = 0
        private val Type_Item_Img = 1
        private val Type_Item_Video = 2
        override fun getItemCount(): Int {
            // One extra row for the header once data has loaded; an empty response still shows the
            // header alone.
            return if (hasLoaded) dataList.size + 1 else 0
        }

        /**
         * Row 0 is the header; any other row is a video item when its post has a non-empty
         * videoPath, otherwise an image item.
         */
        override fun getItemViewType(position: Int): Int {
            if (position == 0)
                return Type_Header
            else if (!TextUtils.isEmpty(dataList[position - 1].videoPath)) {
                return Type_Item_Video
            } else
                return Type_Item_Img
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is MaraPostHeaderViewHolder) {
                holder.bindData()
            } else if (holder is BaseMaraPostItemViewHolder) {
                // Listeners are replaced on every bind, so a recycled holder always calls back
                // into this fragment's view model.
                holder.likeListener = (object : BaseMaraPostItemViewHolder.OnClickLikeListener {
                    override fun onClickLike(thoughtModel: Race.RunnerThoughtModel) {
                        viewModel.likeMaraPost(thoughtModel)
                    }
                })
                holder.viewOnLineListener = (object : BaseMaraPostItemViewHolder.OnViewOnLineLisetner {
                    override fun onVisible(): Boolean {
                        // A holder counts as visible only while the fragment is not hidden and its
                        // user visible hint is set.
                        return !isHidden && userVisibleHint
                    }

                    override fun trustThisJob(job: Job?) {
                        trustJob(job)
                    }
                })
                // The holder gets the post, its adapter position and the column width computed in
                // createViewInit.
                holder.bindData(dataList[position - 1], position, itemMaxWidth)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                Type_Header -> {
                    val view =
                        layoutInflater.inflate(R.layout.layout_item_mara_post_list_header, parent, false)
                    (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
                    return MaraPostHeaderViewHolder(view)
                }
                Type_Item_Video -> {
                    val view =
                        layoutInflater.inflate(R.layout.layout_item_mara_post_list_video, parent, false)
                    return MaraPostVideoViewHolder(view)
                }
                else -> {
                    val view =
                        layoutInflater.inflate(R.layout.layout_item_mara_post_list, parent, false)
                    return MaraPostViewHolder(view)
                }
            }
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            // Detaching and recycling both call detached, so a holder is released whichever of the
            // two happens.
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
}
