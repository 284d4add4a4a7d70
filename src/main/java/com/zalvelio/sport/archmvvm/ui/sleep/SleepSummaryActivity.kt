/*
 * Shows a sleep summary as swipeable pages, one SingleSleepSummaryFragment per page, with a radio
 * group choosing week, month or year. Choosing a radio button calls selectSummaryType on the
 * injected SleepViewModel. observeSummaryType then emits a page count, which the activity stores
 * in dateSize before attaching a new adapter and refreshing the pager. Fragments are cached in an
 * activity-wide sparse array keyed by summaryType * 500 + position, so adapters rebuilt on each
 * type change reuse pages already made for that type. finish empties that cache.
 */
package com.zalvelio.sport.archmvvm.ui.sleep

import android.content.Intent
import android.os.Bundle
import androidx.collection.SparseArrayCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.di.SleepComponentImpl
import app.di2.ViewModelModule
import com.zalvelio.sport.archmvvm.viewmodel.sleep.SleepViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_sleep_summary.*
import org.jetbrains.anko.textColor

class SleepSummaryActivity: BaseActivity() {

    @Inject
    lateinit var viewModel: SleepViewModel
    /**
     * Page count for the current summary type, as last emitted by observeSummaryType; getItemCount
     * returns it, so the pager stays empty until the first emission.
     */
    private var dateSize: Int = 0
    /**
     * Last position seen by onPageScrolled, used only so the log line is written once per position
     * change rather than on every scroll frame.
     */
    private var lastPosition: Int = 0
    /**
     * Held by the activity rather than the adapter so it outlives the adapters the observer
     * replaces; its keys come from itemPosition.
     */
    private val sparse = SparseArrayCompat<SingleSleepSummaryFragment>()

    companion object {
        // These values are passed to selectSummaryType and read back as viewModel.summaryType in
        // the adapter's key arithmetic.
        const val Week = 0
        const val Month = 1
        const val Year = 2
    }

    override fun activityResId(): Int {
        return R.layout.activity_sleep_summary
    }

    override fun finish() {
        (viewPager2?.adapter as? SleepPageAdapter)?.clear()

        super.finish()
    }

    override fun initView(savedInstanceState: Bundle?) {

        iv_back.setOnClickListener {
            finish()
        }

        // Injection has to happen before viewModel is used below, since reading the lateinit field
        // earlier throws.
        SleepComponentImpl.builder().module(ViewModelModule(this)).build().inject(this)

        // Keeps up to four pages on each side of the current one alive, so nearby fragments are
        // not rebuilt while swiping.
        viewPager2.offscreenPageLimit = 4
        viewPager2.adapter = SleepPageAdapter(this)
        viewPager2.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if(lastPosition!=position){
                    EZLog.d("SingleSleepSummaryFragment viewPager2 onPageScrolled:$position")
                }
                lastPosition = position
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                EZLog.d("SingleSleepSummaryFragment viewPager2 onPageSelected:$position")

            }
        })

        viewModel.observeSummaryType()
            .observe(this, {
                dateSize = it
                // A fresh adapter is attached because getItemId and containsItem depend on
                // summaryType, which may just have changed.
                if(viewPager2.adapter!=null) viewPager2.adapter = SleepPageAdapter(this)
                EZLog.d("xyz sleep summary getSummaryDayNumLiveData:$dateSize")
                viewPager2.adapter?.notifyDataSetChanged()
            })

        radioGroup.setOnCheckedChangeListener { radioGroup, i ->
            val type: Int
            // The checked button gets white text and the other two the colour from
            // ezon_title_text_color; any id other than rbMonth or rbYear, rbWeek included, counts
            // as Week.
            when(i){
                R.id.rbMonth->{
                    type = Month
                    rbMonth.textColor = ContextCompat.getColor(this, R.color.white)
                    rbYear.textColor = getColorFromAttr(R.attr.ezon_title_text_color)
                    rbWeek.textColor = getColorFromAttr(R.attr.ezon_title_text_color)
                }

                R.id.rbYear->{
                    type = Year
                    rbYear.textColor = ContextCompat.getColor(this, R.color.white)
                    rbMonth.textColor = getColorFromAttr(R.attr.ezon_title_text_color)
                    rbWeek.textColor = getColorFromAttr(R.attr.ezon_title_text_color)
                }

                else->{
                    type = Week
                    rbWeek.textColor = ContextCompat.getColor(this, R.color.white)
                    rbMonth.textColor = getColorFromAttr(R.attr.ezon_title_text_color)
                    rbYear.textColor = getColorFromAttr(R.attr.ezon_title_text_color)
                }
            }
            viewModel.selectSummaryType(type)
        }

        // Requested after the observer is registered, so the resulting page count reaches the
        // pager.
        viewModel.refreshSleepSummaryData()
    }

    /**
     * Broadcasts the action SLEEP_NAP_CHANGE with the page position in the extra named position.
     */
    fun sendBroadCast(position: Int){
        val intent = Intent("SLEEP_NAP_CHANGE")
        intent.putExtra("position", position)
        sendBroadcast(intent)
    }

    private inner class SleepPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity){
        override fun createFragment(position: Int): Fragment {
            // The cache is looked up by the type-offset key, while the bundle keeps the raw page
            // position; for Year page 3 the key is 1003 and the argument is 3.
            val typePosition = itemPosition(position)
            var fragment = sparse.get(typePosition)
            if(fragment==null){
                EZLog.d("xyz sleep summary SleepViewActivity createFragment typePosition :$typePosition")
                fragment = SingleSleepSummaryFragment()
                val bundle = Bundle()
                bundle.putInt("position", position)
                fragment.arguments = bundle
                sparse.put(typePosition, fragment)
            }else{
                EZLog.d("SleepViewActivity existFragment typePosition:$typePosition")
            }
            return fragment
        }

        override fun getItemCount(): Int {
            return dateSize
        }

        // Offsets the key by the summary type so each type caches its own fragments
        private fun itemPosition(position: Int) = viewModel.summaryType * 500 + position

        /**
         * Item ids equal the cache keys, so pages of different types never share an id: Week page
         * 2 is 2, Month page 2 is 502.
         */
        override fun getItemId(position: Int) = itemPosition(position).toLong()

        /**
         * Accepts only ids of the current type; with Month and 12 pages the range is 500 to 511,
         * so fragments kept for another type are dropped. Ids stay distinct only while each type
         * has fewer than 500 pages.
         */
        override fun containsItem(itemId: Long): Boolean {
            val base = viewModel.summaryType * 500L
            return itemId >= base && itemId < base + itemCount
        }

        fun clear() {
            sparse.clear()
        }

        /**
         * Returns the shared cache itself, so changes made through it affect createFragment.
         */
        fun getSparseValues(): SparseArrayCompat<SingleSleepSummaryFragment>? = sparse
    }

}
