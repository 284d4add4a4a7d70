/*
 * Shows a user's sport records as swipeable tabs, one per grouped sport type, each backed by a
 * sub-list fragment in a ViewPager. show() packs a starting sub-page and an optional record into
 * the arguments. initView injects the view model and wires the click handlers and LiveData
 * observers. Each emission of the training-id list rebuilds titleList, which DataAdapter reads for
 * its page count, titles and types; updateSubFragment then attaches or refreshes the adapter, and
 * on the first attach it jumps to the requested tab. The open-state LiveData animates the tab
 * bar's height through setObjectAnimatorUpdateHeight, which fades the title as the bar grows.
 */
package com.zalvelio.sport.archmvvm.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.di.component.SubSportDataComponent
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.sport.R
import com.zalvelio.sport.archit.ui.AllSportSubItemFragment
import com.zalvelio.sport.archmvvm.repository.TrainingPlanRepository
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity
import com.zalvelio.sport.archmvvm.ui.summary.SummaryActivity
import com.zalvelio.sport.archmvvm.ui.training.AllTrainingActivity
import com.zalvelio.sport.archmvvm.ui.training.TrainingDetailActivity
import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.view.CustomTabLayout
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import javax.inject.Inject
import viewmodel.factory.AllSportModule

/**
 * 所有运动列表 包含子Page
 */
class AllSportDataFragment : BaseFragment() {

    /**
     * Filled by the component built in initView, so it must not be touched before that injection
     * runs.
     */
    @Inject
    lateinit var subViewModel: SubAllSportDataViewModel

    /**
     * The SUB_PAGE_* values are the accepted subPage arguments for show();
     * checkIsFromLastSportData turns them into tab types.
     */
    companion object {
        private const val SUB_PAGE = "subPage"
        const val SUB_PAGE_ALL = 0
        const val SUB_PAGE_INDOOR = 1
        const val SUB_PAGE_OUTDOOR = 2
        const val SUB_PAGE_RIDE = 3
        const val SUB_PAGE_SWIMMING = 4
        const val SUB_PAGE_CLIMB = 5 // 攀爬
        const val SUB_PAGE_WALKING = 6 // 走路
        const val SUB_PAGE_BADMINTON = 7 // 羽毛球
        const val SUB_PAGE_ROPE = 8// 跳绳

        /**
         * Bundle key for the optional record whose detail screen opens once the tabs are first
         * built.
         */
        private const val LAST_SPORT_MOVEMENT = "LAST_SPORT_MOVEMENT"

        /**
         * @param subPage 符合条件的子fragment
         */
        @JvmOverloads
        @JvmStatic
        fun show(context: Context, subPage: Int = 0, lastItem: SportMovementEntity? = null) {
            // These two keys are the ones checkIsFromLastSportData reads back; a null lastItem is
            // stored and later skipped.
            val args = Bundle().apply {
                putInt(SUB_PAGE, subPage)
                putParcelable(LAST_SPORT_MOVEMENT, lastItem)
            }

            // The fragment is not created here; the bundle and the "FRAGMENT_ALL_SPORT" key are
            // handed to FragmentLoaderActivity.show.
            FragmentLoaderActivity.show(
                context, "FRAGMENT_ALL_SPORT"
                , args
            )
            EZLog.d("dev AllSportDataFragment FragmentLoaderActivity.show")
        }
    }

    override fun buildTitleTopBar(title: TitleTopBar?) {
        // The shared top bar is hidden, because this layout has its own title text and back area
        // (parent_left).
        title?.visibility = View.GONE
    }

    override fun fragmentResId() = R.layout.fragment_all_sport_data

