/*
 * Backs the sleep screens. It loads the user's sleep evaluations for a list and builds week, month
 * and year summaries from the sleep evaluation table. refreshSleepSummaryData reads the earliest
 * stored record and fills timeMap with how many weeks, months and years can be browsed, and both
 * it and selectSummaryType post the count for the current tab through summaryTypeLiveData.
 * getSleepSummaryLiveData hands out one cached LiveData per tab and position; while that LiveData
 * has no value it starts loadSummaryData, which queries the rows for that period and passes them
 * to buildDailySummary (week, month) or buildMonthlySummary (year). Loading runs in viewModelScope
 * and results arrive through postValue, so observers receive them asynchronously.
 */
package com.zalvelio.sport.archmvvm.viewmodel.sleep

import android.app.Application
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SleepEvalEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.archmvvm.entity.SleepSummaryData
import com.zalvelio.sport.archmvvm.repository.SleepEvalRepository
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.utils.getMonthCount
import com.zalvelio.sport.utils.getWeekCount
import com.zalvelio.sport.utils.getYearCount
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.data.DateHolder
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Every query is scoped to the user id read from UserCacheManager at the moment each load starts.
 */
class SleepViewModel(application: Application) : BaseViewModel(application) {

    private val repository = SleepEvalRepository()
    /**
     * Backing list for getSleepEvalAt. refreshSleepData replaces its contents in place and posts
     * this same instance, so observers hold a reference that later refreshes mutate.
     */
    private val sleepList = ArrayList<SleepEvalEntity>()
    private val sleepListLiveData = MediatorLiveData<List<SleepEvalEntity>>()

    /*数据统计中各tab的可选时间数量
    * 数据统计区域，可选数据时间范围*/
    private val timeMap = SparseIntArray()

    /*数据统计当前选中的tab:周(0)、月(1)、年(2)*/
    var summaryType: Int = 0
        private set

    /*数据统计当前type的数据*/
    private val summaryLiveDataCache = SparseArray<SparseArray<MutableLiveData<SleepSummaryData>>>()

    /**
     * Carries the number of selectable periods for the current tab, not the tab index. Both
     * selectSummaryType and refreshSleepSummaryData post to it.
     */
    private val summaryTypeLiveData = MutableLiveData<Int>()

    /*切换summaryType的时候，就可以更新summary 可选日期范围*/
    fun selectSummaryType(type: Int) {
        EZLog.d("lyq sleep summary 点击 type:$type,timeMap:$timeMap")
        // summaryType is set before posting so that later getSleepSummaryLiveData calls build
        // pages for the new tab.
        summaryType = type
        summaryTypeLiveData.postValue(timeMap.get(type))
    }

    /**
     * 睡眠数据列表
     */
    fun observeSleepList(): LiveData<List<SleepEvalEntity>> {
        return sleepListLiveData.asLiveData()
    }

    fun getSleepEvalAt(position: Int): SleepEvalEntity? {
        // Positions at or past the end give null, e.g. index 3 of a 3-element list.
        return if (position < sleepList.size) sleepList[position] else null
    }

    /**
     * 睡眠统计数据
     */
    fun getSleepSummaryLiveData(position: Int): LiveData<SleepSummaryData> {
        // The tab is read once here so that the cache slot and the load use the same type even if
        // summaryType changes afterwards.
        val type = summaryType
        EZLog.d("lyq sleep getSleepSummaryData type：$type")
        var liveDataCache = summaryLiveDataCache
        var typeLiveDataList: SparseArray<MutableLiveData<SleepSummaryData>>? = liveDataCache[type]
        if (typeLiveDataList == null) {
            EZLog.d("lyq sleep getSleepSummaryData typeLiveDataList == null")
            typeLiveDataList = SparseArray()
            liveDataCache.put(type, typeLiveDataList)
        }

        var liveData = typeLiveDataList[position]
        if (liveData == null) {
            EZLog.d("lyq sleep getSleepSummaryData liveData == null")
            liveData = MutableLiveData<SleepSummaryData>()
            typeLiveDataList.put(position, liveData)
        }
        // Only an empty LiveData triggers a load. The result arrives via postValue, so the value
        // stays null until then, and another request for the same position before that point
        // starts a second load.
        if (liveData.value == null) {
            EZLog.d("lyq sleep getSleepSummaryData liveData.value == null")
            loadSummaryData(liveData, position, type)
        } else {
            EZLog.d("lyq sleep getSleepSummaryData liveData.value != null")
        }
        return liveData
    }

