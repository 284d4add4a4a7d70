/*
 * Shows two runner leaderboards as swipeable tabs, with each page a FindAgreeRunnerFragment built
 * from one entry of pageTypes by pager position. initView injects the view model before anything
 * reads it, wires the pager to the tab layout, and observes toast, loading and the closed signal.
 * The title bar's right button opens a dialog whose positive action asks the view model to close
 * the find-runner setting. Once findRunnerClosedLiveData emits, the activity finishes.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunFindViewModel
import com.zalvelio.sport.dialog.PushupDialog
import com.zalvelio.sport.view.CustomTabLayout
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import app.di.AgreeRunComponentImpl
import javax.inject.Inject
import app.di2.AgreeRunViewModelModule

@InitLayoutRes(layoutId = R.layout.activity_agree_runner_list, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class AgreeRunnerListActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun show(context: Context) {
            context.startActivity(Intent(context, AgreeRunnerListActivity::class.java))
        }

    }

    /**
     * The index equals the pager position: 0 is the same-city page and 1 the same-level page,
     * which getPageTitle matches with its titles.
     */
    private val pageTypes = listOf("LB_Invitation_Same_City_Runner_Distance", "LB_Invitation_Same_Level_Vdot_Max")

    @Inject
    lateinit var viewModel: AgreeRunFindViewModel

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must run first because viewModel is lateinit and the observers below read it.
        AgreeRunComponentImpl
            .builder()
            .agreeRunViewModelModule(AgreeRunViewModelModule(this))
            .build()
            .inject(this)

        val viewpager = findViewById<ViewPager>(R.id.viewpager)
        viewpager.adapter = FindPageAdapter(supportFragmentManager)
        findViewById<CustomTabLayout>(R.id.tab_type).setTabTextSizes(viewpager.resources.getDimension(R.dimen.size_text_unselected), viewpager.resources.getDimension(R.dimen.size_text_unselected))
        findViewById<CustomTabLayout>(R.id.tab_type).setupWithViewPagerNew(viewpager)

        observeToastAndLoading(viewModel)
        // Any emission finishes the screen, whatever value it carries.
        viewModel.findRunnerClosedLiveData.observe(this) {
            finish()
        }
    }

    override fun onRightClick() {
        PushupDialog(this).apply {
            setDismissOnClick(true)
            setPositiveButton(getString(R.string.text_clean_location)) {
                // Only the request is sent here; closing the screen waits for
                // findRunnerClosedLiveData to emit.
                viewModel.closeFindRunnerSet()
            }
            setCancelButton(getString(R.string.text_cancel)) {}
        }.show()
    }

    private inner class FindPageAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * This stays fixed at 2 and must equal pageTypes.size, or getItem reads past the end of
         * the list.
         */
        override fun getCount(): Int = 2

        override fun getItem(position: Int): Fragment = FindAgreeRunnerFragment.newInstance(pageTypes[position])

        override fun getPageTitle(position: Int): CharSequence =
            if (position == 1) {
                getString(R.string.text_near_stamina_runner)
            } else {
                getString(R.string.text_city_runner)
            }
    }

}
