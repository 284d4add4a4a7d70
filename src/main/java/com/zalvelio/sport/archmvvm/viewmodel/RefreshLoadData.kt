/*
 * Builds load chart data for week, month and year views from firstData's date up to now and posts
 * the one that matches type. Each slot list from the date helpers becomes an IndicatorStruct whose
 * map starts with every key null. Its summary row is fetched for the slot's first key. Daily rows
 * in the range fill both the week and the month maps by date, and monthly rows fill the year maps.
 * All three lists are then cached and one is posted.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.archmvvm.entity.IndicatorStruct
import com.zalvelio.sport.utils.getDailyDatesByMonth
import com.zalvelio.sport.utils.getDaysByWeek
import com.zalvelio.sport.utils.getMonthDatesByYear
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * 刷新负荷数据
 */
internal fun EzonSystemViewModel.refreshLoadData(firstData: IndicatorDayEntity, type: Int) {
    // The range always ends at the current time, so only firstData.date sets the start; it must be
    // in yyMMdd format or parse throws ParseException.
    val nowDate = Date()
    val formatter = SimpleDateFormat("yyMMdd", Locale.US)
    val startDate = formatter.parse(firstData.date)
    val weekly = startDate.getDaysByWeek(nowDate)
    val monthly = startDate.getDailyDatesByMonth(nowDate)
    val yearly = startDate.getMonthDatesByYear(nowDate)
    val mWeekData = ArrayList<IndicatorStruct>()
    val mMonthData = ArrayList<IndicatorStruct>()
    val mYearData = ArrayList<IndicatorStruct>()
    weekly.forEach { _weeks ->
        val _dateMap = _weeks.associateWith<String, IndicatorDayEntity?> { null }.toMutableMap()
        // This makes one repository call per slot, keyed by the slot's first date; a slot with no
        // keys would make first() throw NoSuchElementException.
        val list = IndicatorStruct(_dateMap, loadRepository.getDayIndicator(_weeks.first()))
        mWeekData.add(list)
    }
    monthly.forEach { _months ->
        val _monthDateMap = _months.associateWith<String, IndicatorDayEntity?> { null }.toMutableMap()
        val list = IndicatorStruct(_monthDateMap, loadRepository.getDayIndicator(_months.first()))
        mMonthData.add(list)
    }
    yearly.forEach { _year ->
        val _yearDateMap = _year.associateWith<String, IndicatorDayEntity?> { null }.toMutableMap()
        // Year slots get a month-level summary instead of a day-level one.
        val list = IndicatorStruct(_yearDateMap, loadRepository.getMonthIndicator(_year.first()))
        mYearData.add(list)
    }
    //获取 每天 数据 填充 周
    val weekDayIndicatorList = loadRepository.getDayIndicatorsInRange(formatter.format(startDate), formatter.format(nowDate))
    // Each daily row goes into every week and month slot whose map holds its date; dates outside
    // all slots are dropped, and a repeated date keeps the last row.
    weekDayIndicatorList.forEach { item ->
        val date = item.date
        mWeekData.map { it.map }.filter {
            it.containsKey(date)
        }.forEach {
            it[date] = item
        }
        //填充 月
        mMonthData.map { it.map }.filter {
            it.containsKey(date)
        }.forEach {
            it[date] = item
        }

    }
    //获取 每月 数据 填充 年
    val monthMonthIndicatorList = loadRepository.getMonthIndicatorsInRange(formatter.format(startDate), formatter.format(nowDate))
    // A month row fills only year-slot keys whose strings equal its date field; all other month
    // rows are ignored.
    monthMonthIndicatorList.forEach { item ->
        val date = item.date
        mYearData.map { it.map }.filter {
            it.containsKey(date)
        }.forEach {
            it[date] = item
        }
    }
    // All three lists are cached before posting, and a type matching none of the three posts
    // nothing.
    indicatorListCache.put(weekType, mWeekData)
    indicatorListCache.put(monthType, mMonthData)
    indicatorListCache.put(yearType, mYearData)

    if (type == weekType) {
        indicatorListData.postValue(mWeekData)
    } else if (type == monthType) {
        indicatorListData.postValue(mMonthData)
    } else if (type == yearType) {
        indicatorListData.postValue(mYearData)
    }
}
