/*
 * Shows a running team's home page inside a fragment: the team header with check-in, the latest
 * races, the latest training camps, and a leaderboard with three tabs. initView checks the
 * arguments for a group id, injects the three view models, wires the listeners, and asks for the
 * group and the weekly board before observeLiveData subscribes. From then on, each section is
 * redrawn by a LiveData observer or by an event-bus channel that triggers a reload. Several fields
 * are shared between steps: leaderboardList is filled by an observer and read by RankAdapter,
 * isEzonTeamManager is set by renderHeadContent and gates animPostButton, and trainingCampId is
 * read from the arguments and consumed once.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import tablayout.CustomTabEntity
import tablayout.OnTabSelectListener
import tablayout.TabEntity

import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.LeaderBoardResponseStruct
import com.zalvelio.sport.archmvvm.ui.RaceResultActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.EzonTeamTrainingCampEditActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampHomePageActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampListActivity
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamCheckinSetViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.utils.ImageLoaderOptionUtils
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.view.HeightScrollView
import com.zalvelio.sport.view.RaceInfoView
import com.zalvelio.sport.view.TrainingCampInfoView
import com.zalvelio.sport.view.indicator.CommonTabLayout
import com.lxj.xrefreshlayout.XRefreshLayout
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar

import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule

import javax.inject.Inject

import kotlin.math.min

/**
 * The layout and title bar are bound by the base class through this annotation, and the fragment
 * itself is the callback for the title bar, the scroll view, pull-to-refresh and the tab layout.
 */
