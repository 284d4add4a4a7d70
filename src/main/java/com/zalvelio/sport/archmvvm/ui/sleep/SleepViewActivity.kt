/*
 * Shows sleep records one per page in a ViewPager2, with the title bar set to the end time of the
 * record on screen. observeSleepList from the injected SleepViewModel supplies the list. Its size
 * becomes the page count, and an empty list swaps the pager for a no-data message. On the first
 * visit with more than one record, the pager opens on the second page and, after a short delay,
 * scrolls back to the first. A flag saved under sleepGuide makes that happen only once.
 */
package com.zalvelio.sport.archmvvm.ui.sleep

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.di.SleepComponentImpl
import app.di2.ViewModelModule
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.viewmodel.sleep.SleepViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.utils.TimeUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_sleep_view.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SleepViewActivity: BaseActivity() {

    @Inject
    lateinit var viewModel: SleepViewModel

    /**
     * Record count from the last list emission; getItemCount returns it, and checkHasGuide acts
     * only when it is above one.
     */
    private var dataSize: Int = 0
    /**
     * Read once when the activity is created; false until the guide has run, after which
     * checkHasGuide stores true both here and in SPUtils.
     */
    private var hasGuide: Boolean = SPUtils.readSP("sleepGuide", false)

    companion object {

        // Lets Java callers write SleepViewActivity.show(context) without going through Companion.
        @JvmStatic
        fun show(context: Context) {
            val intent = Intent(context, SleepViewActivity::class.java)
            context.startActivity(intent)
        }
    }

    // After the guide page was shown once, scroll back to the first page
    private fun checkHasGuide() {
        if(dataSize>1){
            if(!hasGuide){
                hasGuide = true
                SPUtils.saveSP("sleepGuide", true)
                // The 500 ms pause lets the jump to page 1 made by the observer appear before
                // scrolling back; lifecycleScope cancels the wait if the activity is destroyed
                // first.
                lifecycleScope.launch {
                    delay(500)
                    withMainContext{
                        viewPager2.setCurrentItem(0)
                    }
                }
            }
        }
    }

    override fun activityResId(): Int {
        return R.layout.activity_sleep_view
    }

    override fun finish() {
        (viewPager2?.adapter as? SleepPageAdapter)?.clear()

        super.finish()
    }

    override fun initView(savedInstanceState: Bundle?) {

        SleepComponentImpl.builder().module(ViewModelModule(this)).build().inject(this)

        // Keeps up to four pages on each side of the current one alive, so nearby records are not
        // rebuilt while swiping.
        viewPager2.offscreenPageLimit = 4
        viewPager2.adapter = SleepPageAdapter(this)
        viewPager2.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){

            // Keeps the title in step with swipes; the observer also calls updateTitle directly
            // for the page it opens on.
            override fun onPageSelected(position: Int) {
                updateTitle(position)
            }
        })

        viewModel.observeSleepList()
            .observe(this, {
                dataSize = it.size
                if(dataSize == 0){
                    tvNoData.visibility = View.VISIBLE
                    viewPager2.visibility = View.GONE
                }else {
                    tvNoData.visibility = View.GONE
                    viewPager2.visibility = View.VISIBLE

                    //显示第二页
                    if(dataSize>1) {
                        if(!hasGuide) {
                            // Happens only on the unguided visit with two or more records;
                            // checkHasGuide below then saves the flag and scrolls back to page 0.
                            viewPager2.currentItem = 1
                            updateTitle(1)
                        } else {
                            updateTitle(0)
                        }
                    }else {
                        updateTitle(0)
                    }
                    viewPager2.adapter?.notifyDataSetChanged()

                    checkHasGuide()
                }
            })

        // Requested after the observer is registered, so the list reaches the pager and the title.
        viewModel.refreshSleepData()
    }

    override fun onRightClick() {
        // This Class overload comes from BaseActivity, not the companion show, which takes a
        // Context.
        show(SleepSummaryActivity::class.java)
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    private fun updateTitle(position: Int){
        // Leaves the title unchanged when getSleepEvalAt returns null; otherwise endTime is parsed
        // as a yyyyMMddHHmmss string into milliseconds and formatted back as the title.
        viewModel.getSleepEvalAt(position)?.let {
            titleTopBar.setTitle(
                TimeUtils.timeStampToDateTime(
                    TimeUtils.string2Millis(
                        it.endTime,
                        "yyyyMMddHHmmss"
                    ), true, true, ""
                )
            )
        }
    }

    private inner class SleepPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity){
        /**
         * Lives inside the adapter, so each new adapter would start with an empty cache; keys are
         * plain page positions, with no type offset.
         */
        private val sparse = SparseArrayCompat<SingleSleepFragment>()
        override fun createFragment(position: Int): Fragment {
            var fragment = sparse.get(position)
            if(fragment==null){
                EZLog.d("SleepViewActivity createFragment :$position")
                fragment = SingleSleepFragment()
                val bundle = Bundle()
                bundle.putInt("position", position)
                fragment.arguments = bundle
                sparse.put(position, fragment)
            }else{
                EZLog.d("SleepViewActivity existFragment :$position")
            }
            return fragment
        }

        override fun getItemCount(): Int {
            return dataSize
        }

        fun clear() {
            sparse.clear()
        }
    }

}
