/*
 * Lists training records as sport rows, either for a whole training camp or for a fixed set of
 * record ids. show packs the optional ids into a bundle, and initView picks the mode from whether
 * that bundle is present. In camp mode the view model is given the camp id, pull-to-refresh
 * reloads it, and a scroll listener pages in further records through loadMore. In id mode refresh
 * is disabled and no paging listener is added. Either way, published records become SportData rows
 * with a year-month label shown by AllSportAdapter.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampRecordViewModel
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.ui.entity.SportData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import app.activity.listener.AllSportViewHolder
import decoration.ColorDividerDecoration
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import toast.ToastUtils
import java.util.Calendar
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_training_record_list, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class TrainingRecordListActivity : BaseActivity() {

    companion object {
        private const val keyTrainingCampId = "trainingCampId"
        private const val keyTrainingRecordList = "trainingRecordList"

        /**
         * When trainingRecordList is given, its ids go into a nested Bundle as a long array under
         * "arr", and initView reads them back from the same keys. An empty array still counts as
         * present and selects id mode.
         */
        fun show(context: Context, trainingCampId: Long, trainingRecordList: Array<Long>? = null) {
            val intent = Intent(context, TrainingRecordListActivity::class.java)
            intent.putExtra(keyTrainingCampId, trainingCampId)
            if (trainingRecordList != null) {
                val arg = Bundle()
                arg.putLongArray("arr", trainingRecordList.toLongArray())
                intent.putExtra(keyTrainingRecordList, arg)
            }
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var viewModel: EzonTeamTrainingCampRecordViewModel

    private val data: MutableList<SportData> = mutableListOf()

    /**
     * Reads the data field directly, so every change to data must be followed by a notify call.
     */
    private val dataAdapter: AllSportAdapter = AllSportAdapter()

    /**
     * Must run after loadStudentRecord is set, because that flag decides whether the paging
     * listener is added. It must also run before loadMore can run, because it assigns
     * linearLayoutManager.
     */
    private fun initSubView() {
        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = linearLayoutManager
            addItemDecoration(ColorDividerDecoration(resources.getDimensionPixelSize(R.dimen.dp1), getColorFromAttr(R.attr.ezon_bg_system_gray)))
            adapter = dataAdapter
        }
        if (loadStudentRecord) {
            findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // 滚动状态
                private var state = 0
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    state = newState
                    // 停止滚动时加载
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) loadMore()
                }

                // RecyclerView also calls onScrolled with zero deltas after a layout pass changes
                // the visible range, so a list that settles idle after new data can still trigger
                // the next page.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // 空闲状态下也尝试加载
                    if (state == RecyclerView.SCROLL_STATE_IDLE) loadMore()
                }
            })
        }
    }

    /**
     * 上拉加载更多
     */
    private fun loadMore() {
        if (!loadStudentRecord) {
            return
        }
        // 当最后可见项到达倒数第二项或之后时加载
        val nextVisiblePos = linearLayoutManager.findLastVisibleItemPosition()
        // Loads once the last visible position reaches the second-to-last item. With 10 items it
        // loads when the last visible position is 8 or 9. Lists of 0 or 1 items never load more.
        if (dataAdapter.itemCount <= 1 || nextVisiblePos + 2 < dataAdapter.itemCount) return
        viewModel.loadMoreRecords()
    }

    private lateinit var linearLayoutManager: LinearLayoutManager

    private fun newSportData(date: String, year: Int, month: Int, sportMovementEntity: SportMovementEntity): SportData {
        return SportData(date, year, month, SportMovementIsReadEntity(sportMovementEntity, 1))
    }

    private fun observeLiveData() {
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this, { data ->
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = data.isLoading
        })
        // Each publish rebuilds all rows from scratch rather than appending. Any record whose
        // startTimestamp, year or month is null throws here because of the !! operators.
        viewModel.observeRecords.observe(this, {
            data.clear()
            it.forEach { entity ->
                val cal = Calendar.getInstance()
                cal.timeInMillis = entity.startTimestamp!!
                // The label is the year, then 年, then the month padded to two digits, then 月, so
                // month 3 gives 03 and month 11 stays 11; the numeric year and month are passed
                // alongside.
                data.add(
                    newSportData(
                        "${entity.year}年${if (entity.month!! < 10) "0" else ""}${entity.month}月",
                        entity.year!!,
                        entity.month!!,
                        entity
                    )
                )
            }
            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        })
    }

    /**
     * True in camp mode and false when ids were passed; it is set once in initView.
     */
    private var loadStudentRecord = false

    override fun initView(savedInstanceState: Bundle?) {
        val trainingCampId = intent.getLongExtra(keyTrainingCampId, 0)
        if (trainingCampId == 0L) {
            ToastUtils.show(getString(R.string.team_sport_id))
            // A missing extra reads as 0, so an absent or zero camp id closes the screen before
            // injection.
            finish()
            return
        }
        TeamInjectorImpl.builder()
            .viewModelModule(EzonTeamViewModelModule(this))
            .build()
            .injectTrainingRecordListActivity(this)

        // Depends only on the extra being present, even if the bundle holds no array.
        loadStudentRecord = !intent.hasExtra(keyTrainingRecordList)
        initSubView()
        observeLiveData()

        if (intent.hasExtra(keyTrainingRecordList)) {
            val recordList = intent.getBundleExtra(keyTrainingRecordList)?.getLongArray("arr")
            // If the bundle lacks the array, nothing is loaded and the list stays empty.
            if (recordList != null) viewModel.loadMovementsByIds(recordList.asList())
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        } else {
            viewModel.selectTrainingCamp(trainingCampId)
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
                viewModel.refreshRecords()
            }
        }
    }

    private inner class AllSportAdapter : RecyclerView.Adapter<AllSportViewHolder>() {
        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: AllSportViewHolder, position: Int) {
            holder.bind(data[position], 0, 0, 0, 0.0f, 0, false)
            // The listener captures the position at bind time and looks up data with it when
            // clicked.
            holder.itemView.setOnClickListener {
                SportDetailBaseActivity.show(it.context, data[position].sportMovementEntity)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllSportViewHolder {
            val view: View = this@TrainingRecordListActivity.getLayoutInflater().inflate(R.layout.item_all_sport, parent, false)
            return AllSportViewHolder(view, SportConstants.SPORT_FIELD_01)
        }
    }
}