    /**
     * 要跳转点击的数据 会从上一个列表传过来
     * 要切换到对应的tab 显示
     */
    private fun checkIsFromLastSportData() {

        // Runs only from the first branch of updateSubFragment, so titleList is already filled
        // when the tab is looked up.
        arguments?.let { arg ->
            val subPage = arg.getInt(SUB_PAGE, SUB_PAGE_ALL)
            // The tab types, as the tab list folds the sport types: indoor runs go under the
            // outdoor tab, swimming under 12 and badminton under fitness.
            val sportType = when (subPage) {
                SUB_PAGE_INDOOR -> SportConstants.SPORT_FIELD_03
                SUB_PAGE_OUTDOOR -> SportConstants.SPORT_FIELD_03
                SUB_PAGE_RIDE -> SportConstants.SPORT_FIELD_07
                SUB_PAGE_SWIMMING -> SportConstants.SPORT_FIELD_12
                SUB_PAGE_CLIMB -> SportConstants.SPORT_FIELD_10
                SUB_PAGE_WALKING -> SportConstants.SPORT_FIELD_08
                SUB_PAGE_BADMINTON -> SportConstants.SPORT_FIELD_24
                SUB_PAGE_ROPE -> SportConstants.SPORT_FIELD_26
                else -> SportConstants.SPORT_FIELD_01
            }
            // The first tab whose type matches wins, and -1 means no match. For example,
            // SUB_PAGE_ROPE gives 26, and if no tab has type 26 the pager falls back to index 0,
            // the "all sport" tab.
            var index = -1
            for ((i, title) in titleList.withIndex()) {
                if (title.type == sportType) {
                    index = i
                    break
                }
            }
            requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = index.coerceAtLeast(0)

            // The detail screen opens on top after the tab is chosen, so going back from it lands
            // on the matching tab.
            val lastSportData = arg.getParcelable<SportMovementEntity>(LAST_SPORT_MOVEMENT)
            lastSportData?.let {
                SportDetailBaseActivity.show(context!!, it)
            }
        }
    }

    @Keep
    fun setObjectAnimatorUpdateHeight(height: Int) {
        // If the bar has no layout params yet, new MATCH_PARENT-wide params are made. Either way
        // the height is written and the params are set again so the bar lays out anew.
        val layoutParams = requireView().findViewById<LinearLayout>(R.id.parent_tab_layout).layoutParams
            ?: LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
        layoutParams.height = height
        requireView().findViewById<LinearLayout>(R.id.parent_tab_layout).layoutParams = layoutParams
        // The title fades against the bar: with tabLayoutHeight 120 and height 30, alpha is 1 -
        // 0.25 = 0.75. A fully open bar hides the title and a closed bar shows it fully.
        requireView().findViewById<TextView>(R.id.tv_title).alpha = 1 - height.toFloat() / tabLayoutHeight
    }

