/*
 * Shows a group check-in leaderboard for the group id in the launch intent, as a list under a
 * fixed header row. initView injects the view model, checks the intent, registers the
 * pull-to-refresh listener, passes the sign leaderboard type to showLeaderBoard, sets up the list
 * and then calls onRefresh, which asks the view model to load the leaderboard for dataId. Each
 * non-null value from leaderBoardData ends the refresh animation, replaces the contents of
 * leaderboardList and redraws RankAdapter, which reads that list directly.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.LeaderBoardResponseStruct
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel
import com.lxj.xrefreshlayout.XRefreshLayout
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes

import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule

import toast.ToastUtils

import javax.inject.Inject

@InitLayoutRes(
    layoutId = R.layout.activity_ezon_team_checkin_rank,
    titleBarId = cn.zalvelio.www.http.R.id.title_bar,
    translucentStatusBar = true
)
class EzonTeamCheckinRankActivity : BaseActivity(),
    XRefreshLayout.OnRefreshListener {
    @Inject
    lateinit var viewModel: EzonTeamHomeViewModel

    /**
     * Group id read from the intent in initView; onRefresh sends it to each load, so it must be
     * set before the first onRefresh call.
     */
    private var dataId = 0L
    private val rankAdapter = RankAdapter()
    /**
     * Shared by the observer, which replaces its contents, and RankAdapter, which reads it; it
     * holds leaderboard entries only, not the header row.
     */
    private val leaderboardList = mutableListOf<EzonGroup.Leaderboard>()

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        viewModel.leaderBoardData.observe(this) {
            if (it != null) {
                findViewById<XRefreshLayout>(R.id.xRefresh).endRefreshing()
                leaderboardList.clear()
                leaderboardList.addAll(it.leaderboardResponse.lbListList)
                showData()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Fills the lateinit viewModel; it has to come first, because any earlier read of
        // viewModel throws UninitializedPropertyAccessException.
        TeamInjectorImpl.builder().ezonTeamViewModelModule(EzonTeamViewModelModule(this)).build().injectEzonTeamCheckinRankActivity(this)
        // Without the extra there is no group to load, so the activity closes before any listener
        // is registered or any load starts.
        if (!intent.hasExtra(KEY_DATA_ID)) {
            ToastUtils.show(getString(R.string.invalid_group_id))
            finish()
            return
        }
        findViewById<XRefreshLayout>(R.id.xRefresh).setOnRefreshListener(this)
        dataId = intent.getLongExtra(KEY_DATA_ID, -1)
        // 显示排行类型
        val lb_type = LeaderBoardResponseStruct.LB_EzonGroup_sign
        viewModel.showLeaderBoard(lb_type)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.adapter = rankAdapter
            layoutManager = LinearLayoutManager(context)
        }
        observeLiveData()
        onRefresh()
    }

    override fun onLoadMore() {
    }

    override fun onRefresh() {
        viewModel.loadGroupSignLeaderBoard(dataId)
    }

    fun showData() {
        rankAdapter.notifyDataSetChanged()
    }

    inner class RankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            // One extra row for the header at position 0, so an empty list still shows the header:
            // 0 entries give a count of 1.
            return leaderboardList.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                return 1
            }
            // Every other row gets the base class default of 0, which onCreateViewHolder turns
            // into an entry row.
            return super.getItemViewType(position)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The header holder is left unbound; only entry rows are filled from the list.
            if (holder is EzonTeamHomeViewHolder) {
                // 最后一个隐藏分割线
                if (position == itemCount - 1) {
                    holder.setDividerInvisible(View.GONE)
                } else {
                    holder.setDividerInvisible(View.VISIBLE)
                }
                holder.bind(leaderboardList[position - 1], LeaderBoardResponseStruct.LB_EzonGroup_sign, false)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                return TitleViewHolder(layoutInflater.inflate(R.layout.item_team_rank_item_sign_title, parent, false))
            }
            return EzonTeamHomeViewHolder(layoutInflater.inflate(R.layout.item_team_rank_item, parent, false))
        }
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val KEY_DATA_ID = "KEY_DATA_ID"
        /**
         * Puts the id under KEY_DATA_ID, the extra initView requires before it loads anything.
         */
        fun show(context: Context, dataId: Long) {
            val intent = Intent(context, EzonTeamCheckinRankActivity::class.java)
            intent.putExtra(KEY_DATA_ID, dataId)
            context.startActivity(intent)
        }
    }
}
