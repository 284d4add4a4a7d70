/*
 * Builds blood-oxygen chart data for one date range at three granularities and publishes one of
 * them. Hourly, weekly and monthly date helpers supply the keys of null-seeded IndicatorStruct
 * maps. Day records from oxygenRepository then fill the week and year maps. Per-minute total
 * records become one entity per hour for the hourly maps. All three lists are cached in
 * indicatorListCache before the list matching type is posted.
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
import java.util.Date
import java.util.Locale

/**
 * The range comes from startDate and endDate only when both are non-empty. Otherwise it runs from
 * firstData's yyMMdd date up to now.
 */
internal fun EzonSystemViewModel.refreshDataOxygen(startDate: String, endDate: String, firstData: IndicatorDayEntity, type: Int
) {
    val sf: SimpleDateFormat = SimpleDateFormat("yyMMdd", Locale.US)
    var minDate = Date()
    var maxDate = Date()
    if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
        minDate = sf.parse(startDate)
        maxDate = sf.parse(endDate)
    } else {
        minDate = sf.parse(firstData.date)
        maxDate = Date()
    }
    //set default data
    val months = minDate.getHourlyTimeSlots(maxDate)
    val weekList = minDate.getDaysByWeek(maxDate)
    val yearList = minDate.getDailyDatesByMonth(maxDate)

    val monthTempList: ArrayList<IndicatorStruct> = ArrayList()
    val weekTempList: ArrayList<IndicatorStruct> = ArrayList()
    val yearTempList: ArrayList<IndicatorStruct> = ArrayList()

    // Every slot starts as null, so chart positions with no record still exist. The fill steps
    // below only overwrite keys already present and never add new ones.
    months.forEach { temp ->
        val map = mutableMapOf<String, IndicatorDayEntity?>()//该天的血氧小时数据
        temp.forEach { date ->  //初始化默认数据
            map.put(date, null)
        }
        monthTempList.add(IndicatorStruct(map,null))
    }
    weekList.forEach { temp ->
        val map = mutableMapOf<String, IndicatorDayEntity?>()
        temp.forEach { date ->  //初始化默认数据
            map.put(date, null)
        }
        weekTempList.add(IndicatorStruct(map,null))
    }
    yearList.forEach { temp ->
        val map = mutableMapOf<String, IndicatorDayEntity?>()
        temp.forEach { date ->  //初始化默认数据
            map.put(date, null)
        }
        yearTempList.add(IndicatorStruct(map,null))
    }


    var bpRepository = oxygenRepository
    var bpList1 =
        bpRepository.getIndicatorsBetween(sf.format(minDate)!!, sf.format(maxDate)!!)// bo day data

    // A day record goes into every week and year map holding its date key. A later record with the
    // same date replaces an earlier one.
    bpList1.forEach { bpDay ->
        val date = bpDay.date
        val temp = weekTempList.map { it.map }.filter { it.containsKey(date) }
        temp.forEach{
            it.put(date,bpDay)
        }
        val temp1 = yearTempList.map { it.map }.filter { it.containsKey(date) }
        temp1.forEach{
            it.put(date,bpDay)
        }
    }

    //查看total中数据
    var bpList2 = bpRepository.getOxygenData(sf.format(minDate)!!)// total data
    bpList2.forEach {
        var date = "${it.date}"
        EZLog.d("total- date:$date")
        var oxygenData: List<String?>? = null
        if (it.oxygenMinData != null) {// total need parse data
            oxygenData = SportDataUtils.averageEvery6FloatsDay(it.oxygenMinData!!)
        }
        val temStartTime = DateFormatUtil.parseDateToMillis("${date}", "yyyyMMdd")
        // Each index is an hour offset from the start of the record's yyyyMMdd day. Index 3 gives
        // start + 3 × 3,600,000 = start + 10,800,000 ms, formatted as "yyyyMMdd HH:mm". A null s
        // leaves that value field null.
        oxygenData?.forEachIndexed { index, s ->
            val temCurDate = index * 60 * 60 * 1000L + temStartTime
            var tempDate = DateFormatUtil.formatDate(temCurDate, "yyyyMMdd HH:mm")
            val boDayEntity = IndicatorDayEntity(
                tempDate!!,
                0,
                0,
                it.uid,
                0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                0,
                0f,
                0f,
                s?.toFloat(),
                0f, 0f, 0f, 0f,
                it.update_time
            )
            // The entity is stored only in maps that already hold that exact hour key, so hours
            // the slot helper did not generate are dropped.
            val tempList = monthTempList.map { it.map }.filter { it.containsKey(tempDate) }
            tempList.forEach{
                it.put(tempDate,boDayEntity)
            }
        }
    }

    // The hourly list is cached under weekType and the week list under monthType, and the post
    // below uses the same pairing. A type matching none of the three still refreshes the cache but
    // posts nothing.
    indicatorListCache.put(weekType, monthTempList)
    indicatorListCache.put(monthType, weekTempList)
    indicatorListCache.put(yearType, yearTempList)

    if (type == this.weekType) indicatorListData.postValue(monthTempList)
    else if (type == this.monthType) indicatorListData.postValue(weekTempList);
    else if (type == this.yearType) indicatorListData.postValue(yearTempList);
}
