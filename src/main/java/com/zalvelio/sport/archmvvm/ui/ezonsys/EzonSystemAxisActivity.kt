/*
 * Shows one detail page of the system indicators, chosen by the pageId intent extra. A show*Page
 * method fills items with row ids, then loadUI builds one view holder per id through
 * onCreateViewHolder, stores it in map and stacks the rows with dividers. Rows whose id is a
 * multiple of 10 get one bind with null shortly after start. Every other row is rebound each time
 * the view model's total indicator LiveData emits. The activity also shows an old-versus-new
 * dialog when indicators change, times how long the explanation row stays in view, and reports
 * screenshots per page.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.di.EzonSystemComponentImpl
import app.di2.EzonSystemViewModelModule
import app.indicator.TotalIndicatorChange

import bean.IncrementData

import analytics.Analytics

import cn.zalvelio.www.http.EZONSystemTotalDataManager
import cn.zalvelio.www.http.MovementSyncManager
import cn.zalvelio.www.http.task.LowLevelDataSyncManager

import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.AssessItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.BackItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.BodyPowerItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.BreatheItemNoDay
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.HrItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.HrvItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.ItemViewHolder
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.OxygenItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.OxygenSectionItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.RadarItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.RestHrItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.RuSuanItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.RusuanHearateItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.SkinTemperatureItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.SportLoadItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.SportLoadStatusItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.StaminaOrVo2MaxItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.StaminaSportDurationItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.StaminaTotalItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.StressItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.TextInfoItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.TotalRadarItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.TrainEffectItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.TrainEffectLastDataItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.TrainEffectStatusItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.TrainLoadItem
import com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder.Vo2MaxItem
import com.zalvelio.sport.archmvvm.ui.sport.EZONSystemActivity
import com.zalvelio.sport.archmvvm.viewmodel.EzonSystemViewModel
import com.zalvelio.sport.dialog.IncrementMessageDialog
import com.zalvelio.sport.manager.common.ScreenshotListenManager
import com.zalvelio.sport.utils.SportFormatter
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

import toast.ToastUtils

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

/**
 * Registered as an EZONSystemTotalDataManager data listener in initView and removed in onDestroy,
 * so onDataChanged can only reach this activity between those two calls.
 */
