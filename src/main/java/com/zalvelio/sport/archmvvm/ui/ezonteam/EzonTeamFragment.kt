/*
 * Shows a weekly or monthly team leaderboard in a RecyclerView, with a two-tab week/month switch
 * placed in the title bar. Leaderboard emissions from the view model are flattened into the shared
 * list allDataSet, where the first three entries become one combined header row and each later
 * entry its own row. The adapter and both view holders read that list directly, so every rebuild
 * is followed by a full adapter notify. Tab changes request a board type from the view model,
 * while startup, pull-to-refresh and two event-bus channels call the "mine" load. Taps on any team
 * open that team's home page.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tablayout.CustomTabEntity
import tablayout.OnTabSelectListener
import tablayout.TabEntity
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.LeaderBoardResponseStruct
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.view.indicator.CommonTabLayout
import com.lxj.xrefreshlayout.XRefreshLayout
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.widget.TitleTopBar
import javax.inject.Inject
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule

/**
 * The layout is bound through the annotation, and this fragment serves as tab, item-click,
 * title-bar and refresh listener.
 */
@InitLayoutRes(layoutId = R.layout.fragment_ezon_team)
class EzonTeamFragment : BaseFragment(),
    OnTabSelectListener,
    OnEzonTeamItemClickLisenter.OnItemClickListener,
    TitleTopBar.OnTopBarClickCallback, XRefreshLayout.OnRefreshListener {

    /**
     * Set by the injector at the start of initView; reading it before that call throws because it
     * is lateinit.
     */
    @Inject lateinit var ezonTeamHomeViewModel: EzonTeamHomeViewModel

    /**
     * View type of the combined top-three row; onCreateViewHolder treats any type other than
     * VIEW_TYPE_ITEM as this one.
     */
    private var VIEW_TYPE_PRE = 0
    private val VIEW_TYPE_ITEM = 1

    /**
     * Has no list of its own: counts, view types and bound data all come from allDataSet.
     */
    private var ezonTeamAdapter = EzonTeamAdapter()

    /**
     * Rows currently on screen, rebuilt in full by addData on each leaderboard emission; position
     * 0 is always the combined row.
     */
    private var allDataSet = mutableListOf<ViewItem>()

    /**
     * 0 selects the week board and 1 the month board; it must be set before initTitltTab so the
     * tab strip opens on the matching tab.
     */
    private var tabPosition = 0

    override fun initView(savedInstanceState: Bundle?) {


        // Injection comes first because every later step in this method reads
        // ezonTeamHomeViewModel.
        TeamInjectorImpl.builder()
            .ezonTeamViewModelModule(EzonTeamViewModelModule(this))
            .build().injectEzonTeamFragment(this)

        ezonTeamAdapter.run {
            setOnTabSelectListener(this@EzonTeamFragment)
            setOnItemClickListener(this@EzonTeamFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.recycleview_ezon_team).run {
            layoutManager = LinearLayoutManager(context)
            adapter = ezonTeamAdapter
        }
        requireView().findViewById<XRefreshLayout>(R.id.xRefresh_ezon_team).run {
            setOnRefreshListener(this@EzonTeamFragment)
        }
        // A non-null state with isLoading false both stops the pull-to-refresh animation and hides
        // the loading dialog.
        ezonTeamHomeViewModel.loaddingLiveData.observe(this, Observer {
            it?.run {
                if (it.isLoading) {
                    showLoading(it.msg)
                } else {
                    requireView().findViewById<XRefreshLayout>(R.id.xRefresh_ezon_team).endRefreshing()
                    hideLoading()
                }
            }
        })
        // The mine data itself is not shown here; its arrival only ends a running pull-to-refresh.
        ezonTeamHomeViewModel.mineData.observe(this, Observer {
            requireView().findViewById<XRefreshLayout>(R.id.xRefresh_ezon_team).endRefreshing()
        })
        observeToast(ezonTeamHomeViewModel)
        // Null emissions stop the refresh but leave the current rows untouched; non-null ones
        // replace every row.
        ezonTeamHomeViewModel.leaderBoardData.observe(this, Observer {
            requireView().findViewById<XRefreshLayout>(R.id.xRefresh_ezon_team).endRefreshing()
            it?.let {
                addData(it)
                showData()
            }
        })
        // 当前榜单类型为月榜时选中月榜标签
        ezonTeamHomeViewModel.messageData.value?.run {
            // Only the month constant switches the tab; a null value or any other value keeps the
            // week tab at 0.
            if (this == LeaderBoardResponseStruct.LB_Group_Month) {
                tabPosition = 1
            }
        }
        initTitltTab()
        // The first board request follows the tab chosen above, so the visible tab and the
        // requested board type match.
        ezonTeamHomeViewModel.showLeaderBoard(if (tabPosition == 1) LeaderBoardResponseStruct.LB_Group_Month else LeaderBoardResponseStruct.LB_Group_Week)

        // Other events on this shared channel are ignored; only the team-group refresh key
        // triggers a reload.
        LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel", LiveDataEventData::class.java).observeEvent(this, Observer {
            it?.run {
                if (key == "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID") {
                    loadContent()
                }
            }
        })

        // Any user-change event reloads, whatever string it carries.
        LiveDataEventBus.instance.getChannel("UserChangedEventChannel", String::class.java).observeEvent(this, Observer {
            loadContent()
        })

        loadContent()
    }

    /**
     * Inflates the tab strip into the title bar's title container, adding two entries: week at
     * index 0 and month at index 1, matching the cases in onTabSelect.
     */
    private fun initTitltTab() {
        val tabLayout = layoutInflater.inflate(R.layout.item_ezon_team_tab, titleTopBar.parenTitle, false)
        titleTopBar.parenTitle.addView(tabLayout)

        tabLayout.findViewById<CommonTabLayout>(R.id.team_indicator_parent).let {
            val mTabTitle = arrayOf(getString(R.string.week_running_rank), getString(R.string.month_running_rank_title))
            val mTabEntities = ArrayList<CustomTabEntity>()
            for (i in 0 until mTabTitle.size) {
                mTabEntities.add(TabEntity(mTabTitle[i].toString(), 0, 0))
            }

            it.setTabData(mTabEntities)
            // Set before the listener is attached.
            it.currentTab = tabPosition
            it.setOnTabSelectListener(this)
        }
    }

    /**
     * Shared by startup, pull-to-refresh and both event-bus handlers; it asks for the mine data,
     * while board type changes go through showLeaderBoard.
     */
    private fun loadContent() {
        ezonTeamHomeViewModel.ezonGroupMine()
    }

    /**
     * Rebuilds allDataSet from one response, holding its lock during the rebuild. Example: 5
     * entries give a combined row with entries 0 to 2 and item rows for entries 3 and 4, so 3 rows
     * in all. With 3 or fewer entries, including zero, there is exactly one combined row, so the
     * list is never empty after this call.
     */
    private fun addData(leaderBoardResponseStruct: LeaderBoardResponseStruct) {
        synchronized(allDataSet) {
            if (allDataSet.size > 0) {
                allDataSet.clear()
            }
            // 前三名合并为一个头部项，其余逐条显示
            leaderBoardResponseStruct.leaderboardResponse.lbListList.run {
                if (this.size > 3) {
                    // The ViewItem constructor copies the sublist into its own list, so the row
                    // does not share storage with the response.
                    allDataSet.add(ViewItem(this.subList(0, 3), leaderBoardResponseStruct.type))
                    allDataSet.addAll(this.subList(3, this.size).map {
                        ViewItem(it, leaderBoardResponseStruct.type)
                    })
                } else {
                    allDataSet.add(ViewItem(this, leaderBoardResponseStruct.type))
                }
            }
        }
    }

    /**
     * A full notify is used because addData may change both the number and the types of rows.
     */
    fun showData() {
        ezonTeamAdapter.notifyDataSetChanged()
    }

    /**
     * Pull-to-refresh ends when a loading-finished, mine or leaderboard emission arrives.
     */
    override fun onRefresh() {
        loadContent()
    }

    override fun onLoadMore() {
    }

    /**
     * Positions follow the order of the tab entries in initTitltTab; any other position does
     * nothing.
     */
    override fun onTabSelect(position: Int) {
        when (position) {
            0 -> {
                ezonTeamHomeViewModel.showLeaderBoard(LeaderBoardResponseStruct.LB_Group_Week)
            }
            1 -> {
                ezonTeamHomeViewModel.showLeaderBoard(LeaderBoardResponseStruct.LB_Group_Month)
            }
            else -> {

            }
        }
    }

    override fun onTabReselect(position: Int) {
    }

    /**
     * The !! throws if the fragment is detached when a tap arrives.
     */
    override fun onItemClick(groupId: Long) {
        EzonTeamHomePageFragment.show(context!!, groupId)
    }

    /**
     * Colors come from theme attributes, so the bar follows the current theme; the add icon is
     * tinted to the title text color.
     */
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        titleTopBar?.run {
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setRightImage(R.mipmap.icon_add_img)
            rightImageView.imageTintList = ColorStateList.valueOf(getColorFromAttr(R.attr.ezon_title_text_color))

            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_sport_bg_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))

            setOnTopBarClickCallback(this@EzonTeamFragment)
        }
    }

    /**
     * Back closes the hosting activity, not only this fragment.
     */
    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        EzonTeamEditActivity.show(requireContext())
    }

    override fun onTitileClick() {
    }

    /**
     * Hides the top spacer view from this fragment's layout.
     */
    override fun createViewInit(savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.view_top_fit).visibility = View.GONE
    }

    /**
     * One list row: VIEW_TYPE_ITEM rows hold one entry, and VIEW_TYPE_PRE rows hold up to three
     * entries in rank order.
     */
    private inner class ViewItem {

        constructor() {}

        /**
         * Item row; the adapter binds leaderboardList[0], which this constructor always fills.
         */
        constructor(leaderboard: EzonGroup.Leaderboard, type: String) {
            this.viewType = VIEW_TYPE_ITEM
            this.ezonGroupMineResponse = EzonGroup.EzonGroupMineResponse.newBuilder().build()
            leaderboardList.add(leaderboard)
            this.type = type
        }

        /**
         * Combined row; addData passes at most three entries, the most the combined layout has
         * slots for.
         */
        constructor(leaderboardList: MutableList<EzonGroup.Leaderboard>, type: String) {
            this.viewType = VIEW_TYPE_PRE
            this.ezonGroupMineResponse = EzonGroup.EzonGroupMineResponse.newBuilder().build()
            this.leaderboardList.addAll(leaderboardList)
            this.type = type
        }


        var viewType: Int = VIEW_TYPE_ITEM
        /**
         * Both list constructors set this to an empty default instance rather than leaving it
         * null.
         */
        var ezonGroupMineResponse: EzonGroup.EzonGroupMineResponse? = null
        var leaderboardList: MutableList<EzonGroup.Leaderboard> = mutableListOf()
        var type: String = LeaderBoardResponseStruct.LB_Group_Week

        override fun toString(): String {
            return "ViewItem(viewType=$viewType, ezonGroupMineResponse=$ezonGroupMineResponse, leaderboardList=$leaderboardList, type='$type')"
        }
    }

    /**
     * Binds one row for a board entry ranked fourth or lower.
     */
    private inner class EzonTeamItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val parentItemTeam = itemView.findViewById<LinearLayout>(R.id.parentItemTeam)
        private val tvItemTeamOrder = itemView.findViewById<TextView>(R.id.tv_item_team_order)
        private val ivItemTeamPhoto = itemView.findViewById<ImageView>(R.id.iv_item_team_photo)
        private val tvItemTeamName = itemView.findViewById<TextView>(R.id.tv_item_team_name)
        private val tvItemTeamNum = itemView.findViewById<TextView>(R.id.tv_item_team_num)
        private val tvItemTeamMeters = itemView.findViewById<TextView>(R.id.tv_item_team_meters)
        private val tvItemTeamPace = itemView.findViewById<TextView>(R.id.tv_item_team_pace)
        private val viewDivider = itemView.findViewById<View>(R.id.view_divider)

        /**
         * Pixel size of the "km" unit; dp10 is the corner radius for the team logo.
         */
        private val dp16 = itemView.context.resources.getDimensionPixelOffset(R.dimen.dp16)
        private val dp10 = itemView.context.resources.getDimensionPixelOffset(R.dimen.dp10)
        private val option = ResourceUtil.newRoundDisplayImageOptions(dp10)

        /**
         * Distance col1 is shown with a "km" suffix. The number keeps the view's own text size and
         * the suffix gets dp16; for col1 12.5 the text is "12.5km", with characters 0 to 4 at view
         * size and 4 to 6 at dp16. A non-empty col3 is parsed as a float pace for formatting.
         */
        @SuppressLint("SetTextI18n")
        fun bind(leaderboard: EzonGroup.Leaderboard, position: Int) {
            val col1 = leaderboard.col1.toString()
            val spannableString = SpannableString(col1 + "km")
            spannableString.setSpan(AbsoluteSizeSpan(tvItemTeamMeters.paint.textSize.toInt()), 0, col1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(AbsoluteSizeSpan(dp16), col1.length, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvItemTeamMeters.text = spannableString

            // When col3 is empty the pace text is cleared.
            if (!TextUtils.isEmpty(leaderboard.col3))
                tvItemTeamPace.text = getString(R.string.group_pace, SportFormatter.formatPace(leaderboard.col3.toFloat()))
            else
                tvItemTeamPace.text = ""

            // sn is the rank number shown at the left of the row.
            tvItemTeamOrder.text = leaderboard.sn.toString()
            tvItemTeamOrder.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))

            // Position 1 is the first item row, because the combined row always sits at 0. The
            // header check comes first, so a single item row, as with 4 entries, gets the header
            // background even though it is also the last row.
            if (position == 1) {
                parentItemTeam.setBackgroundResource(R.drawable.bg_team_item_header)
            } else if (position == allDataSet.size - 1) {
                parentItemTeam.setBackgroundResource(R.drawable.bg_team_item_footer)
            } else {
                parentItemTeam.setBackgroundResource(R.drawable.bg_team_item_center)
            }

            tvItemTeamName.text = leaderboard.name
            tvItemTeamNum.text = getString(R.string.group_num, leaderboard.col2)
            EzonApi.displayImageWithOptions(leaderboard.logo, ivItemTeamPhoto, option)
        }

        /**
         * The adapter passes GONE for the last row and VISIBLE for all others.
         */
        fun setDividerInvisible(visibility: Int) {
            viewDivider.visibility = visibility
        }
    }

    /**
     * Binds the combined row with three fixed slots for the first, second and third entries.
     */
    private inner class EzonTeamPreViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val dp16 = itemView.context.resources.getDimensionPixelOffset(R.dimen.dp16)
        /**
         * Holds the dp14 dimension despite its name; it is the logo corner radius for the first
         * slot only.
         */
        private val dp15 = itemView.context.resources.getDimensionPixelOffset(R.dimen.dp14)
        private val dp12 = itemView.context.resources.getDimensionPixelOffset(R.dimen.dp11)

        private val parentItemTeamArray = listOf(
            itemView.findViewById<View>(R.id.parent_item_team1) as LinearLayout,
            itemView.findViewById<View>(R.id.parent_item_team2) as LinearLayout,
            itemView.findViewById<View>(R.id.parent_item_team3) as LinearLayout)
        private val ivItemTeamArray = listOf(itemView.findViewById<View>(R.id.iv_item_team_photo1) as ImageView,
            itemView.findViewById<View>(R.id.iv_item_team_photo2) as ImageView, itemView.findViewById<View>(R.id.iv_item_team_photo3) as ImageView)
        private val tvItemTeamArray = listOf(itemView.findViewById<View>(R.id.tv_item_team_name1) as TextView,
            itemView.findViewById<View>(R.id.tv_item_team_name2) as TextView, itemView.findViewById<View>(R.id.tv_item_team_name3) as TextView)
        private val tvItemTeamDistanceArray = listOf(itemView.findViewById<View>(R.id.tv_item_team_meters1) as TextView,
            itemView.findViewById<View>(R.id.tv_item_team_meters2) as TextView, itemView.findViewById<View>(R.id.tv_item_team_meters3) as TextView)

        @SuppressLint("SetTextI18n")
        fun bind(leaderboardList: MutableList<EzonGroup.Leaderboard>) {
            // Index stays below three because addData never puts more than three entries in a
            // combined row.
            for (index in 0 until leaderboardList.size) {
                val textView = tvItemTeamArray[index]
                val imageView = ivItemTeamArray[index]
                val leaderboard = leaderboardList[index]
                EzonApi.displayImageWithOptions(
                    leaderboard.logo,
                    imageView, ResourceUtil.newRoundDisplayImageOptions(if (index == 0) dp15 else dp12)
                )
                textView.text = leaderboard.name

                val col1 = leaderboard.col1.toString()
                val spannableString = SpannableString(col1 + "km")
                spannableString.setSpan(AbsoluteSizeSpan(tvItemTeamDistanceArray[index].paint.textSize.toInt()), 0, col1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(AbsoluteSizeSpan(dp16), col1.length, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tvItemTeamDistanceArray[index].text = spannableString

                // Calls the fragment's onItemClick directly, unlike item rows, which go through
                // OnEzonTeamItemClickLisenter.
                parentItemTeamArray[index].setOnClickListener {
                    onItemClick(leaderboard.id)
                }
            }

            // Slots without an entry are cleared and lose their click listener; recycled holders
            // would otherwise keep a previous list's team and tap target.
            if (leaderboardList.size < ivItemTeamArray.size) {
                for (index in leaderboardList.size until ivItemTeamArray.size) {
                    ivItemTeamArray[index].setImageResource(0)
                    tvItemTeamArray[index].text = ""
                    tvItemTeamDistanceArray[index].text = ""
                    parentItemTeamArray[index].setOnClickListener(null)
                }
            }
        }
    }


    /**
     * An inner adapter whose count, view types and bound data all come from the fragment's
     * allDataSet.
     */
    private inner class EzonTeamAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var onItemClickListener: OnEzonTeamItemClickLisenter.OnItemClickListener? = null
        private var onTabSelectListener: OnTabSelectListener? = null

        override fun getItemViewType(position: Int): Int {
            return allDataSet[position].viewType
        }

        /**
         * Holders are cast by view type; a holder of the wrong class cannot arrive because
         * onCreateViewHolder picks the holder class from the same view type.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)

            if (viewType == VIEW_TYPE_PRE) {
                (holder as EzonTeamPreViewHolder).bind(allDataSet[position].leaderboardList)
            } else if (viewType == VIEW_TYPE_ITEM) {
                (holder as EzonTeamItemViewHolder).run {
                    bind(allDataSet[position].leaderboardList[0], position)
                    // Hides the divider only under the last row in the list.
                    setDividerInvisible(if (position == itemCount - 1) View.GONE else View.VISIBLE)
                    // A new click listener is set on each bind, so recycled rows open the team
                    // they currently show.
                    itemView.setOnClickListener(OnEzonTeamItemClickLisenter(allDataSet[position].leaderboardList[0].id, onItemClickListener))
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_ITEM) {
                val itemView = layoutInflater.inflate(R.layout.item_ezon_team, parent, false)
                EzonTeamItemViewHolder(itemView)
            } else {
                val itemView = layoutInflater.inflate(R.layout.item_ezon_team_pre, parent, false)
                EzonTeamPreViewHolder(itemView)
            }
        }

        fun setOnItemClickListener(onItemClickListener: OnEzonTeamItemClickLisenter.OnItemClickListener) {
            this.onItemClickListener = onItemClickListener
        }

        fun setOnTabSelectListener(onTabSelectListener: OnTabSelectListener) {
            this.onTabSelectListener = onTabSelectListener
        }

        /**
         * Never zero once a leaderboard has arrived, since addData always adds the combined row.
         */
        override fun getItemCount(): Int {
            return allDataSet.size
        }
    }
}