    /**
     * 切换统计类型tab时
     */
    fun observeSummaryType(): LiveData<Int> {
        return summaryTypeLiveData.asLiveData()
    }

    /**
     * 拉取点列表数据
     */
    fun refreshSleepData() {
        viewModelScope.launch {
            // The query suspends inside viewModelScope, so the list changes only after it returns.
            // The list is cleared and refilled rather than reassigned because getSleepEvalAt reads
            // the same instance.
            val evals = repository.getSleepEvals(UserCacheManager.getInstance().getUserId())
            sleepList.clear()
            sleepList.addAll(evals)
            sleepListLiveData.postValue(sleepList)
        }
    }

    fun refreshSleepSummaryData() {
        val formater = DateUtils.getFormater("yyyyMMddHHmmss")
        viewModelScope.launch {
            val userId = UserCacheManager.getInstance().getUserId()
            // The earliest stored record, a yyyyMMddHHmmss string, is the lower bound of the
            // browsable range.
            var startTime = DBDaoFactory.sleepEntityEvalDao
                    .getEarliestDate(userId)
            // With no records the start is the current moment, so every count is measured from now
            // to now.
            var startDate = if (TextUtils.isEmpty(startTime)) Date() else formater.parse(startTime)
            val weekNum: Int = getSummaryCount(0, startDate)
            val monthNum: Int = getSummaryCount(1, startDate)
            val yearNum: Int = getSummaryCount(2, startDate)
            EZLog.d("lyq sleep summary" +
                    " SleepViewModel" +
                    "   loadData" +
                    " refreshSleepSummaryData" +
                    " ... startTime" +
                    "  :$startTime" +
                    "  weekNum ：$weekNum ," +
                    " monthNum ：$monthNum ," +
                    " yearNum:$yearNum ")

            // All three counts are written before posting, so the value sent for summaryType comes
            // from this refresh.
            timeMap.clear()
            timeMap.put(0, weekNum)
            timeMap.put(1, monthNum)
            timeMap.put(2, yearNum)

            EZLog.d("lyq sleep summary summaryType:$summaryType,timeMap.get(summaryType):" +
                    "${timeMap.get(summaryType)}")
            summaryTypeLiveData.postValue(timeMap.get(summaryType))
        }
    }

    /**
     * Position n is passed to the DateUtils period helpers as offset -n. The resulting DateHolder
     * list defines both the query range and the slots of the summary.
     */
    private fun loadSummaryData(liveData: MutableLiveData<SleepSummaryData>, position: Int, type: Int) {
        val timeList = getTimeList(-position, type)
        val userId = UserCacheManager.getInstance().getUserId()
        EZLog.d("SleepViewModel   " +
                "loadData" +
                "  ... timeList " +
                " :$timeList")
        viewModelScope.launch {
            // Types other than 0, 1 and 2 match no branch, so nothing is posted and the LiveData
            // stays empty.
            when (type) {
                0 -> {
                    // The bounds are the start of the first day and the end of the last day of the
                    // week, in the stored yyyyMMddHHmmss format.
                    val startTime = timeList.first().date + "000000"
                    val endTime = timeList.last().date + "235959"
                    val data = DBDaoFactory.sleepEntityEvalDao
                            .getBetween(userId, startTime, endTime)

                    EZLog.d("lyq sleep " +
                            "SleepViewModel" +
                            " loadData" +
                            " week ..." +
                            " startTime " +
                            " :$startTime,endTime :$endTime,data:$data")
                    buildDailySummary(liveData, timeList, data, type)
                }
                1 -> {
                    // The query uses only the first DateHolder's year and month, while
                    // buildDailySummary still matches rows day by day against every entry of
                    // timeList.
                    val data = DBDaoFactory.sleepEntityEvalDao.getByMonth(userId, timeList[0].year.toInt(), timeList[0].month.toInt())

                    EZLog.d("lyq sleep " +
                            "SleepViewModel" +
                            " loadData" +
                            " Month ..." +
                            " year " +
                            " :${timeList[0].year.toInt()},month :${timeList[0].month},data:$data")

                    buildDailySummary(liveData, timeList, data, type)
                }
                2 -> {
                    // Year rows go to buildMonthlySummary, which collapses them into one entry per
                    // month instead of one per day.
                    val data = DBDaoFactory.sleepEntityEvalDao.getByYear(userId, timeList[0].year.toInt())
                    EZLog.d("lyq sleep " +
                            "SleepViewModel" +
                            " loadData" +
                            " Year ..." +
                            " year " +
                            " :${timeList[0].year.toInt()},size:${data.size},data:$data")
                    buildMonthlySummary(liveData, timeList, data, type)
                }
            }
        }
    }

