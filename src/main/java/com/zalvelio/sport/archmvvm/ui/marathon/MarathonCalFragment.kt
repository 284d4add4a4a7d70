/*
 * Shows a pager of month tabs, with one MarathonListFragment page for each "yyyyMM" string that
 * the view model supplies. initView injects the view model, wires the pager and tab strip,
 * observes the month list and then asks for a refresh. When months arrive they are copied into
 * datesList, which the adapter reads for its page count, pages and titles. The fragment then jumps
 * to a pending target from PageHierarchyManager, or else selects the current month after a delay.
 * The same target check runs again whenever the page-switch event bus sends the hierarchy key.
 */
package com.zalvelio.sport.archmvvm.ui.marathon

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager.widget.ViewPager
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel
import com.zalvelio.sport.manager.route.MaraTargetInfo
import com.zalvelio.sport.manager.route.PageHierarchyManager
import com.zalvelio.sport.view.CustomTabLayout
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import app.di.component.SportFragmentComponent
import viewmodel.factory.ActivityModule
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarathonCalFragment : BaseFragment() {

    private lateinit var mPageAdapter: MarathonPageAdapter

    @Inject
    lateinit var viewModel: FindSubViewModel

    private val datesList = mutableListOf<String>()

    override fun initView(savedInstanceState: Bundle?) {

        // Injection must come before any use of viewModel, and parentFragment!! throws unless this
        // fragment sits inside a parent fragment.
        SportFragmentComponent.builder()
            .module(ActivityModule(parentFragment!!))
            .build()
            .injectMarathonCal(this)

        mPageAdapter = MarathonPageAdapter(childFragmentManager)
        val viewpager = view!!.findViewById<ViewPager>(R.id.marathon_viewpager)
        viewpager.adapter = mPageAdapter
        // Keeps one neighbouring month page alive on each side of the visible one.
        viewpager.offscreenPageLimit = 1
        view!!.findViewById<CustomTabLayout>(R.id.marathon_tab_month).setSelectedTabIndicatorHeight(0)
        // Both sizes are the unselected dimension, so selected and unselected tab titles share one
        // text size.
        view!!.findViewById<CustomTabLayout>(R.id.marathon_tab_month).setTabTextSizes(
            resources.getDimension(R.dimen.size_text_unselected),
            resources.getDimension(R.dimen.size_text_unselected)
        )

        viewModel.getMonthListLiveData().observe(this) {

            if (it != null) {

                // The list is refilled in place because the adapter reads this same list object
                // for its count and pages.
                datesList.clear()
                datesList.addAll(it)

                view!!.findViewById<CustomTabLayout>(R.id.marathon_tab_month)
                    .setupWithViewPagerNew(view!!.findViewById<ViewPager>(R.id.marathon_viewpager))
                mPageAdapter.notifyDataSetChanged()

                val check = checkHaveTargetPage()
                if (!check) {

                    val curDate = DateUtils.getCurrTime("yyyyMM")

                    // Select the current month once the tabs are laid out
                    postRunable({
                        val pager = view!!.findViewById<ViewPager>(R.id.marathon_viewpager)
                        // Example: if the current month "202405" is not in the list, indexOfFirst
                        // gives -1 and max turns it into 0, so the first tab is shown.
                        val index = datesList.indexOfFirst {
                            it == curDate
                        }
                        pager.setCurrentItem(max(0, index))
                    }, 200)
                }
            }

        }

        // The refresh is requested after the observer is registered, so its result reaches the
        // handler above.
        viewModel.refreshMonthDates()

        LiveDataEventBus.instance
            .getChannel("MainActivityPageSwitchEventChannel", LiveDataEventData::class.java)
            .observeEvent(this) {

                if (it!!.key == "EVENT_BUS_KEY_HOME_HIERARCHY") {
                    checkHaveTargetPage()
                }
            }
    }

    /**
     * Returns true only when months are loaded and a hierarchy entry exists. The entry is consumed
     * even when its data is not a MaraTargetInfo or has no day.
     */
    private fun checkHaveTargetPage(): Boolean {

        EZLog.d("dataId checkHaveTargetPage: ${datesList.isNotEmpty()}")
        if (datesList.isNotEmpty()) {

            val hier = PageHierarchyManager.Instance
                .getHierarchy(
                    "EVENT_BUS_KEY_HOME_HIERARCHY",
                    3
                )
            if (hier != null) {

                val maraTargetInfo = hier.data as? MaraTargetInfo
                EZLog.d("dataId MaraTargetInfo: $maraTargetInfo")

                if (maraTargetInfo != null) {
                    EZLog.d("dataId info: $maraTargetInfo")
                    val day = maraTargetInfo.dataDay
                    if (day != null) {

                        EZLog.d("dataId day: $day")
                        // The first six characters give the month key, for example "20240517"
                        // becomes "202405"; a day shorter than six characters throws here.
                        val monthOfDay = day.substring(0, 6)
                        // Passes the target's dataId to that month's LiveData so the matching list
                        // page can pick it up.
                        viewModel.getMonthLiveData(monthOfDay).value = maraTargetInfo.dataId

                        // The page switch waits 100 ms and then runs on the main thread; view?.
                        // skips it if the view is gone by then.
                        GlobalScope.launch {
                            delay(100)
                            withContext(Dispatchers.Main) {
                                EZLog.d("dataId  withContext day: $day")

                                val index = datesList.indexOfFirst {
                                    // Matches by prefix, so "20240517".startsWith("202405")
                                    // selects the May tab; when nothing matches, max picks index
                                    // 0.
                                    day.startsWith(it)
                                }

                                val finalPos = max(0, index)

                                EZLog.d("dataId index: $finalPos")

                                view?.findViewById<ViewPager>(R.id.marathon_viewpager)
                                    ?.setCurrentItem(finalPos, true)
                            }
                        }
                    }
                }

                // Removing the entry makes each target apply only once.
                PageHierarchyManager.Instance.removeHierarchy(hier.nameKey)
                return true
            }
        }

        return false
    }

    override fun fragmentResId() = R.layout.fragment_marathon_cal

    private inner class MarathonPageAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount() = datesList.size

        override fun getItem(position: Int): Fragment {
            return MarathonListFragment.newInstance(datesList[position])
        }

        /**
         * Turns a key such as "202405" into a title like "05月".
         */
        override fun getPageTitle(position: Int): CharSequence {
            return DateUtils.formatTime(
                "yyyyMM",
                "MM月",
                datesList[position]
            )
        }
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    companion object {

        fun newInstance(): MarathonCalFragment = MarathonCalFragment()
    }
}
