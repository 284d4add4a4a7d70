/*
 * Shows one month's race calendar as a scrolling list. The year-month argument is passed to
 * MarathonRaceViewModel.refreshMonthRaces, and the LiveData result is flattened into one DayRace
 * row per race in mMarathonRaceData. MarathonRaceAdapter draws those rows plus one trailing
 * padding row. Scrolling reports the header's open or closed state to the shared parentViewModel,
 * and a per-month id from that same view model scrolls the list to the matching race. initView
 * must run before lazyLoadData or onRefresh, because it creates the adapter and, through
 * observeLiveData, the race view model.
 */
package com.zalvelio.sport.archmvvm.ui.marathon

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.app.findChildByTag
import com.zalvelio.sport.app.hasChildWithTag
import com.zalvelio.sport.app.launchOnMain
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel
import com.zalvelio.sport.archmvvm.viewmodel.sub.MarathonRaceViewModel
import com.zalvelio.sport.manager.route.RouteManager
import com.zalvelio.sport.view.MarathonItemView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus
import com.cyrorio.lib.base.utils.EZLog
import kotlinx.coroutines.delay
import org.jetbrains.anko.bundleOf
import app.di.component.SportFragmentComponent
import viewmodel.factory.ActivityModule
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class MarathonListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Argument key for the year-month string; initView returns early when it is missing or
         * empty, leaving every lateinit field unset.
         */
        const val KEY_YEAR_MONTH = "YEAR_MONTH"
        /**
         * Weekday labels ordered to match Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7
         * for Saturday; the strings are resolved once, when the companion is first loaded.
         */
        private val weeksArr = arrayOf(
            LibApplication.getString(R.string.Sunday),
            LibApplication.getString(R.string.Monday),
            LibApplication.getString(R.string.Tuesday),
            LibApplication.getString(R.string.Wednesday),
            LibApplication.getString(R.string.Thursday),
            LibApplication.getString(R.string.Friday),
            LibApplication.getString(R.string.Saturday),
        )
        /**
         * Only shown way to supply the year-month; a fragment created without it does nothing in
         * initView.
         */
        fun newInstance(yearMonth: String): MarathonListFragment {
            return MarathonListFragment().apply {
                arguments = bundleOf(KEY_YEAR_MONTH to yearMonth)
            }
        }
    }


    /**
     * Injected in initView from the fragment two levels up; it receives header open and close
     * requests and supplies the scroll-target id for each month.
     */
    @Inject
    lateinit var parentViewModel : FindSubViewModel

    private lateinit var marathonRaceViewModel : MarathonRaceViewModel
    private lateinit var mMarathonRaceAdapter : MarathonRaceAdapter
    /**
     * Flat rows, one per race, in the order the view model returns days and their races; the
     * adapter reads this list directly, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val mMarathonRaceData : MutableList<DayRace>  = mutableListOf()

    override fun fragmentResId(): Int = R.layout.fragment_marathon_list

    override fun initView(savedInstanceState: Bundle?) {
        // An empty or absent argument leaves both view models and the adapter uninitialized, so
        // later calls to lazyLoadData or onRefresh would throw.
        if(TextUtils.isEmpty(arguments?.getString(KEY_YEAR_MONTH,""))) return
        // The !! calls require this fragment to sit inside a fragment that is itself inside
        // another fragment; otherwise they throw.
        SportFragmentComponent.builder().module(ActivityModule(parentFragment!!.parentFragment!!)).build().injectMarathonList(this)
        mMarathonRaceAdapter = MarathonRaceAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycleview).let {
            it.adapter = mMarathonRaceAdapter
            it.layoutManager = LinearLayoutManager(it.context)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        // Accumulates vertical scroll since the last idle state and uses it to collapse or expand
        // the parent header.
        requireView().findViewById<RecyclerView>(R.id.recycleview).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                state = newState
                // On settling, scrollY is reset so the next gesture measures its threshold afresh,
                // and the header reopens if the first row is fully visible.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    scrollY = 0
                    val manager  : LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    if(manager.findFirstCompletelyVisibleItemPosition() == 0){
                        parentViewModel.setOpen(true)
                    }
                }
            }

            private var scrollY : Int = 0
            private var state : Int = 0

            // Example: three frames of 12 px give scrollY 36, which is past 30, so setOpen(false)
            // is called on that frame and on every further frame until the list goes idle.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                if( scrollY > 30 ){ // 向下滑动 30个像素，收起头部
                    parentViewModel.setOpen(false)
                }else if(scrollY < -30){ // 向上滑动 30个像素 ，展开头部
                    parentViewModel.setOpen(true)
                }
            }
        })
        observeLiveData()
    }

    /**
     * Assumes the argument is present, because the !! throws on null.
     */
    override fun lazyLoadData() {
        val year_month = arguments?.getString(KEY_YEAR_MONTH,"")
        marathonRaceViewModel.refreshMonthRaces(year_month!!)
    }

    /**
     * Pull-to-refresh reloads the same month only when the argument is non-empty.
     */
    override fun onRefresh() {
        val year_month = arguments?.getString(KEY_YEAR_MONTH,"")
        if(!TextUtils.isEmpty(year_month)){
            marathonRaceViewModel.refreshMonthRaces(year_month!!, false)
        }
    }

    /**
     * Only logs visibility changes, using "UNKOWN" when no argument exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val year_month = arguments?.getString(KEY_YEAR_MONTH,"UNKOWN")
        EZLog.d("MarathonListFragment y: $year_month  isVisibleToUser : $isVisibleToUser this :$this")
    }

    private fun observeLiveData(){
        // Keeps an existing view model on repeat calls, although the observers below are
        // registered again each time this runs.
        if(!::marathonRaceViewModel.isInitialized){
            marathonRaceViewModel = SportFragmentComponent.builder().module(ActivityModule(this)).build().marathonRaceViewModel
        }
        // A null result keeps the previous rows. Null days are dropped, and each day expands to
        // one row per race: days with 2 and 1 races give 3 rows, each carrying its day's raceDate.
        marathonRaceViewModel.getMonthRacesLiveData().observe(this) {
            if(it != null){
                mMarathonRaceData.clear()
                mMarathonRaceData.addAll(it.filterNotNull().flatMap { model->
                    model.listList.map { item->
                        DayRace(model.raceDate,item)
                    }
                })
                mMarathonRaceAdapter.notifyDataSetChanged()
                // Scrolling is set up only after rows arrive, so the id lookup has data to search.
                checkNeedScroll()
            }
        }
        // Drives the swipe spinner from the view model's loading state.
        marathonRaceViewModel.loaddingLiveData.observe(this) { it: LoadingStatus? ->
            if(it != null){
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it.isLoading
            }
        }

    }

    /**
     * Parses raceDate strings of eight digits (year, month, day); Locale.US keeps the parsing
     * independent of the device locale.
     */
    private val formater = SimpleDateFormat("yyyyMMdd", Locale.US)
    private fun checkNeedScroll() {
        val year_month = arguments?.getString(KEY_YEAR_MONTH,"")
        // Because checkNeedScroll runs on every data update, this check adds at most one observer
        // to the month's LiveData; an observer registered by any other owner also blocks this one.
        if(!parentViewModel.getMonthLiveData(year_month!!).hasObservers()){
            parentViewModel.getMonthLiveData(year_month).observe(this) {dataId->
                if(dataId != null ){
                    // Looks up the first row whose race id equals the requested id.
                    val first = mMarathonRaceData.indexOfFirst {
                        it.model.raceCalenderId == dataId.toLong()
                    }
                    EZLog.d("dataId : $dataId  , first : $first")
                    // A match at position 0 needs no scroll, and -1 (not found) is skipped as
                    // well.
                    if (mMarathonRaceData.isNotEmpty() && first > 0) {
                        launchOnMain {
                            // The scroll runs 100 ms later on the main thread; requireView throws
                            // if the view is gone by then.
                            delay(100)
                            withMainContext {
                                requireView().findViewById<RecyclerView>(R.id.recycleview).let {
                                    val manager =  it!!.layoutManager as LinearLayoutManager
                                    // An offset of 0 puts the matched race at the top edge of the
                                    // list.
                                    manager.scrollToPositionWithOffset(first,0)
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * One list row: the day string shared by all races on that day, plus a single race.
     */
    private data class DayRace(val date : String, val model : Race.RaceCalenderModel)

    private inner class MarathonRaceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        val TYPE_DATA = 0
        val TYPE_BOTTOM = 1
        // one extra item for the bottom padding view
        override fun getItemCount(): Int {
            // The last position is the padding row, so even an empty month yields one item.
            return mMarathonRaceData.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // With 3 rows, positions 0 to 2 are data rows and position 3 is the bottom row.
            return if(position == mMarathonRaceData.size) TYPE_BOTTOM else TYPE_DATA
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // The bottom holder needs no binding; the previous row is passed so the holder can
            // tell whether this row starts a new day.
            if(viewHolder is MarathonRaceViewHolder)
                viewHolder.bindData(position,mMarathonRaceData[position],
                    if(position == 0 ){null} else mMarathonRaceData[position-1])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if(viewType == TYPE_BOTTOM){
                val textView = TextView(requireContext()).apply {
                    // An empty TextView with dp25 padding above and below adds space after the
                    // last race.
                    setPadding(0,this@MarathonListFragment.resources.getDimensionPixelSize(R.dimen.dp25),0,this@MarathonListFragment.resources.getDimensionPixelSize(R.dimen.dp25))
                }
                return BottomViewHolder(textView)
            }
            val itemView = layoutInflater.inflate(R.layout.item_marathon_cal_list,parent,false)
            return MarathonRaceViewHolder(itemView)
        }

    }

    private inner class MarathonRaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val layout_parent: LinearLayout = itemView.findViewById(R.id.layout_parent)

        private val divider: View = itemView.findViewById(R.id.divider)

        private val tv_date: TextView = itemView.findViewById(R.id.tv_date)

        private val tv_week: TextView = itemView.findViewById(R.id.tv_week)

        private val btn_reg: TextView = itemView.findViewById(R.id.btn_reg)

        private val tv_marathon_name: TextView = itemView.findViewById(R.id.tv_marathon_name)

        private val tv_marathon_location: TextView = itemView.findViewById(R.id.tv_marathon_location)

        /**
         * Hides every race-item view added earlier, since a recycled holder may hold more of them
         * than the new race needs.
         */
        private fun hideChild(){
            for (index in 0 until layout_parent.childCount) {
                val view = layout_parent.getChildAt(index)
                view.tag?.let { tag->
                    if(tag.toString().startsWith("MARA")){
                        view.visibility = View.GONE
                    }
                }

            }
        }

        fun bindData(position : Int, info: DayRace, preInfo: DayRace? ) {
            // INVISIBLE hides the first row's divider but keeps its space.
            divider.visibility = if(position == 0) View.INVISIBLE else View.VISIBLE

            // Rows on the same day as the previous row hide the date and weekday and start the
            // divider at the name column; leftToLeft 0 is ConstraintLayout's PARENT_ID, which
            // anchors the divider to the parent's left edge.
            if(preInfo != null && info.date == preInfo.date){
                tv_date.visibility = View.INVISIBLE
                tv_week.visibility = View.INVISIBLE
                (divider.layoutParams as ConstraintLayout.LayoutParams).leftToLeft = tv_marathon_name.id
            }else{
                tv_date.visibility = View.VISIBLE
                tv_week.visibility = View.VISIBLE
                (divider.layoutParams as ConstraintLayout.LayoutParams).leftToLeft = 0
            }

            tv_marathon_name.text = info.model.title
            tv_marathon_location.text = info.model.city

            // The listener is reset on every bind, so a recycled view opens the race currently
            // bound to it.
            itemView.setOnClickListener {
                MarathonDetailInfoActivity.show(requireContext(),info.model.raceCalenderId)
            }
            loadRaceInfo(info)
            loadRaceItems(info)
        }

        private fun loadRaceInfo(info: DayRace ) {
            val dateStr = info.date
            // SimpleDateFormat.parse throws ParseException when the string does not start with a
            // parsable date.
            val dateTime = formater.parse(dateStr)

            val calendar = Calendar.getInstance(Locale.US)
            calendar.time = dateTime
            val weekNumber = calendar.get(Calendar.DAY_OF_WEEK)
            // The last two characters of the eight-digit string are the day of the month, e.g.
            // "...15" shows 15.
            val date = dateStr.substring(dateStr.length - 2)
            tv_date.text = date
            // DAY_OF_WEEK 1 to 7 minus 1 gives indexes 0 to 6; the modulo keeps the index within
            // the array.
            tv_week.text = weeksArr[(weekNumber - 1)%weeksArr.size]

            // The registration button shows only for races that allow it, and its click target is
            // rebound each time.
            if(info.model.isAllowReg){
                btn_reg.visibility = View.VISIBLE
                btn_reg.setOnClickListener {
                    RouteManager.Instance.openUrl(requireContext(),info.model.regUrl)
                }
            }else{
                btn_reg.visibility = View.GONE
            }
        }

        // reuses item views tagged "MARA<index>" and adds new ones when missing
        private fun loadRaceItems(raceInfo: DayRace) {

            hideChild()

            var viewGroup = layout_parent

            // For item i, the child tagged MARA plus i is reused if present; otherwise it is
            // created with a dp6 top margin and appended. A holder that last showed 3 items and
            // now binds 1 reuses MARA0 and leaves MARA1 and MARA2 hidden.
            val result = raceInfo.model.mpListList.mapIndexed { index, item ->
                val tagId = "MARA$index"
                val marathonItemView: MarathonItemView
                if(viewGroup.hasChildWithTag(tagId)){
                    marathonItemView = viewGroup.findChildByTag(tagId) as MarathonItemView
                }else{
                    marathonItemView = MarathonItemView(requireContext())
                    val params = LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.topMargin = marathonItemView.resources.getDimensionPixelSize(R.dimen.dp6)
                    layout_parent.addView(marathonItemView, params)
                    marathonItemView.tag = tagId
                }
                marathonItemView.visibility = View.VISIBLE
                return@mapIndexed marathonItemView to item
            }

            // Models are set only after every view exists and is visible.
            result.forEach{
                it.first.setRaceCalenderItemsModel(it.second)
            }
        }


    }

    /**
     * Holder for the trailing padding row; it carries no data.
     */
    private inner class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
