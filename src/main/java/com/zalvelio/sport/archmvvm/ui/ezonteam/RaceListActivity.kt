/*
 * Shows a swipe-refreshable list of races, either those the user joined or those of one group, and
 * opens another screen when a race is tapped. initView injects the view model, binds the adapter
 * to the activity's own raceInfoList, subscribes to loading state, race data and an event-bus
 * channel, then asks for the first load. Each delivered list replaces raceInfoList's contents in
 * place, so the adapter sees the new rows after notifyDataSetChanged. A matching bus event reloads
 * exactly as a swipe does.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.ui.RaceResultActivity
import com.zalvelio.sport.archmvvm.ui.race.RaceAdapter
import com.zalvelio.sport.archmvvm.ui.race.RaceRegActivity
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import decoration.DividerItemDecoration
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_race_list,titleBarId = cn.zalvelio.www.http.R.id.title_bar, translucentStatusBar = true)
class RaceListActivity : BaseActivity(), RaceAdapter.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Zero means no group. It is read from the intent in setupPage, and a missing extra also
     * yields zero.
     */
    private var groupId = 0L
    /**
     * The adapter receives this same list object, so it is only cleared and refilled, never
     * reassigned.
     */
    private val raceInfoList = mutableListOf<Race.RaceInfo>()
    private var raceAdapter: RaceAdapter? = null

    @Inject
    lateinit var ezonTeamHomeViewModel: EzonTeamHomeViewModel

    private fun observeLiveData() {
        observeToast(ezonTeamHomeViewModel)
        ezonTeamHomeViewModel.loaddingLiveData.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it.isLoading
        }
        ezonTeamHomeViewModel.raceListData.observe(this) {
            // A null result clears the list and leaves it empty.
            raceInfoList.clear()
            it?.let {
                raceInfoList.addAll(it)
            }
            raceAdapter?.notifyDataSetChanged()
        }
        LiveDataEventBus.getInstanceLazy().getChannel(
            "EzonRaceRefreshEventChannel",LiveDataEventData::class.java).observeEvent(this) { t: LiveDataEventData? ->
            t?.let {
                // Events with any other key on this channel are ignored.
                if (it.key == "EVENT_BUS_KEY_REFRESH_RACE_LIST") {
                    onRefresh()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before anything reads ezonTeamHomeViewModel, because reading an unset lateinit
        // property throws.
        TeamInjectorImpl.builder().ezonTeamViewModelModule(EzonTeamViewModelModule(this)).build().injectRaceListActivity(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        raceAdapter = RaceAdapter(raceInfoList, this)
        val recycleview_race_list = findViewById<RecyclerView>(R.id.recycleview_race_list)
        recycleview_race_list.layoutManager = LinearLayoutManager(recycleview_race_list.context)
        recycleview_race_list.adapter = raceAdapter
        recycleview_race_list.addItemDecoration(
            DividerItemDecoration(
                recycleview_race_list.resources.getDimensionPixelSize(R.dimen.dp1),
                getColorFromAttr(R.attr.ezon_bg_system_gray)
            )
        )
        observeLiveData()
        onRefresh()
    }

    /**
     * An official race that is not registered opens registration. A group or personal race that is
     * not registered opens its detail page by raceId. A registered race of these kinds opens its
     * results, and any other kind does nothing.
     */
    override fun onItemClick(position: Int, raceInfo: Race.RaceInfo) {
        if (raceInfo.raceType == Race.EzonRaceKind.Official_Race) {
            if (raceInfo.regStatus != Race.RegLable.race_success) {
                RaceRegActivity.show(this, raceInfo)
                return
            }
        } else if (raceInfo.raceType == Race.EzonRaceKind.Ezon_Group_Race
            || raceInfo.raceType == Race.EzonRaceKind.Person_Race
        ) {
            if (raceInfo.regStatus != Race.RegLable.race_success) {
                EzonTeamActDetailActivity.show(this,raceInfo.raceId)

                return
            }
        } else {
            return
        }
        RaceResultActivity.show(this, raceInfo)
    }

    // Without a group the races the user joined are loaded, otherwise the group's races
    override fun onRefresh() {
        // For example, groupId 0 sends (0, USAGE_JOINED, true), while groupId 42 sends (42,
        // USAGE_EZON_GROUP, true).
        ezonTeamHomeViewModel.refreshRaceList(
                    if (groupId != 0L) groupId else 0,
                    if (groupId != 0L) Race.EzonUsageScenarios.USAGE_EZON_GROUP else Race.EzonUsageScenarios.USAGE_JOINED,
                    true
                )
    }

    companion object{
        private const val keyGroupId = "keyGroupId"

        @JvmOverloads
        fun show(context: Context, groupId: Long = 0) {
            val intent = Intent(context, RaceListActivity::class.java)
            // The extra is omitted for zero, and the reader's default of 0 gives the same value.
            if (groupId != 0L) intent.putExtra(keyGroupId, groupId)
            context.startActivity(intent)
        }
    }

    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        groupId = intent.getLongExtra(keyGroupId, 0)
        // A positive group id gets the group title, and anything else gets the personal-race
        // title.
        titleTopBar.setTitle( if (groupId > 0) getString(R.string.all_action) else getString(R.string.my_race))
    }
}
