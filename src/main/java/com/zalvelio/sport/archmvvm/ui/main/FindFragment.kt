/*
 * Builds a home tab with three parts: an entry to the user's own groups, a two-column grid of up
 * to four recommended groups, and a staggered grid of up to ten hot running-circle posts. initView
 * injects the view models, sets up pull-to-refresh and the post list, and then calls
 * addActionEvent, which wires the clicks and starts the first loads. It then calls
 * observeLiveData, which binds view-model output to the views. Both grids are backed by mutable
 * lists that observers refill in place before calling notifyDataSetChanged. Coroutine jobs handed
 * in by post view holders are held weakly and cancelled in onDestroy.
 */
package com.zalvelio.sport.archmvvm.ui.main

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.EzonGroupModelStruct
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamHomePageFragment
import com.zalvelio.sport.archmvvm.ui.mara.viewholder.BaseMaraPostItemViewHolder
import com.zalvelio.sport.archmvvm.ui.mara.viewholder.MaraPostVideoViewHolder
import com.zalvelio.sport.archmvvm.ui.mara.viewholder.MaraPostViewHolder
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamSearchViewModel
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel
import com.zalvelio.sport.manager.common.QrScanManager
import com.zalvelio.sport.manager.route.HomeHierarchyData
import com.zalvelio.sport.manager.route.PageHierarchyManager
import com.zalvelio.sport.ui.WebActivity
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.NumberUtils
import decoration.GridSpacingDecoration
import decoration.SpacingDecoration
import app.di.MainComponentImpl
import app.di2.MainViewModelModule
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import analytics.Analytics
import kotlinx.android.synthetic.main.fragment_find.*
import org.jetbrains.anko.textResource
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * The layout comes from this annotation, and the synthetic view properties used below (iv_scan,
 * rvGroupPost and others) resolve against fragment_find.
 */
@InitLayoutRes(layoutId = R.layout.fragment_find)
class FindFragment : BaseFragment() {
    /**
     * Filled by the component built in initView, so no view model may be touched before that
     * injection runs.
     */
    @Inject
    lateinit var mainViewModel: MainViewModel

    @Inject
    lateinit var ezonTeamSearchViewModel: EzonTeamSearchViewModel
    @Inject
    lateinit var maraPostViewModel: MaraPostListViewModel


    /**
     * Set in initView to half of the screen width minus dp30. For example, a 1080 px screen with
     * dp30 = 90 px gives (1080 - 90) / 2 = 495. This value is passed to every post holder's
     * bindData.
     */
    private var itemMaxWidth = 0

    /**
     * Must run after injection because it calls the view models directly. It ends by requesting
     * the user's groups and the hot post list, which feed the observers set up in observeLiveData.
     */
    private fun addActionEvent() {
        iv_scan.setOnClickListener { QrScanManager.getInstance().requestPermission(activity) }

        iv_tools.setOnClickListener {
            Analytics.trackToolsClick()
            WebActivity.show(context, WebActivity.TOOL_BOX_URL)
        }

        //广场入口
        livGroupPostMore.setOnClickListener {
            FragmentLoaderActivity.show(it.context, "FRAGMENT_MARA_POST_SQUARE")
        }

        parentPostRun.setOnClickListener {
            FragmentLoaderActivity.show(it.context, "FRAGMENT_MARA_POST_SQUARE")
        }

        // A null mineGroups value means no response is held yet. In that case the tap shows an
        // error toast, sets reloadEzonGroupMine and forces a reload, so the mineGroups observer
        // performs the navigation once the data arrives.
        parentGroupRun.setOnClickListener {
            //获取我的群组，至少一个时进入我的群组页面
            ezonTeamSearchViewModel.mineGroups.value?.let {
                // With data already present, one or more groups opens the main team page and zero
                // opens the all-teams page.
                if (it.listCount >= 1) {
                    FragmentLoaderActivity.show(activity, "FRAGMENT_MAIN_TEAM_FRAGMENT")
                } else {
                    //无群组，进入广场
                    FragmentLoaderActivity.show(activity, "FRAGMENT_EZON_TEAM_ALL")
                }
            } ?: run {
                showToast(getString(R.string.text_error_ezon_group))
                reloadEzonGroupMine = true
                ezonTeamSearchViewModel.loadMineGroups(true)
            }
        }

        livGroupRecommendMore.setOnClickListener {//广场入口
            FragmentLoaderActivity.show(activity, "FRAGMENT_EZON_TEAM_ALL")
        }

        // Any non-null event on this channel reloads the user's groups, which keeps the cached
        // value used by the group tap up to date.
        LiveDataEventBus.getInstanceLazy()
            .getChannel("EzonTeamRefreshEventChannel", LiveDataEventData::class.java)
            .observeEvent(this) { event ->
                event?.let {
                    ezonTeamSearchViewModel.loadMineGroups()
                }
            }
        ezonTeamSearchViewModel.loadMineGroups() //加载我的群组
        // The same call is made again on pull-to-refresh, so both paths load the same first page
        // sorted by hot.
        maraPostViewModel.switchCalendar(0L, Race.EzonSortableType.hot)

    }