@InitLayoutRes(layoutId = R.layout.activity_ezon_team_homepage, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class EzonTeamHomePageFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback,
    FragmentLoaderActivity.OnHideTopBarCallable, HeightScrollView.OnScrollHeightListener,
    OnTabSelectListener, XRefreshLayout.OnRefreshListener {

    /**
     * The three lateinit view models are set only by the TeamInjectorImpl call in initView, so
     * reading any of them before that point throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var ezonTeamCheckinSetViewModel: EzonTeamCheckinSetViewModel

    @Inject
    lateinit var ezonTeamHomeViewModel: EzonTeamHomeViewModel

    /**
     * The adapter is created lazily on first use and reads leaderboardList of this fragment
     * directly, not a copy.
     */
    private val adapter by lazy { RankAdapter() }
    /**
     * Backing list for RankAdapter; it is cleared and refilled on every leaderBoardData emission,
     * so the adapter always sees the same list instance.
     */
    private val leaderboardList = mutableListOf<EzonGroup.Leaderboard>()

    @Inject
    lateinit var trainingCampViewModel: EzonTeamTrainingCampViewModel

    /**
     * When any other activity hosts the fragment, the back arrow is hidden but keeps its space,
     * and the title bar is made to fit the system windows.
     */
    override fun createViewInit(savedInstanceState: Bundle?) {
        if (activity !is FragmentLoaderActivity) {
            requireView().findViewById<TitleTopBar>(R.id.title_bar).leftImageView.visibility = View.INVISIBLE
            requireView().findViewById<TitleTopBar>(R.id.title_bar).clipToPadding = true
            requireView().findViewById<TitleTopBar>(R.id.title_bar).fitsSystemWindows = true
        }
    }

    /**
     * The setup runs only when the arguments contain keyEzonGroupId; the return inside the inline
     * apply leaves initView itself, so the toast-and-finish path below is reached only when the
     * arguments are null or lack the key.
     */
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.apply {
            if (containsKey(keyEzonGroupId)) {
                // Both colours come from theme attributes and are used later by onScroll to fade
                // the title bar in.
                topBarColor = getColorFromAttr(R.attr.ezon_main_bg_color)
                topBarTitleColor = getColorFromAttr(R.attr.ezon_title_text_color)
                // Because the key is known to exist, the -1 default applies only if the stored
                // value is not a Long.
                val ezonGroupId = getLong(keyEzonGroupId, -1L)
                // A race id of 0 means none was passed, since newInstance and show store raceId
                // only when it is nonzero.
                val raceId = getLong(keyEzonRaceId, 0L)
                // Stored in a field so that renderTrainingCampList can open this camp once the
                // camp list has arrived.
                trainingCampId = getLong(keyTrainingCampId, 0L)
                // Injection must come before any use of the view models below, including the calls
                // at the end of this block and the observers.
                TeamInjectorImpl.builder().ezonTeamViewModelModule(EzonTeamViewModelModule(this@EzonTeamHomePageFragment)).build()
                    .injectEzonTeamHomePageFragment(this@EzonTeamHomePageFragment)
                requireView().findViewById<RecyclerView>(R.id.rv_team_homepage)?.apply {
                    // Nested scrolling is turned off so the list moves with the enclosing scroll
                    // view instead of scrolling on its own.
                    isNestedScrollingEnabled = false
                    adapter = this@EzonTeamHomePageFragment.adapter
                    layoutManager = LinearLayoutManager(context)
                }
                requireView().findViewById<TitleTopBar>(R.id.title_bar).setOnTopBarClickCallback(this@EzonTeamHomePageFragment)
                requireView().findViewById<HeightScrollView>(R.id.height_scrollview).setOnScrollHeightListener(this@EzonTeamHomePageFragment)
                requireView().findViewById<XRefreshLayout>(R.id.layout_refresh).setOnRefreshListener(this@EzonTeamHomePageFragment)
                requireView().findViewById<CommonTabLayout>(R.id.team_homepage_indicator_parent).setOnTabSelectListener(this@EzonTeamHomePageFragment)
                // The order of these titles must match the positions handled in onTabSelect: 0 for
                // week, 1 for month, 2 for the third board.
                val mTitles = arrayOf(getString(R.string.week_running_rank), getString(R.string.month_running_rank_title), getString(
                    R.string.max_vox_rank))
                val mTabEntities = ArrayList<CustomTabEntity>()
                for (i in mTitles.indices) {
                    mTabEntities.add(TabEntity(mTitles[i], 0, 0))
                }
                requireView().findViewById<CommonTabLayout>(R.id.team_homepage_indicator_parent).setTabData(mTabEntities)
                // Selecting tab 0 matches the weekly board requested two lines below.
                requireView().findViewById<CommonTabLayout>(R.id.team_homepage_indicator_parent).currentTab = 0
                ezonTeamHomeViewModel.setGroupAndJoinRace(ezonGroupId, raceId)
                ezonTeamHomeViewModel.showLeaderBoard(LeaderBoardResponseStruct.LB_Group_User_Week)
                // Observers are registered after the first requests; LiveData still hands each
                // observer its latest value once the fragment's lifecycle is active.
                observeLiveData()
                return
            }
        }
        showToast(getString(R.string.invalid_group_id))
        finish()
    }

    private fun observeLiveData() {
        observeToast(ezonTeamHomeViewModel)
        observeToast(trainingCampViewModel)
        observeToastAndLoading(ezonTeamCheckinSetViewModel)
        // Drives the loading indicator from the home view model's state, showing its message while
        // isLoading is true.
        ezonTeamHomeViewModel.loaddingLiveData.observe(this) {
            if (it.isLoading) showLoading(it.msg) else hideLoading()
        }
        //比赛信息发生变化
        ezonTeamHomeViewModel.selectedRaceData.observe(this) {
            it?.run {
                if (it.regStatus == Race.RegLable.race_success) {
                    RaceResultActivity.show(requireContext(), it)
                } else {
                    EzonTeamActDetailActivity.show(requireContext(), raceId, true)
                }
            }
        }
        //龙虎榜信息发生变化
        ezonTeamHomeViewModel.leaderBoardData.observe(this) {
            // The refresh spinner is stopped before the null check, so it ends even when the
            // emission is null.
            requireView().findViewById<XRefreshLayout>(R.id.layout_refresh).endRefreshing()
            it?.run {
                // Clearing and then adding replaces the adapter's contents in place; showData then
                // triggers the redraw.
                leaderboardList.clear()
                leaderboardList.addAll(leaderboardResponse.lbListList)
                showData(this)
            }
        }
        // The team channel carries a group id in data. Example: data "42" while the current group
        // is 7 switches to group 42 and returns without a refresh, while data "7" or a parse
        // result of 0 falls through to onRefresh.
        LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel",
            LiveDataEventData::class.java).observeEvent(this) {
            it?.run {
                if (it.key == "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID") {
                    if (!TextUtils.isEmpty(it.data.toString())) {
                        val groupId = NumberUtils.getLong(it.data.toString())
                        if (groupId != 0L && groupId != ezonTeamHomeViewModel.currentGroupId) {
                            ezonTeamHomeViewModel.setGroupAndJoinRace(groupId)
                            return@observeEvent
                        }
                    }
                    onRefresh()
                } else if (it.key == "EVENT_BUS_KEY_EZON_TEAM_EXIT") {
                    finish()
                }
            }
        }
        // A race-list refresh reloads the races for the current group with the group usage
        // scenario.
        LiveDataEventBus.instance.getChannel("EzonRaceRefreshEventChannel",
            LiveDataEventData::class.java).observeEvent(this) {
            if (it?.key == "EVENT_BUS_KEY_REFRESH_RACE_LIST") {
                ezonTeamHomeViewModel.refreshRaceList(ezonTeamHomeViewModel.currentGroupId,
                    Race.EzonUsageScenarios.USAGE_EZON_GROUP)
            }
        }
        // A training-camp refresh reloads the camps of the current group.
        LiveDataEventBus.instance.getChannel("EzonTrainingCampRefreshEventChannel",
            LiveDataEventData::class.java).observeEvent(this) {
            if (it?.key == "EVENT_BUS_KEY_REFRESH_TRAINING_CAMP") {
                trainingCampViewModel.refreshTrainingCampList(ezonTeamHomeViewModel.currentGroupId)
            }
        }
        // Every group-detail load also reloads the camps. renderHeadContent runs before
        // renderApplyButton, and it also sets isEzonTeamManager.
        ezonTeamHomeViewModel.ezonGroupDetailData.observe(this) {
            requireView().findViewById<XRefreshLayout>(R.id.layout_refresh).endRefreshing()
            it?.run {
                trainingCampViewModel.refreshTrainingCampList(ezonTeamHomeViewModel.currentGroupId)
                renderHeadContent(this)
                renderApplyButton(this)
            }
        }
        // An empty race list hides the all-activities link and shows the cover text;
        // renderRaceList hides the cover again when races are present.
        ezonTeamHomeViewModel.raceListData.observe(this) {
            it?.also {
                requireView().findViewById<TextView>(R.id.tv_team_home_all_activities).visibility =
                    if (it.isEmpty()) View.INVISIBLE else View.VISIBLE
                if (it.isNotEmpty()) renderRaceList(it) else requireView().findViewById<TextView>(R.id.cover_race_info).visibility =
                    View.VISIBLE
            }
        }
        // Same handling for camps: an empty list hides the all-camps link and shows the
        // no-training cover.
        trainingCampViewModel.campSummariesLiveData.observe(this) {
            it?.also {
                requireView().findViewById<TextView>(R.id.tv_team_all_training_camp).visibility =
                    if (it.isEmpty()) View.INVISIBLE else View.VISIBLE
                if (it.isNotEmpty()) renderTrainingCampList(it) else requireView().findViewById<TextView>(R.id.cover_no_training).visibility =
                    View.VISIBLE
            }
        }
        // Same rule as selectedRaceData, except that the detail screen is opened without the extra
        // flag.
        ezonTeamHomeViewModel.raceSelectData.observe(this) {
            it?.run {
                if (raceInfo.regStatus == Race.RegLable.race_success) {
                    RaceResultActivity.show(requireContext(), raceInfo)
                } else {
                    EzonTeamActDetailActivity.show(requireContext(), raceInfo.raceId)
                }
            }
        }
        // After an application is cancelled, the group is reloaded so the join button is redrawn
        // in its new state.
        ezonTeamHomeViewModel.cancelApplyData.observe(this) {
            it?.run {
                onRefresh()
            }
        }

        // Only a failed exit is reported here, in a dialog; a successful exit shows nothing from
        // this observer.
        ezonTeamHomeViewModel.exitData.observe(this) {
            it?.run {
                if (!isSuccess) {
                    showMessageDialog(message)
                }
            }
        }
    }

    /**
     * Picks one of three states for the join button: member, pending applicant, or outsider.
     * isApplyToJoin is captured by the click listener set at the end, so every render replaces the
     * listener with one that matches the current state.
     */
    private fun renderApplyButton(ezonGroupInfo: EzonGroup.EzonGroupInfo) {
        val myEzonGroupId = ezonGroupInfo.myEzonGroupId
        var isApplyToJoin = true
        // The right-hand text is cleared first, so the management entry appears only in the member
        // branch.
        requireView().findViewById<TitleTopBar>(R.id.title_bar).setRightText("")
        when {
            //已加入
            myEzonGroupId != 0L && myEzonGroupId == ezonTeamHomeViewModel.currentGroupId -> {
                requireView().findViewById<TextView>(R.id.tv_team_home_join).visibility = View.GONE
                requireView().findViewById<TitleTopBar>(R.id.title_bar).setRightText(getString(R.string.management))
            }
            //已申请加入
            ezonGroupInfo.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_apply -> {
                requireView().findViewById<TextView>(R.id.tv_team_home_join).apply {
                    text = getString(R.string.apply_cancel)
                    setBackgroundResource(R.drawable.bg_dialog_btn_submit_red_click)
                    visibility = View.VISIBLE
                }
                // In the pending state, a tap cancels the application instead of applying.
                isApplyToJoin = false
            }
            //未加入
            else -> {
                requireView().findViewById<TextView>(R.id.tv_team_home_join).apply {
                    text = getString(R.string.apply_join)
                    setBackgroundResource(R.drawable.bg_dialog_btn_submit_blue_click)
                    visibility = View.VISIBLE
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_team_home_join)
            .setOnClickListener {
                if (isApplyToJoin)
                    ezonTeamHomeViewModel.ezonGroupApplyToJoin(ezonTeamHomeViewModel.currentGroupId)
                else
                    ezonTeamHomeViewModel.ezonGroupCancelJoinApply()
            }
    }

    /**
     * Fills the header from the group info; this runs on every group-detail emission.
     */
    private fun renderHeadContent(ezonGroupInfo: EzonGroup.EzonGroupInfo) {
        // The flag is set from the role on every render, so it follows the current group.
        isEzonTeamManager = ezonGroupInfo.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Admin
            || ezonGroupInfo.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Commander
        // The create-camp button is shown only to managers; animPostButton uses the same flag to
        // decide whether to move it.
        requireView().findViewById<ImageView>(R.id.iv_create_training_camp).visibility =
            if (isEzonTeamManager) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_team_home_name).text = ezonGroupInfo.name
        requireView().findViewById<TitleTopBar>(R.id.title_bar).setTitle(ezonGroupInfo.name)
        // The title starts fully transparent, and onScroll raises its alpha when the page is
        // hosted by FragmentLoaderActivity.
        requireView().findViewById<TitleTopBar>(R.id.title_bar).setTitleColor(Color.argb(0, 255, 255, 255))

        ImageLoader.getInstance()
            .displayImage(ezonGroupInfo.logoPath, requireView().findViewById<ImageView>(R.id.iv_team_home),
                ImageLoaderOptionUtils.ezonteamIconOptions)
        // The same logo is loaded a second time with blur options to serve as the header
        // background.
        ImageLoader.getInstance()
            .displayImage(ezonGroupInfo.logoPath, requireView().findViewById<ImageView>(R.id.img_bg),
                ImageLoaderOptionUtils.blurImgOptions)
        requireView().findViewById<TextView>(R.id.tv_team_home_slogan).text = ezonGroupInfo.slogan
        requireView().findViewById<TextView>(R.id.tv_team_home_num).text = ezonGroupInfo.totalNum.toString()
        // totalMetres is divided by 1000 before it is shown.
        requireView().findViewById<TextView>(R.id.tv_team_home_meters).text =
            (ezonGroupInfo.totalMetres / 1000).toString()
        requireView().findViewById<TextView>(R.id.tv_team_home_pace).text =
            SportFormatter.formatPace(ezonGroupInfo.avgPace)
        // The checkbox switches the description between two lines and unlimited lines.
        requireView().findViewById<CheckBox>(R.id.cb_team_home_expand_desc)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    requireView().findViewById<CheckBox>(R.id.cb_team_home_expand_desc).text =
                        getString(R.string.pack_up)
                    requireView().findViewById<TextView>(R.id.tv_team_home_desc)
                        .maxLines = Integer.MAX_VALUE
                } else {
                    requireView().findViewById<CheckBox>(R.id.cb_team_home_expand_desc).text =
                        getString(R.string.expand)
                    requireView().findViewById<TextView>(R.id.tv_team_home_desc)
                        .maxLines = 2
                }
            }
        // The expand toggle is shown only when the text drawn on one line is wider than twice the
        // view. Example: a view 500 px wide with text measuring 1200 px shows the toggle; empty
        // text measures 0 and hides it. Before layout, measuredWidth is 0, so any text with width
        // shows the toggle.
        if (requireView().findViewById<TextView>(R.id.tv_team_home_desc).paint.measureText(ezonGroupInfo.descText)
            > requireView().findViewById<TextView>(R.id.tv_team_home_desc).measuredWidth * 2) {
            requireView().findViewById<CheckBox>(R.id.cb_team_home_expand_desc).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CheckBox>(R.id.cb_team_home_expand_desc).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_team_home_desc).text = ezonGroupInfo.descText

        //签到托管设置
        if (ezonGroupInfo.signSettingInfo.isTurnSign) {
            requireView().findViewById<LinearLayout>(R.id.parentCheckIn).visibility = View.VISIBLE
            if (ezonGroupInfo.selectableSignListCount > 0) {
                val selectableSignItem = ezonGroupInfo.selectableSignListList[0]
                requireView().findViewById<ImageView>(R.id.ivCheckIn).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCheckInBtn).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCheckInValue).text = selectableSignItem.title
                requireView().findViewById<TextView>(R.id.tvCheckInValue).gravity =
                    Gravity.START or Gravity.CENTER_VERTICAL
                requireView().findViewById<TextView>(R.id.tvCheckInBtn)
                    .setText(if (selectableSignItem.isSign) R.string.text_group_checkin_done else R.string.text_group_checkin_do)
                // The check-in request uses myEzonGroupId and the item's signType, not
                // currentGroupId.
                requireView().findViewById<TextView>(R.id.tvCheckInBtn).setOnClickListener {
                    val ezonGroupId = ezonGroupInfo.myEzonGroupId
                    val signType = selectableSignItem.signType
                    ezonTeamCheckinSetViewModel.checkin(ezonGroupId, signType)
                }
                // Once the item is signed, the button is both disabled and unclickable.
                requireView().findViewById<TextView>(R.id.tvCheckInBtn).isEnabled = !selectableSignItem.isSign
                requireView().findViewById<TextView>(R.id.tvCheckInBtn).isClickable = !selectableSignItem.isSign
            } else {
                // With no selectable items, the panel shows a centred notice and hides the icon
                // and the button.
                requireView().findViewById<TextView>(R.id.tvCheckInValue).text =
                    getString(R.string.text_group_checkin_not)
                requireView().findViewById<TextView>(R.id.tvCheckInValue).gravity = Gravity.CENTER
                requireView().findViewById<ImageView>(R.id.ivCheckIn).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvCheckInBtn).visibility = View.GONE
            }
            // Tapping anywhere on the panel opens the check-in ranking for myEzonGroupId.
            requireView().findViewById<LinearLayout>(R.id.parentCheckIn).setOnClickListener {
                EzonTeamCheckinRankActivity.show(it.context, ezonGroupInfo.myEzonGroupId)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.parentCheckIn).visibility = View.GONE
        }
    }

    /**
     * Shows at most two races. Example: 5 races give 2 views, and 1 race gives 1 view.
     * removeAllViews runs first so repeated emissions do not stack views.
     */
    private fun renderRaceList(raceList: List<Race.RaceInfo>) {
        requireView().findViewById<TextView>(R.id.cover_race_info).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_team_home_all_activities).setOnClickListener {
            RaceListActivity.show(it.context, ezonTeamHomeViewModel.currentGroupId)
        }
        requireView().findViewById<LinearLayout>(R.id.parent_race).removeAllViews()
        raceList.subList(0, min(raceList.size, 2)).forEach { raceInfo ->
            val params = LinearLayout.LayoutParams(-1, -2)
            val raceInfoView = RaceInfoView(requireView().findViewById<LinearLayout>(R.id.parent_race).context)
            raceInfoView.minimumHeight = resources.getDimensionPixelSize(R.dimen.dp100)
            requireView().findViewById<LinearLayout>(R.id.parent_race).addView(raceInfoView, params)
            raceInfoView.showQrcode = true
            raceInfoView.bindRaceInfo(raceInfo)
            // A tap goes through the view model's selectRace, and the navigation happens in the
            // raceSelectData observer.
            raceInfoView.setOnClickListener {
                ezonTeamHomeViewModel.selectRace(raceInfo)
            }
        }
    }

    /**
     * Shows at most three camps, with the same clear-then-add pattern as the race list.
     */
    private fun renderTrainingCampList(trainingCampList: List<TrainingCamp.TrainingCampSummaryModel>) {
        requireView().findViewById<TextView>(R.id.cover_no_training).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_team_all_training_camp).setOnClickListener {
            // The all-camps tap needs roleData to hold a value; the !! throws NullPointerException
            // if it does not.
            TrainingCampListActivity.show(it.context, ezonTeamHomeViewModel.currentGroupId, ezonTeamHomeViewModel.roleData.value!!)
        }
        requireView().findViewById<LinearLayout>(R.id.parent_training_team).removeAllViews()
        trainingCampList.subList(0, min(trainingCampList.size, 3)).forEach {
            val params = LinearLayout.LayoutParams(-1, -2)
            val trainingCampInfoView = TrainingCampInfoView(requireView().findViewById<LinearLayout>(R.id.parent_race).context)
            trainingCampInfoView.minimumHeight = resources.getDimensionPixelSize(R.dimen.dp100)
            requireView().findViewById<LinearLayout>(R.id.parent_training_team).addView(trainingCampInfoView, params)
            trainingCampInfoView.bindSummary(it)
            trainingCampInfoView.setOnClickListener { v -> TrainingCampHomePageActivity.show(v.context, it.trainingCampId) }
        }
        // A camp id passed in the arguments opens that camp's page once, and is then reset to 0 so
        // later list refreshes do not open it again.
        if (trainingCampId != 0L) {
            activity?.run {
                TrainingCampHomePageActivity.show(this, trainingCampId)
            }
            trainingCampId = 0L
        }
    }

    /**
     * Holds the running margin animation so that it can be cancelled before a new one starts.
     */
    private var expandAnimation: ObjectAnimator? = null
    /**
     * The last requested state of the create-camp button; animations start only when this changes.
     */
    private var open = true
    private var isEzonTeamManager: Boolean = false
    private var topBarColor: Int = 0
    /**
     * -1 is opaque white as an ARGB int; initView replaces it with the theme colour.
     */
    private var topBarTitleColor: Int = -1
    /**
     * A nonzero value means a camp is still waiting to be opened by renderTrainingCampList.
     */
    private var trainingCampId = 0L

    /**
     * For managers only, animates the create button's bottom margin between dp25 and dp50 + dp25
     * over 600 ms with an overshoot. Repeated calls with the same state do nothing. The property
     * name is resolved by reflection to setObjectAnimatorUpdateMargin.
     */
    private fun animPostButton(open: Boolean) {
        if (isEzonTeamManager) {
            if (this.open != open) {
                this.open = open
                expandAnimation?.cancel()
                expandAnimation = if (open) {
                    ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateMargin",
                        resources.getDimensionPixelSize(R.dimen.dp25), resources.getDimensionPixelSize(R.dimen.dp50) +
                            resources.getDimensionPixelSize(R.dimen.dp25))
                } else {
                    ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateMargin",
                        resources.getDimensionPixelSize(R.dimen.dp50) +
                            resources.getDimensionPixelSize(R.dimen.dp25), resources.getDimensionPixelSize(R.dimen.dp25))
                }
                expandAnimation?.duration = 600
                expandAnimation?.interpolator = OvershootInterpolator()
                expandAnimation?.start()
            }
        }
    }

    // Property setter driven by the ObjectAnimator in animPostButton
    @Keep
    fun setObjectAnimatorUpdateMargin(margin: Int) {
        // The as? cast leaves the margin unchanged when the button's parent does not use
        // FrameLayout params. Setting the params again is what applies the new margin.
        val layoutParams = requireView().findViewById<ImageView>(R.id.iv_create_training_camp).layoutParams as? FrameLayout.LayoutParams
        layoutParams?.apply {
            bottomMargin = margin
            requireView().findViewById<ImageView>(R.id.iv_create_training_camp).layoutParams = layoutParams
        }
    }

    //展示数据
    private fun showData(leaderBoardResponseStruct: LeaderBoardResponseStruct) {
        requireView().findViewById<LinearLayout>(R.id.parent_rank_text).visibility = View.GONE
        // The board type is stored before the full redraw so that every rebound row receives it.
        adapter.updateType(leaderBoardResponseStruct.type)
        adapter.notifyDataSetChanged()
        leaderBoardResponseStruct.leaderboardResponse.lbListList.filter { it.id.toString() == UserCacheManager.getInstance().userId }
            .forEach {
                //自己的排名
                requireView().findViewById<LinearLayout>(R.id.parent_rank_text).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_team_home_sn).text =
                    getString(R.string.how_num_place, it.sn)
            }
    }

    /**
     * Shows at most the first 10 entries of leaderboardList and passes the current board type to
     * every row.
     */
    private inner class RankAdapter : RecyclerView.Adapter<EzonTeamHomeViewHolder>() {

        private var mType: String = ""
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EzonTeamHomeViewHolder {
            val inflate =
                layoutInflater.inflate(R.layout.item_team_rank_item, parent, false)
            return EzonTeamHomeViewHolder(inflate)
        }

        override fun getItemCount(): Int {
            return min(leaderboardList.size, 10)
        }

        override fun onBindViewHolder(holder: EzonTeamHomeViewHolder, position: Int) {
            // Only the last visible row hides its divider. Example: with 15 entries, itemCount is
            // 10, so the row at position 9 has no divider.
            holder.setDividerInvisible(if (position == itemCount - 1) View.GONE else View.VISIBLE)
            holder.bind(leaderboardList[position], mType)
        }

        fun updateType(type: String) {
            mType = type
        }
    }

    private fun showMessageDialog(messageText: String) {
        // A dialog with a single confirm label and hidden buttons, used to show a failure message.
        MessageDialog(activity).apply {
            setText(messageText)
            setConfirmText(getString(R.string.text_sure))
            setButtonsHidden(true)
            show()
        }
    }

    /**
     * These click bindings are made through ButterKnife for the three listed views.
     */
    @OnClick(R.id.tv_team_home_all_rank, R.id.tv_team_home_join, R.id.iv_create_training_camp)
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_team_home_join -> {
                ezonTeamHomeViewModel.ezonGroupApplyToJoin(ezonTeamHomeViewModel.currentGroupId)
            }
            R.id.tv_team_home_all_rank -> {
                EzonTeamDragonRankActivity.show(v.context, ezonTeamHomeViewModel.currentGroupId)
            }
            R.id.iv_create_training_camp -> {
                EzonTeamTrainingCampEditActivity.show(v.context, ezonTeamHomeViewModel.currentGroupId)
            }
        }
    }

    override fun onLeftClick() {
        // The back action finishes the host activity, whichever activity that is.
        activity?.finish()
    }

    /**
     * Opens the manager page for the current group through FragmentLoaderActivity, passing the id
     * under keyEzonGroupId.
     */
    override fun onRightClick() {
        val bundle = Bundle()
        bundle.putLong(keyEzonGroupId, ezonTeamHomeViewModel.currentGroupId)
        FragmentLoaderActivity.show(context, "FRAGMENT_EZON_TEAM_MANAGER", bundle)
    }

    override fun onTitileClick() {
    }

    /**
     * Outside FragmentLoaderActivity, a scroll offset under 30 keeps the button expanded,
     * broadcasts that state, and fades the bar in over 100 px. Example: top 50 gives alpha 0.5, so
     * the background alpha is 127.
     */
    override fun onScroll(top: Int) {
        if (activity !is FragmentLoaderActivity) {
            animPostButton(top < 30)
            LiveDataEventBus.instance.getDefaultChannel("MainActivityBottomBarExpEventChannel").post(top < 30)
            val alpha = min(1.0f, top / (100.0f))
            requireView().findViewById<TitleTopBar>(R.id.title_bar)
                .setBackgroundColor(Color.argb((255 * alpha).toInt(), Color.red(topBarColor), Color.green(topBarColor),
                    Color.blue(topBarColor)))
            return
        }
        // When hosted by FragmentLoaderActivity, the fade follows the title bar's own height, and
        // nothing happens until the bar has been measured.
        val height = requireView().findViewById<TitleTopBar>(R.id.title_bar).measuredHeight
        if (height == 0) {
            return
        }
        // Example: a height of 120 and top of 60 give alpha 0.5, so the background alpha is 127
        // and the title alpha is 100, since the title is capped at 200.
        val alpha = min(1.0f, top / (height * 1.0f))
        requireView().findViewById<TitleTopBar>(R.id.title_bar)
            .setBackgroundColor(Color.argb((255 * alpha).toInt(), Color.red(topBarColor), Color.green(topBarColor),
                Color.blue(topBarColor)))
        requireView().findViewById<TitleTopBar>(R.id.title_bar)
            .setTitleColor(Color.argb((200 * alpha).toInt(), Color.red(topBarTitleColor), Color.green(topBarTitleColor),
                Color.blue(topBarTitleColor)))
    }

    override fun onScrollStop() {
    }

    /**
     * Pull-to-refresh reloads the current group. The spinner is stopped by the group-detail and
     * leaderboard observers.
     */
    override fun onRefresh() {
        ezonTeamHomeViewModel.refreshCurrentGroup()
    }

    override fun onLoadMore() {
    }

    /**
     * Positions follow the title order built in initView; any other position is ignored.
     */
    override fun onTabSelect(position: Int) {
        when (position) {
            0 -> ezonTeamHomeViewModel.showLeaderBoard(LeaderBoardResponseStruct.LB_Group_User_Week)
            1 -> ezonTeamHomeViewModel.showLeaderBoard(LeaderBoardResponseStruct.LB_Group_User_Month)
            2 -> ezonTeamHomeViewModel.showLeaderBoard(LeaderBoardResponseStruct.LB_Group_User_Vdot_Month)
        }
    }

    override fun onTabReselect(position: Int) {
    }

    /**
     * Keys for the group id, race id and camp id, shared by the argument builders below and
     * initView.
     */
    companion object {
        const val keyEzonGroupId = "keyEzonGroupId"
        const val keyEzonRaceId = "keyEzonRaceId"
        const val keyTrainingCampId = "TrainingCampId"
        /**
         * Builds the fragment without a camp id. The race id is stored only when it is nonzero, so
         * initView falls back to 0.
         */
        fun newInstance(ezonGroupId: Long, raceId: Long = 0L): EzonTeamHomePageFragment {
            val fragment = EzonTeamHomePageFragment()
            val bundle = Bundle()
            bundle.putLong(keyEzonGroupId, ezonGroupId)
            if (raceId != 0L) {
                bundle.putLong(keyEzonRaceId, raceId)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Starts FragmentLoaderActivity with the home tag. Zero ids are left out of the bundle,
         * and JvmOverloads gives Java callers the shorter signatures.
         */
        @JvmOverloads
        @JvmStatic
        fun show(context: Context, ezonGroupId: Long, raceId: Long = 0L, trainingCampId: Long = 0L) {
            val bundle = Bundle()
            bundle.putLong(keyEzonGroupId, ezonGroupId)
            if (raceId != 0L) {
                bundle.putLong(keyEzonRaceId, raceId)
            }
            if (trainingCampId != 0L) {
                bundle.putLong(keyTrainingCampId, trainingCampId)
            }
            FragmentLoaderActivity.show(context, "FRAGMENT_EZON_TEAM_HOME", bundle)
        }
    }

}