class EzonSystemAxisActivity : BaseActivity(), EZONSystemTotalDataManager.DataChangeListener {
    companion object {
        @JvmOverloads
        @JvmStatic
        fun show(context: Context, pageId: Int, fromEzonSystem: Boolean = false) {

            val intent = Intent(context, EzonSystemAxisActivity::class.java)
            intent.putExtra("pageId", pageId)
            intent.putExtra("fromEzonSystem", fromEzonSystem)

            context.startActivity(intent)
        }

        //radarFragment
        const val ID_ITEM_RADAR = 10
        /**
         * Row ids double as SparseArray keys in map and titles, so no two ids in this block may be
         * equal. Sub-rows are the page id plus a small offset, e.g. 10, 11, 12 for the radar page.
         * Whether an id ends in 0 decides how it is bound: refreshData binds radar 10 with null,
         * while the indicator observer binds 11 and 12.
         */
        private const val ID_ITEM_RADAR_TOTAL = ID_ITEM_RADAR + 1
        private const val ID_ITEM_RADAR_TEXT = ID_ITEM_RADAR + 2

        //rusuan
        const val ID_ITEM_RUSUAN = 20
        private const val ID_ITEM_RUSUAN_OXYGEN_SECTION = ID_ITEM_RUSUAN + 1
        private const val ID_ITEM_RUSUAN_HEARATE = ID_ITEM_RUSUAN + 2
        private const val ID_ITEM_RUSUAN_TEXT = ID_ITEM_RUSUAN + 3

        //run start
        const val ID_ITEM_RUN_START = 70

        //running_te
        const val ID_ITEM_RUNNING_TE_TEXT = 100

        //completed_running_stamina
        const val ID_ITEM_RUNNING_STAMINA_TEXT = 80

        //completed_running_anae
        const val ID_ITEM_RUNNING_ANAE_TEXT = 90

        //te
        const val ID_ITEM_TE = 30
        private const val ID_ITEM_TE_LAST_DATA = ID_ITEM_TE + 1
        private const val ID_ITEM_TE_LAST_STAUS = ID_ITEM_TE + 2
        private const val ID_ITEM_TE_TEXT = ID_ITEM_TE + 3

        //stamina
        const val ID_ITEM_STAMINA = 40
        private const val ID_ITEM_STAMINA_TOTAL = ID_ITEM_STAMINA + 1
        private const val ID_ITEM_STAMINA_SPORT_DURATIONN = ID_ITEM_STAMINA + 2
        private const val ID_ITEM_STAMINA_TEXT = ID_ITEM_STAMINA + 3

        //vo2max
        const val ID_ITEM_VO2MAX = 50
        private const val ID_ITEM_VO2MAX_ASSESS = ID_ITEM_VO2MAX + 1
        private const val ID_ITEM_VO2MAX_OXYGEN = ID_ITEM_VO2MAX + 2
        private const val ID_ITEM_VO2MAX_TEXT = ID_ITEM_VO2MAX + 3

        //pace
        const val ID_ITEM_RESUANPACE = 120
        private const val ID_ITEM_RESUANPACE_TEXT = ID_ITEM_RESUANPACE + 1


        //load
        const val ID_ITEM_LOAD = 101 //训练负荷
        /**
         * Most pages from 101 upward use ids that do not end in 0, so their chart rows receive the
         * indicator from the observer rather than a null bind. The text row is the page id plus
         * one, e.g. 101 gives 102.
         */
        private const val ID_ITEM_LOAD_TEXT = ID_ITEM_LOAD + 1

        //breath
        const val ID_ITEM_BREATH = 103 //静息呼吸率
        private const val ID_ITEM_BREATH_TEXT = ID_ITEM_BREATH + 1

        //stress
        const val ID_ITEM_STRESS = 105 //运动压力
        private const val ID_ITEM_STRESS_TEXT = ID_ITEM_STRESS + 1

        //body_power
        const val ID_ITEM_BODY_POWER = 107 //身体能量
        private const val ID_ITEM_BODY_POWER_TEXT = ID_ITEM_BODY_POWER + 1

        //rest_hr
        const val ID_ITEM_REST_HR = 109 //静息心率
        /**
         * Uses +10 instead of +1 because 109 + 1 is 110, which is already ID_ITEM_SPORT_LOAD. 119
         * is free and, not ending in 0, is bound by the indicator observer like the other text
         * rows.
         */
        private const val ID_ITEM_REST_HR_TEXT = ID_ITEM_REST_HR + 10

        //sport_load
        const val ID_ITEM_SPORT_LOAD = 110 //恢复状态
        /**
         * The status row is +12 and the text row +13, past the HRV (111, 112) and pace (120, 121)
         * ids. showSportLoadPage adds status before text.
         */
        private const val ID_ITEM_SPORT_LOAD_TEXT = ID_ITEM_SPORT_LOAD + 13
        /**
         * 110 itself ends in 0, so the sport-load chart row only gets the null bind from
         * refreshData. Its status and text rows, 122 and 123, receive the indicator.
         */
        private const val ID_ITEM_SPORT_LOAD_STATUS = ID_ITEM_SPORT_LOAD + 12

        //hrv
        const val ID_ITEM_HRV = 111 //静息心率变异性
        private const val ID_ITEM_HRV_TEXT = ID_ITEM_HRV + 1

        //skin_temperatrue
        const val ID_ITEM_TEMPERATURE = 113 //静息皮肤温度
        private const val ID_ITEM_TEMPERATURE_TEXT = ID_ITEM_TEMPERATURE + 1

        const val ID_ITEM_HR = 115 //心率
        private const val ID_ITEM_HR_TEXT = ID_ITEM_HR + 1

        const val ID_ITEM_OXYGEN = 117 //血氧
        private const val ID_ITEM_OXYGEN_TEXT = ID_ITEM_OXYGEN + 1

        /**
         * Maps to BackItem in onCreateViewHolder. BackItem is also what any unrecognised id
         * produces there.
         */
        private const val ID_ITEM_BACK = 60
    }

    /**
     * Page id to title, filled by initTitles and read once in setupPage. A page id with no entry
     * makes setupPage fall back to R.string.system_diagram.
     */
    private val titles = SparseArray<String>()
    /**
     * Row id to view holder, filled by loadUI. SparseArray iterates in ascending key order, so the
     * scroll listener and both bind loops visit rows sorted by id, not in display order.
     */
    private val map = SparseArray<ItemViewHolder>()
    /**
     * Stays 0 until initView reads the extra. 0 matches no branch of the when blocks in
     * onDataChanged, onResume or the indicator observer.
     */
    private var pageId = 0

    /**
     * 延迟读取系统文字说明图事件任务
     */
    private var readTextEventJob: Job? = null

    /**
     * Row ids of the current page in display order, filled once by a show*Page method before
     * loadUI reads them. If pageId matches no page, the list stays empty and the content area gets
     * no rows.
     */
    private val items = mutableListOf<Int>()

    /**
     * The layout must provide scrollView, parent_content, parent_back and sr_refresh, which the
     * methods below look up with findViewById.
     */
    override fun activityResId(): Int {
        return R.layout.activity_ezonsys_data
    }

    /**
     * Cancelling and nulling together lets listenReadText start a fresh timer the next time the
     * text row comes into view. Called when the row scrolls out and in onDestroy.
     */
    private fun cancelEventJob() {
        readTextEventJob?.cancel()
        readTextEventJob = null
    }

    /**
     * Suspends for ten one-second delays, checking for cancellation with yield before each and
     * once more after the last. Only then does it log and call Analytics.trackReadTextTimeout. A
     * cancel at any point before that skips the report entirely.
     */
    private suspend fun eventReady() {
        //每秒等待一次，共10s，超时后上报
        repeat(10) {
            yield()
            kotlinx.coroutines.delay(1000)
        }
        yield()
        EZLog.d("读取Acme体系中的文字超过10s")
        Analytics.trackReadTextTimeout()
    }

