/*
 * Abstract RecyclerView item that shows a horizontally paged chart of indicator records, with tabs
 * choosing the period length and arrows or swipes stepping between periods. Construction builds
 * the tabs and reads the first stored record for the code from setDbType(). That record's date and
 * the current time are passed to three helpers, which return the day, week and month period lists.
 * bindData registers the tab listener, observes the view model's list into the shared datas list
 * that the inner adapter renders, and makes the first load. In day mode each tab change or arrow
 * step sets startDate, endDate and the matching index before calling loadIndicators. Each
 * delivered list scrolls to its last page and refreshes the title.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.IndicatorStruct
import com.zalvelio.sport.archmvvm.repository.HrIndicatorRepository
import com.zalvelio.sport.archmvvm.repository.IndicatorDayRepository
import com.zalvelio.sport.archmvvm.repository.OxygenDataRepository
import com.zalvelio.sport.archmvvm.repository.TemperatureRepository
import com.zalvelio.sport.utils.getDailyDatesByMonth
import com.zalvelio.sport.utils.getDaysByWeek
import com.zalvelio.sport.utils.getHourlyTimeSlots
import com.zalvelio.sport.view.DirectionalRecyclerView
import com.google.android.material.tabs.TabLayout
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 *<pre>
 *  TabLayout控制切换的周期的数据底部曲线图(心率 血氧 温度)
 *</pre>
 */
