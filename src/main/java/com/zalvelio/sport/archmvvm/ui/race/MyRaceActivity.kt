/*
 * Shows the current user's races from a cached proto file as a list, or an empty-state panel with
 * a back link when nothing is cached. initView builds the adapter over a mutable list shared with
 * it, then loads the cache into that list and notifies the adapter. Tapping a row opens a results
 * screen for races whose registration status is race_success and the registration screen for any
 * other race.
 */
package com.zalvelio.sport.archmvvm.ui.race

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.zalvelio.www.http.UserCacheManager

import app.support.ProtoFileCache

import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.ui.RaceResultActivity
import com.cyrorio.lib.base.ui.base.BaseActivity

import decoration.ColorDividerDecoration

import kotlinx.android.synthetic.main.activity_my_race.*

class MyRaceActivity : BaseActivity(), RaceAdapter.OnItemClickListener {

    // The adapter gets this same list by reference, so adding to it and then notifying the adapter
    // is how rows appear.
    private val raceInfoList: MutableList<Race.RaceInfo> = mutableListOf()
    private var raceAdapter: RaceAdapter? = null

    override fun topBarId(): Int = cn.zalvelio.www.http.R.id.title_bar

    override fun onItemClick(position: Int, raceInfo: Race.RaceInfo) {
        if (raceInfo.regStatus == Race.RegLable.race_success) {
            RaceResultActivity.show(this, raceInfo)
        } else {
            RaceRegActivity.show(this, raceInfo)
        }
    }

    override fun isTranslucentStatus(): Boolean = true

    override fun activityResId(): Int = R.layout.activity_my_race

    // The order matters: the adapter must exist before getMyRace fills the list and calls
    // notifyDataSetChanged through the non-null assertion.
    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        getMyRace()
    }

    private fun initRecyclerView() {
        raceAdapter = RaceAdapter(raceInfoList, this)
        recycleview_my_race.apply {
            layoutManager = LinearLayoutManager(this@MyRaceActivity)
            adapter = raceAdapter
            val padding = resources.getDimensionPixelSize(R.dimen.dp15)
            addItemDecoration(ColorDividerDecoration(padding, getColorFromAttr(R.attr.ezon_sport_bg_color)))
        }
    }

    private fun getMyRace() {
        // A null cache result and a cached list with zero races both fall through to the
        // empty-state branch below.
        ProtoFileCache.getMyRaces(this, UserCacheManager.getInstance().userId)?.apply {
            if (raceListCount > 0) {
                raceInfoList.addAll(raceListList)
                raceAdapter!!.notifyDataSetChanged()
                recycleview_my_race.visibility = View.VISIBLE
                ll_no_reg_race.visibility = View.GONE
                return
            }
        }
        recycleview_my_race.visibility = View.GONE
        ll_no_reg_race.visibility = View.VISIBLE
        tv_back_to_rank_list.setOnClickListener {
            onLeftClick()
        }
    }
    
}