    /**
     * Only page ids get titles. Sub-row ids such as 11 or 21 are never looked up, since setupPage
     * uses the pageId extra.
     */
    private fun initTitles() {

        titles.put(ID_ITEM_RADAR, getString(R.string.radar_title))
        titles.put(ID_ITEM_RUSUAN, getString(R.string.rusuan_title))
        titles.put(ID_ITEM_TE, getString(R.string.text_te))
        titles.put(ID_ITEM_STAMINA, getString(R.string.text_stamina))
        titles.put(ID_ITEM_VO2MAX, getString(R.string.text_vo2max))
        titles.put(ID_ITEM_RESUANPACE, getString(R.string.home_card_gomore_resuan_pace))

        titles.put(ID_ITEM_RUN_START, getString(R.string.run_start))
        titles.put(ID_ITEM_RUNNING_STAMINA_TEXT, getString(R.string.running_stamina))
        titles.put(ID_ITEM_RUNNING_ANAE_TEXT, getString(R.string.running_anae))
        titles.put(ID_ITEM_RUNNING_TE_TEXT, getString(R.string.running_te))

        //gomore
        titles.put(ID_ITEM_SPORT_LOAD, getString(R.string.text_sport_load))
        titles.put(ID_ITEM_LOAD, getString(R.string.home_card_gomore_training_load))
        titles.put(ID_ITEM_BREATH, getString(R.string.home_card_gomore_silence_breath))
        titles.put(ID_ITEM_STRESS, getString(R.string.home_card_gomore_sport_stress))
        titles.put(ID_ITEM_BODY_POWER, getString(R.string.home_card_gomore_stamina))
        titles.put(ID_ITEM_REST_HR, getString(R.string.text_rest_hr))
        titles.put(ID_ITEM_HRV, getString(R.string.text_rest_hrv))
        titles.put(ID_ITEM_TEMPERATURE, getString(R.string.skin_temperatrue))
        titles.put(ID_ITEM_HR, getString(R.string.text_hr))
        titles.put(ID_ITEM_OXYGEN, getString(R.string.text_oxygen))
    }

