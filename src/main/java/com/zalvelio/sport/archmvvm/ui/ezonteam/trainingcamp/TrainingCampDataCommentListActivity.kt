/*
 * Lists the comments on one movement data record and lets the user like them. The activity reads
 * the record id, injects SportDataAboutViewModel, sets up the RecyclerView and the swipe layout,
 * and only then calls viewModel.init, so the observers are attached before the first load.
 * Pull-to-refresh calls refreshAboutInfo, reaching the end of the list calls loadMoreCommentList,
 * and each comments emission replaces the local list and redraws the adapter. The loading flag
 * drives the swipe spinner.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activity.listener.CommentAdapter
import app.di.DataFeatureComponent
import app.di2.SportModule
import cn.zalvelio.www.http.R.id as HttpViewIds
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataAboutViewModel
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import toast.ToastUtils
import decoration.LinearDividerDecoration
import javax.inject.Inject

/**
 * 训练营动作评论列表
 *
 */
@InitLayoutRes(layoutId = R.layout.activity_training_camp_commment_list, titleBarId = HttpViewIds.title_bar)
class TrainingCampDataCommentListActivity : BaseActivity() {

    companion object {

        /**
         * 参数
         */
        private const val keyMovementDataId = "movementDataId"

        /**
         * 显示
         *
         * @param context 上下文
         */
        @JvmStatic
        fun show(context: Context, movementDataId: Long) {
            val intent = Intent(context, TrainingCampDataCommentListActivity::class.java)
            intent.putExtra(keyMovementDataId, movementDataId)
            context.startActivity(intent)
        }
    }

    /**
     * LayoutManager
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * viewModel
     */
    @Inject
    lateinit var viewModel: SportDataAboutViewModel

    /**
     * 数据
     */
    private val data = mutableListOf<Race.CommentInfoModel>()
    /**
     * The adapter is created with the activity so initSubView can attach it. observeLiveData
     * passes each new list into it.
     */
    private val dataAdapter = CommentAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        val id = intent.getLongExtra(keyMovementDataId, 0)
        if (id == 0L) {
            ToastUtils.show(getString(R.string.team_sport_data))
            finish()
            return
        }
        // Injection must come before initSubView and observeLiveData, because both use viewModel.
        DataFeatureComponent.builder().sportModule(SportModule(this)).build().inject(this)

        // 初始化子视图
        initSubView()

        // 观察数据
        observeLiveData()

        // 下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener { viewModel.refreshAboutInfo() }

        // 初始化viewModel
        viewModel.init(id, isStudentData = true, needLoading = true)
    }

    /**
     * 初始化子视图
     */
    private fun initSubView() {
        linearLayoutManager = LinearLayoutManager(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = linearLayoutManager
        // Rows are separated by a 1dp divider whose color comes from the theme attribute through
        // getColorFromAttr.
        recyclerView.addItemDecoration(LinearDividerDecoration(recyclerView.resources.getDimensionPixelSize(R.dimen.dp1), getColorFromAttr(R.attr.ezon_bg_system_gray)))
        recyclerView.adapter = dataAdapter
        // Clicking a comment hands the clicked item to viewModel.likeCommentPost.
        dataAdapter.setCommentClickListener { viewModel.likeCommentPost(it) }
        //监听RecyclerView的滚动
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Holds the latest scroll state, so onScrolled can tell scroll events that arrive
            // while idle, such as those after the adapter redraws, from drags and flings.
            private var state = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                state = newState
                //当停止滑动的时候，尝试加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadMore()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //滚动状态为空闲时，尝试加载更多
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    loadMore()
                }
            }
        })
    }

    /**
     * 加载更多数据
     */
    private fun loadMore() {
        val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
        // Fires only when the last item is the last one visible. For example, with 12
        // items it fires when the last visible position is 11. At position 10 it does not fire,
        // and a list of 0 or 1 items never loads more.
        if (dataAdapter.itemCount > 1 && lastPosition + 1 == dataAdapter.itemCount) {
            viewModel.loadMoreCommentList()
        }
    }

    /**
     * 观察数据
     */
    private fun observeLiveData() {
        observeToast(viewModel)
        // The initial init call asks for loading and refresh uses the same flag, so the swipe
        // spinner shows for both.
        viewModel.loaddingLiveData.observe(this) {
            // 刷新动画状态
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it.isLoading
        }
        viewModel.getCommentsLiveData().observe(this) {
            // The list is cleared and refilled, not replaced, and notifyDataSetChanged redraws
            // every row. A newly loaded page therefore also redraws the rows already shown.
            data.clear()
            data.addAll(it)
            dataAdapter.setComments(data)
            dataAdapter.notifyDataSetChanged()
        }
    }
}