    /**
     * Holds the running height animation so a new switch, or onDestroyView, can cancel it.
     */
    private var expandAnimation: ObjectAnimator? = null
    /**
     * Starts true, matching the bar as laid out, so a first open-state value of true starts no
     * animation.
     */
    private var openStatus: Boolean = true
    /**
     * Measured once in the global layout listener in initView; the animations run between 0 and
     * this value.
     */
    private var tabLayoutHeight = 0
    /**
     * 切换Tab展开闭合动画
     * @param open true打开， false关闭
     */
    private fun switchExpandTabLayout(open: Boolean) {
        // A repeated state is ignored, so only a real change restarts the animation.
        if (openStatus == open) return
        openStatus = open
        // Cancelling fires the old animator's listener, which snaps the bar to that animator's own
        // target. The new animator then runs over the full range from 0 or from tabLayoutHeight.
        expandAnimation?.cancel()
        expandAnimation = if (open) {
            ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateHeight", 0, tabLayoutHeight)
        } else {
            ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateHeight", tabLayoutHeight, 0)
        }
        expandAnimation?.apply {
            duration = 300
            interpolator = AccelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // On cancel or end, the bar is set to the exact final height, so an interrupted
                // run never leaves it part-way.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    setObjectAnimatorUpdateHeight(if (open) tabLayoutHeight else 0)
                }
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    setObjectAnimatorUpdateHeight(if (open) tabLayoutHeight else 0)
                }
            })
            start()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        EZLog.d("dev sport AllSportDataFragment 所有运动列表 包含子page Fragment initView")
        // Injection must come first: subViewModel is lateinit and is used on the next line and in
        // every observer below.
        SubSportDataComponent.builder().module(AllSportModule(this)).build().injectAllSportData(this)
        subViewModel.initViewModel()

        // The adapter is created here but attached only in updateSubFragment, once the first tab
        // list arrives.
        mDataAdapter = DataAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.view_pager)
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The header title follows the selected page through the adapter's getPageTitle.
                requireView().findViewById<TextView>(R.id.tv_title).text = requireView().findViewById<ViewPager>(R.id.view_pager).adapter!!.getPageTitle(position)
            }
        })
        requireView().findViewById<ImageView>(R.id.tv_summary).setOnClickListener {
            SummaryActivity.show(context, SportConstants.SPORT_FIELD_03) //总结 统一为户外总结页面
        }

        requireView().findViewById<LinearLayout>(R.id.parent_left).setOnClickListener {
            activity!!.finish()
        }

        requireView().findViewById<ImageView>(R.id.tv_training).setOnClickListener {
            subViewModel.checkUserTrainingPlan()
        }

        // The bar's height is known only after layout. The listener stores it once and then
        // removes itself, so later animated height changes do not overwrite tabLayoutHeight.
        requireView().findViewById<LinearLayout>(R.id.parent_tab_layout).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tabLayoutHeight = requireView().findViewById<LinearLayout>(R.id.parent_tab_layout).measuredHeight
                requireView().findViewById<LinearLayout>(R.id.parent_tab_layout).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // A null value does nothing. A current plan that has missions opens its detail screen; any
        // other value opens the full training list.
        subViewModel.getTrainingPlan().observe(this, Observer {
            if (it != null) {
                if (it.userTrainingPlanCurrent.userTrainingPlanInfo.hasTrainPlan()) {//是否有课表正在训练方案
                    if (it.userTrainingPlanCurrent.userTrainingMissionListList.isNotEmpty()) {
                        //用户有正在训练的课程 页面带正在训练课程
                        TrainingDetailActivity.showCurrentTraning(context!!, it, TrainingPlanRepository.planTypeNone)
                        return@Observer
                    }
                }
                AllTrainingActivity.show(context!!)
            }
        })

        subViewModel.toastLiveData.observe(this, Observer {
            showToast(it)
        })
        subViewModel.loaddingLiveData.observe(this, Observer {
            it?.let {
                if (it.isLoading) showLoading(it.msg) else hideLoading()
            }
        })
        // A null state counts as open.
        subViewModel.getOpenState().observe(this, Observer {
            switchExpandTabLayout(it ?: true)
        })

        subViewModel.getTrainingIds().observe(this, androidx.lifecycle.Observer {
            EZLog.d("dev sport tab list:${it}")
            // The "all sport" tab is always first, at index 0, which is also the fallback tab in
            // checkIsFromLastSportData. Each emission rebuilds the tabs from scratch.
            titleList.clear()
            titleList.add(TitleStruct(getString(R.string.all_sport), SportConstants.SPORT_FIELD_01))
            // Each raw id is turned into an Int with toInt and folded into a group type; ids
            // outside every group keep their own value. The if/else chain checks groups in order,
            // and the final expression type is the mapped result.
            val list = it.map {
                var type = it.toInt()
                if (type == SportConstants.SPORT_FIELD_04 ||
                    type == SportConstants.SPORT_FIELD_05 ||
                    type == SportConstants.SPORT_FIELD_14 ||
                    type == SportConstants.SPORT_FIELD_06 ||
                    type == SportConstants.SPORT_FIELD_42 ||
                    type == SportConstants.SPORT_FIELD_40 ||
                    type == SportConstants.SPORT_FIELD_41 ||
                    type == SportConstants.SPORT_FIELD_43 ||
                    type == SportConstants.SPORT_FIELD_46 ||
                    type == SportConstants.SPORT_FIELD_47 ||
                    type == SportConstants.SPORT_FIELD_48 ||
                    type == SportConstants.SPORT_FIELD_49 ||
                    type == SportConstants.SPORT_FIELD_50 ||
                    type == SportConstants.SPORT_FIELD_51 ||
                    type == SportConstants.SPORT_FIELD_52 ||
                    type == SportConstants.SPORT_FIELD_45
                )
                    type = SportConstants.SPORT_FIELD_03 // 归为户外跑
                else if (type == SportConstants.SPORT_FIELD_17 || type == SportConstants.SPORT_FIELD_09)
                    type = SportConstants.SPORT_FIELD_08 //归为走路
                else if (type == SportConstants.SPORT_FIELD_19
                    || type == SportConstants.SPORT_FIELD_20
                    || type == SportConstants.SPORT_FIELD_18
                    || type == SportConstants.SPORT_FIELD_21
                    || type == SportConstants.SPORT_FIELD_22
                    || type == SportConstants.SPORT_FIELD_23
                    || type == SportConstants.SPORT_FIELD_25
                    || type == SportConstants.SPORT_FIELD_29
                    || type == SportConstants.SPORT_FIELD_28
                    || type == SportConstants.SPORT_FIELD_35
                )
                    type = SportConstants.SPORT_FIELD_24 //归为健身
                else if (type == SportConstants.SPORT_FIELD_15 || type == SportConstants.SPORT_FIELD_32 || type == SportConstants.SPORT_FIELD_44)
                    type = SportConstants.SPORT_FIELD_07 //骑行
                else if (type == SportConstants.SPORT_FIELD_11 || type == SportConstants.SPORT_FIELD_13)
                    type = SportConstants.SPORT_FIELD_12 //归为游泳
                else if (type == SportConstants.SPORT_FIELD_16) //归为攀爬
                    type = SportConstants.SPORT_FIELD_10
                else if (type == SportConstants.SPORT_FIELD_34) //归为划船
                    type = SportConstants.SPORT_FIELD_33
                else if (type == SportConstants.SPORT_FIELD_37)
                    type = SportConstants.SPORT_FIELD_36
                else if (type == SportConstants.SPORT_FIELD_38 || type == SportConstants.SPORT_FIELD_39) //归为有氧运动
                    type = SportConstants.SPORT_FIELD_27
                type
            }.distinct().toMutableList()
            EZLog.d("dev sport tab allList:${list}")

            // These four groups are always present and are appended in this order when missing.
            // Continuing the example, 07 and 24 are added, giving 03, 08, 12, 07, 24 after the
            // "all" tab.
            if(list.contains(SportConstants.SPORT_FIELD_03).not()){
                list.add(SportConstants.SPORT_FIELD_03)
            }
            if(list.contains(SportConstants.SPORT_FIELD_07).not()){
                list.add(SportConstants.SPORT_FIELD_07)
            }
            if(list.contains(SportConstants.SPORT_FIELD_24).not()){
                list.add(SportConstants.SPORT_FIELD_24)
            }
            if(list.contains(SportConstants.SPORT_FIELD_08).not()){
                list.add(SportConstants.SPORT_FIELD_08)
            }

            //忽略该类型 不显示
            val ignoreTypes = SportConstants.SPORT_FIELD_02
            // Type 02 is dropped even when the user has records of it. After distinct there is at
            // most one occurrence to remove.
            if (list.contains(ignoreTypes))
                list.remove(ignoreTypes)

            // Each type gets a localised label. A type with no branch gets an empty title and is
            // logged, but it still gets a tab.
            val listStruct = list.map {
                TitleStruct(
                    when {
                        it == SportConstants.SPORT_FIELD_03 -> getString(R.string.out_sport_title) //户外跑
                        it == SportConstants.SPORT_FIELD_07 -> getString(R.string.out_ride_title) //骑行
                        it == SportConstants.SPORT_FIELD_12 -> getString(R.string.swim) //游泳
                        it == SportConstants.SPORT_FIELD_04 -> getString(R.string.indoor_sport) //室内运动
                        it == SportConstants.SPORT_FIELD_05 -> getString(R.string.text_cross_country_run) //越野跑
                        it == SportConstants.SPORT_FIELD_08 -> getString(R.string.walk) //走路
                        it == SportConstants.SPORT_FIELD_09 -> getString(R.string.health_walk) //健步走
                        it == SportConstants.SPORT_FIELD_24 -> getString(R.string.text_fit) //健身项目
                        it == SportConstants.SPORT_FIELD_10 -> getString(R.string.climb) //攀爬
                        it == SportConstants.SPORT_FIELD_11 -> getString(R.string.swim) //游泳
                        it == SportConstants.SPORT_FIELD_18 -> getString(R.string.badminton) //羽毛球
                        it == SportConstants.SPORT_FIELD_31 -> getString(R.string.compound_data)
                        it == SportConstants.SPORT_FIELD_21 -> getString(R.string.text_elliptical) // 椭圆机
                        it == SportConstants.SPORT_FIELD_22 -> getString(R.string.text_spinning) //动感单车
                        it == SportConstants.SPORT_FIELD_23 -> getString(R.string.text_yoga) //瑜伽
                        it == SportConstants.SPORT_FIELD_25 -> getString(R.string.text_strength) //力量
                        it == SportConstants.SPORT_FIELD_26 -> getString(R.string.text_sport_rope_jump) //跳绳
                        it == SportConstants.SPORT_FIELD_27 -> getString(R.string.text_sport_aerobic_exercise)//有氧运动
                        it == SportConstants.SPORT_FIELD_28 -> getString(R.string.text_sport_treadmill) //跑步机
                        it == SportConstants.SPORT_FIELD_29 -> getString(R.string.text_sport_second)
                        it == SportConstants.SPORT_FIELD_33 -> getString(R.string.compound_rowing)
                        it == SportConstants.SPORT_FIELD_36 -> getString(R.string.compound_boating)
                        it == SportConstants.SPORT_FIELD_30 -> getString(R.string.st_snow)
                        it == SportConstants.SPORT_FIELD_35 -> getString(R.string.boating_machine) // 划船机
                        it == SportConstants.SPORT_FIELD_45 -> getString(R.string.com_gen_text79)
                        else -> {
                            EZLog.d("dev titleList else:${it}")
                            ""
                        }
                    }, it
                )
            }
            titleList.addAll(listStruct)
            EZLog.d("dev sport tab getSportTypeListLiveData titleList  ......... $titleList")
            // This is called on every emission, after titleList is fully rebuilt, so the adapter
            // never sees a half-built list.
            updateSubFragment()
        })

    }

    /**
     * Assigned in initView before any observer can call updateSubFragment.
     */
    private lateinit var mDataAdapter: DataAdapter

    /**
     * Shared between the training-id observer, which fills it, and DataAdapter plus
     * checkIsFromLastSportData, which read it. Index 0 is always the "all sport" tab.
     */
    private val titleList = mutableListOf<TitleStruct>()

    private fun updateSubFragment() {
        val viewPager = requireView().findViewById<ViewPager>(R.id.view_pager)
        // A missing adapter marks the first build: attach it, show page 0's title, and jump to the
        // requested tab. Later builds only refresh and rebind the tab layout, so the starting tab
        // and last-record detail are applied once.
        if (viewPager.adapter == null) {
            requireView().findViewById<ViewPager>(R.id.view_pager).adapter = mDataAdapter
            requireView().findViewById<TextView>(R.id.tv_title).text = requireView().findViewById<ViewPager>(R.id.view_pager).adapter!!.getPageTitle(0)
            // The off-screen limit is set to the page count at first attach, so that many
            // neighbouring pages are kept alive instead of rebuilt while swiping.
            requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = requireView().findViewById<ViewPager>(R.id.view_pager).adapter!!.count
            requireView().findViewById<CustomTabLayout>(R.id.tab_layout).setTabTextSizes(
                resources.getDimension(R.dimen.size_text_selected),
                resources.getDimension(R.dimen.size_text_unselected)
            )
            // The tab text sizes are set before binding to the pager, for the selected and
            // unselected tabs.
            requireView().findViewById<CustomTabLayout>(R.id.tab_layout).setupWithViewPagerNew(requireView().findViewById(R.id.view_pager))
            checkIsFromLastSportData()
        } else {
            viewPager?.adapter?.notifyDataSetChanged()
            requireView().findViewById<CustomTabLayout>(R.id.tab_layout).setTabTextSizes(
                resources.getDimension(R.dimen.size_text_selected),
                resources.getDimension(R.dimen.size_text_unselected)
            )
            requireView().findViewById<CustomTabLayout>(R.id.tab_layout).setupWithViewPagerNew(requireView().findViewById(R.id.view_pager))
        }
    }

    /**
     * Caches created sub-fragments by tab position, so getItem returns the same instance for a
     * position it has already built.
     */
    private val fragmentList = SparseArray<Fragment>()

    private inner class DataAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        // Reads the folded type for a position; getItem passes it to the sub-list fragment.
        private fun getSportType(position: Int) = titleList[position].type

        override fun getCount(): Int {
            return titleList.size
        }

        override fun getItem(position: Int): Fragment {
            // A cache miss creates a sub-list fragment for that tab's type and stores it under the
            // position.
            return fragmentList.get(position) ?: AllSportSubItemFragment.createInstance(getSportType(position)).also {
                fragmentList.put(position, it)
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titleList[position].title
        }
    }

    /**
     * Pairs a tab label with the folded sport type used to find tabs and build pages. Being a data
     * class gives it the readable toString seen in the logs.
     */
    private data class TitleStruct(val title: String, val type: Int)

    override fun onDestroyView() {
        /**
         * Listeners are removed before cancel, so the cancel callback cannot call
         * setObjectAnimatorUpdateHeight, which calls requireView, while the view is being torn
         * down.
         */
        expandAnimation?.removeAllListeners()
        expandAnimation?.cancel()
        expandAnimation = null
        super.onDestroyView()
    }
}
