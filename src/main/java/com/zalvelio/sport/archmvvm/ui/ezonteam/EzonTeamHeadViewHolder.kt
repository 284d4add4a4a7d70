/*
 * Fills the header row of a team list. The view lookups happen once, in the constructor. On each
 * bind it makes the header visible and rebuilds a two-tab indicator for the weekly and monthly
 * running ranks, then selects the tab the caller passes. The tab listener is attached separately,
 * so the caller has to supply the selected position again on each bind.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import tablayout.CustomTabEntity
import tablayout.OnTabSelectListener
import tablayout.TabEntity
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.R
import com.zalvelio.sport.view.indicator.CommonTabLayout
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import java.util.ArrayList

class EzonTeamHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tv_my_team_name = itemView.findViewById<TextView>(R.id.tv_my_team_name)
    private val iv_ezon_team_head = itemView.findViewById<ImageView>(R.id.iv_ezon_team_head)
    private val iv_parent = itemView.findViewById<ImageView>(R.id.iv_parent)
    private val tv_my_team_rank_week = itemView.findViewById<TextView>(R.id.tv_my_team_rank_week)
    private val tv_my_team_rank_month = itemView.findViewById<TextView>(R.id.tv_my_team_rank_month)
    private val team_indicator_parent = itemView.findViewById<CommonTabLayout>(R.id.team_indicator_parent)
    private val parent_ezon_team_head = itemView.findViewById<ConstraintLayout>(R.id.parent_ezon_team_head)

    fun bind(ezonGroupMineResponse: EzonGroup.EzonGroupMineResponse, curTabPosition: Int) {
        EZLog.d("bind $ezonGroupMineResponse")
        parent_ezon_team_head.visibility = View.VISIBLE
        val list = ArrayList<CustomTabEntity>()
        // The list is rebuilt on every bind: index 0 is the week rank and index 1 the month rank,
        // so curTabPosition should be 0 or 1. Icon ids are passed as 0.
        arrayOf(LibApplication.getResString(R.string.week_running_rank), LibApplication.getResString(R.string.month_running_rank)).forEachIndexed { index, s ->
            list.add(TabEntity(s.toString(), 0, 0))
        }
        team_indicator_parent.setTabData(list)
        team_indicator_parent.setCurrentTab(curTabPosition)
    }

    /**
     * Selections are reported straight from the indicator to the caller's listener.
     */
    fun setOnTabSelectListener(onTabSelectListener: OnTabSelectListener) {
        team_indicator_parent.setOnTabSelectListener(onTabSelectListener)
    }
}
