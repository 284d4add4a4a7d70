/*
 * Shows the movement history for one sport type as a RecyclerView, with a summary card at position
 * 0, one row per movement and a footer that reports the paging state. Data comes from
 * SportMovementPresenter through the SportListView callbacks. appendMovements replaces the list,
 * while showMovementList and showLoadedMovements append pages. showStatistics supplies per-month
 * totals, which rows find by a formatted year-month key. Reaching the footer pages onward from the
 * last row's start timestamp, first with local data and then with loadNewerData once a local page
 * comes back short; pull-to-refresh and sync callbacks reload everything through
 * presenter.refreshList.
 */
package com.zalvelio.sport.archit.ui

import app.activity.listener.AllSportFooterViewHolder
import app.activity.listener.AllSportViewHolder
import app.activity.listener.OnItemClickListener
import app.activity.listener.PositionClickListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import cn.zalvelio.www.database.entity.query.SportStatisticsData
import cn.zalvelio.www.http.CommentManager
import cn.zalvelio.www.http.MovementSyncManager
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archit.presenter.AllSportPresenter
import com.zalvelio.sport.archmvvm.entity.SportDataChangedEntity
import com.zalvelio.sport.archmvvm.entity.SumDataEntity
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity
import com.zalvelio.sport.archmvvm.ui.summary.SummaryActivity
import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel
import com.zalvelio.sport.dialog.DeleteDialog
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.ui.entity.SportData
import com.lxj.xrefreshlayout.XRefreshLayout
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.EZLog
import app.di.component.SubSportDataComponent
import decoration.ListDividerDecoration
import kotlinx.android.synthetic.main.activity_allsport.*
import kotlinx.coroutines.delay
import viewmodel.factory.AllSportModule
import sport.SportListView
import sport.SportMovementPresenter
import app.chart.FilterListener
import app.chart.SportSummaryHolder
import java.util.Calendar
import javax.inject.Inject

/**
 * 类描述：所有运动中某个运动Item列表
 */
