/*
 * Hosts a tabbed pager of training lists, with one page per training type and tabs in the order of
 * the type values in titleList. initView injects the view model first. It then builds the pager
 * and tab strip, subscribes to the view model's toast messages and asks it to refresh the plan
 * list with no distance tag. The pager adapter takes its page count, titles and per-page type from
 * titleList, and it keeps each page fragment it creates in fragments.
 */
package com.zalvelio.sport.archmvvm.ui.training

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.di.TrainingComponentImpl
import app.di2.TrainingViewModelModule
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.TrainingTypeTitle
import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel
import com.zalvelio.sport.view.CustomTabLayout
import com.cyrorio.lib.base.ui.base.BaseActivity
import toast.ToastUtils
import javax.inject.Inject

class AllTrainingActivity : BaseActivity() {
    @Inject
    lateinit var trainingViewModel: TrainingViewModel
    private val titleList = mutableListOf<TrainingTypeTitle>()
    private val fragments = SparseArray<Fragment>()
    /**
     * Tabs appear in the order of types 4, 3, 2, 1, so page position 0 maps to type 4 and position
     * 3 maps to type 1.
     */
    init {
        titleList.add(TrainingTypeTitle(4))
        titleList.add(TrainingTypeTitle(3))
        titleList.add(TrainingTypeTitle(2))
        titleList.add(TrainingTypeTitle(1))
    }
    private inner class DataAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return titleList.size
        }

        override fun getItem(position: Int): Fragment {
            // Reuses a fragment already made for this position; only the first request for a
            // position creates a SubTrainingFragment, stored in fragments under that position.
            var fragment = fragments.get(position)
            if (fragment == null) {
                fragment = SubTrainingFragment.newInstance(getSportType(position))
                fragments.put(position, fragment)
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titleList[position].title
        }

        private fun getSportType(position: Int): Int {
            return titleList[position].type
        }
    }
    private fun observerLiveData(){
        trainingViewModel.toastLiveData.observe(this){
            ToastUtils.show(it)
        }
    }
    override fun activityResId(): Int {
        return R.layout.activity_all_training
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must come first: trainingViewModel is lateinit, so observerLiveData and the
        // refresh call below would throw if they ran before it.
        TrainingComponentImpl.builder()
            .trainingViewModelModule(TrainingViewModelModule(this))
            .build()
            .inject(this)
        findViewById<ViewPager>(R.id.view_pager_training).adapter = DataAdapter(supportFragmentManager)
        // Setting the off-screen limit to the tab count (four) keeps every page alive once it has
        // been created.
        findViewById<ViewPager>(R.id.view_pager_training).offscreenPageLimit = titleList.size
        findViewById<CustomTabLayout>(R.id.tab_layout_title).setupWithViewPager(findViewById<ViewPager>(R.id.view_pager_training))
        observerLiveData()
        trainingViewModel.refreshTrainingPlanListByTag(Trainingplan.DistanceTagType.Distace_None)
    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    override fun onRightClick() {
        TrainingHistoryActivity.show(this)
    }

    companion object{
        @JvmStatic
        fun show(context: Context) {
            val intent = Intent(context, AllTrainingActivity::class.java)
            context.startActivity(intent)
        }
    }

}
