/*
 * Shows the signed-in user's rapid test records in a pull-to-refresh list. Each refresh, including
 * the one run at the end of initView, only asks the sync manager to sync. The list is reloaded
 * from the local database only when this fragment, registered as a sync listener, is told the sync
 * succeeded. Tapping a row builds a protobuf message from the entity and opens the result screen
 * with it. The listener is added in initView and removed in onDestroyView.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.RapidTestDataEntity
import cn.zalvelio.www.http.MovementSyncManager
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.SignsRapidTest
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.lxj.xrefreshlayout.XRefreshLayout
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import unnamed.HistoryAdapter

class RapidHistoryFragment: BaseFragment(),
    TitleTopBar.OnTopBarClickCallback, MovementSyncManager.SyncStateListener,
    XRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_rapid_history)
    lateinit var rv: RecyclerView

    @BindView(R.id.layout_refresh_rapid)
    lateinit var xRefreshLayout: XRefreshLayout

    private lateinit var adapter: HistoryAdapter
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Uses the current time as the cut-off, so the query covers records stored up to now.
     */
    private fun loadLastData() {
        queryDataByLastDataTime(System.currentTimeMillis()) { data ->
            updateList(data)
        }
    }

    // Reads the current user's rapid test records in the background and hands them to callback on the main thread.
    private fun queryDataByLastDataTime(lastTime: Long, callback: (List<RapidTestDataEntity>) -> Unit) {
        launchGlobal {
            // Runs inside launchGlobal, so the database read stays off the main thread; only the
            // callback is switched back to it.
            val data = DBDaoFactory.rapidTestDataEntityDao.getBefore(UserCacheManager.getInstance().userId, lastTime)
            withMainContext {
                callback(data)
            }
        }
    }

    private fun updateList(lst: List<RapidTestDataEntity>) {
        // If the fragment is detached, context is null and the old items stay, but the
        // RecyclerView below is still set up.
        context?.let {
            adapter.setItems(it, lst)
        }
        rv.apply {
            itemAnimator = DefaultItemAnimator()
            // The layout manager is attached here, not in initView, so the list gets one only
            // after the first successful load.
            layoutManager = this@RapidHistoryFragment.layoutManager
            adapter = this@RapidHistoryFragment.adapter
        }
    }

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        super.buildTitleTopBar(bar)
        bar!!.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        bar.setTitle(getString(R.string.rapid_record))
        bar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        // Size is given in pixels because getDimensionPixelSize has already converted the
        // dimension resource.
        bar.titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat()
        )
        bar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        bar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        bar.setOnTopBarClickCallback(this)
    }

    /**
     * Reloading only after a successful sync means the list includes the rows the sync just wrote.
     */
    override fun onSyncSuccess() {
        xRefreshLayout.endRefreshing()
        loadLastData()
    }

    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
    }

    override fun fragmentResId(): Int = R.layout.fragment_rapid_history

    override fun initView(savedInstanceState: Bundle?) {
        xRefreshLayout.setOnRefreshListener(this)
        // Paired with removeSyncListener in onDestroyView, so callbacks stop once the views are
        // gone.
        MovementSyncManager.getInstance().addSyncListener(this)
        layoutManager = LinearLayoutManager(context)
        // Runs on every row tap with that row's entity.
        adapter = HistoryAdapter { data ->
            EZLog.d("onItemClick:${data}")
            val rapidTestInfo = with(data) {
                // All eight of these fields must be non-null to build the message; if any is
                // missing, rapidTestInfo is null. deviceName is not part of this check.
                if (deviceId == null || timeZone == null || testTimestamp == null || hr == null || stress == null || breathRate == null
                    || oxygen == null || hrv == null) {
                    null
                }else {
                    SignsRapidTest.SignsRapidTestInfo.newBuilder()
                        .setDeviceId(deviceId!!.toLong())
                        .setTimestamp(testTimestamp!!.toLong())
                        .setDeviceName(deviceName)
                        .setTimezone(timeZone!!.toInt())
                        .setHeartRate(hr!!.toInt())
                        .setStress(stress!!.toInt())
                        .setBreathingRate(breathRate!!.toInt())
                        .setOxygen(oxygen!!.toInt()).
                        setHrv(hrv!!.toInt())
                        .build()
                }
            }
            // rapidTestInfo is put into the bundle even when it is null.
            FragmentLoaderActivity.showForResult(requireActivity(), "FRAGMENT_RAPID_TEST_RESULT", Bundle().apply {
                putSerializable("REQUEST_CELL", rapidTestInfo)
            }, 0)
        }
        with(rv) {
            adapter = this@RapidHistoryFragment.adapter
        }
        // Starts the first sync. If that sync fails, onSyncFailure only stops the spinner, so the
        // list stays empty until a later sync succeeds.
        onRefresh()
    }

    override fun onSyncFailure(msg: String?) {
        // No local reload happens on failure, so records already stored are not shown either.
        xRefreshLayout.endRefreshing()
    }
    override fun onDestroyView() {
        // Removed before super so the manager stops calling into the bound views as they are torn
        // down.
        MovementSyncManager.getInstance().removeSyncListener(this)
        super.onDestroyView()
    }

    override fun onLeftClick() {
        // Finishes the whole host activity rather than popping this fragment.
        activity?.finish()
    }

    override fun onTitileClick() {
    }

    override fun onRightClick() {
    }

    override fun onLoadMore() {
        // There is no paging, so load-more only stops the indicator.
        xRefreshLayout.endRefreshing()
    }

    override fun onRefresh() {
        // The result arrives later through onSyncSuccess or onSyncFailure.
        MovementSyncManager.getInstance().startDataSync()
    }
}
