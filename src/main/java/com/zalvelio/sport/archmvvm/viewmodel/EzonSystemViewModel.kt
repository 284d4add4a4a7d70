/*
 * Builds per-user health indicator series and publishes them as lists of IndicatorStruct grouped
 * by week, month or year, along with a total-indicator summary. loadIndicators picks a repository
 * by dbType, takes the first stored entry for the current user, and passes it to a private refresh
 * method. Each refresh method publishes an empty list when that entry is null. Otherwise it
 * launches a coroutine on viewModelScope that fills indicatorListData, building breath-rate lists
 * itself and handing every other kind to helper functions that receive this view model. The total
 * summary is fed separately through refreshUserTotalIndicatorData into totalIndicatorData.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.archmvvm.entity.IndicatorStruct
import com.zalvelio.sport.archmvvm.repository.HrIndicatorRepository
import com.zalvelio.sport.archmvvm.repository.HrvIndicatorRepository
import com.zalvelio.sport.archmvvm.repository.IndicatorDayRepository
import com.zalvelio.sport.archmvvm.repository.IndicatorRepository
import com.zalvelio.sport.archmvvm.repository.TrainingLoadRepository
import com.zalvelio.sport.archmvvm.repository.OxygenDataRepository
import com.zalvelio.sport.archmvvm.repository.TemperatureRepository
import com.zalvelio.sport.archmvvm.repository.TotalIndicatorRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.getDailyDatesByMonth
import com.zalvelio.sport.utils.getDaysByWeek
import com.zalvelio.sport.utils.getMonthDatesByYear
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class EzonSystemViewModel(application: Application) : BaseViewModel(application) {
    internal var dayRepository = TotalIndicatorRepository()
    internal var loadRepository = TrainingLoadRepository()
    internal var breathRepository = IndicatorDayRepository()
    internal var restHrRepository = IndicatorRepository()
    internal var hrvRepository = HrvIndicatorRepository()
    internal var skinTemperatureRepository = TemperatureRepository()
    internal var hrRepository = HrIndicatorRepository()
    internal var oxygenRepository = OxygenDataRepository()
    /**
     * Single output for every dbType branch, so each load replaces what an earlier load published.
     */
    internal val indicatorListData = MediatorLiveData<List<IndicatorStruct?>>()
    internal val totalIndicatorData = MediatorLiveData<Movement.UserTotalIndicator?>()
    /**
     * Keyed by weekType, monthType and yearType (0, 1, 2). In this class only refreshBreath fills
     * it, and it stores all three period lists at once.
     */
    internal val indicatorListCache = SparseArray<List<IndicatorStruct?>>()
    /**
     * The type argument of loadIndicators is compared against these three values to decide which
     * period list is published.
     */
    internal val weekType = 0
    internal val monthType = 1
    internal val yearType = 2

    private fun refreshBreath(
        firstData: IndicatorDayEntity?,
        type: Int
    ) {
        // A null first entry means the user has no readings, so an empty list is published and no
        // coroutine is started.
        if (firstData == null) {
            indicatorListData.value = arrayListOf()
            return
        }
        EZLog.d("静态呼吸率- firstDate:${firstData.date}")
        // viewModelScope runs on the main dispatcher by default, which lets the code below assign
        // indicatorListData.value directly.
        viewModelScope.launch {
            val currDate = Date()
            // Stored dates are six-digit yyMMdd strings, and startDate, endDate and the period
            // keys use the same pattern so repository dates match the map keys exactly. parse
            // throws ParseException if the stored date does not fit this pattern.
            val format: DateFormat = SimpleDateFormat("yyMMdd", Locale.US)
            val firstDate = format.parse(firstData.date)
            // Each helper returns groups of date strings spanning the first entry to now. Each
            // group becomes one IndicatorStruct, for example one per week in dateList.
            val dateList = firstDate.getDaysByWeek(currDate)
            val monthDateList = firstDate.getDailyDatesByMonth(currDate)
            val yearDateList = firstDate.getMonthDatesByYear(currDate)
            val structList = arrayListOf<IndicatorStruct>()
            val monthStructList = arrayListOf<IndicatorStruct>()
            val yearStructList = arrayListOf<IndicatorStruct>()
            dateList.forEach { dates ->
                val map = linkedMapOf<String, IndicatorDayEntity?>()
                dates.forEach { s -> map[s] = null }
                structList.add(IndicatorStruct(map, null))
            }
            monthDateList.forEach { dates ->
                val map = linkedMapOf<String, IndicatorDayEntity?>()
                dates.forEach { s -> map[s] = null }
                monthStructList.add(IndicatorStruct(map, null))
            }
            yearDateList.forEach { dates ->
                val map = linkedMapOf<String, IndicatorDayEntity?>()
                dates.forEach { s -> map[s] = null }
                yearStructList.add(IndicatorStruct(map, null))
            }

            val startDate = format.format(firstDate)
            val endDate = format.format(currDate)
            val breathList =
                breathRepository.getDayBreathRates(startDate, endDate)
            // Each daily reading is written into every week and month map that already has its
            // date as a key. Readings whose date is in no map are dropped, and a second reading
            // with the same date overwrites the first.
            breathList.forEach { bean ->
                val k = bean.date
                val weekMaps = structList.map { it.map }.filter { it.containsKey(k) }
                weekMaps.forEach { it[k] = bean }
                val monthMaps = monthStructList.map { it.map }.filter { it.containsKey(k) }
                monthMaps.forEach { it[k] = bean }
            }
            EZLog.d("yearsDataList:$yearStructList")
            // Year slots are filled from a separate yearly query rather than from the daily list,
            // and only where a returned date equals a key produced by getMonthDatesByYear.
            breathRepository.getYearBreathRates(
                format.format(firstDate),
                format.format(currDate)
            ).forEach { bean ->
                val k = bean.date
                val yearMaps = yearStructList.map { it.map }.filter { it.containsKey(k) }
                yearMaps.forEach { it[k] = bean }
            }

            // All three lists are cached whatever type was requested.
            indicatorListCache.put(monthType, monthStructList)
            indicatorListCache.put(weekType, structList)
            indicatorListCache.put(yearType, yearStructList)
            // Only the requested period is published. A type outside 0..2 still fills the cache
            // but leaves indicatorListData unchanged.
            if (type == monthType) {
                indicatorListData.value = monthStructList
            } else if (type == weekType) {
                indicatorListData.value = structList
            } else if (type == yearType) {
                indicatorListData.value = yearStructList
            }
        }
    }

    private fun refreshData(
        firstData: IndicatorDayEntity?,
        type: Int
    ) {
        if (firstData == null) {
            indicatorListData.value = arrayListOf()
            return
        }
        // The list building is done by refreshIndicatorLists, which receives this view model so it
        // can publish the result.
        viewModelScope.launch {
            refreshIndicatorLists(this@EzonSystemViewModel, type, firstData)
        }
    }

    // dbType selects which repository the first indicator entry is read from
    fun loadIndicators(type: Int, dbType: Int, startDate: String = "", endDate: String = "") {
        // Every branch reads the current userId and uses only the first entry the repository
        // returns. dbType 0 observes a LiveData, so refreshData runs again on each emission. The
        // other branches call their repository directly and run once. Any dbType outside 0..9 does
        // nothing.
        when (dbType) {
            0 -> {
                val uid = UserCacheManager.getInstance().userId
                // addSource ties the repository LiveData to indicatorListData. Each emitted value
                // rebuilds the lists for the type captured at this call.
                indicatorListData.addSource(dayRepository.getIndicatorLiveData(uid)) {
                    refreshData(it, type)
                }
            }
            1 -> {
                val uid = UserCacheManager.getInstance().userId
                refreshDataLoad(
                    loadRepository.getIndicatorsByUid(uid).firstOrNull(),
                    type
                )
            }
            // dbTypes 2, 3 and 4 all read breathRepository, passing 1, 2 or 3 as the second
            // argument. Types 3 and 4 also forward that number as index_type.
            2 -> {
                val uid = UserCacheManager.getInstance().userId
                refreshBreath(
                    breathRepository.getIndicatorsByUid(
                        uid,
                        1
                    ).firstOrNull(),
                    type
                )
            }
            3 -> {
                val uid = UserCacheManager.getInstance().userId
                // startDate and endDate are forwarded only for dbTypes 3, 4, 7, 8 and 9. When the
                // caller omits them they default to empty strings.
                refreshDataGomore(
                    breathRepository.getIndicatorsByUid(
                        uid,
                        2
                    ).firstOrNull(),
                    type, 2, startDate, endDate
                )
            }
            4 -> {
                val uid = UserCacheManager.getInstance().userId
                refreshDataGomore(
                    breathRepository.getIndicatorsByUid(
                        uid,
                        3
                    ).firstOrNull(),
                    type, 3, startDate, endDate
                )
            }
            5 -> {
                val uid = UserCacheManager.getInstance().userId
                refreshRestHr(
                    restHrRepository.getIndicatorsByUid(uid).firstOrNull(),
                    type
                )
            }
            6 -> {
                val uid = UserCacheManager.getInstance().userId
                refreshHrv(
                    hrvRepository.loadAllIndicators(uid).firstOrNull(),
                    type
                )
            }
            7 -> {
                val uid = UserCacheManager.getInstance().userId
                refreshDataSkinTemperature(
                    skinTemperatureRepository.getIndicatorsByUid(uid).firstOrNull(),
                    type, startDate, endDate
                )
            }
            8 -> {
                val uid = UserCacheManager.getInstance().userId
                refreshDataHr(
                    hrRepository.getHrIndicatorsByUid(uid).firstOrNull(),
                    type, startDate, endDate
                )
            }
            9 -> {
                val uid = UserCacheManager.getInstance().userId
                refreshDataOxygen(
                    oxygenRepository.getIndicatorsByUid(uid).firstOrNull(),
                    type,
                    startDate,
                    endDate
                )
            }
        }
    }

    /**
     * Differs from refreshData only in also forwarding index_type and the optional date range to
     * refreshGomoreIndicatorLists.
     */
    private fun refreshDataGomore(
        firstData: IndicatorDayEntity?,
        type: Int,
        index_type: Int,
        startDate: String,
        endDate: String
    ) {
        if (firstData == null) {
            indicatorListData.value = arrayListOf()
            return
        }
        viewModelScope.launch {
            refreshGomoreIndicatorLists(
                startDate,
                endDate,
                this@EzonSystemViewModel,
                type,
                firstData,
                index_type
            )
        }
    }

    private fun refreshDataHr(
        firstData: IndicatorDayEntity?,
        type: Int,
        startDate: String,
        endDate: String
    ) {
        if (firstData == null) {
            indicatorListData.value = arrayListOf()
            return
        }
        viewModelScope.launch {
            refreshHrData(startDate, endDate, firstData, type)
        }
    }

    private fun refreshDataLoad(
        firstData: IndicatorDayEntity?,
        type: Int
    ) {
        if (firstData == null) {
            indicatorListData.value = arrayListOf()
            return
        }
        viewModelScope.launch {
            refreshLoadData(firstData, type)
        }
    }

    private fun refreshDataOxygen(
        firstData: IndicatorDayEntity?,
        type: Int,
        startDate: String,
        endDate: String
    ) {
        if (firstData == null) {
            indicatorListData.value = arrayListOf()
            return
        }
        viewModelScope.launch {
            // Not a recursive call. The first argument is a String, so this resolves to a
            // different refreshDataOxygen overload taking (String, String, entity, Int), not this
            // private member.
            refreshDataOxygen(startDate, endDate, firstData, type)
        }
    }

    private fun refreshDataSkinTemperature(
        firstData: IndicatorDayEntity?,
        type: Int,
        startDate: String,
        endDate: String
    ) {
        if (firstData == null) {
            indicatorListData.value = arrayListOf()
            return
        }
        viewModelScope.launch {
            // As with oxygen, the String first argument selects a different
            // refreshDataSkinTemperature overload rather than this method.
            refreshDataSkinTemperature(
                startDate,
                endDate,
                firstData,
                type
            )

        }
    }

    private fun refreshHrv(
        firstData: IndicatorDayEntity?,
        type: Int
    ) {
        if (firstData == null) {
            indicatorListData.value = arrayListOf()
            return
        }
        viewModelScope.launch {
            refreshHrvIndicators(firstData, type)
        }
    }

    private fun refreshRestHr(
        firstData: IndicatorDayEntity?,
        type: Int
    ) {
        if (firstData == null) {
            indicatorListData.value = arrayListOf()
            return
        }
        // Logs the first stored resting heart-rate date before loading.
        EZLog.d("静息心率- firstDate:${firstData.date}")
        viewModelScope.launch {
            refreshRestHrIndicators(firstData, type)
        }
    }

    /**
     * Exposes the mutable mediator only as read-only LiveData, so observers cannot post values
     * into it.
     */
    fun getIndicatorList(): LiveData<List<IndicatorStruct?>> {
        return indicatorListData
    }

    fun getTotalIndicator(): LiveData<Movement.UserTotalIndicator?> {
        return totalIndicatorData
    }

    fun refreshUserTotalIndicatorData() {
        // The callback maps each Resource status to UI state. LOADING shows the progress
        // indicator. SUCCESS and ERROR hide it and publish res.data.
        installOnceDataSource(totalIndicatorData, dayRepository.getTotalIndicator()) { _, res ->
            when (res.status) {
                Resource.ERROR -> {
                    hideLoading()
                    // On error res.data is still published, even when it is null, so observers
                    // also receive failures.
                    totalIndicatorData.value = res.data
                    // Falls back to the generic request-error string when the Resource carries no
                    // message.
                    showToast(res.message ?: LibApplication.getResString(R.string.req_error))
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    totalIndicatorData.value = res.data
                }
            }
        }
    }

}