abstract class BaseTabLayoutItemSegment(
    parent: ViewGroup,
    private val hostLifecycle: Lifecycle,
) : ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_radar, parent, false)),
    TabLayout.OnTabSelectedListener, LifecycleOwner {
    /**
     * Observers that use this holder as owner follow the host's lifecycle, so the LiveData
     * observer in bindData is tied to the host rather than to the item view.
     */
    override fun getLifecycle(): Lifecycle = hostLifecycle
    /**
     * These values are compared with selectedTabPosition. In day mode the tabs are day, week and
     * month, so WEEK_TYPE there selects daysList, MONTH_TYPE weeksList and YEAR_TYPE monthsList.
     * Otherwise the tabs are week, month and year.
     */
    protected val WEEK_TYPE = 0
    protected val MONTH_TYPE = 1
    protected val YEAR_TYPE = 2
    private val recycleview = itemView.findViewById<DirectionalRecyclerView>(R.id.recycleview)
    private val tv_nodata = itemView.findViewById<TextView>(com.zalvelio.sport.common.R.id.tv_nodata)
    /**
     * Backing list for RadarAdapter, replaced by bindData's observer on every delivered list; each
     * entry is one chart page.
     */
    private val datas = mutableListOf<IndicatorStruct>()
    private val adapter = RadarAdapter()
    /**
     * Horizontal, so each entry is a page; the PagerSnapHelper set up in init snaps to single
     * pages, and the scroll listener reads the settled position from this manager.
     */
    private val layoutManager =
        LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)

    private val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
    private val ivLeft = itemView.findViewById<View>(R.id.iv_summary_left)
    private val ivRight = itemView.findViewById<View>(R.id.iv_summary_right)
    private val tabLayout = itemView.findViewById<TabLayout>(R.id.tabLayout)

    private var repositoryHr: HrIndicatorRepository = HrIndicatorRepository() //心率数据

    private var repositoryOxygen: OxygenDataRepository = OxygenDataRepository() //血氧数据

    private var repositoryGomoreData: IndicatorDayRepository = IndicatorDayRepository() //GOMORE数据

    private var repositorySkinTemperature: TemperatureRepository = TemperatureRepository() //皮温

    /**
     * Period lists built in init; each inner list is one period, and its first and last entries
     * give the range bounds. They stay empty when no stored record is found.
     */
    private var daysList: List<List<String>> = ArrayList()
    private var weeksList: List<List<String>> = ArrayList()
    private var monthsList: List<List<String>> = ArrayList()
    /**
     * Range passed to loadIndicators, cut from period entries with substring(2, 8), so an entry
     * beginning yyyyMMdd yields its yyMMdd part.
     */
    private var startDate: String = ""
    private var endDate: String = "" //yymmdd
    /**
     * Position of the shown period in weeksList, monthsList and daysList respectively; the arrow
     * handlers keep each between 0 and its list's last index.
     */
    private var weekIndex :Int=0
    private var monthIndex :Int=0
    private var dayIndex :Int=0
    /**
     * Last adapter position whose title was shown; a settled scroll refreshes the title only when
     * it lands on a different page.
     */
    private var dataPosition = 0

    /**
     * Property initializers and init blocks run in declaration order, so the title arrays declared
     * below this block are not yet set here. isDay() and setDbType() are called here before any
     * subclass initializer has run, so their results must not depend on subclass fields.
     */
    init {
        recycleview.layoutManager = layoutManager
        recycleview.adapter = adapter
        PagerSnapHelper().attachToRecyclerView(recycleview)

        // The first addTab on an empty TabLayout selects that tab, so type is 0 for the rest of
        // init. The third tab is created in each branch and added after it.
        var lastTab = if (isDay()) {
            tabLayout.addTab(tabLayout.newTab().setText(LibApplication.getString(R.string.text_week_sun)))
            tabLayout.addTab(tabLayout.newTab().setText(LibApplication.getString(R.string.week)))
            tabLayout.newTab().setText(LibApplication.getString(R.string.month))
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(LibApplication.getString(R.string.week)))
            tabLayout.addTab(tabLayout.newTab().setText(LibApplication.getString(R.string.month)))
            tabLayout.newTab().setText(LibApplication.getString(R.string.year))
        }
        tabLayout.addTab(lastTab)

        // In day mode this steps one period toward index 0 of the selected tab's list and takes
        // the new range from it. Example with three periods and index 2: one click gives index 1
        // with both arrows shown, the next gives 0 and hides the left arrow, and a further click
        // returns early without loading.
        ivLeft.setOnClickListener {
            if(isDay()){
                when(type){
                    WEEK_TYPE->{//周
                        if(dayIndex<=0){
                            return@setOnClickListener
                        }else{
                            ivRight.setVisibility(View.VISIBLE)
                        }
                        dayIndex--
                        startDate =daysList[dayIndex].first().substring(2,8)
                        endDate =daysList[dayIndex].last().substring(2,8)
                        if(dayIndex<=0){
                            ivLeft.setVisibility(View.INVISIBLE)
                        }
                    }
                    MONTH_TYPE->{//月
                        if(weekIndex<=0){
                            return@setOnClickListener
                        }else{
                            ivRight.setVisibility(View.VISIBLE)
                        }
                        weekIndex--
                        startDate =weeksList[weekIndex].first().substring(2,8)
                        endDate =weeksList[weekIndex].last().substring(2,8)
                        if(weekIndex<=0){
                            ivLeft.setVisibility(View.INVISIBLE)
                        }
                    }
                    YEAR_TYPE->{//年
                        if(monthIndex<=0){
                            return@setOnClickListener
                        }else{
                            ivRight.setVisibility(View.VISIBLE)
                        }
                        monthIndex--
                        startDate =monthsList[monthIndex].first().substring(2,8)
                        endDate =monthsList[monthIndex].last().substring(2,8)
                        if(monthIndex<=0){
                            ivLeft.setVisibility(View.INVISIBLE)
                        }
                    }
                }
            }
            // Reached by every click that passes the bounds checks; outside day mode no index
            // changes, so the current type and range are just requested again.
            viewModel.loadIndicators(type,setDbType(), startDate, endDate)
        }
        // Mirror of the left arrow: steps toward the list's last index, shows the left arrow,
        // hides the right one on reaching the last index, and returns without loading when already
        // there.
        ivRight.setOnClickListener {
            if(isDay()){
                when(type){
                    WEEK_TYPE->{//周
                        if(dayIndex>=(daysList.size-1)){
                            return@setOnClickListener
                        }else{
                            ivLeft.setVisibility(View.VISIBLE)
                        }
                        dayIndex++
                       startDate =daysList[dayIndex].first().substring(2,8)
                        endDate =daysList[dayIndex].last().substring(2,8)
                        if(dayIndex>=(daysList.size-1)){
                            ivRight.setVisibility(View.INVISIBLE)
                        }

                    }
                    MONTH_TYPE->{//月
                        if(weekIndex>=(weeksList.size-1)){
                            return@setOnClickListener
                        }else{
                            ivLeft.setVisibility(View.VISIBLE)
                        }
                        weekIndex++
                        startDate =weeksList[weekIndex].first().substring(2,8)
                        endDate =weeksList[weekIndex].last().substring(2,8)
                        if(weekIndex>=(weeksList.size-1)){
                            ivRight.setVisibility(View.INVISIBLE)
                        }
                    }
                    YEAR_TYPE->{//年
                        if(monthIndex>=(monthsList.size-1)){
                            return@setOnClickListener
                        }else{
                            ivLeft.setVisibility(View.VISIBLE)
                        }
                        monthIndex++
                        startDate =monthsList[monthIndex].first().substring(2,8)
                        endDate =monthsList[monthIndex].last().substring(2,8)
                        if(monthIndex>=(monthsList.size-1)){
                            ivRight.setVisibility(View.INVISIBLE)
                        }
                    }
                }
            }
            viewModel.loadIndicators(type,setDbType(), startDate, endDate)
        }

        // Swipes go through the arrow handlers, so swipe paging uses the same bounds checks and
        // index updates: a left swipe steps to the next index, a right swipe to the previous one.
        recycleview.setOnSwipeDirectionListener(object : DirectionalRecyclerView.SwipeDirectionListener {
            override fun onSwipeLeft() {
                ivRight.performClick()
            }

            override fun onSwipeRight() {
                ivLeft.performClick()
            }

        })

        // Only the settled page counts; NO_POSITION, returned while no page is fully visible, is
        // skipped.
        recycleview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滑动停止后按当前可见项刷新标题
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (position != RecyclerView.NO_POSITION && position != dataPosition) {
                        dataPosition = position
                        updateTabTitle(position)
                    }
                }
            }
        })

        // setDbType() picks the repository: 2, 3 and 4 query the GOMORE repository with second
        // argument 1, 2 and 3; 7 reads skin temperature, 8 heart rate and 9 blood oxygen. Any
        // other code gives an empty list, so no period lists are built.
        val daydatabaseList = if (setDbType() == 2) {
            val uid =UserCacheManager.getInstance().getUserId()
            repositoryGomoreData.getIndicatorsByUid(uid,1)//按UID 取

        }else if(setDbType() == 3){
            val uid =UserCacheManager.getInstance().getUserId()
            repositoryGomoreData.getIndicatorsByUid(uid,2)//按UID 取
        }else if(setDbType() == 4){
            val uid =UserCacheManager.getInstance().getUserId()
            repositoryGomoreData.getIndicatorsByUid(uid,3)//按UID 取
        }else if(setDbType() == 7){
            //皮温
            val uid =UserCacheManager.getInstance().getUserId()
            repositorySkinTemperature.getIndicatorsByUid(uid)//按天,UID 取
        }else if(setDbType() == 8){
            //心率
            val uid =UserCacheManager.getInstance().getUserId()
            repositoryHr.getHrIndicatorsByUid(uid)//按天,UID 取
        }else if(setDbType() == 9){
            //血氧
            val uid =UserCacheManager.getInstance().getUserId()
            repositoryOxygen.getIndicatorsByUid(uid)//按UID 取

        } else {
            listOf()
        }
        // Only the first returned record is used; its date is parsed as yyMMdd and, with the
        // current time, feeds the three helpers that build the period lists.
        if (!daydatabaseList.isEmpty()) {
            val entity = daydatabaseList.get(0)
            val format = SimpleDateFormat("yyMMdd", Locale.US)
            val dateFormat1 = format.parse(entity.date)
            val date: Date = Date()
            daysList = dateFormat1.getHourlyTimeSlots(date)
            weeksList = dateFormat1.getDaysByWeek(date)
            monthsList = dateFormat1.getDailyDatesByMonth(date)
            // Only the day tab of day mode gets a range here: the last period of daysList, with
            // dayIndex on it. With one period both arrows are hidden, otherwise only the right
            // one. In other cases startDate and endDate keep their initial values.
            if(isDay()){
                if(type==WEEK_TYPE) {
                    startDate = daysList.get(daysList.size - 1).first().substring(2, 8)
                    endDate = daysList.get(daysList.size - 1).last().substring(2, 8)

                    dayIndex= daysList.size-1
                    if(daysList.size==1){
                        ivRight.setVisibility(View.INVISIBLE)
                        ivLeft.setVisibility(View.INVISIBLE)
                    }else{
                        ivRight.setVisibility(View.INVISIBLE)
                        ivLeft.setVisibility(View.VISIBLE)
                    }
                }
            }

            EZLog.d("周期- init startDate:"+startDate+",endDate:"+endDate)


        }


    }

    private val CURR_TEXT = arrayOf(
        LibApplication.getString(R.string.this_week),
        LibApplication.getString(R.string.this_month),
        LibApplication.getString(R.string.this_year)
    )
    /**
     * Week, month and year tabs parse a page's map keys with SRC_TEXT_FORMAT and show them with
     * CURR_TEXT_FORMAT, indexed by type. A month page's first key yyyyMMdd becomes yyyy/MM, and a
     * year page's yyyyMM key becomes yyyy.
     */
    private val SRC_TEXT_FORMAT = arrayOf("yyyyMMdd", "yyyyMMdd", "yyyyMM")
    private val CURR_TEXT_FORMAT = arrayOf("MM/dd", "yyyy/MM", "yyyy")


    /**
     * Day-mode counterparts: CURR_TEXT_T labels the newest period of the day, week and month tabs,
     * and all three day-mode source formats parse yyyyMMdd keys.
     */
    private val CURR_TEXT_T = arrayOf(
        LibApplication.getString(R.string.this_day),
        LibApplication.getString(R.string.this_week),
        LibApplication.getString(R.string.this_month)
    )
    private val SRC_TEXT_FORMAT_T = arrayOf("yyyyMMdd", "yyyyMMdd", "yyyyMMdd")
    private val CURR_TEXT_FORMAT_T = arrayOf("MM/dd", "MM/dd", "yyyy/MM")

    /**
     * Tab callbacks only start once this listener is added, so the tab selected during init
     * produces none. The observer drops a null list, keeps only non-null items, jumps to the last
     * page and passes its index to updateTabTitle. An empty list passes -1, which disables both
     * arrows and shows the no-data text. The final loadIndicators requests the range set in init.
     */
    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        tabLayout?.addOnTabSelectedListener(this)
        viewModel.getIndicatorList().observe(this) { list ->
            list ?: return@observe
            this.datas.clear()
            this.datas.addAll(list.filterNotNull())
            adapter.notifyDataSetChanged()
            EZLog.d("周期- 查询完数据个数:" + datas.size)
            if(datas.size>0){
                recycleview.scrollToPosition(datas.size-1)
                tv_nodata.setVisibility(View.GONE)
            }else{
                tv_nodata.setVisibility(View.VISIBLE)
            }
            updateTabTitle(datas.size - 1)
        }
        EZLog.d("周期- bindData startDate:"+startDate+",endDate:"+endDate)

        viewModel.loadIndicators(type,setDbType(), startDate, endDate)
    }

    /**
     * Subclasses supply the page view holder that RadarAdapter creates for every chart page.
     */
    abstract fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder

    /**
     * Read live from the tab bar, so it reflects the currently selected tab position: 0, 1 or 2
     * with the three tabs added in init.
     */
    protected val type: Int
        get() = tabLayout.selectedTabPosition

    /**
     * Chooses the tab set and whether the arrows step through the period lists; it is also read
     * during init.
     */
    abstract fun isDay(): Boolean


    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    /**
     * TabLayout records the new selection before calling this, so type already holds the new tab.
     * In day mode the range jumps to the last period of that tab's list, with the index and arrows
     * set as init does for the day tab. If that list is empty, the previous range is kept.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        if(isDay()) {
            if (type == WEEK_TYPE && daysList.isNotEmpty()) {
                startDate = daysList.get(daysList.size - 1).first().substring(2, 8)
                endDate = daysList.get(daysList.size - 1).last().substring(2, 8)
                dayIndex=daysList.size-1
                if (daysList.size != 1) {
                    ivRight.setVisibility(View.INVISIBLE)
                    ivLeft.setVisibility(View.VISIBLE)
                } else {
                    ivRight.setVisibility(View.INVISIBLE)
                    ivLeft.setVisibility(View.INVISIBLE)
                }
            } else if (type == MONTH_TYPE && weeksList.isNotEmpty()) {
                startDate = weeksList[weeksList.size - 1].first().substring(2, 8)
                endDate = weeksList[weeksList.size - 1].last().substring(2, 8)
                weekIndex=weeksList.size-1
                if (weeksList.size != 1) {
                    ivRight.setVisibility(View.INVISIBLE)
                    ivLeft.setVisibility(View.VISIBLE)
                } else {
                    ivRight.setVisibility(View.INVISIBLE)
                    ivLeft.setVisibility(View.INVISIBLE)
                }
            } else if (type == YEAR_TYPE && monthsList.isNotEmpty()) {
                startDate = monthsList[monthsList.size - 1].first().substring(2, 8)
                endDate = monthsList[monthsList.size - 1].last().substring(2, 8)
                monthIndex=monthsList.size-1
                if (monthsList.size != 1) {
                    ivRight.setVisibility(View.INVISIBLE)
                    ivLeft.setVisibility(View.VISIBLE)
                } else {
                    ivRight.setVisibility(View.INVISIBLE)
                    ivLeft.setVisibility(View.INVISIBLE)
                }
            }
        }
        // Cleared so that a settled scroll on any page other than 0 counts as a change and updates
        // the title.
        dataPosition = 0
        viewModel.loadIndicators(type,setDbType(), startDate, endDate)
    }

    /**
     * The code used to choose the repository in init, also passed as the second argument of every
     * loadIndicators call.
     */
    abstract fun setDbType(): Int

    private fun updateTabTitle(newPosition: Int) {
        // An index outside the data disables both arrows and leaves the title unchanged; a period
        // with data enables them again, and their visibility shows which way is open.
        if (newPosition < 0 || newPosition >= datas.size) {
            ivRight.isEnabled = false
            ivLeft.isEnabled = false
            return
        }
        ivRight.isEnabled = true
        ivLeft.isEnabled = true
        // In day mode the title depends first on the period index, not the page: at the last
        // period of the selected tab the fixed CURR_TEXT_T label is shown. Otherwise the day tab
        // shows the page's first key as MM/dd, the week tab a first-to-last MM/dd range, and the
        // month tab its first key as yyyy/MM.
        if (isDay()) {
            if(type==WEEK_TYPE) {
                if (dayIndex >= (daysList.size - 1)) {
                    tvTime.text = CURR_TEXT_T[type]
                    return
                }
            }else if(type==MONTH_TYPE) {
                if (weekIndex >= (weeksList.size - 1)) {
                    tvTime.text = CURR_TEXT_T[type]
                    return
                }
            }else if(type==YEAR_TYPE){
                if (monthIndex >= (monthsList.size - 1)) {
                    tvTime.text = CURR_TEXT_T[type]
                    return
                }
            }
            val data = datas[newPosition].map
            val src: DateFormat = SimpleDateFormat(SRC_TEXT_FORMAT_T[type], Locale.US)
            val dest: DateFormat = SimpleDateFormat(CURR_TEXT_FORMAT_T[type], Locale.US)

            // A key that fails to parse, or an empty map whose keys.first() throws, ends in the
            // catch and leaves the previous title in place.
            try {
                val value: String
                if (type == WEEK_TYPE ||type == YEAR_TYPE) {
                    value = dest.format(src.parse(data.keys.first()))
                } else {
                    value = dest.format(src.parse(data.keys.first())) + "-" + dest.format(src.parse(data.keys.last()))
                }
                tvTime.text = value
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Outside day mode there is no current-period label: the week tab shows its first and
            // last keys as MM/dd-MM/dd, and the month and year tabs show only the first key.
            val data = datas[newPosition].map
            val src: DateFormat = SimpleDateFormat(SRC_TEXT_FORMAT[type], Locale.US)
            val dest: DateFormat = SimpleDateFormat(CURR_TEXT_FORMAT[type], Locale.US)

            try {
                val value: String
                if (type == WEEK_TYPE) {
                    value = dest.format(src.parse(data.keys.first())) + "-" + dest.format(src.parse(data.keys.last()))
                } else {
                    value = dest.format(src.parse(data.keys.first()))
                }
                tvTime.text = value
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads datas live, one page per entry, so any change to datas needs a notify call, as
     * bindData's observer makes.
     */
    private inner class RadarAdapter : RecyclerView.Adapter<TableItemViewHolder>() {

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
            return createSubViewHolder(parent, type)
        }

        /**
         * The holder receives the item's own preData and, separately, the map of the previous list
         * item, which is null for position 0.
         */
        override fun onBindViewHolder(viewHolder: TableItemViewHolder, position: Int) {
            val currData = datas[position].map
            val prevIndex = position - 1
            val preData = if (prevIndex < 0 || prevIndex >= datas.size) {
                null
            } else {
                datas[prevIndex].map
            }
            // Assigned before onDataChange so the holder already has this value when that call
            // runs.
            viewHolder.beforeData = (datas[position].preData)
            viewHolder.onDataChange(preData, currData)
        }
    }
}