class AllSportSubItemFragment : BaseFragment(), OnItemClickListener,
    SportListView, MovementSyncManager.SyncStateListener,
    XRefreshLayout.OnRefreshHeaderStartListener, XRefreshLayout.OnRefreshListener,
    DeleteDialog.DeleteListener<Int>, CommentManager.ReadListener {
    /**
     * Shared by checkLoadMore and updateStickyHeader, which read visible positions from it. It is
     * assigned in initView, so neither of them may run before that.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var mAdapter: ItemAdapter

    /**
     * Injected in initView by SubSportDataComponent. The scroll listener and observeLiveData both
     * use it, so injection has to finish before scrolling or observing begins.
     */
    @Inject
    lateinit var viewModel: SubAllSportDataViewModel
    /**
     * Vertical pixels scrolled since the list was last idle, positive when the content moves up.
     * It is reset to 0 on SCROLL_STATE_IDLE, so each gesture is judged on its own.
     */
    private var scrollDistance = 0

    /**
     * Created after injection in initView and released in onDestroy. Every load, refresh, filter
     * and delete goes through it.
     */
    private lateinit var presenter: SportMovementPresenter

    /**
     * True while a page request is outstanding. requestNextPage sets it, and setHasMore,
     * showMessage or a full local page in appendMoreData clear it. checkLoadMore will not start
     * another request while it is set.
     */
    private var loading = false

    //最终展示的数据
    private val items = mutableListOf<ListItem>()
    /**
     * Mirrors items with a summary entry at index 0 and, when items is non-empty, a footer at the
     * end. Display position p therefore maps to items[p - 1], and notifyItemChanged and onDelete
     * rely on that offset.
     */
    private val displayItems = mutableListOf<ListItem>()
    companion object {
        // The sport type is stored under "mSportType". getSportType falls back to SPORT_FIELD_01
        // when the argument is absent.
        fun createInstance(type: Int) =
            AllSportSubItemFragment().apply {
                arguments = Bundle().apply {
                    putInt("mSportType", type)
                }
            }

    }

    override fun fragmentResId(): Int = R.layout.activity_allsport

    override fun initView(savedInstanceState: Bundle?) {
        EZLog.d("tom sport 运动子项的运动列表页 fragment 列表页 AllSportSubItemFragment")

        parent_title.run {
            visibility = View.GONE
            // A clickable overlay consumes touches, so taps on the title bar do not reach the rows
            // beneath it.
            isClickable = true
        }
        mAdapter = ItemAdapter()
        mAdapter.setOnItemClickListener(this)
        layoutManager = LinearLayoutManager(context).apply {
            initialPrefetchItemCount = 10
        }

        recycleview.run {
            itemAnimator = DefaultItemAnimator()
            layoutManager = this@AllSportSubItemFragment.layoutManager
            adapter = mAdapter

            //添加分隔线
            val deciration = ListDividerDecoration(
                resources.getDimensionPixelSize(R.dimen.dp14),
                getColorFromAttr(R.attr.ezon_bg_system_gray),
                0
            )
            addItemDecoration(deciration)

            //监听recyclerview的滚动
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Holds the last state reported by onScrollStateChanged, so onScrolled can tell an
                // active scroll from a layout pass.
                private var scrollState = RecyclerView.SCROLL_STATE_IDLE

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    updateStickyHeader()
                    // RecyclerView also calls onScrolled, with zero deltas, after a layout changes
                    // the visible range while idle. Checking here catches new data that leaves the
                    // footer visible without any scroll.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        loadMore()
                    }

                    scrollDistance += dy

                    // Example: a drag of dy 30 and then 25 reaches 55 and calls setOpen(false);
                    // dragging back down past -50 calls setOpen(true). Between -50 and 50 nothing
                    // is sent.
                    if (scrollDistance > 50) {
                        viewModel.setOpen(false)
                    } else if (scrollDistance < -50) {
                        viewModel.setOpen(true)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    scrollState = newState
                    // Rechecks paging when a scroll or fling settles, because onScrolled skips
                    // that check while the list is moving.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollDistance = 0
                        loadMore()
                    }
                }
            })
        }

        // The all-sport page hides the distance and pace columns of the sticky month title.
        if (getSportType() == SportConstants.SPORT_FIELD_01) {
            tv_title_all_month_distance.visibility = View.GONE
            tv_title_avg_pace.visibility = View.GONE
        }

        layout_refresh.run {
            setOnRefreshListener(this@AllSportSubItemFragment)
            setOnRefreshHeaderStartListener(this@AllSportSubItemFragment)
        }

        //评论列表查看接口调用后，运动列表调用
        CommentManager.getInstance().setReadListener(this)
        //注册同步回调
        MovementSyncManager.getInstance().addSyncListener(this)

        // AllSportModule is built from the parent fragment, so parentFragment!! throws unless this
        // fragment is hosted as a child.
        SubSportDataComponent.builder().setModule(
            AllSportModule(parentFragment!!)
        ).build().injectAllSportSubItem(this)

        // The presenter must exist before any sync callback arrives, because onSyncSuccess and
        // onSyncFailure call it directly.
        presenter = AllSportPresenter(this, getSportType())
        observeLiveData()

        MovementSyncManager.getInstance().startDataSync()
        // If the last sync time is under 5 s ago, a refresh is scheduled for when 5 s have passed.
        // For example, 1200 ms ago gives a delay of 3800 ms before onRefresh; otherwise nothing is
        // scheduled.
        val interval =
            System.currentTimeMillis() - MovementSyncManager.getInstance().getLastSyncTime()
        EZLog.d("tom uploadTime interval:$interval")
        if (interval < 5000) {
            launchGlobal {
                delay(5000 - interval)
                EZLog.d("tom uploadTime onRefresh")
                onRefresh()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showLoadedMovements(
        sportDataEntities: MutableList<SportMovementIsReadEntity>,
        checkLoadMore: Boolean
    ) {
        // Presenter callbacks may arrive off the main thread, so list and adapter changes are
        // moved onto it.
        runOnUiThread {
            appendDownloadedData(sportDataEntities, this, checkLoadMore)
        }
    }

    override fun showMovementList(sportMovementEntities: MutableList<SportMovementIsReadEntity>) {
        runOnUiThread {
            displayMoreData(sportMovementEntities)
        }
    }

    override fun setHasMore(hasMore: Boolean) {
        // Ends the current request. Paging stays stopped once hasMore is false, until
        // showEmptyView or a full local page sets it again.
        loading = false
        this.hasMore = hasMore
    }

    override fun hideLoading() {
        // The last display entry is the footer; type 3 switches it to the load-end state.
        displayItems[displayItems.size - 1].setType(3)
        mAdapter.notifyDataSetChanged()
    }

    private var hasMore = true
    override fun showMessage(msg: String) {
        // Type 4 shows the failed footer. onBindViewHolder gives only that state a click listener,
        // so a tap retries through onItemClick.
        displayItems[displayItems.size - 1].setType(4)
        mAdapter.notifyDataSetChanged()
        loading = false
    }

    override fun notifyItemChanged(position: Int) {
        // Display positions include the summary card at 0, so items is one index behind. After the
        // removal, the following rows are rebound because the positions captured by their click
        // listeners have shifted by one.
        items.removeAt(position - 1)
        displayItems.removeAt(position)
        mAdapter.notifyItemRemoved(position)
        mAdapter.notifyItemRangeChanged(position, displayItems.size - position)
    }

    override fun onDestroy() {
        // Listeners are removed before super so the singletons stop calling back into this
        // fragment; the presenter is released last.
        CommentManager.getInstance().setReadListener(null)
        MovementSyncManager.getInstance().removeSyncListener(this)
        super.onDestroy()
        presenter.release()
    }

    override fun onItemClick(position: Int) {
        EZLog.d("tom sport 点击运动子项")
        // The last position is the footer. A tap there, which is only wired in the failed state,
        // passes fromUser so checkLoadMore retries despite the failure.
        if (position == displayItems.size - 1) {
            checkLoadMore(true)
        } else {
            val sportMovementEntity =
                displayItems[position].sportData.sportMovementEntity
            // Rows whose movement still needs data sync show an error toast instead of opening the
            // detail screen.
            if (sportMovementEntity.needSyncData()) {
                showToast(getString(R.string.data_error_msg))
            } else {
                SportDetailBaseActivity.show(activity!!, sportMovementEntity)
                activity?.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }
        }
    }

    override fun onLoadMore() {
        // The same call appendMovements uses to end the refresh.
        layout_refresh.endRefreshing()
    }

    override fun onRefresh() {
        // Refreshing only starts a sync; the list is reloaded when the sync manager reports
        // success or failure.
        MovementSyncManager.getInstance().startDataSync()
    }

    override fun onRefreshHeaderStart() {
        // Pulling the refresh header opens the same state that scrolling down past 50 px opens.
        viewModel.setOpen(true)
    }

    override fun onCommentRead(movement: Long) {
        // Only movement rows (type 1) are checked. Every row whose serverIdd matches is marked
        // read, then all rows rebind.
        items.indices.map { items[it] }.filter { it.getType() == 1 }.map { it.sportData }
            .filter { movement == it.sportMovementEntity.serverIdd }.forEach {
                it.sportMovementIsReadEntity.isRead = 1
            }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Before a first page: paging resumes from local data.
     */
    override fun showEmptyView() {
        hasMore = true
        localHasMore = true
    }

    override fun onSyncSuccess() {
        // Either sync outcome reloads the list; a failure also shows its message.
        presenter.refreshList()
    }

    override fun onSyncFailure(msg: String) {
        showToast(msg)
        presenter.refreshList()
    }

    override fun showStatistics(sportStatisticsDataList: MutableList<SportStatisticsData>) {
        // The map is rebuilt from scratch, so months missing from the new list lose their totals.
        statisticsByMonth.clear()
        sportStatisticsDataList.forEach {
            // The month is padded to two digits so the key matches the one appendData builds for
            // each row's date. For example, month 3 becomes "03" and month 11 stays "11".
            val month: String = if (it.month < 10) {
                "0" + it.month
            } else {
                "" + it.month
            }
            val year: String = it.year.toString()
            val key = LibApplication.getFormattedString(R.string.year_month, year, month)
            statisticsByMonth[key] = it
        }
        runOnUiThread {
            refreshAdapter()
        }
    }

    private fun appendDownloadedData(
        sportDataEntities: MutableList<SportMovementIsReadEntity>,
        fragment: AllSportSubItemFragment,
        checkLoadMore: Boolean
    ) {
        try {
            // An empty page adds nothing. When checkLoadMore is true, paging is checked again, so
            // a footer still in view triggers the next request.
            if (sportDataEntities.isNotEmpty()) {
                fragment.appendData(sportDataEntities)
            }
            if (checkLoadMore) {
                fragment.loadMore()
            }
        } catch (e: Exception) {
            EZLog.d("displayDownloadMoreData-e:$e")
        }

    }

    private var localHasMore = true

    private fun appendMoreData(
        sportMovementEntities: MutableList<SportMovementIsReadEntity>,
        fragment: AllSportSubItemFragment
    ) {
        try {
            // A local page of fewer than 20 movements ends local paging: localHasMore becomes
            // false and loading continues with loadNewerData from the last row, leaving loading
            // set. A page of 20 or more clears loading and checks the footer again. For example, 7
            // rows switch sources, while 20 rows call loadMore.
            if (sportMovementEntities.size < 20) {
                localHasMore = false
                if (sportMovementEntities.isNotEmpty()) {
                    fragment.appendData(sportMovementEntities)
                }
                val lastTime = items[items.size - 1].sportData.sportMovementEntity.startTimestamp!!
                presenter.loadNewerData(lastTime)
            } else {
                loading = false
                hasMore = true
                if (sportMovementEntities.isNotEmpty()) {
                    fragment.appendData(sportMovementEntities)
                }
                loadMore()
            }
        } catch (e: Exception) {
            EZLog.d("displayMoreData-e:$e")
        }

    }

    /**
     * Keyed by formatted year-month text. onBindViewHolder reads it with each row's
     * SportData.date.
     */
    private val statisticsByMonth: MutableMap<String, SportStatisticsData> = HashMap()

    /**
     * Continues only when the footer is the last visible, bound item, no request is running and
     * more data may exist.
     */
    private fun checkLoadMore(fromUser: Boolean) {
        val position = layoutManager.findLastVisibleItemPosition()
        if (mAdapter.itemCount > 0 && position + 1 == mAdapter.itemCount) {
            val holder = recycleview?.findViewHolderForLayoutPosition(position)
            if (loading || holder == null) {
                return
            }
            if (!hasMore) {
                return
            }
            if (holder is AllSportFooterViewHolder) {
                val headerViewHolder = holder
                // Automatic checks skip a footer that shows a failure, so failures are not retried
                // in a loop; only a user tap retries.
                if (headerViewHolder.isLoadFailed() && !fromUser) {
                    return
                }
                headerViewHolder.showLoading()
                requestNextPage()
            }
        }
    }

    private fun observeLiveData() {
        //更新运动列表
        viewModel.getSportDataChanged().observe(this) { entity ->
            if (entity != null) {
                // Refreshes when this is the all-sport page, or when the change was posted from
                // the all-sport page for this page's sport type.
                if (entity.pageSportType == SportConstants.SPORT_FIELD_01 && entity.sportType == getSportType()
                    || getSportType() == SportConstants.SPORT_FIELD_01
                ) {
                    presenter.refreshList()
                }
            }
        }
        //更新运动汇总数据
        viewModel.getSumData().observe(this) { entity ->
            if (entity != null) {
                // The summary values are copied into sumData, which the summary card binds to, and
                // then the list reloads.
                sumData.copy(entity)
                presenter.refreshList()
            }
        }
        //更新步数汇总
        viewModel.getStepValue().observe(this) { step ->
            if (step != null) {
                sumData.thisDayStep = step
                // Only the summary card at position 0 shows the step count, so only it rebinds.
                mAdapter.notifyItemChanged(0)
            }
        }
    }

    private fun createSportData(
        date: String,
        year: Int,
        mouth: Int,
        sportMovementIsReadEntity: SportMovementIsReadEntity
    ): SportData {
        return SportData(date, year, mouth, sportMovementIsReadEntity)
    }

    private val sumData = SumDataEntity()

    /**
     * arguments!! throws if the fragment was created without arguments; createInstance always sets
     * them.
     */
    private fun getSportType(): Int = arguments!!.getInt(
        "mSportType",
        SportConstants.SPORT_FIELD_01
    )

    private fun requestNextPage() {
        // Without a last row there is no timestamp to page from.
        if (items.isEmpty()) {
            return
        }
        loading = true
        val lastTime = items[items.size - 1].sportData.sportMovementEntity.startTimestamp!!
        // The last row's start timestamp is the cursor. loadOlderData serves pages until a short
        // page clears localHasMore, then loadNewerData takes over.
        if (items.isNotEmpty() && localHasMore) {
            presenter.loadOlderData(lastTime)
        } else {
            presenter.loadNewerData(lastTime)
        }
    }

    private fun showDeleteDialog(position: Int) {
        // The display position passes through the dialog and comes back as onDelete's argument.
        val dialog = DeleteDialog(activity, position)
        dialog.setDeleteListener(this)
        dialog.show()
    }

    private fun refreshAdapter() {
        mAdapter.notifyDataSetChanged()
        // After rebinding, the sticky title is refreshed from whichever row is now at the top.
        updateStickyHeader()
    }

    private fun updateStickyHeader() {
        // While the summary card is at the top there is no row to copy a title from, so the bar is
        // left unchanged.
        if (layoutManager.findFirstVisibleItemPosition() < 1) {
            return
        }

        val topPosition = layoutManager.findFirstVisibleItemPosition()
        if (topPosition == displayItems.size) {
            return
        }
        val topItemHolder =
            recycleview?.findViewHolderForLayoutPosition(topPosition)
        // A footer at the top is skipped; only a movement row supplies month text.
        if (topItemHolder == null || topItemHolder !is AllSportViewHolder) {
            return
        }
        val title = topItemHolder


        // The bar copies the month label and totals already bound on the top row.
        tv_title_date?.text = title.data.date
        tv_title_month_sport_num?.text =
            title.monthSportNumText.text
        tv_title_all_month_distance?.text =
            title.allMonthDistanceText.text
        tv_title_avg_pace?.text = title.avgPaceText.text
        tv_title_avg_pace?.visibility =
            title.avgPaceText.visibility

        val titleLayout = parent_title
        // Probes one pixel below the bar's bottom edge, at its horizontal center, to find the row
        // the bar overlaps next.
        val titleX = (titleLayout!!.measuredWidth / 2).toFloat()
        val titleY = titleLayout.measuredHeight + 1f
        val find = recycleview.findChildViewUnder(titleX, titleY)
            ?: return

        val viewHolder = recycleview.getChildViewHolder(find) as AllSportViewHolder
        // When that row starts a new month and its top is still below the list top, the bar is
        // pushed up by the overlap. For example, a bar height of 48 and a row top of 30 give
        // translationY -18; otherwise the bar rests at 0.
        if (viewHolder.isTitleShown) {
            val itemOffset = find.top - titleLayout.measuredHeight
            if (find.top > 0) {
                titleLayout.translationY = itemOffset.toFloat()
                return
            }
        }
        titleLayout.translationY = 0f
    }

    //检查是否需要把"加载更多"的条目显示出来 如果滑动刚好到底部
    private fun loadMore() {
        checkLoadMore(false)
    }

    override fun appendMovements(sportMovementEntities: MutableList<SportMovementIsReadEntity>) {
        try {
            EZLog.d("displayData -- start")
            // With an empty result the list shows only the summary card, with no footer, and
            // refreshing ends on the main thread.
            if (sportMovementEntities.isEmpty()) {
                EZLog.d("displayData -- mAdapter != null")
                items.clear()
                displayItems.clear()
                displayItems.add(ListItem(-1))
                mAdapter.notifyDataSetChanged()
                EZLog.d("displayData -- notifyDataSetChanged")
                launchGlobal {
                    withMainContext {
                        EZLog.d("displayData -- completeRefresh 1")
                        layout_refresh?.endRefreshing()
                    }
                }
                EZLog.d("displayData -- return")
                return
            }
            // items is cleared first, so this full reload replaces the list instead of extending
            // it.
            items.clear()
            appendData(sportMovementEntities)

            // The paging check and the statistics sync run 100 ms later on the main thread, after
            // notifyDataSetChanged has had time to lay out, so checkLoadMore sees the new
            // positions. The refresh header closes after another 100 ms.
            launchGlobal {
                delay(100)
                withMainContext {
                    EZLog.d("displayData -- loadMore")
                    loadMore()
                    presenter.syncStatisticsData()
                }
                delay(100)
                withMainContext {
                    EZLog.d("displayData -- completeRefresh 2")
                    layout_refresh?.endRefreshing()
                }
            }
        } catch (e: Exception) {
            EZLog.d("displayData-e:$e")
        }
    }

    private fun appendData(dataEntityList: MutableList<SportMovementIsReadEntity>) {
        try {
            EZLog.d("addData-  start")
            // Each entry's entity, startTimestamp, year and month must be non-null. A null throws
            // and is caught below, leaving items partly appended and displayItems unchanged.
            for (i in 0 until dataEntityList.size) {
                val entity = dataEntityList[i].entity!!
                val currTime = entity.startTimestamp
                Calendar.getInstance().timeInMillis = currTime!!
                val mouth = if (entity.month!! < 10) "0" + entity.month else entity.month.toString()
                val year = entity.year.toString()
                // Uses the same key format as showStatistics, so each row finds its month totals.
                val timeKey = LibApplication.getFormattedString(R.string.year_month, year, mouth)
                items.add(
                    ListItem(
                        createSportData(
                            timeKey,
                            entity.year!!,
                            entity.month!!,
                            dataEntityList[i]
                        )
                    )
                )
            }
            // displayItems is rebuilt completely each time: the summary card, all rows, then a
            // loading footer (type 2) if any row exists.
            displayItems.clear()
            displayItems.add(ListItem(-1))
            displayItems.addAll(items)
            if (items.size > 0) {
                displayItems.add(ListItem(2))
            }
            mAdapter.notifyDataSetChanged()
            EZLog.d("addData-  mAdapter.notifyDataSetChanged")
            EZLog.d("addData-  end")
        } catch (e: java.lang.Exception) {
            EZLog.d("addData-e:$e")
        }
    }

    private fun displayMoreData(sportMovementEntities: MutableList<SportMovementIsReadEntity>) {
        appendMoreData(sportMovementEntities, this)
    }

    /**
     * Type codes: -1 is the summary card, 1 a movement row, 2 a loading footer, 3 a footer at the
     * end and 4 a failed footer. Type-only entries carry an empty SportData.
     */
    private inner class ListItem {

        private var type: Int

        var sportData: SportData
            private set

        fun getType(): Int {
            return type
        }

        fun setType(type: Int) {
            this.type = type
        }

        constructor(data: SportData) {
            this.sportData = data
            this.type = 1
        }

        constructor(type: Int) {
            this.type = type
            this.sportData = SportData()
        }
    }

    /**
     * object is the display position passed to DeleteDialog. The presenter later removes the row
     * through notifyItemChanged.
     */
    override fun onDelete(`object`: Int?) {
        // The argument is a display position, so the entity is read from displayItems and not from
        // items. The change is posted with this page's sport type, and observers apply the rule in
        // observeLiveData.
        val sportMovementEntity = displayItems[`object`!!].sportData.sportMovementEntity
        viewModel.postSportDataChanged(
            SportDataChangedEntity(
                sportMovementEntity.sportType!!,
                getSportType()
            )
        )
        presenter.updateMovement(`object`, sportMovementEntity)
    }


    /**
     * Reads displayItems directly, so every change to that list must be followed by a notify call.
     */
    inner class ItemAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var listener: OnItemClickListener? = null
        fun setOnItemClickListener(listener: OnItemClickListener) {
            this.listener = listener
        }

        override fun getItemCount(): Int {
            return displayItems.size
        }

        /**
         * ListItem type -1 stays -1 and type 1 becomes 0. Footer types 2 to 4 share view type 1,
         * so one footer holder renders each state.
         */
        override fun getItemViewType(position: Int): Int {
            return if (displayItems[position].getType() == -1) {
                -1
            } else if (displayItems[position].getType() == 1) {
                0
            } else {
                1
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            when (viewType) {
                -1 -> {
                    val view = layoutInflater.inflate(
                        R.layout.all_data_card_sport_summary,
                        parent,
                        false
                    )
                    return SportSummaryHolder(
                        view,
                        getSportType()
                    )
                }
                0 -> {
                    val view = layoutInflater.inflate(
                        R.layout.item_all_sport,
                        parent,
                        false
                    )
                    return AllSportViewHolder(
                        view,
                        getSportType()
                    )
                }
                else -> {
                    val view = layoutInflater.inflate(
                        R.layout.layout_loading_more,
                        parent,
                        false
                    )
                    return AllSportFooterViewHolder(
                        view
                    )
                }
            }
        }

        override fun onBindViewHolder(holderSrc: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            if (viewType == -1) {
                val holder = holderSrc as SportSummaryHolder
                // Binds sumData and the current device type; filter changes go to
                // presenter.filterDeviceType.
                holder.bindData(sumData, presenter.getDeviceType())
                holder.setListener(object : FilterListener {
                    override fun onFilterChanged(filterType: Int) {
                        EZLog.d("tom sport 点击onTypeChangeListener")
                        presenter.filterDeviceType(filterType)
                    }
                })
                holder.setCardClickListener(View.OnClickListener {
                    EZLog.d("tom sport 点击setupHeaderClickEvent getSportType：" + getSportType())
                    // Clicking the card opens the daily fragment only on the all-sport page.
                    // Clicking the rest of the item opens SummaryActivity, with SPORT_FIELD_ALIAS
                    // mapped to SPORT_FIELD_ALIAS_TARGET.
                    if (getSportType() == SportConstants.SPORT_FIELD_01) {
                        FragmentLoaderActivity.show(context, "FRAGMENT_DAILY")
                    }
                })
                holder.itemView.setOnClickListener {
                    val sportType = getSportType()
                    EZLog.d("tom sport itemView.setOnClickListener sportType：" + getSportType())
                    val summaryType = if (sportType == SportConstants.SPORT_FIELD_ALIAS) {
                        SportConstants.SPORT_FIELD_ALIAS_TARGET
                    } else {
                        sportType
                    }
                    SummaryActivity.show(activity, summaryType)
                }
                return
            }
            if (getItemViewType(position) == 1) {
                EZLog.d("tom sport 列表尾部加载")
                val type = displayItems[position].getType()
                val holder = holderSrc as AllSportFooterViewHolder
                // Holders are recycled, so the click listener is cleared first; only the failed
                // state (4) gets one back.
                holder.itemView.setOnClickListener(null)
                when (type) {
                    2 -> {
                        holder.showLoading()
                    }
                    3 -> {
                        holder.showLoadEnd()
                    }

                    4 -> {
                        holder.showLoadFailed()
                        holder.itemView.setOnClickListener(PositionClickListener(position, listener))
                    }
                }
                return
            }
            val holder = holderSrc as AllSportViewHolder
            val nowMonth = displayItems[position].sportData.mouth
            val nowYear = displayItems[position].sportData.year
            val showLine: Boolean
            // showLine marks the first row of each month. Position 1 is always the first row;
            // later rows compare year and month with the row above. For example, rows in months 5,
            // 5 and 4 give true, false, true.
            showLine = if (position == 1) {
                true
            } else {
                val preMouth = displayItems[position - 1].sportData.mouth
                val preYear = displayItems[position - 1].sportData.year
                !(nowMonth == preMouth && nowYear == preYear)
            }
            val date = displayItems[position].sportData.date
            val statisticsData = statisticsByMonth[date]
            // A month with no statistics entry shows zeros.
            val monthSportNum = statisticsData?.number ?: 0
            val monthSportDistance = statisticsData?.avgNumber ?: 0
            val type = (statisticsData?.typeValue ?: 0).toFloat()
            val monthSportTime = statisticsData?.sumDuration ?: 0
            holder.bind(
                displayItems[position].sportData,
                position,
                monthSportNum,
                monthSportDistance,
                type,
                monthSportTime,
                showLine
            )
            // Click and long click capture the position at bind time, which is why removals rebind
            // the following range.
            holder.sportDataParent.setOnClickListener(PositionClickListener(position, listener))
            holder.sportDataParent.setOnLongClickListener(View.OnLongClickListener {
                showDeleteDialog(position)
                true
            })
        }
    }

}
