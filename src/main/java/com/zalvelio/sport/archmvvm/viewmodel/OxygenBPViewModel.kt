/*
 * Builds chart data for blood pressure or blood oxygen. The month view has one BpInfo per calendar
 * day, taken from stored daily averages. The day view has 24 hourly averages, taken from
 * per-minute strings. The selected year, month and day change through the next and prev methods.
 * The date key (yyyyMM for a month, yyyyMMdd for a day), the prev/next flags and both lists are
 * published through LiveData. Month rows, hourly lists and the earliest-date bound are each
 * computed once and are not keyed by chart type, so setBPChart has to run before the first load.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.view.BpInfo
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import kotlinx.coroutines.launch
import java.util.Calendar

class OxygenBPViewModel(application: Application) : BaseViewModel(application) {
    private var year = 0      // 年份
    /**
     * 1-based (1..12), because setDate adds one to Calendar.MONTH; nextMonth and prevMonth wrap it
     * at 13 and 0.
     */
    private var month = 0     // 月份
    /**
     * 1-based day of month; loadDayData takes a zero-based index and stores index + 1 here.
     */
    private var day = 0       // 日期

    private val userId = UserCacheManager.getInstance().userId

    private val dateKeyLiveData = MutableLiveData<String>()
    private val dayListLiveData = MutableLiveData<List<BpInfo>>()
    private val monthListLiveData = MutableLiveData<List<BpInfo>>()

    /**
     * Keyed by yyyyMM. An empty result is stored too, so later calls for that month skip the DAO.
     */
    private val monthDataCache = mutableMapOf<String, List<OxygenBPDayDataEntity>?>()

    /**
     * Keyed by yyyyMMdd; each value holds 24 hourly entries.
     */
    private val dayDataCache = mutableMapOf<String, List<BpInfo>?>()

    private val hasPrevMonthLiveData = MutableLiveData<Boolean>()

    private val hasNextLiveData = MutableLiveData<Boolean>()

    private var isBPChart = true

    /**
     * Earliest month with data, as yyyyMM01; filled on the first prev/next check and then kept.
     */
    private var firstDate = ""

    init {
        // 获取当前日期
        val calendar = Calendar.getInstance()
        setDate(calendar)

    }

    /**
     * Zero-pads month and day after the current year, so month 3 and day 7 give the year followed
     * by "0307".
     */
    private fun buildDateKey(month: Int, day: Int): String {
        return "$year${ if (month < 10)"0$month" else "$month" }${ if (day < 10) "0$day" else "$day" }"
    }

    /**
     * Compares plain strings, which order correctly only because both sides are fixed-width
     * yyyyMMdd digits.
     */
    private fun checkHasMoreDay(currDate: String) {
        if (TextUtils.isEmpty(firstDate)) {
            val dao = DBDaoFactory.oxygenBPDayDataEntityDao
            firstDate = dao.getEarliestDate(userId, isBPChart)
            // Moves the earliest stored date to the first day of its month, expecting it to start
            // with yyyyMM. With no stored data the selected month is used, so going back is not
            // offered.
            firstDate = if (TextUtils.isEmpty(firstDate)) "${currentMonthKey()}01" else "${firstDate!!.substring(0, 6)}01"
        }

        EZLog.d("checkHasMoreDay currDate :$currDate isBPChart :$isBPChart   firstDate :$firstDate ")
        hasPrevMonthLiveData.postValue(currDate > firstDate!!)

        val now = DateUtils.getCurrTime("yyyyMMdd")
        hasNextLiveData.postValue(currDate < now)
    }

    private fun checkHasMoreMonth() {
        if (TextUtils.isEmpty(firstDate)) {
            val dao = DBDaoFactory.oxygenBPDayDataEntityDao
            firstDate = dao.getEarliestDate(userId, isBPChart)
            firstDate = if (TextUtils.isEmpty(firstDate)) "${currentMonthKey()}01" else "${firstDate!!.substring(0, 6)}01"
        }

        EZLog.d("checkHasMoreMonth getMonth() :${currentMonthKey()} isBPChart :$isBPChart   firstDate :$firstDate ")
        val currMonth = currentMonthKey()

        // Compares the selected yyyyMM with the first six characters of firstDate.
        hasPrevMonthLiveData.postValue(currMonth > firstDate!!.substring(0, 6))

        // Next stays available while the selected month is before the real current month.
        val now = DateUtils.getCurrTime("yyyyMM")
        hasNextLiveData.postValue(currMonth < now)

    }

    private fun currentMonthKey(): String {
        // For example, month 4 gives the year followed by "04".
        return "$year${ if (month < 10) "0$month" else month }"
    }

    /**
     * Returns cached rows when present. Otherwise the BP chart queries getByMonth and the oxygen
     * chart queries getByMonthPrefix, and a null result becomes an empty list.
     */
    private fun loadMonthData(): List<OxygenBPDayDataEntity> {
        val key = currentMonthKey()
        val dataList = when {
            monthDataCache.containsKey(key) -> monthDataCache[key]
            isBPChart -> {
                val dao = DBDaoFactory.oxygenBPDayDataEntityDao
                dao.getByMonth(key, userId)
            }
            else -> {
                val dao = DBDaoFactory.oxygenBPDayDataEntityDao
                dao.getByMonthPrefix(key, userId)
            }

        } ?: emptyList()
        EZLog.d("OxygenBPViewModel refreshMonthData dataList :$dataList")
        if (!monthDataCache.containsKey(key)) {
            monthDataCache[key] = dataList
        }
        return dataList
    }

    /**
     * The key equals the month key only when the same month is already shown. In that case only
     * the flags are rechecked and the key reposted. A day key (yyyyMMdd) never matches, so it
     * triggers a full refresh.
     */
    fun refreshIfMonthChanged() {
        val monthKey = currentMonthKey()
        if (monthKey == dateKeyLiveData.value) {
            checkHasMoreMonth()
            dateKeyLiveData.postValue(currentMonthKey())
        } else {
            refreshMonthData()
        }
    }

    fun getDateKeyLiveData(): LiveData<String> {
        return dateKeyLiveData.asLiveData()
    }

    fun getHasNextLiveData(): LiveData<Boolean> {
        return hasNextLiveData.asLiveData()
    }

    /**
     * 按照小时汇总，一天的数据
     */
    fun getMonthListLiveData(): LiveData<List<BpInfo>> {
        return monthListLiveData.asLiveData()
    }

    /**
     * 按照月汇总的
     */
    fun getDayBpListLiveData(): LiveData<List<BpInfo>> {
        return dayListLiveData.asLiveData()
    }

    fun getHasPrevMonthLiveData(): LiveData<Boolean> {
        return hasPrevMonthLiveData.asLiveData()
    }

    fun isBPChart(): Boolean {
        return isBPChart
    }

    fun loadDayData(dayIdx: Int) {
        day = dayIdx+1
        val dayBpKey = "${currentMonthKey()}${ if(day<10) "0$day" else "$day" }"
        checkHasMoreDay(dayBpKey)

        dateKeyLiveData.postValue(dayBpKey)
        EZLog.d("loadDayData  dayBpKey :$dayBpKey")
        // A cached hourly list is posted again without parsing.
        if(dayDataCache.containsKey(dayBpKey)){
            monthListLiveData.postValue(dayDataCache[dayBpKey])
            return
        }
        // A day with no matching row yields 24 zero entries.
        val dayInfo = loadMonthData().firstOrNull { it.date == dayBpKey }

        val minuteList = mutableListOf<BpInfo>()
        if (isBPChart) {
            // Comma-separated with one entry per minute, each entry being "dbp sbp". Minute i of
            // hour h sits at index h*60 + i; a shorter string leaves later hours at zero.
            val dataList = dayInfo?.bloodPressureMinData?.split(",") ?: emptyList()

            for (hour in 0..23) {
                var sumDBPValue = 0
                var numDBPValue = 0
                var sumSBPValue = 0
                var numSBPValue = 0
                for (i in 0..59) {
                    val idx = (hour * 60) + i
                    if (idx < dataList.size) {
                        val item = dataList[idx].split(" ")
                        // Malformed entries are skipped, and a pair counts only when both values
                        // are positive.
                        if (item.size == 2) {
                            val dbp = NumberUtils.getInt(item[0], 0)
                            val sbp = NumberUtils.getInt(item[1], 0)
                            if ((dbp > 0) && (sbp > 0)) {
                                sumDBPValue += dbp
                                numDBPValue += 1
                                sumSBPValue += sbp
                                numSBPValue += 1
                            }
                        }
                    }
                }
                // Integer division truncates, so readings of 80 and 81 give 161 / 2 = 80. An hour
                // with no valid minute gives 0.
                val aveDBPValue = if (numDBPValue > 0) sumDBPValue / numDBPValue else 0
                val aveSBPValue = if (numSBPValue > 0) sumSBPValue / numSBPValue else 0
                minuteList.add(BpInfo(aveDBPValue, aveSBPValue, hour.toString()))
            }

        } else { // 血氧
            // One value per minute; the second BpInfo value is always 0 for oxygen.
            val dataList = dayInfo?.oxygenMinData?.split(",") ?: emptyList()
            for (hour in 0..23) {
                var sumOxygenValue = 0
                var numOxygenValue = 0
                for (i in 0..59) {
                    val idx = (hour * 60) + i
                    if (idx < dataList.size) {
                        val dbp = NumberUtils.getInt(dataList[idx], 0)
                        if (dbp > 0) {
                            sumOxygenValue += dbp
                            numOxygenValue += 1
                        }

                    }
                }
                val aveOxygenValue = if (numOxygenValue > 0) sumOxygenValue / numOxygenValue else 0
                minuteList.add(BpInfo(aveOxygenValue, 0, hour.toString()))
            }

        }
        // Even an all-zero list is cached, so later data for that day is not reread while this
        // instance lives.
        dayDataCache[dayBpKey] = minuteList
        monthListLiveData.postValue(minuteList)
    }

    /**
     * Example: on day 30 of a 30-day month, day becomes 31, which exceeds 30. nextMonth then
     * refreshes the month view, day is reset to 1, and loadDayData(0) loads it.
     */
    fun nextDay() {
        day += 1
        if(day > DateUtils.getMonthLastDay(year, month)){ //月末,再往后移一个月
            nextMonth()
            day = 1
        }
        loadDayData(day-1)
    }

    /**
     * For example, month 12 becomes 13, which wraps to month 1 of the next year.
     */
    fun nextMonth() {
        month += 1
        if (month == 13) {
            month = 1
            year += 1
        }
        refreshMonthData()
    }

    /**
     * From day 1, day becomes 0. The code then moves to the previous month and uses the last day
     * that DateUtils.getMonthLastDay returns for it.
     */
    fun prevDay() {
        day -= 1
        if(day==0){ //月初,再往前移一个月
            prevMonth()
            day = DateUtils.getMonthLastDay(year, month)
        }
        loadDayData(day-1)
    }

    fun prevMonth() {
        month -= 1
        if (month == 0) {
            month = 12
            year -= 1
        }
        refreshMonthData()
    }

    /**
     * The flags and key are posted at once; the daily list is posted later from the coroutine.
     */
    fun refreshMonthData() {
        checkHasMoreMonth()

        dateKeyLiveData.postValue(currentMonthKey())

        viewModelScope.launch {
            val dataList = loadMonthData()
            val dayDataMap = mutableMapOf<String, OxygenBPDayDataEntity>()
            dataList.forEach { dayDataMap[it.date] = it }
            val monthDay = DateUtils.getMonthLastDay(year, month)   //一个月天数

            val monthList = mutableListOf<BpInfo>()
            // Every day from 1 to the month length gets an entry, and a day without a row gets
            // BpInfo(0, 0, day).
            for (i in 1..monthDay) {    //循环天数,有则添加数据,无则添加空数据填充
                val date = buildDateKey(month, i)
                if (dayDataMap.containsKey(date)) {
                    val value = dayDataMap[date]!!
                    // Oxygen uses avgOxygenData, with 0 as the second value.
                    monthList.add(if (isBPChart()) BpInfo(value.avgDBPData, value.avgSBPData, i.toString()) else BpInfo(value.avgOxygenData, 0, i.toString()))
                } else {
                    //空数据填充
                    monthList.add(BpInfo(0, 0, i.toString()))
                }
            }

            dayListLiveData.postValue(monthList)
        }
    }

    /**
     * Clears neither cache nor firstDate, so data already loaded under the other mode is reused.
     */
    fun setBPChart(bpChart: Boolean) {
        isBPChart = bpChart
    }

    /**
     * Only copies the date, converting the month to 1-based; nothing is loaded or posted.
     */
    fun setDate(calendar: Calendar) {
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DAY_OF_MONTH)
    }
}