    /**
     * Attached before loadUI runs, but it only reads map when a scroll happens, by which time the
     * rows exist. If map holds no TextInfoItem, the scroll is ignored.
     */
    private fun listenReadText() {
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            //找到文字内容View，判断是否可见
            var holder: ItemViewHolder? = null
            // Takes the first TextInfoItem by ascending key and stops there, so a page with
            // several text rows would only track the lowest-numbered one.
            for (i in 0 until map.size()) {
                val item = map.valueAt(i)

                if (item is TextInfoItem) {
                    holder = item
                    break
                }
            }

            if (holder != null) {
                val textItemViewHolder = holder as TextInfoItem
                val mSrollOffset =
                    findViewById<NestedScrollView>(R.id.scrollView).measuredHeight
                val trigger = textItemViewHolder.itemView.measuredHeight * 0.3f
                // The row counts as seen once the viewport's bottom edge passes 30% of the row's
                // height below the row's top. The bottom edge is the scroll view's height plus
                // scrollY. Example: height 1600 and scrollY 200 give 1800. A row at top 1500 with
                // height 1000 needs more than 1500 + 300 = 1800, so this position is not over yet
                // because the comparison is strict.
                val over =
                    mSrollOffset + scrollY > trigger + textItemViewHolder.itemView.top
                // A timer starts only when none is assigned. A finished job stays assigned, so the
                // timeout is reported once per visit. It is re-armed only after the row scrolls
                // back out and cancelEventJob clears the job. Scrolling out before 10 s cancels
                // the pending report.
                if (over) {
                    if (readTextEventJob == null)
                        readTextEventJob = launchGlobal {
                            eventReady()

                        }
                } else {
                    cancelEventJob()
                }
            }
        })
    }

    /**
     * When the page was not opened from the system screen, it first opens EZONSystemActivity. It
     * then finishes this activity in either case.
     */
    fun backEzonSystem() {
        if (!intent.getBooleanExtra("fromEzonSystem", false)) {
            show(EZONSystemActivity::class.java)
        }
        finish()
    }

    /**
     * Must run after a show*Page method has filled items and after injection, because
     * onCreateViewHolder assigns ezonSystemViewModel to every holder. Each holder goes into map
     * under its id, and its view is appended to parent_content in list order.
     */
    private fun loadUI() {

        val lineHeight = resources.getDimensionPixelSize(R.dimen.dp1)
        items.forEachIndexed { index, i ->
            val itemVh = onCreateViewHolder(findViewById<LinearLayout>(R.id.parent_content), i)

            map.put(i, itemVh)

            findViewById<LinearLayout>(R.id.parent_content).addView(itemVh.itemView)
            // A divider with height R.dimen.dp1 goes between rows but not after the last, so three
            // rows get two dividers.
            if (index != items.size - 1) {
                val lineView = View(this)
                lineView.setBackgroundResource(getColorResIdFromAttr(R.attr.ezon_bg_system_gray))
                // Width -1 is MATCH_PARENT, so each divider spans the full width of
                // parent_content.
                findViewById<LinearLayout>(R.id.parent_content).addView(
                    lineView,
                    LinearLayout.LayoutParams(-1, lineHeight)
                )
            }

        }

        // The back row in the layout is separate from the item rows and routes its click through
        // backEzonSystem.
        findViewById<LinearLayout>(R.id.parent_back).setOnClickListener {
            backEzonSystem()
        }
    }

    /**
     * Maps a row id to its holder type. Text rows are TextInfoItem with a title string and a body
     * string. Chart rows mostly also take the activity lifecycle. Ids not listed, including
     * ID_ITEM_BACK, produce a BackItem.
     */
    private fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val lifecycle = lifecycle
        val itemViewHolder: ItemViewHolder = when (viewType) {
            ID_ITEM_BACK ->
                BackItem(parent)
            ID_ITEM_RUN_START -> {

                TextInfoItem(
                    parent,
                    R.string.total_run_start,
                    R.string.total_run_start_desc
                )
            }


            ID_ITEM_RUNNING_STAMINA_TEXT -> {
                TextInfoItem(
                    parent,
                    R.string.total_running_stamina,
                    R.string.total_run_stamina_desc
                )
            }

            ID_ITEM_RUNNING_ANAE_TEXT ->
                TextInfoItem(
                    parent,
                    R.string.total_running_anae,
                    R.string.total_run_anae_desc
                )

            ID_ITEM_VO2MAX_TEXT ->
                TextInfoItem(
                    parent,
                    R.string.total_vo2max_title,
                    R.string.power_explain
                )

            // StaminaOrVo2MaxItem serves three pages, told apart by the integer argument: 1 on the
            // stamina page, 2 on VO2max, 3 on the pace page.
            ID_ITEM_VO2MAX -> StaminaOrVo2MaxItem(
                parent,
                2,
                lifecycle
            )

            ID_ITEM_VO2MAX_ASSESS -> AssessItem(parent)

            ID_ITEM_VO2MAX_OXYGEN -> Vo2MaxItem(parent)

            ID_ITEM_STAMINA_TEXT ->
                TextInfoItem(
                    parent, R.string.total_stamina, R.string.will_explain
                )

            ID_ITEM_STAMINA_SPORT_DURATIONN -> StaminaSportDurationItem(
                parent
            )

            ID_ITEM_STAMINA_TOTAL -> StaminaTotalItem(
                parent
            )

            ID_ITEM_STAMINA -> StaminaOrVo2MaxItem(
                parent,
                1,
                lifecycle
            )

            ID_ITEM_TE_TEXT ->
                TextInfoItem(
                    parent, R.string.total_te_title, R.string.exercise_effect_explain
                )


            ID_ITEM_TE_LAST_STAUS -> TrainEffectStatusItem(
                parent
            )

            ID_ITEM_TE_LAST_DATA -> TrainEffectLastDataItem(
                parent
            )

            ID_ITEM_TE -> TrainEffectItem(
                parent,
                lifecycle
            )

            ID_ITEM_RUSUAN_TEXT ->
                TextInfoItem(
                    parent, R.string.total_rusuan_title, R.string.lactate_explain
                )


            ID_ITEM_RUSUAN -> RuSuanItem(
                parent,
                lifecycle
            )

            ID_ITEM_RUSUAN_OXYGEN_SECTION -> OxygenSectionItem(
                parent
            )

            ID_ITEM_RUSUAN_HEARATE -> RusuanHearateItem(parent)

            ID_ITEM_RADAR_TOTAL -> {
                TotalRadarItem(
                    parent
                )
            }

            ID_ITEM_RADAR_TEXT ->
                TextInfoItem(
                    parent,
                    R.string.total_radar_title,
                    R.string.rader_explain
                )


            ID_ITEM_RADAR -> {
                RadarItem(
                    parent,
                    lifecycle
                )
            }

            ID_ITEM_RUNNING_TE_TEXT -> {
                TextInfoItem(
                    parent,
                    R.string.total_running_te,
                    R.string.total_run_te_desc
                )
            }

            ID_ITEM_LOAD -> {
                TrainLoadItem(
                    parent,
                    lifecycle
                )
            }
            ID_ITEM_LOAD_TEXT -> {
                TextInfoItem(
                    parent,
                    R.string.gomore_title_load,
                    R.string.gomore_content_load
                )
            }

            ID_ITEM_BREATH -> {
                BreatheItemNoDay(
                    parent,
                    lifecycle
                )
            }
            ID_ITEM_BREATH_TEXT -> {
                TextInfoItem(
                    parent,
                    R.string.what_silent_breath,
                    R.string.gomore_content_breath
                )
            }
            ID_ITEM_STRESS -> {
                StressItem(
                    parent,
                    lifecycle
                )
            }
            ID_ITEM_STRESS_TEXT -> {
                TextInfoItem(
                    parent,
                    R.string.gomore_title_stress,
                    R.string.gomore_content_stress
                )
            }
            ID_ITEM_BODY_POWER -> {
                BodyPowerItem(
                    parent,
                    lifecycle
                )
            }
            ID_ITEM_BODY_POWER_TEXT -> {
                TextInfoItem(
                    parent,
                    R.string.gomore_title_stamina,
                    R.string.gomore_content_stamina
                )
            }
            ID_ITEM_REST_HR -> {
                RestHrItem(
                    parent,
                    lifecycle
                )
            }
            ID_ITEM_REST_HR_TEXT -> {
                TextInfoItem(
                    parent,
                    R.string.gomore_title_silince_hr,
                    R.string.gomore_content_silence_hr
                )
            }
            ID_ITEM_SPORT_LOAD -> SportLoadItem(parent, lifecycle)
            ID_ITEM_SPORT_LOAD_STATUS -> SportLoadStatusItem(parent)
            ID_ITEM_SPORT_LOAD_TEXT -> TextInfoItem(
                parent,
                R.string.gomore_title_status,
                R.string.gomore_content_status
            )
            ID_ITEM_RESUANPACE -> {
                val resuanPaceItem =
                    StaminaOrVo2MaxItem(
                        parent,
                        3,
                        lifecycle
                    )
                resuanPaceItem

            }
            ID_ITEM_RESUANPACE_TEXT -> {
                val resuanPaceItem =
                    TextInfoItem(
                        parent,
                        R.string.resuan_pace_title,
                        R.string.resuan_pace_content
                    )
                resuanPaceItem

            }
            ID_ITEM_HRV -> {
                HrvItem(
                    parent,
                    lifecycle
                )
            }
            ID_ITEM_HRV_TEXT -> {
                TextInfoItem(
                    parent,
                    R.string.what_hrv,
                    R.string.hrv_desc
                )
            }

            //体表温度变化指数
            ID_ITEM_TEMPERATURE -> {
                SkinTemperatureItem(
                    parent,
                    lifecycle
                )
            }
            ID_ITEM_TEMPERATURE_TEXT -> {
                TextInfoItem(
                    parent,
                    R.string.what_skin_temperatrue,
                    R.string.skin_temperature_change_desc
                )
            }
            ID_ITEM_HR -> {
                HrItem(parent, lifecycle)
            }
            ID_ITEM_HR_TEXT -> {
                TextInfoItem(
                    parent,
                    R.string.what_hr,
                    R.string.gomore_content_hr
                )
            }
            ID_ITEM_OXYGEN -> {
                OxygenItem(parent, lifecycle)
            }

            ID_ITEM_OXYGEN_TEXT -> {
                TextInfoItem(
                    parent,
                    R.string.what_oxygen,
                    R.string.gomore_content_oxygen
                )
            }

            else -> {
                BackItem(parent)
            }
        }

        // Holders read the view model only after construction. Every row on the page receives the
        // same injected instance.
        itemViewHolder.viewModel = ezonSystemViewModel
        return itemViewHolder
    }


    /**
     * Filled by the component built at the start of initView. It is lateinit, so any read before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var ezonSystemViewModel: EzonSystemViewModel

    /**
     * Order matters here: inject, read pageId, fill items, let loadUI build the rows, then attach
     * the observers that bind them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EzonSystemComponentImpl.builder()
            .module(EzonSystemViewModelModule(this))
            .build().inject(this)
        // Defaults to the radar page when the extra is missing, matching the default setupPage
        // uses for the title.
        pageId = intent.getIntExtra("pageId", ID_ITEM_RADAR)
        when (pageId) {
            ID_ITEM_RADAR -> showRadarPage()
            ID_ITEM_RUSUAN -> showRusuanPage()
            ID_ITEM_TE -> showTrainEffectPage()
            ID_ITEM_STAMINA -> showStaminaPage()
            ID_ITEM_VO2MAX -> showVO2MaxPage()
            // The four run explanation pages are a single TextInfoItem row whose id is the page id
            // itself.
            ID_ITEM_RUN_START, ID_ITEM_RUNNING_STAMINA_TEXT, ID_ITEM_RUNNING_ANAE_TEXT, ID_ITEM_RUNNING_TE_TEXT -> showTextPage(
                pageId
            )
            ID_ITEM_LOAD -> showLoadPage()
            ID_ITEM_BREATH -> showBreathePage()
            ID_ITEM_STRESS -> showStressPage()
            ID_ITEM_BODY_POWER -> showBodyPowerPage()
            ID_ITEM_REST_HR -> showRestHrPage()
            ID_ITEM_SPORT_LOAD -> showSportLoadPage()
            ID_ITEM_RESUANPACE -> showResuanPacePage()
            ID_ITEM_HRV -> showHrvPage()
            ID_ITEM_TEMPERATURE -> showTemperatruePage()
            ID_ITEM_HR -> showHrPage()
            ID_ITEM_OXYGEN -> showOxygenPage()
        }
        listenReadText()
        loadUI()
        // Shows a loading message while the view model reports loading and forces it hidden
        // otherwise. Null statuses change nothing.
        ezonSystemViewModel.loaddingLiveData.observe(this, { status ->
            if (status != null) {
                if (status.isLoading) {
                    showLoading(getString(R.string.data_downloading))
                } else {
                    hideLoadingForce()
                }
            }
        })
        // On each emission, the four listed pages first mark their indicator as read. Each uses
        // the same bit value that onDataChanged tests for that page: 8, 4, 2 or 16.
        ezonSystemViewModel.getTotalIndicator().observe(this, { indicator ->

            when (pageId) {
                ID_ITEM_RUSUAN -> {
                    EZONSystemTotalDataManager.getInstance()
                        .markRead(8)
                }
                ID_ITEM_STAMINA -> {
                    EZONSystemTotalDataManager.getInstance()
                        .markRead(4)
                }
                ID_ITEM_VO2MAX -> {
                    EZONSystemTotalDataManager.getInstance()
                        .markRead(2)
                }

                ID_ITEM_RESUANPACE -> {
                    EZONSystemTotalDataManager.getInstance()
                        .markRead(16)
                }
            }

            // Rebinds every row whose id does not end in 0. Example on the stamina page: of rows
            // 40 to 43, rows 41, 42 and 43 get the indicator and 40 does not.
            for (i in 0 until map.size()) {
                val id = map.keyAt(i)

                val vh = map.valueAt(i)
                if (id % 10 != 0)
                    vh.bindData(indicator)
            }
        })

        // Each message the view model posts is shown as a toast.
        ezonSystemViewModel.toastLiveData
            .observe(this) { toast -> ToastUtils.showToast(toast) }
        // Paired with removeDataListener in onDestroy.
        EZONSystemTotalDataManager.getInstance().addDataListener(this)

        // refreshData binds the rows ending in 0 after 100 ms. The fetch requested next delivers
        // its result to the other rows through the getTotalIndicator observer.
        refreshData()
        ezonSystemViewModel.refreshUserTotalIndicatorData()
        // Each pull hides the spinner after a fixed 2 s, independent of when any sync finishes.
        // Some pages first start a page-specific sync. Every page then starts the total-data sync
        // and requests fresh indicator data.
        findViewById<SwipeRefreshLayout>(R.id.sr_refresh).setOnRefreshListener {
            launchGlobal {
                delay(2000)
                withMainContext {
                    findViewById<SwipeRefreshLayout>(R.id.sr_refresh).setRefreshing(false)
                }
            }

            // Pages not listed here skip the page-specific sync and go straight to startSync.
            when (pageId) {
                ID_ITEM_LOAD, ID_ITEM_STRESS, ID_ITEM_BREATH -> {
                    MovementSyncManager.getInstance().syncBreathingRate()
                }
                ID_ITEM_HR -> {
                    MovementSyncManager.getInstance().syncStepData()
                }
                ID_ITEM_BODY_POWER -> {
                    MovementSyncManager.getInstance().refreshRecoveryTime()
                }
                ID_ITEM_REST_HR, ID_ITEM_OXYGEN -> {
                    LowLevelDataSyncManager.getLazyInstance().startTasks()
                }
            }
            EZONSystemTotalDataManager.getInstance().startSync()

            ezonSystemViewModel.refreshUserTotalIndicatorData()
        }

    }

    /**
     * Builds dialog data only on the rusuan, stamina, VO2max and pace pages, and only when the
     * change flag has that page's bit set. For example, flag 6 contains 4 and 2, so it triggers on
     * the stamina and VO2max pages but not on rusuan (8) or pace (16). A null old or new indicator
     * returns early, and the later !! rely on that check.
     */
    override fun onDataChanged(ezonSystemData: TotalIndicatorChange) {
        if (ezonSystemData.oldUserTotalIndicator == null
            || ezonSystemData.newUserTotalIndicator == null
        ) {
            return
        }
        var oldIncrementData: IncrementData? = null
        var newIncrementData: IncrementData? = null
        when (pageId) {
            // The first row compares the lower lactate threshold heart rate, labelled LT1. The
            // second compares the upper one, labelled LT2.
            ID_ITEM_RUSUAN -> {
                if ((ezonSystemData.flag and 8) > 0) {
                    //无氧阈心率变化
                    oldIncrementData = IncrementData(
                        "LT1",
                        ezonSystemData.oldUserTotalIndicator!!.lactateThresholdHeartRateData.lactateThresholdHeartRateDown.toString(),
                        ezonSystemData.newUserTotalIndicator!!.lactateThresholdHeartRateData.lactateThresholdHeartRateDown.toString()
                    )
                    newIncrementData = IncrementData(
                        "LT2",
                        ezonSystemData.oldUserTotalIndicator!!.lactateThresholdHeartRateData.lactateThresholdHeartRateUp.toString(),
                        ezonSystemData.newUserTotalIndicator!!.lactateThresholdHeartRateData.lactateThresholdHeartRateUp.toString()
                    )

                }
            }
            ID_ITEM_STAMINA -> {
                if ((ezonSystemData.flag and 4) > 0) {
                    oldIncrementData = IncrementData(
                        getString(R.string.text_stamina),
                        NumberUtils.formatKeepOneNumber(
                            ezonSystemData.oldUserTotalIndicator!!.totalStaminaData.totalStamina
                        ),
                        NumberUtils.formatKeepOneNumber(
                            ezonSystemData.newUserTotalIndicator!!.totalStaminaData.totalStamina
                        )
                    )
                    // The label is built from the new indicator's targetHr only, so both sides of
                    // this row share the new target heart rate in their caption.
                    newIncrementData = IncrementData(
                        getString(
                            R.string.tip_stamina_d,
                            ezonSystemData.newUserTotalIndicator!!.totalStaminaData.targetHr
                        ),
                        SportFormatter.formatHms(
                            ezonSystemData.oldUserTotalIndicator!!.totalStaminaData.targetSecond * 60
                        ),
                        SportFormatter.formatHms(ezonSystemData.newUserTotalIndicator!!.totalStaminaData.targetSecond * 60)
                    )

                }
            }
            ID_ITEM_VO2MAX -> {
                if ((ezonSystemData.flag and 2) > 0) {
                    // Values are formatted with one decimal through
                    // NumberUtils.formatKeepOneNumber, matching the stamina and pace branches.
                    oldIncrementData = IncrementData(
                        getString(R.string.text_vo2max),
                        NumberUtils.formatKeepOneNumber(ezonSystemData.oldUserTotalIndicator!!.totalVo2Max.value),
                        NumberUtils.formatKeepOneNumber(
                            ezonSystemData.newUserTotalIndicator!!.totalVo2Max.value
                        )
                    )

                    newIncrementData = IncrementData(
                        getString(R.string.finish_game_tip),
                        SportFormatter.formatHms(ezonSystemData.oldUserTotalIndicator!!.totalVo2Max.estimateMarathonDuration),
                        SportFormatter.formatHms(
                            ezonSystemData.newUserTotalIndicator!!.totalVo2Max.estimateMarathonDuration
                        )
                    )
                }
            }
            ID_ITEM_RESUANPACE -> {
                if ((ezonSystemData.flag and 16) > 0) {
                    oldIncrementData = IncrementData(
                        getString(R.string.home_card_gomore_resuan_pace),
                        NumberUtils.formatKeepOneNumber(ezonSystemData.oldUserTotalIndicator!!.lactateThresholdPace),
                        NumberUtils.formatKeepOneNumber(ezonSystemData.newUserTotalIndicator!!.lactateThresholdPace)
                    )

                    // The pace page's second row uses the VO2max marathon estimate, the same
                    // values the VO2max page shows.
                    newIncrementData = IncrementData(
                        getString(R.string.finish_game_tip),
                        SportFormatter.formatHms(ezonSystemData.oldUserTotalIndicator!!.totalVo2Max.estimateMarathonDuration),
                        SportFormatter.formatHms(
                            ezonSystemData.newUserTotalIndicator!!.totalVo2Max.estimateMarathonDuration
                        )
                    )
                }
            }
        }
        // Every matching branch sets both values together, so this is false only when the page or
        // the flag bit did not match.
        if (oldIncrementData != null && newIncrementData != null) {
            showIncrementDialog(oldIncrementData, newIncrementData)
        }
    }

    private fun showIncrementDialog(
        oldIncrementData: IncrementData,
        newIncrementData: IncrementData
    ) {
        // A new dialog is created for each change event. It is dismissible, so each one can be
        // closed on its own.
        val dialog = IncrementMessageDialog(this)
        dialog.setDismissible(true)
        dialog.bindData(oldIncrementData, newIncrementData)
        dialog.show()
    }

    /**
     * Rows are displayed in the order added here. The map keys happen to follow the same order on
     * this page.
     */
    private fun showRadarPage() {
        items.add(ID_ITEM_RADAR)
        items.add(ID_ITEM_RADAR_TOTAL)
        items.add(ID_ITEM_RADAR_TEXT)
    }

    private fun showRusuanPage() {
        items.add(ID_ITEM_RUSUAN)
        items.add(ID_ITEM_RUSUAN_TEXT)
    }

    private fun showOxygenPage(){
        items.add(ID_ITEM_OXYGEN)
        items.add(ID_ITEM_OXYGEN_TEXT)
    }

    private fun showHrPage(){
        items.add(ID_ITEM_HR)
        items.add(ID_ITEM_HR_TEXT)
    }


    /**
     * Used for the run explanation pages, where the page id is itself the TextInfoItem row id.
     */
    private fun showTextPage(id: Int) {
        items.add(id)
    }

    private fun showTemperatruePage() {
        items.add(ID_ITEM_TEMPERATURE)
        items.add(ID_ITEM_TEMPERATURE_TEXT)
    }

    //hrv
    private fun showHrvPage() {
        items.add(ID_ITEM_HRV)
        items.add(ID_ITEM_HRV_TEXT)
    }

    private fun showRestHrPage() {
        items.add(ID_ITEM_REST_HR)
        items.add(ID_ITEM_REST_HR_TEXT)
    }

    private fun showBodyPowerPage() {
        items.add(ID_ITEM_BODY_POWER)
        items.add(ID_ITEM_BODY_POWER_TEXT)
    }

    private fun showBreathePage() {
        items.add(ID_ITEM_BREATH)
        items.add(ID_ITEM_BREATH_TEXT)
    }

    private fun showStressPage() {
        items.add(ID_ITEM_STRESS)
        items.add(ID_ITEM_STRESS_TEXT)
    }


    private fun showSportLoadPage() {
        items.add(ID_ITEM_SPORT_LOAD)
        items.add(ID_ITEM_SPORT_LOAD_STATUS)
        items.add(ID_ITEM_SPORT_LOAD_TEXT)
    }

    private fun showLoadPage() {
        items.add(ID_ITEM_LOAD)
        items.add(ID_ITEM_LOAD_TEXT)
    }


    private fun showResuanPacePage() {
        items.add(ID_ITEM_RESUANPACE)
        items.add(ID_ITEM_RESUANPACE_TEXT)
    }


    private fun showVO2MaxPage() {
        items.add(ID_ITEM_VO2MAX)
        items.add(ID_ITEM_VO2MAX_TEXT)
    }


    /**
     * Four rows: 30 is bound with null, while 31 to 33 are bound with the indicator.
     */
    private fun showTrainEffectPage() {
        items.add(ID_ITEM_TE)
        items.add(ID_ITEM_TE_LAST_DATA)
        items.add(ID_ITEM_TE_LAST_STAUS)
        items.add(ID_ITEM_TE_TEXT)
    }

    /**
     * Same split as the train-effect page: 40 is bound with null, and 41 to 43 with the indicator.
     */
    private fun showStaminaPage() {
        items.add(ID_ITEM_STAMINA)
        items.add(ID_ITEM_STAMINA_TOTAL)
        items.add(ID_ITEM_STAMINA_SPORT_DURATIONN)
        items.add(ID_ITEM_STAMINA_TEXT)
    }

    /**
     * Runs on a global coroutine, waits 100 ms, then on the main thread binds null to every row
     * whose id is a multiple of 10. The indicator observer skips these rows, so this is their only
     * bind from this activity.
     */
    private fun refreshData() {
        launchGlobal {
            delay(100)
            withMainContext {
                for (i in 0 until map.size()) {
                    val id = map.keyAt(i)

                    val vh = map.valueAt(i)
                    //只刷新id为整十的条目
                    if (id % 10 == 0)
                        vh.bindData(null)
                }
            }
        }
    }

    /**
     * Cancels a pending read-text report so it is not sent after the page closes. Also unregisters
     * the data listener added in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelEventJob()
        EZONSystemTotalDataManager.getInstance().removeDataListener(this)
    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        initTitles()
        // Reads pageId from the intent directly instead of the field, so the title does not depend
        // on initView having run first.
        val pageId = intent.getIntExtra("pageId", EzonSystemAxisActivity.ID_ITEM_RADAR)

        EZLog.d("Gomore- pageId:$pageId")

        val titleBarLayout = titleTopBar
        if (titleBarLayout != null) {
            titleBarLayout.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))

            val title = titles.get(pageId) ?: getString(R.string.system_diagram)
            titleBarLayout.setTitle(title)


            titleBarLayout.setRightImage(getColorResIdFromAttr(R.attr.icon_ask_selector))
            titleBarLayout.leftTextView
                .setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))

            val titleLayout =
                titleBarLayout.titleTextView
            // The size is read in pixels from R.dimen.title_text_size. setTextSize therefore uses
            // COMPLEX_UNIT_PX so the value is not scaled a second time as sp.
            val border = titleBarLayout.resources.getDimensionPixelSize(R.dimen.title_text_size)
           titleLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, border.toFloat())

            titleLayout.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            // The right-hand icon opens FragmentLoaderActivity with the "FRAGMENT_ASK_QRCODE" key.
            titleBarLayout.rightImageView.setOnClickListener {
                FragmentLoaderActivity.show(this, "FRAGMENT_ASK_QRCODE")
            }
        }
    }

    /**
     * Clears the screenshot callback so nothing is tracked while paused. onResume installs it
     * again.
     */
    override fun onPause() {
        super.onPause()
        ScreenshotListenManager.getInstance().setListener(null)
    }

    /**
     * Screenshots are tracked for five pages: radar, rusuan, train effect, stamina and VO2max. On
     * other pages the installed callback matches no branch and does nothing.
     */
    override fun onResume() {
        super.onResume()
        ScreenshotListenManager.getInstance()
            .setListener { when (pageId) {
                ID_ITEM_RADAR -> {
                    Analytics.trackRadar()
                }
                ID_ITEM_RUSUAN -> {
                    Analytics.trackRusuan()
                }
                ID_ITEM_TE -> {
                    Analytics.trackTrainEffect()
                }
                ID_ITEM_STAMINA -> {
                    Analytics.trackStamina()
                }
                ID_ITEM_VO2MAX -> {
                    Analytics.trackVo2Max()
                }
            }}
    }

    override fun onStart() {
        super.onStart()
        // Listening spans onStart to onStop. The callback set in onResume is cleared earlier, in
        // onPause.
        ScreenshotListenManager.getInstance().startListening()
    }

    override fun onStop() {
        super.onStop()
        ScreenshotListenManager.getInstance().stopListening()
    }
}