    /**
     * Aggregates the rows into averages and totals and lays them out as one entity per DateHolder,
     * so the chart has a slot for every day of the period even without data.
     */
    private fun buildDailySummary(liveData: MutableLiveData<SleepSummaryData>, timeList: List<DateHolder>, data: List<SleepEvalEntity>, type: Int) {
        var timeEvalList: MutableList<SleepEvalEntity> = ArrayList()
        var timeEvalMap: MutableMap<String, SleepEvalEntity> = LinkedHashMap()
        var startAllMin = 0
        var endAllMin = 0
        var deepAllMin = 0
        var lightAllMin = 0
        var remAllMin = 0
        var wakeupAllMin = 0
        var napAllMin = 0
        var deepCount = 0
        var lightCount = 0
        var wakeupCount = 0
        var remCount = 0
        var allCount = 0
        var sleepAllMin = 0
        for (sleepEvalEntity in data) {
            val startYearMonthDay = DateUtils.formatTime("yyyyMMddHHmmss", "yyyyMMdd", sleepEvalEntity.startTime)
            // Keyed by start day. If two rows start on the same day, the later row in data
            // replaces the earlier one in the chart slot, though both still count toward the
            // averages and totals.
            timeEvalMap[startYearMonthDay] = sleepEvalEntity

            var startTime = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", sleepEvalEntity.startTime)
            val startHour = NumberUtils.getInt(startTime.split(":")[0])
            val startMin = NumberUtils.getInt(startTime.split(":")[1])
            // Hours before noon are shifted by 24 h so that nights crossing midnight average
            // correctly. 23:00 gives 1380 and 01:00 gives (1+24)*60 = 1500, averaging 1440, which
            // the later % 1440 turns into 00:00. Without the shift the average would be 720, i.e.
            // 12:00.
            startAllMin += (if (startHour < 12) {
                (startHour + 24) * 60
            } else {
                startHour * 60
            }) + startMin

            var endTime = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", sleepEvalEntity.endTime)
            val endHour = NumberUtils.getInt(endTime.split(":")[0])
            val endMin = NumberUtils.getInt(endTime.split(":")[1])
            // Wake times use the same shift, e.g. 07:30 becomes 31*60+30 = 1890, which is 450
            // (07:30) after % 1440.
            endAllMin += (if (endHour < 12) {
                (endHour + 24) * 60
            } else {
                endHour * 60
            }) + endMin

            deepAllMin += sleepEvalEntity.deepSleepTime
            lightAllMin += sleepEvalEntity.lightSleepTime
            remAllMin += sleepEvalEntity.remTime
            wakeupAllMin += sleepEvalEntity.wakeupTime

            napAllMin += sleepEvalEntity.napDuration

            // A night counts for a stage only when that stage is non-zero, so each stage average
            // ignores nights lacking it: deep minutes of 60 and 0 over two nights average 60, not
            // 30.
            if (sleepEvalEntity.deepSleepTime > 0) {
                deepCount += 1
            }
            if (sleepEvalEntity.lightSleepTime > 0) {
                lightCount += 1
            }
            if (sleepEvalEntity.remTime > 0) {
                remCount += 1
            }
            if (sleepEvalEntity.wakeupTime > 0) {
                wakeupCount += 1
            }
            // Total sleep sums the four stages, while napDuration is accumulated separately in
            // napAllMin.
            sleepAllMin += (sleepEvalEntity.deepSleepTime + sleepEvalEntity.lightSleepTime
                    + sleepEvalEntity.wakeupTime + sleepEvalEntity.remTime)
            if ((sleepEvalEntity.deepSleepTime > 0
                            || sleepEvalEntity.lightSleepTime > 0
                            || sleepEvalEntity.remTime > 0
                            || sleepEvalEntity.wakeupTime > 0)) {
                allCount += 1
            }
        }

        //平均入睡时间
        val startTime = if (data.isEmpty()) 0 else startAllMin / data.size
        //平均起床时间
        val endTime = (if (data.isEmpty()) 0 else endAllMin / data.size) % 1440
        // Start and end averages divide by every row, including rows whose stages are all zero.
        // The % 1440 brings the shifted minutes back to a minute of the day in 0..1439, and an
        // empty list yields 0.
        var avgStartTime = (startTime) % 1440
        for (dateHolder in timeList) {
            val yearMonthDay = dateHolder.date
            if (timeEvalMap.containsKey(yearMonthDay)) {
                timeEvalList.add(timeEvalMap[yearMonthDay]!!)
            } else {
                // Days without a row get a placeholder carrying only that DateHolder's year, month
                // and day with zero durations. This keeps the returned list the same length and
                // order as timeList.
                val dateHolder = SleepEvalEntity(0, 0, 0, "", "", 480, dateHolder.year.toInt(),
                        dateHolder.month.toInt(), dateHolder.day.toInt(), "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ByteArray(0))
                timeEvalList.add(dateHolder)
            }
        }

        //平均深睡时长
        val deepTime = if (deepCount == 0) 0 else deepAllMin / deepCount
        //平均浅睡时长
        val lightTime = if (lightCount == 0) 0 else lightAllMin / lightCount
        //平均醒来时长
        val wakeTime = if (wakeupCount == 0) 0 else wakeupAllMin / wakeupCount
        //平均快速眼动
        val remTime = if (remCount == 0) 0 else remAllMin / remCount

        // Divides by the nights with at least one non-zero stage. For example, totals of 420 and
        // 480 plus one empty night give 900 / 2 = 450.
        val avgSleepTime = if (allCount == 0) 0 else sleepAllMin / allCount


        // The period's first and last DateHolder dates become the range reported with the summary.
        // timeList must not be empty here, as first() throws on an empty list.
        val startTimeStamp = timeList.first().date
        val endTimeStamp = timeList.last().date
        val summaryData = SleepSummaryData(deepTime, lightTime, wakeTime, remTime, timeEvalList,
                avgSleepTime, type, avgStartTime, endTime, startTimeStamp, endTimeStamp,
                deepAllMin, lightAllMin, remAllMin, wakeupAllMin, napAllMin, sleepAllMin)
        EZLog.d("lyq sleep summary summaryData：$summaryData")
        liveData.postValue(summaryData)
    }

    /**
     * Computes the same averages and totals as buildDailySummary, but rows are grouped by the
     * yyyyMM of their start time. Each DateHolder of the year yields one synthetic entity holding
     * that month's summed stage and nap minutes.
     */
    private fun buildMonthlySummary(liveData: MutableLiveData<SleepSummaryData>, timeList: List<DateHolder>, data: List<SleepEvalEntity>, type: Int) {
        var timeEvalList: MutableList<SleepEvalEntity> = ArrayList()
        var timeEvalMap: MutableMap<String, MutableList<SleepEvalEntity>> = LinkedHashMap()
        var startAllMin = 0
        var endAllMin = 0
        var deepAllMin = 0
        var lightAllMin = 0
        var remAllMin = 0
        var wakeupAllMin = 0
        var napAllMin = 0
        var deepCount = 0
        var lightCount = 0
        var wakeupCount = 0
        var remCount = 0
        var allCount = 0
        var sleepAllMin = 0
        for (sleepEvalEntity in data) {
            val yearMonth = DateUtils.formatTime("yyyyMMddHHmmss", "yyyyMM", sleepEvalEntity.startTime)
            var list = timeEvalMap[yearMonth]
            if (list == null) {
                list = ArrayList()
                timeEvalMap.put(yearMonth, list)
            }
            list.add(sleepEvalEntity)

            var startTime = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", sleepEvalEntity.startTime)
            val startHour = NumberUtils.getInt(startTime.split(":")[0])
            val startMin = NumberUtils.getInt(startTime.split(":")[1])
            startAllMin += (if (startHour < 12) {
                (startHour + 24) * 60
            } else {
                startHour * 60
            }) + startMin

            var endTime = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", sleepEvalEntity.endTime)
            val endHour = NumberUtils.getInt(endTime.split(":")[0])
            val endMin = NumberUtils.getInt(endTime.split(":")[1])

            endAllMin += (if (endHour < 12) {
                (endHour + 24) * 60
            } else {
                endHour * 60
            }) + endMin

            deepAllMin += sleepEvalEntity.deepSleepTime
            lightAllMin += sleepEvalEntity.lightSleepTime
            remAllMin += sleepEvalEntity.remTime
            wakeupAllMin += sleepEvalEntity.wakeupTime
            napAllMin += sleepEvalEntity.napDuration

            if (sleepEvalEntity.deepSleepTime > 0) {
                deepCount += 1
            }
            if (sleepEvalEntity.lightSleepTime > 0) {
                lightCount += 1
            }
            if (sleepEvalEntity.remTime > 0) {
                remCount += 1
            }
            if (sleepEvalEntity.wakeupTime > 0) {
                wakeupCount += 1
            }
            sleepAllMin += (sleepEvalEntity.deepSleepTime + sleepEvalEntity.lightSleepTime
                    + sleepEvalEntity.wakeupTime + sleepEvalEntity.remTime)
            if ((sleepEvalEntity.deepSleepTime > 0
                            || sleepEvalEntity.lightSleepTime > 0
                            || sleepEvalEntity.remTime > 0
                            || sleepEvalEntity.wakeupTime > 0)) {
                allCount += 1
            }
        }

        //平均入睡时间
        val startTime = if (data.isEmpty()) 0 else startAllMin / data.size
        //平均起床时间
        val endTime = (if (data.isEmpty()) 0 else endAllMin / data.size) % 1440
        var avgStartTime = (startTime) % 1440
        for (dateHolder in timeList) {
            val year = dateHolder.date
            var deepSum = 0
            var lightSum = 0
            var wakeupSum = 0
            var remSum = 0
            var napSum = 0
            // DateHolder dates are yyyyMMdd, so they are reformatted to yyyyMM to match the
            // grouping key. Months with no rows keep all sums at 0.
            timeEvalMap[DateUtils.formatTime("yyyyMMdd", "yyyyMM", year)]?.let {
                for (e in it) {
                    deepSum += e.deepSleepTime
                    lightSum += e.lightSleepTime
                    wakeupSum += e.wakeupTime
                    remSum += e.remTime
                    napSum += e.napDuration
                }
            }
            // Day is fixed at 1 because the entity stands for the whole month.
            val dateHolder = SleepEvalEntity(0, 0, 0, "", "", 480, dateHolder.year.toInt(),
                    dateHolder.month.toInt(), 1, "", "", 0, lightSum, deepSum, wakeupSum, 0, remSum, 0, 0, 0, 0, napSum, ByteArray(0))
            timeEvalList.add(dateHolder)
        }

        //平均深睡时长
        val deepTime = if (deepCount == 0) 0 else deepAllMin / deepCount
        //平均浅睡时长
        val lightTime = if (lightCount == 0) 0 else lightAllMin / lightCount
        //平均醒来时长
        val wakeTime = if (wakeupCount == 0) 0 else wakeupAllMin / wakeupCount
        //平均快速眼动
        val remTime = if (remCount == 0) 0 else remAllMin / remCount

        val avgSleepTime = if (allCount == 0) 0 else sleepAllMin / allCount


        val startTimeStamp = timeList.first().date
        val endTimeStamp = timeList.last().date
        val summaryData = SleepSummaryData(deepTime, lightTime, wakeTime, remTime, timeEvalList,
                avgSleepTime, type, avgStartTime, endTime, startTimeStamp, endTimeStamp,
                deepAllMin, lightAllMin, remAllMin, wakeupAllMin, napAllMin, sleepAllMin)

        liveData.postValue(summaryData)
    }

    /**
     * Any type besides 0, 1 and 2 gives an empty list.
     */
    private fun getTimeList(position: Int, type: Int): List<DateHolder> {
        return when (type) {
            0 -> DateUtils.getWeek(position)
            1 -> DateUtils.getMonth(position, true)
            2 -> DateUtils.getYear(position, true)
            else -> arrayListOf()
        }
    }

    /*获取一段日期可选数量*/
    private fun getSummaryCount(type: Int, startDate: Date): Int {
        // Each count runs from the earliest record's date to now, using the Date extension for
        // that unit.
        return when (type) {
            0 -> startDate.getWeekCount(Date())
            1 -> startDate.getMonthCount(Date())
            2 -> startDate.getYearCount(Date())
            else -> 0
        }
    }

    companion object
}
