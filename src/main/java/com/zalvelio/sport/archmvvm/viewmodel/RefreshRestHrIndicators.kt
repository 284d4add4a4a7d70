/*
 * Builds the resting heart rate tables for week, month and year, starting at firstData's date and
 * ending now, and takes its records from restHrRepository. Every period starts as an
 * IndicatorStruct over a LinkedHashMap of date strings to null. Matching records then replace
 * those nulls. The three lists go into indicatorListCache, and only the list for the requested
 * type is posted to indicatorListData.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.archmvvm.entity.IndicatorStruct
import com.zalvelio.sport.utils.getDailyDatesByMonth
import com.zalvelio.sport.utils.getDaysByWeek
import com.zalvelio.sport.utils.getMonthDatesByYear
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

internal fun EzonSystemViewModel.refreshRestHrIndicators(
    firstData: IndicatorDayEntity,
    type: Int
) {
    val curDate = Date()
    // yyMMdd is used both to read firstData.date and to write the start and end bounds sent to
    // restHrRepository. Keys and entity dates must be identical strings for a record to be placed.
    val dateFunction: DateFormat = SimpleDateFormat("yyMMdd", Locale.US)
    // If firstData.date does not match the pattern, ParseException propagates out of this
    // function.
    val startDate = dateFunction.parse(firstData.date)
    // months receives the per-week date groups from getDaysByWeek, and each group becomes one week
    // struct.
    val months = startDate.getDaysByWeek(curDate)

    val dailyDatesByMonth = startDate.getDailyDatesByMonth(curDate)
    val monthDatesByYear = startDate.getMonthDatesByYear(curDate)

    val weekIndicatorStructs = mutableListOf<IndicatorStruct>()
    val monthIndicatorStructs = mutableListOf<IndicatorStruct>()
    val yearIndicatorStructs = mutableListOf<IndicatorStruct>()

    // Each struct keeps its keys in the helper's order, with a null value until a record fills it.
    // Its second constructor argument is null.
    months.forEach { indicatorList ->
        val indicatorWeekStructs = LinkedHashMap<String, IndicatorDayEntity?>()
        indicatorList.forEach { indicator -> indicatorWeekStructs[indicator] = null }
        weekIndicatorStructs.add(IndicatorStruct(indicatorWeekStructs, null))
    }

    dailyDatesByMonth.forEach { indicatorList ->
        val indicatorDailyStructs = LinkedHashMap<String, IndicatorDayEntity?>()
        indicatorList.forEach { indicator -> indicatorDailyStructs[indicator] = null }
        monthIndicatorStructs.add(IndicatorStruct(indicatorDailyStructs, null))
    }

    monthDatesByYear.forEach { indicatorList ->
        val indicatorMonthStructs = LinkedHashMap<String, IndicatorDayEntity?>()
        indicatorList.forEach { indicator -> indicatorMonthStructs[indicator] = null }
        yearIndicatorStructs.add(IndicatorStruct(indicatorMonthStructs, null))
    }


    val dayList = restHrRepository.getDayIndicators(
        dateFunction.format(startDate),
        dateFunction.format(curDate)
    )
    dayList.forEach { entity ->
        val date = entity.date
        // Each day record fills every week and month map containing its date. Records whose date
        // is not a key are ignored, and a duplicate date keeps the last record.
        weekIndicatorStructs.map { struct -> struct.map }.forEach {
            if (it.containsKey(date)) {
                it[date] = entity
            }
        }
        monthIndicatorStructs.map { struct -> struct.map }.forEach {
            if (it.containsKey(date)) {
                it[date] = entity
            }
        }
    }

    val yearList = restHrRepository.getYearIndicators(
        dateFunction.format(startDate),
        dateFunction.format(curDate)
    )

    yearList.forEach { entity ->
        val date = entity.date
        // Year records go only into the year maps.
        yearIndicatorStructs.map { struct -> struct.map }.forEach {
            if (it.containsKey(date)) {
                it[date] = entity
            }
        }
    }

    // The cache receives all three tables each time, not just the requested one.
    indicatorListCache[weekType] = weekIndicatorStructs
    indicatorListCache[monthType] = monthIndicatorStructs
    indicatorListCache[yearType] = yearIndicatorStructs

    // If type matches none of the three constants, nothing is posted, yet the cache has already
    // been replaced.
    if (type == weekType) {
        indicatorListData.postValue(weekIndicatorStructs)
    } else if (type == monthType) {
        indicatorListData.postValue(monthIndicatorStructs)
    } else if (type == yearType) {
        indicatorListData.postValue(yearIndicatorStructs)
    }
}
