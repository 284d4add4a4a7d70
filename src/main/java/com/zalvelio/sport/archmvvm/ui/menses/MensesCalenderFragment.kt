/*
 * Shows a month-by-month period calendar for one device setting, marks recorded period days and
 * predicted reminder windows, and lets the user move the start or end of one editable record
 * through a popup. buildTitleTopBar checks the arguments, injects the view model and parses
 * MensesInfo from the setting cell's JSON. initView subscribes to the view model and binds a
 * RecyclerView to the list of month keys. On each emission the records are copied, the reminder
 * windows and the edit window are recomputed, the month keys are rebuilt, and the list scrolls to
 * the current month. The observer reads mensesInfo, so buildTitleTopBar must have assigned it
 * before any emission arrives.
 */
package com.zalvelio.sport.archmvvm.ui.menses

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.MiscFeatureComponent
import app.di2.ViewModelModule
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import cn.zalvelio.www.database.entity.MensesComeEntity
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.MensesDangerRange
import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel
import com.zalvelio.sport.ui.entity.MensesEditRange
import com.zalvelio.sport.view.EasyPopup
import com.zalvelio.sport.view.utils.TopSmoothScroller
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.google.gson.Gson
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textSizeDimen

@InitLayoutRes(layoutId = R.layout.fragment_menses_calender)
class MensesCalenderFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {

    /**
     * Assigned by the MiscFeatureComponent injection in buildTitleTopBar, so it is unusable before
     * that method runs past its argument check.
     */
    @Inject
    lateinit var mensesViewModel: MensesViewModel
    private var deviceId = 0L
    private lateinit var cell: Device.SettingCell
    /**
     * Parsed from the JSON inside cell; supplies menstrual_interval and menstrual_days for every
     * range calculation below.
     */
    private lateinit var mensesInfo: MensesInfo
    /**
     * Month keys in "yyyy-MM" form; the adapter holds this same list, so clearing and refilling it
     * followed by notifyDataSetChanged redraws the calendar.
     */
    private val data = mutableListOf<String>()

    /**
     * Records from the latest emission, in emission order; calEditRange treats index - 1 as the
     * record before the edited one.
     */
    private val mensesList = mutableListOf<MensesComeEntity>()
    private val mensesDangerList = mutableListOf<MensesDangerRange>()

    private lateinit var editMenses: MensesComeEntity
    /**
     * Stays -1 until calEditArea picks a record; only values above 0 make calEditRange look at a
     * previous record.
     */
    private var preMensesIndex: Int = -1
    private lateinit var mensesEditRange: MensesEditRange

    /**
     * All record dates are fixed-width "yyyyMMdd" strings, so plain string comparison orders them
     * by date throughout this class.
     */
    private val formater = DateUtils.getFormater("yyyyMMdd")
    private val monthFormater = DateUtils.getFormater("yyyy-MM")

