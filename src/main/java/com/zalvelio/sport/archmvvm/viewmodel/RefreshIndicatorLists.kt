/*
 * Runs the same three-level build as the gomore refresh, but against dayRepository, always from
 * the first record's date to now, with yyyyMMdd keys and a month-grouped year level. Each group's
 * map starts with null for every key and gets a summary indicator from its first key. It is then
 * filled from range queries before all three lists are cached and the one for the requested type
 * is published.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.archmvvm.entity.IndicatorStruct
import com.zalvelio.sport.utils.getDailyDatesByMonth
import com.zalvelio.sport.utils.getDaysByWeek
import com.zalvelio.sport.utils.getMonthDatesByYear
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * 刷新指标数据列表
 */
internal suspend fun refreshIndicatorLists(
    model: EzonSystemViewModel,
    type: Int,
    firstData: IndicatorDayEntity
) {
    val currentDate = Date()
    val format = SimpleDateFormat("yyyyMMdd", Locale.US)

    // firstData.date must be in yyyyMMdd form. Other text makes parse throw ParseException before
    // any list is built.
    val startDate = format.parse(firstData.date)

    // 生成三种时间粒度的数据点
    val dailyPoints = startDate.getDaysByWeek(currentDate) // 周数据点
    val hourlyPoints = startDate.getDailyDatesByMonth(currentDate) // 月数据点
    val monthlyPoints = startDate.getMonthDatesByYear(currentDate) // 年数据点

    // 初始化数据容器
    val weeklyDataList = mutableListOf<IndicatorStruct>()
    val monthlyDataList = mutableListOf<IndicatorStruct>()
    val yearlyDataList = mutableListOf<IndicatorStruct>()

    // 初始化周数据结构
    dailyPoints.forEach { timePoints ->
        // 创建时间点索引映射
        val hourlyMap = LinkedHashMap<String, IndicatorDayEntity?>()
        timePoints.forEach { hourlyMap[it] = null }
        // getDayIndicator on timePoints.first() requires a non-empty group; an empty one throws
        // NoSuchElementException.
        weeklyDataList.add(
            IndicatorStruct(
                hourlyMap,
                model.dayRepository.getDayIndicator(timePoints.first())
            )
        )
    }

    // 初始化月数据结构
    hourlyPoints.forEach { timePoints ->
        val dailyMap = LinkedHashMap<String, IndicatorDayEntity?>()
        timePoints.forEach { dailyMap[it] = null }
        monthlyDataList.add(
            IndicatorStruct(
                dailyMap,
                model.dayRepository.getDayIndicator(timePoints.first())
            )
        )
    }

    // 初始化年数据结构
    monthlyPoints.forEach { timePoints ->
        val monthlyMap = LinkedHashMap<String, IndicatorDayEntity?>()
        timePoints.forEach { monthlyMap[it] = null }
        // Year groups take their summary from getLatestIndicator rather than getDayIndicator,
        // still keyed by the group's first entry.
        yearlyDataList.add(
            IndicatorStruct(
                monthlyMap,
                model.dayRepository.getLatestIndicator(timePoints.first())
            )
        )
    }

    // 查询每日指标数据并批量填充
    val dailyIndicators = model.dayRepository.getIndicatorRange(
        format.format(startDate),
        format.format(currentDate)
    )

    // Daily records fill only the week and month groups. Each record goes to every group map
    // containing its date, unmatched dates are dropped, and for duplicate dates the last record
    // wins.
    for (indicator in dailyIndicators) {
        val dateKey = indicator.date

        // 填充周数据
        weeklyDataList
            .map { it.map }
            .filter { it.containsKey(dateKey) }
            .forEach { it[dateKey] = indicator }

        // 填充月数据
        monthlyDataList
            .map { it.map }
            .filter { it.containsKey(dateKey) }
            .forEach { it[dateKey] = indicator }
    }

    // 查询每日簇数据并填充年数据
    val clusteredIndicators = model.dayRepository.getIndicatorRangeByDate(
        format.format(startDate),
        format.format(currentDate)
    )

    // Year groups are filled from a separate query, so a year key is set only when a returned
    // cluster's date equals it exactly. Keys with no match stay null.
    for (cluster in clusteredIndicators) {
        val dateKey = cluster.date

        // 填充年数据
        yearlyDataList
            .map { it.map }
            .filter { it.containsKey(dateKey) }
            .forEach { it[dateKey] = cluster }
    }

    // 更新缓存和LiveData
    model.indicatorListCache.put(model.weekType, weeklyDataList)
    model.indicatorListCache.put(model.monthType, monthlyDataList)
    model.indicatorListCache.put(model.yearType, yearlyDataList)

    // When type equals none of the three, indicatorListData keeps its old value even though every
    // cache entry was replaced.
    when (type) {
        model.weekType -> {
            model.indicatorListData.value = weeklyDataList
        }

        model.monthType -> {
            model.indicatorListData.value = monthlyDataList

        }

        model.yearType -> {
            model.indicatorListData.value = yearlyDataList

        }
    }

}
