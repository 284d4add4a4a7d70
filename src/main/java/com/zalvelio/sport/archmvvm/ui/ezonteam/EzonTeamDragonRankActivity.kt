/*
 * Shows a user leaderboard for the id in the launch intent, switchable between three tabs, for
 * either group data or training camp data. The intent's training-camp flag picks the title, which
 * three leaderboard types the tabs map to, and which view model load method onRefresh calls with
 * dataId. The starting tab's type and each later tab selection are passed to showLeaderBoard. Each
 * non-null value from leaderBoardData ends the refresh, replaces leaderboardList, records the
 * value's type in mType and redraws the list, whose rows render with mType and send likes back
 * through the view model.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import tablayout.CustomTabEntity
import tablayout.OnTabSelectListener
import tablayout.TabEntity

import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.LeaderBoardResponseStruct
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel
import com.zalvelio.sport.view.indicator.CommonTabLayout
import com.lxj.xrefreshlayout.XRefreshLayout
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes

import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule

import toast.ToastUtils

import javax.inject.Inject

@InitLayoutRes(
    layoutId = R.layout.activity_dragon_rank,
    titleBarId = cn.zalvelio.www.http.R.id.title_bar,
    translucentStatusBar = true
)
class EzonTeamDragonRankActivity : BaseActivity(),
    OnTabSelectListener, XRefreshLayout.OnRefreshListener {
    @Inject
    lateinit var viewModel: EzonTeamHomeViewModel

    private var dataId = 0L
    private val rankAdapter = RankAdapter()
    private val leaderboardList = mutableListOf<EzonGroup.Leaderboard>()
    /**
     * Set only from delivered data, never from the tab; rows and like requests use it, so it
     * follows the last result received.
     */
    var mType = "" // 当前tab类型
    /**
     * Fixed once in initView from the intent; it chooses both the type array and the load method.
     */
    private var isTrainingCampData: Boolean = false
    /**
     * After initView it refers to one of the two arrays below; tab positions index into it, so its
     * order must match the tab order.
     */
    private var leaderBoardArr = arrayOf<String>()
    private val ezonGroupLeaderBoardArr = arrayOf(
        LeaderBoardResponseStruct.LB_Group_User_Week,
        LeaderBoardResponseStruct.LB_Group_User_Month,
        LeaderBoardResponseStruct.LB_Group_User_Vdot_Month
    )
    private val trainingCampLeaderBoardArr = arrayOf(
        LeaderBoardResponseStruct.LB_Training_Camp_User_Week,
        LeaderBoardResponseStruct.LB_Training_Camp_User_Month,
        LeaderBoardResponseStruct.LB_Training_Camp_User_Vdot_Month
    )

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        viewModel.leaderBoardData.observe(this) {
            if (it != null) {
                findViewById<XRefreshLayout>(R.id.xRefresh).endRefreshing()
                leaderboardList.clear()
                leaderboardList.addAll(it.leaderboardResponse.lbListList)
                mType = it.type
                showData()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Fills the lateinit viewModel; any read of it before this line throws
        // UninitializedPropertyAccessException.
        TeamInjectorImpl.builder().ezonTeamViewModelModule(EzonTeamViewModelModule(this)).build().injectEzonTeamDragonRankActivity(this)
        if (!intent.hasExtra(KEY_DATA_ID)) {
            ToastUtils.show(getString(R.string.invalid_group_id))
            finish()
            return
        }
        findViewById<CommonTabLayout>(R.id.team_dragon_rank).setOnTabSelectListener(this)
        findViewById<XRefreshLayout>(R.id.xRefresh).setOnRefreshListener(this)
        // Defaults to tab 0; it indexes leaderBoardArr below, so a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        val tabPosition = intent.getIntExtra(KEY_EZON_TAB_POSITION, 0)
        dataId = intent.getLongExtra(KEY_DATA_ID, -1)
        // 是否为训练营数据
        isTrainingCampData = intent.getBooleanExtra(KEY_TRAINING_CAMP_DATA, false);
        // Example: show(context, 42, true, 1) sets the rank title, uses the training camp array,
        // passes LB_Training_Camp_User_Month, opens tab 1 and makes onRefresh call
        // loadTrainingCampLeaderBoards(42).
        if (isTrainingCampData) {
            titleTopBar.setTitle(getString(R.string.rank))
            leaderBoardArr = trainingCampLeaderBoardArr
        } else {
            titleTopBar.setTitle(getString(R.string.tiger_rank))
            leaderBoardArr = ezonGroupLeaderBoardArr
        }
        // 显示排行类型
        val lb_type = leaderBoardArr.get(tabPosition)
        viewModel.showLeaderBoard(lb_type)
        val tabTitles = arrayOf(
            getString(R.string.week_running_rank),
            getString(R.string.month_running_rank_title),
            getString(R.string.max_vox_rank)
        )
        // Titles follow the same order as both type arrays, because one position picks both the
        // tab label and its type.
        val tabEntities = ArrayList<CustomTabEntity>(tabTitles.size)
        for (tabTitle in tabTitles) {
            tabEntities.add(TabEntity(tabTitle, 0, 0))
        }
        findViewById<CommonTabLayout>(R.id.team_dragon_rank).run {
            setTabData(tabEntities)
            // Selects the starting tab so the highlighted tab matches the type already passed to
            // showLeaderBoard.
            currentTab = tabPosition
        }
        findViewById<RecyclerView>(R.id.rv_dragon_rank).apply {
            this.adapter = rankAdapter
            layoutManager = LinearLayoutManager(context)
        }
        observeLiveData()
        onRefresh()
    }

    override fun onLoadMore() {
    }

    override fun onRefresh() {
        // The load method depends only on the data kind, not on the current tab.
        if (isTrainingCampData) {
            viewModel.loadTrainingCampLeaderBoards(dataId)
        } else {
            viewModel.loadGroupUserLeaderBoards(dataId)
        }
    }


    override fun onTabReselect(position: Int) {
    }

    /**
     * Only passes the type for the tapped position to the view model; it calls no load method and
     * leaves mType unchanged.
     */
    override fun onTabSelect(position: Int) {
        // 切换排行类型请求
        val lb_type = leaderBoardArr.get(position)
        viewModel.showLeaderBoard(lb_type)
    }

    fun showData() {
        rankAdapter.notifyDataSetChanged()
    }

    inner class RankAdapter : RecyclerView.Adapter<EzonTeamHomeViewHolder>() {
        override fun getItemCount(): Int {
            return leaderboardList.size
        }

        /**
         * Example with 3 entries: itemCount is 3 and only position 2 hides its divider; there is
         * no header row here, so positions map straight to list indexes.
         */
        override fun onBindViewHolder(holder: EzonTeamHomeViewHolder, position: Int) {
            // 最后一个隐藏分割线
            if (position == itemCount - 1) {
                holder.setDividerInvisible(View.GONE)
            } else {
                holder.setDividerInvisible(View.VISIBLE)
            }
            holder.bind(leaderboardList[position], mType, isTrainingCampData)
            // Reassigned on every bind because holders are recycled; the listener reads mType when
            // tapped, not when the row was bound.
            holder.onLikeListener = object: EzonTeamHomeViewHolder.OnLikeListener {
                override fun onLike(leaderBoard: EzonGroup.Leaderboard) {
                    viewModel.likeMaraPost(mType, leaderBoard)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EzonTeamHomeViewHolder {
            return EzonTeamHomeViewHolder(layoutInflater.inflate(R.layout.item_team_rank_item, parent, false))
        }
    }

    companion object {
        private const val KEY_DATA_ID = "KEY_DATA_ID"
        private const val KEY_TRAINING_CAMP_DATA = "KEY_TRAINING_CAMP_DATA"
        private const val KEY_EZON_TAB_POSITION = "KEY_EZON_TAB_POSITION"
        /**
         * Defaults give group data on the first tab; all three values are written as extras for
         * initView to read.
         */
        fun show(context: Context, dataId: Long, trainingCampData: Boolean = false, tabPosition: Int = 0) {
            val intent = Intent(context, EzonTeamDragonRankActivity::class.java)
            intent.putExtra(KEY_DATA_ID, dataId)
            intent.putExtra(KEY_TRAINING_CAMP_DATA, trainingCampData)
            intent.putExtra(KEY_EZON_TAB_POSITION, tabPosition)
            context.startActivity(intent)
        }
    }
}