    //计算提醒区域
    private fun calDangerRange() {
        // Rebuilt from scratch for every emission, one reminder window per period record.
        mensesDangerList.clear()
        val menstrualInterval = mensesInfo.menstrual_interval
        val menstrualDays = mensesInfo.menstrual_days

        for (item in mensesList) {
            val cal = Calendar.getInstance()
            //上次月经时间
            val duration =
                ((formater.parse(item.endDate).time - formater.parse(item.startDate).time) / (24 * 60 * 60 * 1000)).toInt()
            cal.timeInMillis = formater.parse(item.endDate).time
            EZLog.d("menses EndDate :" + formater.format(Date(cal.timeInMillis)))
            // Worked example: interval 28 and a record whose end is 4 days after its start gives
            // duration 4 and between 28 - 4 - 10 = 14.
            val between = menstrualInterval - duration - 10

            // For non-negative values this rounds between / 3 up: 14 % 3 = 2 gives (14 - 2) / 3 +
            // 1 = 5. A negative between leaves a negative remainder, so the else branch truncates
            // toward zero.
            val days = when (between % 3) {
                0 -> between / 3
                2 -> (between - 2) / 3 + 1
                1 -> (between - 1) / 3 + 1
                else -> between / 3
            }

            // The window opens days + 1 after the end date, so 6 days after it in the example.
            // Calendar is lenient by default, so a day past the month's end rolls into the next
            // month.
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + days + 1)
            val startDangerDate = formater.format(Date(cal.timeInMillis))
            // Adding 9 more days makes the window cover 10 days, both ends inclusive.
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 9)
            val endDangerDate = formater.format(Date(cal.timeInMillis))
            EZLog.d("menses startDangerDate :$startDangerDate endDangerDate :$endDangerDate")
            mensesDangerList.add(MensesDangerRange(startDangerDate, endDangerDate))
        }
    }

    /**
     * Walks every record and keeps the last one, in list order, whose start minus menstrual_days
     * comes before today. That record and its index become the edit target. If no record
     * qualifies, editMenses stays uninitialized and no edit range is built.
     */
    private fun calEditArea() {
        val now = DateUtils.getCurrTime("yyyyMMdd")
        val menstrualDays = mensesInfo.menstrual_days
        mensesList.forEachIndexed { index, entity ->
            val cal = Calendar.getInstance()
            cal.timeInMillis = formater.parse(entity.startDate).time
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) - menstrualDays)
            val startDataEdit = formater.format(Date(cal.timeInMillis))
            if (startDataEdit < now) {
                editMenses = entity
                preMensesIndex = index
            }
        }
        if (::editMenses.isInitialized) calEditRange()
    }

    /**
     * Derives the edit bounds from the target record. With menstrual_days 5, start S and end E:
     * startDataEdit = S - 5, startGoEdit = S + 1, endGoEdit = E + 5. The start bound is raised to
     * the day after the previous record's end when that is later, and the last editable day is the
     * earlier of today and E + 5.
     */
    private fun calEditRange() {
        val now = DateUtils.getCurrTime("yyyyMMdd")
        val menstrualDays = mensesInfo.menstrual_days
        val cal = Calendar.getInstance()
        cal.timeInMillis = formater.parse(editMenses.startDate).time
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - menstrualDays)
        val startDataEdit = formater.format(Date(cal.timeInMillis))
        cal.timeInMillis = formater.parse(editMenses.endDate).time
        val endDataEdit = formater.format(Date(cal.timeInMillis))
        cal.timeInMillis = formater.parse(editMenses.startDate).time
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1)
        val startGoEdit = formater.format(Date(cal.timeInMillis))
        cal.timeInMillis = formater.parse(editMenses.endDate).time
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + menstrualDays)
        val endGoEdit = formater.format(Date(cal.timeInMillis))

        var comeStartDateEdit = startDataEdit
        if (preMensesIndex > 0) {
            cal.timeInMillis = formater.parse(mensesList[preMensesIndex - 1].endDate).time
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1)
            comeStartDateEdit = formater.format(Date(cal.timeInMillis))
            // The previous record's end + 1 only tightens the bound; it never lets edits begin
            // before S - menstrual_days.
            if (comeStartDateEdit < startDataEdit) {
                comeStartDateEdit = startDataEdit
            }
        }
        var comeEndDateEdit = now
        if (endGoEdit < now) {
            comeEndDateEdit = endGoEdit
        }
        mensesEditRange =
            MensesEditRange(
                comeStartDateEdit,
                endDataEdit,
                startGoEdit,
                endGoEdit,
                comeEndDateEdit
            )
    }

    /**
     * editMenses is the same object held in mensesList, so changing its start date here also
     * changes what isInMenses reports. The range is recomputed before the redraw so the cells pick
     * up the new bounds, and the change is saved through saveMensesEntity.
     */
    private fun changeMensesCome(date: String) {
        editMenses.startDate = date
        editMenses.startDateEditStatus = 1
        calEditRange()
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        mensesViewModel.saveMensesEntity(editMenses)
    }

    /**
     * Mirrors changeMensesCome for the end date but persists through insertMensesEntity.
     */
    private fun changeMensesGo(date: String) {
        editMenses.endDate = date
        editMenses.endDateEditStatus = 1
        calEditRange()
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        mensesViewModel.insertMensesEntity(editMenses)
    }

    /**
     * Both click handlers capture the tapped date. Each option is shown only if the date lies
     * inside that option's half-open range, so both options, one of them or neither can appear.
     */
    private fun showEditPop(anchor: View, date: String) {
        EasyPopup.create()
            .setContentView(context, R.layout.layout_popup_menses_edit).setFocusAndOutsideEnable(true)
            .setOnViewListener { view, popup ->
                view.findViewById<View>(R.id.tvMensesCome).setOnClickListener {
                    changeMensesCome(date)
                    popup.dismiss()
                }
                view.findViewById<View>(R.id.tvMensesGo).setOnClickListener {
                    changeMensesGo(date)
                    popup.dismiss()
                }
                mensesEditRange.apply {
                    //月经来
                    view.findViewById<View>(R.id.tvMensesCome).visibility = if (date >= comeEditStart && date < comeEditEnd) View.VISIBLE else View.GONE
                    //月经走
                    view.findViewById<View>(R.id.tvMensesGo).visibility = if (date >= goEditStart && date < goEditEnd) View.VISIBLE else View.GONE
                }
            }
            .apply()?.showAtAnchorView(anchor, 2, 0, 0, 0)
    }

    private fun observeLiveData(){
        observeToastAndLoading(mensesViewModel)
        val scroller = TopSmoothScroller(requireContext())
        // Every emission reruns the whole pipeline, including the edit-target search and the
        // reminder windows.
        mensesViewModel.getMensesEntities().observe(this) {
            mensesList.clear()
            if(it != null) mensesList.addAll(it)
            calDangerRange()
            calEditArea()
            data.clear()
            mensesList.forEach {
                val startDate = formater.parse(it.startDate)
                val endDate = formater.parse(it.endDate)
                val startMonth = monthFormater.format(startDate)
                val endMonth = monthFormater.format(endDate)
                // Each record adds its start and end months at most once, so a period that spans
                // two months yields both keys.
                if (!data.contains(startMonth)) data.add(startMonth)
                if (!data.contains(endMonth)) data.add(endMonth)
            }
            // Drops whichever key was added first, which is the start month of the first record.
            if (data.isNotEmpty()) data.removeAt(0)
            //默认定位在当前月份
            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            var month = cal.get(Calendar.MONTH) + 1
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            val pageIndex = data.indexOfFirst {
                // Builds the current month key with a zero-padded month, for example month 3
                // becomes "-03", matching monthFormater's output.
                it == "$year-${if (month < 10) "0$month" else "$month"}"
            }
            // The scroll is skipped when the current month has no key, and otherwise waits until
            // the fragment is resumed.
            if (pageIndex != -1) lifecycleScope.launchWhenResumed {
                scroller.targetPosition = pageIndex
                view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager?.startSmoothScroll(scroller)
            }
        }
    }

    /**
     * Draws one month key as a title plus up to six week rows of day cells.
     */
    private inner class CalViewHolder(itemView: View) :
        BaseViewHolder<String>(itemView) {
        private val tvMonth: TextView = itemView.findViewById(R.id.tvMonth)
        private val parentDate: LinearLayout = itemView.findViewById(R.id.parentDate)
        /**
         * Computed once per holder, so a holder kept past midnight compares against the earlier
         * day.
         */
        private val todayStr = formater.format(Date())

        //某天内是否有月经
        private fun setDateRound(date: String, view: TextView) {
            // Recorded period days after today use the p background. Earlier days, including
            // today, use the r background with white text. All other days use the d background
            // when inside a reminder window and the g background otherwise.
            if (isInMenses(date)) {
                val bg = if(date > todayStr){
                    R.drawable.bg_menses_round_p
                }else{
                    view.textColorResource = R.color.white
                    R.drawable.bg_menses_round_r
                }
                view.setBackgroundResource(bg)
            } else {
                //某天内是否可能有月经
                if (isInMensesDanger(date)) {
                    view.setBackgroundResource(R.drawable.bg_menses_round_d)
                } else {
                    view.setBackgroundResource(R.drawable.bg_menses_round_g)
                }
            }
        }

        private fun isInMenses(date: String): Boolean {
            return mensesList.any {
                date >= it.startDate && date <= it.endDate
            }
        }

        private fun isInMensesDanger(date: String): Boolean {
            return mensesDangerList.any {
                date >= it.startDate && date <= it.endDate
            }
        }

        /**
         * Only days inside the edit range get a click listener that opens the popup; all others
         * have any listener removed and are made non-clickable.
         */
        private fun setDateClickEvent(date: String, view: TextView) {
            if(canEdit(date)){
                view.setOnClickListener {
                    showEditPop(it, date)
                }
            }else{
                view.setOnClickListener(null)
                view.isClickable = false
            }
        }

        private fun canEdit(date:String):Boolean{
            // The initialization check covers emissions where calEditArea found no target; both
            // bounds are inclusive here.
            return this@MensesCalenderFragment::mensesEditRange.isInitialized
                    && date >= mensesEditRange.comeEditStart
                    && (date <= mensesEditRange.editLastDate)
        }

        /**
         * Row `line` covers grid cells line*7 to line*7+6, and the month occupies cells
         * firstDayOfWeek to firstDayOfWeek+maxDay-1. A row is built only if its first or last cell
         * falls in that span. Example: firstDayOfWeek 5 and maxDay 31 give cells 5..35, so row 5
         * (35..41) is still shown, with a single visible day.
         */
        private fun genLineView(
            monthDate: String,
            line: Int,
            firstDayOfWeek: Int,
            maxDay: Int
        ): LinearLayout {
            // Cell size: screen width minus 30dp, minus six 5dp gaps, divided by seven columns.
            val circleWH =
                (DeviceUtils.getScreenWidth(context) - resources.getDimensionPixelSize(R.dimen.dp30) - resources.getDimensionPixelSize(
                    R.dimen.dp5
                ) * 6) * 1.0F / 7
            return LinearLayout(context).apply {
                val lineView = this
                val linearParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    circleWH.toInt(),
                    1.0F
                )
                val nodeParams = LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp5), 10)
                // Each cell's day number is index - firstDayOfWeek + 1, so cell 5 shows day 1 in
                // the example.
                val fromIndex = line * 7
                val toIndex = line * 7 + 6
                if ((firstDayOfWeek <= fromIndex && fromIndex <= firstDayOfWeek + maxDay - 1)
                    || (firstDayOfWeek <= toIndex && toIndex <= firstDayOfWeek + maxDay - 1)
                ) {
                    for (i in 0..6) {
                        val index = i + fromIndex
                        TextView(context).apply {
                            textSizeDimen = R.dimen.dp18
                            textColorResource = getColorResIdFromAttr(R.attr.ezon_title_text_color)
                            val day = index - firstDayOfWeek + 1
                            text = day.toString()
                            gravity = Gravity.CENTER
                            if (index in firstDayOfWeek..firstDayOfWeek + maxDay - 1) {
                                // Rebuilds a "yyyyMMdd" key by removing the dash from the month
                                // key and zero-padding the day, for example day 7 becomes "07".
                                val date =
                                    monthDate.replace("-", "") + if(day < 10) "0$day" else "$day"
                                setDateRound(date, this)
                                visibility = View.VISIBLE
                                //月经日历可以编辑
                                setDateClickEvent(date, this)
                            } else {
                                // Cells outside the month are INVISIBLE rather than GONE so the
                                // remaining cells keep their column positions.
                                visibility = View.INVISIBLE
                            }
                            lineView.addView(this, linearParams)
                        }
                        // Adds a 5dp spacer between cells, but not after the seventh.
                        if (i != 6) lineView.addView(View(context), nodeParams)
                    }
                } else {
                    lineView.visibility = View.GONE
                }
            }
        }

        override fun bindView(data: String, position: Int) {
            val cal = Calendar.getInstance()
            //设置星期日为一个星期的开始
            cal.firstDayOfWeek = Calendar.SUNDAY
            //往calendar中设置年月，这里day是1号
            cal.timeInMillis = DateUtils.getFormater("yyyy-MM-dd")
                .parse("$data-01").time

            val month = cal.get(Calendar.MONTH) + 1 //月份
            //获得当前月的天数
            val maxDay = DateUtils.getMonthLastDay(cal.get(Calendar.YEAR), month)

            //获得1号是星期
            val firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1

            EZLog.d(
                "data : $data" + " , maxDay :" + maxDay +
                        "  firstDayOfWeek :" + firstDayOfWeek +
                        "   date :" + DateUtils.getFormater("yyyy-MM-dd")
                    .format(cal.time)
            )
            tvMonth.text = data

            val lineParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            val nodeParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.dp5)
            )
            // Holders are reused, so the rows drawn for the previous month are cleared before six
            // new rows are generated.
            parentDate.removeAllViews()
            for (j in 0..5) {
                val lineView = genLineView(
                    data,
                    j,
                    firstDayOfWeek,
                    maxDay
                )
                parentDate.addView(lineView, lineParams)
                // Hidden rows get no following spacer, so a month needing only five rows leaves no
                // gap at the bottom.
                if (lineView.visibility == View.VISIBLE) {
                    parentDate.addView(View(context), nodeParams)
                }
            }
        }
    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        // Without both arguments the activity is closed and the method returns before injection
        // and parsing, leaving mensesViewModel and mensesInfo unassigned.
        if (arguments?.containsKey("REQUEST_CELL") != true ||
            arguments?.containsKey("DEVICE_ID") != true
        ) {
            showToast(getString(R.string.no_valid_cell))
            activity!!.finish()
            return
        }
        titleTopBar?.apply {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle(getString(R.string.menstrual_reminder))
            setRightImage(getColorResIdFromAttr(R.attr.icon_ask_selector))
            titleTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size)
                    .toFloat()
            )
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setOnTopBarClickCallback(this@MensesCalenderFragment)
        }
        MiscFeatureComponent.builder().viewModelModule(ViewModelModule(this))
            .build().inject(this)
        deviceId = arguments!!.getLong("DEVICE_ID", 0L)
        cell = arguments!!.getSerializable("REQUEST_CELL") as Device.SettingCell
        mensesViewModel.applySettingCell(cell)
        // The setting cell carries the period settings as a JSON string, which Gson maps onto
        // MensesInfo.
        mensesInfo = Gson().fromJson(cell.value.value, MensesInfo::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Observation starts before the adapter is attached; the adapter then reads the same data
        // list that each emission fills.
        observeLiveData()
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = DataAdapter(data, object : ItemFactory<String> {
                override fun layoutId(viewType: Int): Int {
                    return R.layout.layout_item_menses_cal
                }

                override fun createViewHolder(
                    itemView: View,
                    viewType: Int
                ): BaseViewHolder<String> {
                    return CalViewHolder(itemView)
                }
            })
        }
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Title taps do nothing.
     */
    override fun onTitileClick() {

    }

    override fun onRightClick() {
        // Opens the screen registered under the "FRAGMENT_MENSES_DES" key in
        // FragmentLoaderActivity.
        FragmentLoaderActivity.show(context, "FRAGMENT_MENSES_DES")
    }
}
