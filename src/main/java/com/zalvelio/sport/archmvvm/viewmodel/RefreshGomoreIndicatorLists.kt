/*
 * Builds three chart-ready lists of indicator slots for one index type, caches all three in the
 * view model, and publishes the one that matches the requested view type. The code first fixes a
 * date range and splits it into groups of time keys with three date helpers. Each group becomes an
 * IndicatorStruct whose map starts with every key set to null. Range queries to breathRepository
 * then overwrite the null slots whose keys match record dates. Raw detail lists are expanded into
 * per-hour entries for the first list. The lists are published only after every query has
 * returned.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.archmvvm.entity.IndicatorStruct
import com.zalvelio.sport.archmvvm.utils.SportDataUtils
import com.zalvelio.sport.utils.getDailyDatesByMonth
import com.zalvelio.sport.utils.getDaysByWeek
import com.zalvelio.sport.utils.getHourlyTimeSlots
import com.zalvelio.sportwatch.util.DateFormatUtil
import com.cyrorio.lib.base.utils.EZLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * 刷新gomore指标数据列表
 */
internal suspend fun refreshGomoreIndicatorLists(
    startDate: String?,
    endDate: String?,
    model: EzonSystemViewModel,
    type: Int,
    firstData: IndicatorDayEntity,
    indexType: Int
) {
    val format = SimpleDateFormat("yyMMdd", Locale.US)
    var minDate = Date()
    var maxDate = Date()

    // Both bounds are used only when both are non-empty. If either is missing, the range runs from
    // the first record's date to now, so startDate "240101" with a null endDate falls back
    // entirely. parse throws ParseException on text that does not match yyMMdd.
    if (!startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
        minDate = format.parse(startDate)
        maxDate = format.parse(endDate)
    } else {
        minDate = format.parse(firstData.date)
        maxDate = Date()
    }
    EZLog.d("周期- 从数据库获取 startDate:$startDate,endDate:$endDate")

    // 生成不同粒度的数据点列表
    val hourlyTimeList = minDate.getHourlyTimeSlots(maxDate)  // 周视图的小时分段
    val dailyTimeList = minDate.getDaysByWeek(maxDate)        // 月视图的天分段
    val weeklyTimeList = minDate.getDailyDatesByMonth(maxDate)// 年视图的周分段

    // 初始化三种视图的数据结构
    val hourlyDataMap = mutableListOf<IndicatorStruct>()  // 周视图数据
    val dailyDataMap = mutableListOf<IndicatorStruct>()   // 月视图数据
    val weeklyDataMap = mutableListOf<IndicatorStruct>()  // 年视图数据

    // 初始化小时级数据结构 (空数据)
    hourlyTimeList.forEach { timeList ->
        val timeMap = LinkedHashMap<String, IndicatorDayEntity?>()
        timeList.forEach { timeMap[it] = null }
        hourlyDataMap.add(IndicatorStruct(timeMap, null))
    }

    // 初始化日级数据结构 (关联每日总指标)
    dailyTimeList.forEach { dateList ->
        val dateMap = LinkedHashMap<String, IndicatorDayEntity?>()
        dateList.forEach { dateMap[it] = null }
        val dailyIndicator =
            model.breathRepository.getIndicatorByDate(dateList.first(), indexType)
        dailyDataMap.add(IndicatorStruct(dateMap, dailyIndicator))
    }

    // 初始化周级数据结构
    weeklyTimeList.forEach { dateList ->
        val dateMap = LinkedHashMap<String, IndicatorDayEntity?>()
        dateList.forEach { dateMap[it] = null }
        val weeklyIndicator =
            model.breathRepository.getIndicatorByDate(dateList.first(), indexType)
        weeklyDataMap.add(IndicatorStruct(dateMap, weeklyIndicator))
    }

    // 查询并填充日级数据
    val dailyIndicators = model.breathRepository.getIndicatorsInRange(
        format.format(minDate),
        format.format(maxDate),
        indexType
    )

    // Each daily record is written into every group map that holds its date. A date found in no
    // group is dropped, and a later record with the same date overwrites an earlier one.
    for (indicator in dailyIndicators) {
        val dateKey = indicator.date

        // 填充年视图周数据
        weeklyDataMap
            .map { it.map }
            .filter { it.containsKey(dateKey) }
            .forEach { it[dateKey] = indicator }

        // 填充月视图日数据
        dailyDataMap
            .map { it.map }
            .filter { it.containsKey(dateKey) }
            .forEach { it[dateKey] = indicator }
    }

    // 查询并处理详细列表数据 (用于小时级统计)
    val rawHourlyData = model.breathRepository.getRawIndicatorData(format.format(minDate), indexType)

    for (hourlyRecord in rawHourlyData) {
        val dateStr = hourlyRecord.date.toString()
        // A null detail_list yields null here, so that record adds no hourly entries.
        val hourlyValues = hourlyRecord.detail_list?.let { SportDataUtils.averageEvery6Ints(it) }
        val dateMillis = DateFormatUtil.parseDateToMillis(dateStr, "yyMMdd")

        hourlyValues?.withIndex()?.forEach { (index, value) ->
            // 计算该小时的时间戳
            val hourTimestamp = dateMillis + index * 60 * 60 * 1000L
            val hourTimeStr = DateFormatUtil.formatDate(hourTimestamp, "yyyyMMdd HH:mm")

            // 构建小时级指标对象
            val hourIndicator = IndicatorDayEntity(
                hourTimeStr,
                0,
                0,
                hourlyRecord.uid,
                0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                0,
                0f,
                0f,
                value?.toFloat(),
                0f, 0f, 0f, 0f,
                hourlyRecord.update_time
            )

            // 填充周视图小时数据
            hourIndicator.let { indicator ->
                hourlyDataMap
                    .map { it.map }
                    .filter { it.containsKey(hourTimeStr) }
                    .forEach { it[hourTimeStr] = indicator }
            }

        }
    }

    // 更新缓存和LiveData
    with(model.indicatorListCache) {
        // All three lists are cached whatever type is, so the cache holds every granularity even
        // though only one list is published below.
        put(model.weekType, hourlyDataMap)
        put(model.monthType, dailyDataMap)
        put(model.yearType, weeklyDataMap)
    }

    // 根据当前视图类型更新LiveData
    when (type) {
        // A type that equals none of the three leaves the published list unchanged, while the
        // cache above has still been replaced.
        model.weekType -> {
            model.indicatorListData.value = hourlyDataMap
        }

        model.monthType -> {
            model.indicatorListData.value = dailyDataMap
        }

        model.yearType -> {
            model.indicatorListData.value = weeklyDataMap
        }
    }


}
