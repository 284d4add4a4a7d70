/*
 * Builds heart-rate chart data for three granularities over a date range and posts the one that
 * matches type. Empty slot maps are made from the hourly, weekly and monthly slot lists of the
 * range, so every slot exists even without data. Daily repository rows are then written into the
 * weekly and monthly maps by date key. Per-minute data from the day query is averaged into hour
 * rows and written into the hourly maps. All three lists are cached under weekType, monthType and
 * yearType before one of them is posted.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.text.TextUtils
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import com.zalvelio.sport.archmvvm.entity.IndicatorStruct
import com.zalvelio.sport.archmvvm.utils.SportDataUtils
import com.zalvelio.sport.utils.getDailyDatesByMonth
import com.zalvelio.sport.utils.getDaysByWeek
import com.zalvelio.sport.utils.getHourlyTimeSlots
import com.zalvelio.sportwatch.util.DateFormatUtil
import com.cyrorio.lib.base.utils.EZLog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * 刷新心率数据
 */
internal fun EzonSystemViewModel.refreshHrData(startDate: String?, endDate: String?, firstData: IndicatorDayEntity, type: Int) {
    // Parsing and both repository queries use this yyMMdd pattern, so startDate, endDate and
    // firstData.date must follow it or parse throws ParseException.
    val formatter = SimpleDateFormat("yyMMdd", Locale.US)
    var endDateChange = Date()
    var startDateChange = Date()

    // Both bounds are needed to use the given range; if either is empty, the range runs from
    // firstData.date to the current time already held in endDateChange.
    if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
        startDateChange = formatter.parse(startDate)
        endDateChange = formatter.parse(endDate)
    } else {
        startDateChange = formatter.parse(firstData.date)
    }

    // Each element is one chart slot holding the key strings its map is built on; keys that no row
    // matches stay null.
    val hourlyWeeks = startDateChange.getHourlyTimeSlots(endDateChange)
    val weekly = startDateChange.getDaysByWeek(endDateChange)
    val monthly = startDateChange.getDailyDatesByMonth(endDateChange)


    val mWeekData = ArrayList<IndicatorStruct>()
    val mMonthData = ArrayList<IndicatorStruct>()
    val mYearData = ArrayList<IndicatorStruct>()

    // Every key starts as null so that slots without data still appear, empty; the second
    // IndicatorStruct argument is null for all heart-rate slots.
    hourlyWeeks.forEach { _weeks ->
        val _dateMap = _weeks.associateWith<String, IndicatorDayEntity?> { null }.toMutableMap()
        val list = IndicatorStruct(_dateMap, null)
        mWeekData.add(list)
    }

    weekly.forEach { _weeks ->
        val weekDateMap = _weeks.associateWith<String, IndicatorDayEntity?> { null }.toMutableMap()
        val weekList = IndicatorStruct(weekDateMap, null)
        mMonthData.add(weekList)
    }

    monthly.forEach { _months ->
        val _monthDateMap = _months.associateWith<String, IndicatorDayEntity?> { null }.toMutableMap()
        val list = IndicatorStruct(_monthDateMap, null)
        mYearData.add(list)
    }

    //获取 每天 心率值
    val hrIndicatorList = hrRepository.getHrIndicatorsInRange(formatter.format(startDateChange), formatter.format(endDateChange))
    // A date found in several slots is filled in each of them, and a date repeated in the results
    // overwrites the earlier row.
    hrIndicatorList.forEach { item ->
        val date = item.date
        mMonthData.map { it.map }.filter {
            it.containsKey(date)
        }.forEach {
            it[date] = item
        }
        mYearData.map { it.map }.filter {
            it.containsKey(date)
        }.forEach {
            it[date] = item
        }
    }
    //获取 一天 心率列表
    val hrHourData = hrRepository.getHrDayData(formatter.format(startDateChange))
    // The query takes only the start date, and each returned row's per-minute data becomes hour
    // rows for that row's own date.
    hrHourData.forEachIndexed { _, indicatorDayEntity ->
        val dateStr = indicatorDayEntity.date.toString()
        EZLog.d("total- date:$dateStr")
        // Rows without minDatas produce no hour rows; each averaged value's index is used as its
        // hour within the day.
        val speedDatas = indicatorDayEntity.minDatas?.let { SportDataUtils.averageEvery60Ints(it) }
        val millis = DateFormatUtil.parseDateToMillis(dateStr, "yyyyMMdd")

        speedDatas?.forEachIndexed { index, value ->
            //构建二级数据
            val hourStr = DateFormatUtil.formatDate(index * 3600 * 1000L + millis, "yyyyMMdd HH:mm")
            // The hour row keeps the day's value, uid and update_time, puts the averaged value in
            // one float field and sets the remaining numbers to zero.
            val data = IndicatorDayEntity(
                hourStr,
                indicatorDayEntity.value,
                0,
                indicatorDayEntity.uid,
                0f,
                0f,
                0f,
                0f,
                0f,
                0f,
                0f,
                0f,
                0f,
                0f,
                0,
                0f,
                0f,
                value?.toFloat(),
                0f,
                0f,
                0f,
                0f,
                indicatorDayEntity.update_time
            )
            mWeekData.map { it.map }.filter {
                it.containsKey(hourStr)
            }.forEach {
                it[hourStr] = data
            }
        }
    }

    // All three lists are cached whatever type is; only the matching list is posted, and a type
    // equal to none of the three posts nothing.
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
