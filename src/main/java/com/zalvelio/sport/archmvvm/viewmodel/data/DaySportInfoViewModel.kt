/*
 * Loads one calendar month of a user's daily step, heart-rate, activity-time and sport-movement
 * records from the repository and turns them into per-day progress percentages against the user's
 * targets. Construction, nextMonth and preMonth all move through updateMonthStatus, which posts
 * the month state and reruns findMonthData for the month held in currentDate. findMonthData fills
 * date-keyed caches that loadDaySummaries later reads without querying again, so a day's summary
 * reflects only the month most recently loaded. Results reach observers through three LiveData
 * properties, all posted from coroutines on viewModelScope.
 */
package com.zalvelio.sport.archmvvm.viewmodel.data

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.database.entity.ActivityTimeDayEntity
import cn.zalvelio.www.database.entity.HRDayDataEntity
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.StepDayDataEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.archmvvm.entity.DataProgress
import com.zalvelio.sport.archmvvm.entity.DayDataProgress
import com.zalvelio.sport.archmvvm.entity.DaySummary
import com.zalvelio.sport.archmvvm.entity.DayValue
import com.zalvelio.sport.archmvvm.repository.DaySportDataRepository
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ExceptionUtils
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * 日常页面数据请求的VM
 */
class DaySportInfoViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Single repository instance used by findMonthData for the four month-range queries.
     */
    private val repository : DaySportDataRepository = DaySportDataRepository()
    //当前用户的ID
    private val uid = UserCacheManager.getInstance().userId
    //当前日期对象
    private var currentDate: DayValue = getToday()

    // 月状态
    private val monthStatus = MutableLiveData<MonthDataStatus>()
    // 每日进度
    private val dayProgressList = ArrayList<DayDataProgress>()
    /**
     * Receives the same dayProgressList instance each time, not a copy, so later clears of that
     * list also affect what was posted.
     */
    private val dayProgressData = MutableLiveData<List<DayDataProgress>>()
    //某个单日的汇总
    private val daySummaryList = ArrayList<DaySummary>()
    /**
     * Posted by loadDaySummaries, with the day's totals entry always first.
     */
    private val daySummaryData = MutableLiveData<List<DaySummary>>()

    //日常数据缓存
    private val stepDataMap = LinkedHashMap<String, StepDayDataEntity>()
    /**
     * Like the other caches, keyed by the record's date string, which the code parses as year in
     * chars 0-3, month in 4-5 and day in 6-7.
     */
    private val activityTimeMap = LinkedHashMap<String, ActivityTimeDayEntity>()
    private val heartRateMap = LinkedHashMap<String, HRDayDataEntity>()

    /**
     * Keyed by the first eight characters of each movement's startTime, with every movement for
     * that day kept in its list.
     */
    private val sportMovementMap = LinkedHashMap<String, MutableList<SportMovementEntity>>()

    /**
     * Runs the first month load as soon as the view model is created, using today's year and
     * month.
     */
    init {
        updateMonthStatus(MonthDataStatus(true,currentDate.year, currentDate.month
            , currentDate.hasNextMonth()))
    }

    //加载当前月的所有数据
    private fun findMonthData(){
        EZLog.d("dev 日常页面 从数据库按月查询出来后进行分类统计")
        // The queries run inside this coroutine, and progress is published only after every loop
        // has finished.
        viewModelScope.launch {
            dayProgressList.clear()
            stepDataMap.clear()
            sportMovementMap.clear()
            activityTimeMap.clear()
            // One progress slot is created per calendar day, starting with zeroed progress, so
            // days without records still appear in the posted list.
            val lastDay = DateUtils.getMonthLastDay(currentDate.year,currentDate.month)
            for (day in 1..lastDay){
                dayProgressList.add(DayDataProgress(
                    DayValue(currentDate.year,currentDate.month,day),
                    DataProgress()
                ))
            }
            // 目标值
            val settings: User.UserSettings = UserCacheManager.getInstance().userInfo.settings
            val targetSteps = settings.targetSteps
            val targetKcals = settings.targetKcals
            val targetSport = settings.targetSport

            val startDate = formatDayKey(1)
            // When hasNextMonth is false, the range ends at currentDate.day instead of the month's
            // last day.
            val endDay = if(currentDate.hasNextMonth()) lastDay else currentDate.day
            val endDate = formatDayKey(endDay)

            // 活动计时数据
            val activityTimeDataList = repository.queryActivityTimeDays(startDate,endDate,uid)
            EZLog.d("活动计时 activityTimeDataList size:" + activityTimeDataList.size
            +",startDate:" + startDate + ",endDate:" + endDate)
            // 步数数据
            val stepDataList = repository.queryStepDayData(startDate,endDate,uid)
            // 心率数据
            val heartRateDataList = repository.queryHrDayData(startDate,endDate,uid)
            // 运动数据
            val sportMovementList = repository.querySportMovements(uid,currentDate.year,
                currentDate.month)
            //活动计时数据
            for (activeTimeDay in activityTimeDataList) {
                EZLog.d("活动计时 activityTimeDataList info:" + activeTimeDay)
                // Several records can share a date. The loop keeps the one with the greatest
                // update_time, and on a tie the earlier record stays.
                val date: String = activeTimeDay.date!!
                val entity = activityTimeMap[date]
                if(entity != null){
                    if(entity.update_time < activeTimeDay.update_time){
                        activityTimeMap[date] = activeTimeDay
                    }
                }else{
                    activityTimeMap[date] = activeTimeDay
                }
            }
            //步数数据
            for (stepDayData in stepDataList) {
                val date: String = stepDayData.date!!
                val entity = stepDataMap[date]
                var isEffective = false
                if(entity != null){
                    // Progress is recalculated only when this record replaces the cached one. If a
                    // newer record for the same date arrives later, it overwrites the values.
                    if(entity.update_time!! < stepDayData.update_time!!){
                        isEffective = true
                        stepDataMap[date] = stepDayData
                    }
                }else{
                    isEffective = true
                    stepDataMap[date] = stepDayData
                }
                if(isEffective){
                    // 更新当天的计步和卡路里进度
                    try {
                        // If the date is shorter than eight characters or not numeric, the
                        // exception is caught and logged, and that day's progress stays at its
                        // zeroed value.
                        val year = date.substring(0,4).toInt()
                        val month = date.substring(4,6).toInt()
                        val day = date.substring(6,8).toInt()
                        dayProgressList.firstOrNull { dayProgressData -> dayProgressData.dayValue.isThisDay(
                            year, month, day
                        ) }?.let { dayProgress->
                            dayProgress.dataProgress?.let {
                                // Example: 8000 steps with a target of 10000 gives 80F. With 12000
                                // steps it gives 120F, because the result is not capped. A target
                                // of 0 gives 100F if there were any steps and 0F otherwise.
                                val stepTemp = stepDayData.value ?: 0
                                //若目标设置为0且当天实际步数>0，则进度记为100
                                it.stepProgress = if (targetSteps == 0) (if (stepTemp > 0) 100F else 0F) else stepTemp * 100F / targetSteps
                                //卡路里
                                it.kcalProgress = if (targetKcals == 0) (if (stepDayData.kcal > 0) 100F else 0F) else stepDayData.kcal * 100F / targetKcals
                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                        ExceptionUtils.exceptionToLog(e)
                    }
                }
            }
            //心率数据
            for (heartRateDayData in heartRateDataList) {
                val date: String = heartRateDayData.date!!
                val entity = heartRateMap[date]
                if(entity != null){
                    if(entity.update_time!! < heartRateDayData.update_time!!){
                        heartRateMap[date] = heartRateDayData
                    }
                }else{
                    heartRateMap[date] = heartRateDayData
                }
            }
            //整理day的运动时间，需要转化为List 将每日的运动添加到子集合里面
            for (sportMovement in sportMovementList){
                val startTime: String = sportMovement.startTime!!
                // Movements are grouped by start day, so a session that crosses midnight counts
                // only toward the day it began.
                val date: String = startTime.substring(0, 8)
                val infoList = sportMovementMap[date]
                if (infoList != null) {
                    infoList.add(sportMovement)
                }else{
                    val newList = arrayListOf(sportMovement)
                    sportMovementMap[date] = newList
                }
            }
            // 统计每日运动时长进度
            for ((date,infoList) in sportMovementMap){
                // A null duration counts as 0. Durations are summed across every movement of the
                // day before being compared with targetSport.
                var totalDuration= 0
                for (entity in infoList) {
                    totalDuration += entity.duration ?: 0
                }
                try {
                    val year = date.substring(0,4).toInt()
                    val month = date.substring(4,6).toInt()
                    val day = date.substring(6,8).toInt()
                    dayProgressList.firstOrNull { dayProgressData -> dayProgressData.dayValue.isThisDay(
                        year, month, day
                    ) }?.let { dayProgress->
                        dayProgress.dataProgress?.let {
                            // Same rule as for steps: for example, durations of 20 and 40 against
                            // a target of 30 give 200F.
                            it.durationProgress = if(targetSport == 0) (if (totalDuration > 0) 100F else 0F) else totalDuration * 100F / targetSport
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    ExceptionUtils.exceptionToLog(e)
                }
            }
            // postValue allows this call from the coroutine, and observers receive the result on
            // the main thread.
            dayProgressData.postValue(dayProgressList)
        }
    }

    // 格式化日期 日常页面使用
    private fun formatDayKey(day: Int): String {
        // Pads month and day to two digits. For month 3 and day 5 the key is the year followed by
        // "0305", matching the cache keys.
        val monthStr = if (currentDate.month < 10) "0${currentDate.month}" else "${currentDate.month}"
        val dayStr = if (day < 10) "0$day" else "$day"
        return "${currentDate.year}$monthStr$dayStr"
    }

    private fun getToday(): DayValue {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 range that DayValue and
        // formatDayKey use.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return DayValue(year, month, day)
    }

    private fun updateMonthStatus(status: MonthDataStatus){
        monthStatus.postValue(status)
        // Every month change goes through here, so the status is posted before the caches are
        // rebuilt for the new month.
        findMonthData()
    }
    // 加载单日数据
    fun loadDaySummaries(day: Int) {
        // Reads only the in-memory caches, so it shows data for a day in the currently loaded
        // month.
        viewModelScope.launch {
            // The list is reused for every call. Entry 0 is the day's totals, followed by one
            // type-1 entry per movement and then, when present, the step, heart-rate and
            // activity-time entries in that order.
            daySummaryList.clear()
            val daySummary = DaySummary(0)
            daySummaryList.add(daySummary)
            val dayKey = formatDayKey(day)
            // If the day has no movements, the totals entry keeps the values from DaySummary(0)
            // and no type-1 entries are added.
            val sportDataList = sportMovementMap[dayKey]
            // 运动总卡路里
            sportDataList?.let {
                var totalKcal= 0
                for (sportData in it) {
                    totalKcal += sportData.totalKcals ?: 0
                }
                daySummary.totalKcal = totalKcal
                EZLog.d("dev 日常 totalKcal sportDataMap:${daySummary.totalKcal}")
                // 运动总时长
                var totalDuration= 0
                for (sportPointDB in it) {
                    totalDuration += sportPointDB.duration ?: 0
                }
                daySummary.totalDuration = totalDuration
                // 运动次数
                daySummary.sportCount = it.size

                // One entry is created for each movement of the day, in the order the repository
                // returned them.
                val sportSummaries = it.map { sportData ->
                    DaySummary(1, 0, 0,
                        0, sportData)
                }
                daySummaryList.addAll(sportSummaries)
            }
            // 计步项
            stepDataMap[dayKey]?.let {
                // 计步卡路里大于0时使用计步数据中的卡路里
                if(it.kcal > 0){
                    // A positive step kcal replaces the summed movement kcal rather than being
                    // added to it. The movement duration and count are unchanged.
                    daySummary.totalKcal = it.kcal
                    EZLog.d("dev 日常 totalKcal stepDataMap:${daySummary.totalKcal}")
                }
                // Types 2, 3 and 4 are added only when the corresponding cache has a record for
                // dayKey.
                val item = DaySummary(2, 0, 0,
                    0, null, it)
                EZLog.d("dev 日常 计步:${item}")
                daySummaryList.add(item)
            }
            // 心率项
            heartRateMap[dayKey]?.let {
                val item = DaySummary(
                    3,0, 0, 0, null, null,it
                )
                daySummaryList.add(item)
            }
            // 活动计时
            activityTimeMap[dayKey]?.let{
                val item = DaySummary(
                    4,0, 0, 0, null, null,null, it
                )
                daySummaryList.add(item)
            }
            // Posts the shared list itself, so the next call's clear also affects the previously
            // posted value.
            daySummaryData.postValue(daySummaryList)
        }
    }
    /**
     * Each of these getters calls asLiveData again on every access, over the same backing
     * MutableLiveData.
     */
    val dayProgressLiveData: LiveData<List<DayDataProgress>>
        get() = dayProgressData.asLiveData()

    val daySummaryLiveData: LiveData<List<DaySummary>>
        get() = daySummaryData.asLiveData()

    val monthStatusLiveData: LiveData<MonthDataStatus>
        get() = monthStatus.asLiveData()

    fun nextMonth() {
        // currentDate is mutated in place, and the month reload that follows reads its new year
        // and month.
        currentDate.nextMonth(false)
        updateMonthStatus(MonthDataStatus(true, currentDate.year, currentDate.month,
            currentDate.hasNextMonth()))
    }

    fun preMonth() {
        // Unlike nextMonth, this moves back without any argument, and it also triggers a full
        // reload.
        currentDate.preMonth()
        updateMonthStatus(MonthDataStatus(true, currentDate.year, currentDate.month,
            currentDate.hasNextMonth()))
    }
}