    /**
     * Backing list of the recommend grid adapter. It is cleared and refilled rather than replaced,
     * so the DataAdapter keeps seeing the same instance.
     */
    private val ezonGroupList: MutableList<EzonGroupModelStruct> = ArrayList()
    /**
     * Backing list of MaraPostAdapter, which reads it directly for its count, view types and
     * bindings.
     */
    private val dataList: MutableList<Race.RunnerThoughtModel> = ArrayList()


    /**
     * Set only when a group tap finds no data yet. It tells the mineGroups observer to navigate on
     * the next emission instead of just caching the value.
     */
    private var reloadEzonGroupMine = false



    private fun checkHaveTargetPage(data: HomeHierarchyData?, goDefault: Boolean = false) {

    }


    /**
     * Each observer is tied to this fragment's lifecycle, so it must be registered after injection
     * and after the views exist.
     */
    private fun observeLiveData() {
        LiveDataEventBus.getInstanceLazy()
            .getChannel("MainActivityPageSwitchEventChannel", LiveDataEventData::class.java)
            .observeEvent(this) { event ->
                if (event!!.key == "EVENT_BUS_KEY_HOME_HIERARCHY") {
                    // Only the home-hierarchy key is handled. A payload of any other type becomes
                    // null through the safe cast.
                    val value = event.data
                    val homeHierarchyData = value as? HomeHierarchyData
                    checkHaveTargetPage(homeHierarchyData)
                }
            }
        //加载状态
        ezonTeamSearchViewModel.loaddingLiveData.observe(this) { loadingStatus ->
            if (loadingStatus.isLoading) {
                // The loading dialog follows the group view model's loading state. Pull-to-refresh
                // has its own spinner, driven by the post view model.
                showLoading()
            } else {
                hideLoading()
            }
        }
        //获取我的群组
        ezonTeamSearchViewModel.mineGroups.observe(this) { response ->
            if (reloadEzonGroupMine) {
                // The flag is cleared before navigating, so each tap that found no data leads to
                // at most one navigation.
                reloadEzonGroupMine = false
                response?.let {
                    // A count of 0 opens the all-teams page and a count of exactly 1 opens that
                    // group's home page. A count of 2 or more opens the main team page.
                    if (it.listCount <= 1) {
                        if (it.listCount == 1) {//进入此群组的主页
                            val summaryModel = it.listList[0]
                            EzonTeamHomePageFragment.show(requireContext(), summaryModel.ezonGroupId)
                        } else { //无群组，进入广场
                            FragmentLoaderActivity.show(activity, "FRAGMENT_EZON_TEAM_ALL")
                        }
                    } else {
                        FragmentLoaderActivity.show(activity, "FRAGMENT_MAIN_TEAM_FRAGMENT")
                    }
                }
            }
        }
        //推荐群组
        ezonTeamSearchViewModel.groupList.observe(this) { list ->
            if (list == null) {
                // A null list is treated as a load failure, and tapping the label retries the
                // recommend request.
                tvGroupRecommendLoad.textResource = R.string.load_fail
                tvGroupRecommendLoad.visibility = View.VISIBLE
                tvGroupRecommendLoad.setOnClickListener { ezonTeamSearchViewModel.refreshRecommendEzonGroups() }
            } else {
                if (list.isNotEmpty()) {
                    tvGroupRecommendLoad.visibility = View.GONE
                    rvGroupRecommend.visibility = View.VISIBLE
                    ezonGroupList.clear()
                    // Keeps at most four groups: a list of 7 yields 4, a list of 3 yields 3.
                    ezonGroupList.addAll(list.subList(0, 4.coerceAtMost(list.size)))
                    rvGroupRecommend.apply {
                        // The layout manager, spacing decoration and adapter are created only on
                        // the first non-empty result. Later results only notify, so the decoration
                        // is never added twice.
                        if (adapter != null) {
                            adapter?.notifyDataSetChanged()
                        } else {
                            layoutManager = GridLayoutManager(requireContext(), 2)
                            addItemDecoration(
                                GridSpacingDecoration(
                                    resources.getDimensionPixelSize(R.dimen.dp10),
                                    resources.getDimensionPixelSize(R.dimen.dp10),
                                    0
                                )
                            )
                            adapter = DataAdapter(ezonGroupList, object : ItemFactory<EzonGroupModelStruct> {
                                override fun layoutId(viewType: Int): Int {
                                    return R.layout.item_view_ezon_group_recommend
                                }

                                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<EzonGroupModelStruct> {
                                    return EzonGroupViewHolder(itemView)
                                }
                            })
                        }
                    }
                    // Returning here skips the line at the end that hides the grid, so only the
                    // null and empty cases reach it.
                    return@observe
                } else {
                    // The empty case leaves no retry listener of its own, and then falls through
                    // to hide the grid.
                    tvGroupRecommendLoad.textResource = R.string.text_no_data
                    tvGroupRecommendLoad.visibility = View.VISIBLE
                }
            }
            // Reached only for a null or empty recommend list.
            rvGroupRecommend.visibility = View.GONE
        }

        //跑圈动态的加载状态
        maraPostViewModel.loaddingLiveData.observe(this) { loadingStatus ->
            swipeRefreshLayout.isRefreshing = loadingStatus.isLoading
        }

        //跑圈动态，最多取前10条
        maraPostViewModel.getResponseLiveData().observe(this) { response ->
            response?.let {
                dataList.clear()
                // Keeps at most the first ten posts: a response of 25 posts shows 10, a response
                // of 4 shows 4.
                dataList.addAll(it.thoughtListList.subList(0, 10.coerceAtMost(it.thoughtListList.size)))
                dataList.let {
                    if (it.isNotEmpty()) {
                        // INVISIBLE keeps the label's space in the layout while posts are shown,
                        // whereas the empty case uses GONE for the grid.
                        tvGroupPostLoad.visibility = View.INVISIBLE
                        rvGroupPost.visibility = View.VISIBLE
                        rvGroupPost.adapter?.notifyDataSetChanged()
                    } else {
                        rvGroupPost.visibility = View.GONE
                        tvGroupPostLoad.textResource = R.string.text_no_data
                        tvGroupPostLoad.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Holds each job only through a WeakReference, so this list never keeps a job alive. A null
     * job is ignored.
     */
    internal fun trustJob(job: Job?) {
        job?.let {
            jobWeakList.add(WeakReference(it))
        }
    }

    private val jobWeakList: MutableList<WeakReference<Job>> = ArrayList()

    private fun removeInvalidJob() {
        jobWeakList.removeAll { it.get() == null }
    }

    /**
     * Cancels every job whose reference has not yet been collected. With clear set, the references
     * are also dropped.
     */
    private fun cancel(clear: Boolean) {
        jobWeakList.forEach {
            it.get()?.cancel()
        }
        if (clear)
            jobWeakList.clear()
    }

    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
        // The top spacer is shown only when the activity is a BaseActivity that reports
        // isKitkatVersionUp as true. Any other activity hides it.
        view_top_fit.visibility = if ((activity as? com.cyrorio.lib.base.ui.base.BaseActivity)?.isKitkatVersionUp() == true) View.VISIBLE else View.GONE
    }


    /**
     * Binds one recommended group card in the two-column grid, reading its views once at
     * construction.
     */
    inner class EzonGroupViewHolder(itemView: View) : BaseViewHolder<EzonGroupModelStruct>(itemView) {
        private val iv_avatar = itemView.findViewById<View>(R.id.iv_avatar) as ImageView
        private val tv_group_name = itemView.findViewById<View>(com.zalvelio.sport.common.R.id.tv_group_name) as TextView
        private val tv_group_num = itemView.findViewById<View>(R.id.tv_group_num) as TextView
        private val tv_loc_distance = itemView.findViewById<View>(R.id.tv_loc_distance) as TextView


        @SuppressLint("SetTextI18n")
        override fun bindView(data: EzonGroupModelStruct, position: Int) {


            // Loads the logo as a 120x120 bitmap with 8 px rounded corners. The request is tied to
            // the fragment's lifecycle rather than to the view's.
            val requestBuilder = Glide.with(this@FindFragment).asBitmap().load(Uri.parse(data.model.logoPath)).apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(8)
                )
                    .override(120, 120)
            )
            requestBuilder.into(iv_avatar)
            // 群组名称，搜索时高亮匹配文字
            if (data.isSearch) {
                val groupName =
                    SpannableString(data.model.name)
                // Only the first match is highlighted. For example, name "Morning Run" with search
                // text "Run" colours characters 8 to 11, and when there is no match (-1) the plain
                // name is shown.
                val start = data.model.name.indexOf(data.searchText)
                if (start != -1) {
                    groupName.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.night_line_item_view_right_text_color
                            )
                        ),
                        start,
                        start + data.searchText.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                tv_group_name.text = groupName
            } else {
                tv_group_name.text = data.model.name
            }
            //群成员数量
            tv_group_num.text = (data.model.maleNum + data.model.femaleNum).toString()
            // The distance is cut to an Int before formatting, so any fractional part is dropped
            // before the unit suffix is added.
            tv_loc_distance.text = NumberUtils.formatKMKeepTwoNumber(data.model.distance.toInt()) + "km"

            // Tapping a card opens that group's home page by its id.
            itemView.setOnClickListener {
                EzonTeamHomePageFragment.show(it.context, data.model.ezonGroupId)
            }
        }


    }



    override fun initView(savedInstanceState: Bundle?) {
        itemMaxWidth =
            (DeviceUtils.getScreenWidth(context) - resources.getDimensionPixelSize(R.dimen.dp30)) / 2
        // Injection must come before the observers below, because each of them reads an injected
        // view model.
        MainComponentImpl.builder()
            .viewModelModule(MainViewModelModule(this))
            .build()
            .inject(this)

        mainViewModel.getSyncProgressLiveData().observe(this) { integer ->
            line_progress_bar.animateProgress(integer)
        }

        // Pull-to-refresh reloads all three sources: the user's groups, the recommended groups and
        // the hot posts.
        swipeRefreshLayout.setOnRefreshListener {
            ezonTeamSearchViewModel.loadMineGroups()
            ezonTeamSearchViewModel.refreshRecommendEzonGroups()
            maraPostViewModel.switchCalendar(0L, Race.EzonSortableType.hot)
        }

        rvGroupPost.let {
            it.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            it.addItemDecoration(
                SpacingDecoration(
                    2,
                    it.resources.getDimensionPixelSize(R.dimen.dp5)
                )
            )
            // The adapter is attached before any data arrives and shows nothing until the post
            // observer fills dataList.
            it.adapter = MaraPostAdapter()
        }

        addActionEvent()
        observeLiveData()
        checkHaveTargetPage(
            PageHierarchyManager.Instance.getHierarchy("EVENT_BUS_KEY_HOME_HIERARCHY", 2),
            true
        )
    }

    override fun onDestroy() {
        // Tracked post jobs are cancelled and the list is cleared first. All video players are
        // released after the base teardown.
        cancel(true)
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }







    /**
     * Adapter for the post grid, with two view types chosen per item from whether the post has a
     * video.
     */
    private inner class MaraPostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val Type_Item_Img = 1
        private val Type_Item_Video = 2
        override fun getItemViewType(position: Int): Int {
            dataList[position].let {
                // A non-empty videoPath selects the video layout. A missing or empty one selects
                // the image layout.
                return if (!TextUtils.isEmpty(it.videoPath)) {
                    Type_Item_Video
                } else {
                    Type_Item_Img
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var holder: BaseMaraPostItemViewHolder
            if (viewType == Type_Item_Video) {
                holder = MaraPostVideoViewHolder(
                    layoutInflater.inflate(
                        R.layout.layout_item_mara_post_list_video,
                        parent,
                        false
                    )
                )
            } else {
                holder = MaraPostViewHolder(
                    layoutInflater.inflate(
                        R.layout.layout_item_mara_post_list,
                        parent,
                        false
                    )
                )

            }
            return holder
        }

        /**
         * Both detaching and recycling call detached(), so a holder that scrolls off screen is
         * notified even before it is reused.
         */
        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            (holder as? BaseMaraPostItemViewHolder)?.detached()
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            (holder as? BaseMaraPostItemViewHolder)?.detached()
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val maraPostItemViewHolder = holder as? BaseMaraPostItemViewHolder
            maraPostItemViewHolder?.let {
                // The listeners are reassigned on every bind, so a reused holder always reports
                // likes to the current view model.
                it.likeListener = (object : BaseMaraPostItemViewHolder.OnClickLikeListener {
                    override fun onClickLike(thoughtModel: Race.RunnerThoughtModel) {
                        maraPostViewModel.likeMaraPost(thoughtModel)
                    }
                })
                it.viewOnLineListener = (object : BaseMaraPostItemViewHolder.OnViewOnLineLisetner {
                    override fun onVisible(): Boolean {
                        // A holder counts as visible only when the fragment is not hidden and its
                        // user-visible hint is set.
                        return !isHidden && userVisibleHint
                    }

                    override fun trustThisJob(job: Job?) {
                        trustJob(job)
                    }
                })
                // Each post is bound with its position and itemMaxWidth, which is half of the
                // screen width minus dp30.
                it.bindData(dataList[position], position, itemMaxWidth)
            }
        }
    }
}
