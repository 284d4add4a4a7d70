/*
 * Row holder that fills a CommonTabLayout with two tabs, the weekly and monthly running-rank
 * titles, and passes tab selection to a listener the caller supplies.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import tablayout.CustomTabEntity
import tablayout.OnTabSelectListener
import tablayout.TabEntity

import com.zalvelio.sport.R
import com.zalvelio.sport.view.indicator.CommonTabLayout
import com.cyrorio.lib.base.app.LibApplication

class EzonHomeTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val team_indicator_parent = itemView.findViewById<CommonTabLayout>(R.id.team_indicator_parent)

    fun bind() {
        val mTabEntities = ArrayList<CustomTabEntity>()
        val titles = arrayOf<CharSequence>(
                LibApplication.getString(R.string.week_running_rank),
                LibApplication.getString(R.string.month_running_rank)
        )
        // The titles are turned to plain strings because each TabEntity takes a String title.
        for (title in titles) {
            mTabEntities.add(TabEntity(title.toString(), 0, 0))
        }
        team_indicator_parent.setTabData(mTabEntities)
        // Each bind resets the selection to the first tab, so a rebound row always shows the
        // weekly tab whatever was picked before.
        team_indicator_parent.currentTab = 0
    }

    /**
     * Bind sets no listener of its own, so this must be called for tab switches to reach the
     * caller.
     */
    fun setOnTabSelectListener(onTabSelectListener: OnTabSelectListener) {
        team_indicator_parent.setOnTabSelectListener(onTabSelectListener)
    }
}
