/*
 * Drives a race-finding screen: refreshMonthDates and refreshRaceList fetch from RaceRepository
 * and pass the results through installOnceDataSource into mediator LiveData, which the screen
 * reads only through the read-only getters. When the race list loads successfully, the races
 * marked isReged are also written to ProtoFileCache under the current user id. Errors show a
 * toast, using the generic request-error string when the resource carries no message. Loading
 * states show nothing here. A separate open flag starts true, and per-month string LiveData are
 * created on demand.
 */
package com.zalvelio.sport.archmvvm.viewmodel.sub

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.support.ProtoFileCache
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.archmvvm.repository.RaceRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import kotlinx.coroutines.launch

class FindSubViewModel(application: Application) : BaseViewModel(application) {

    private val repository: RaceRepository = RaceRepository()
    private val raceList: MediatorLiveData<List<Race.RaceInfo>> = MediatorLiveData()
    fun getRaceListLiveData(): LiveData<List<Race.RaceInfo>> = raceList.asLiveData()

    private val monthList: MediatorLiveData<List<String>> = MediatorLiveData()
    private val monthLiveDataMap: MutableMap<String, MutableLiveData<String>> = mutableMapOf()
    /**
     * Set by postValue in init, so the value arrives asynchronously. Until it does, open.value is
     * null.
     */
    private val open: MutableLiveData<Boolean> = MutableLiveData()

    init {
        open.postValue(true)
    }

    // Caches the races the user has registered for
    private fun saveRegisteredRaces(raceInfoList: List<Race.RaceInfo>) {
        // Keeps only registered races. If none are registered, an empty RaceListResponse is still
        // built and saved for this user.
        val myRaceList = raceInfoList.filter { it.isReged }

        val builder = Race.RaceListResponse.newBuilder()
        builder.addAllRaceList(myRaceList)

        ProtoFileCache.saveMyRaces(
            getApplication(),
            UserCacheManager.getInstance().userId,
            builder.build()
        )
    }

    fun getMonthListLiveData(): LiveData<List<String>> = monthList.asLiveData()

    /**
     * Repeated calls with the same month key return the same MutableLiveData, which is created on
     * first use. Entries are never removed, so every distinct key stays held for the life of the
     * ViewModel.
     */
    fun getMonthLiveData(month: String): MutableLiveData<String> {
        if (!monthLiveDataMap.containsKey(month)) {
            monthLiveDataMap[month] = MutableLiveData()
        }
        return monthLiveDataMap[month]!!
    }


    fun getOpenLiveData(): LiveData<Boolean> = open.asLiveData()

    fun refreshMonthDates() {
        val result = repository.fetchCalendarDates(getApplication())
        installOnceDataSource(monthList, result) { _, resource ->
            when (resource.status) {
                // success
                Resource.SUCCESS -> {
                    hideLoading()
                    monthList.value = resource.data
                }
                // loading
                Resource.LOADING -> {
                }
                // error
                Resource.ERROR -> {
                    hideLoading()
                    showToast(resource.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    fun refreshRaceList() {
        val result = repository.fetchRaceList(
            getApplication(),
            0,
            Race.EzonUsageScenarios.USAGE_FIND_PAGE
        )
        installOnceDataSource(raceList, result) { _, resource ->
            when (resource.status) {

                // success
                Resource.SUCCESS -> {
                    hideLoading()
                    // The cache write runs in viewModelScope, so it is cancelled along with the
                    // ViewModel. Data is assumed non-null on SUCCESS; if it is null, the !! here
                    // and on the next line throws.
                    viewModelScope.launch {
                        saveRegisteredRaces(resource.data!!.raceListList)
                    }
                    raceList.value = resource.data!!.raceListList
                }
                // loading
                Resource.LOADING -> {
                }
                // error
                Resource.ERROR -> {
                    hideLoading()
                    showToast(resource.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    fun setOpen(isOpen: Boolean) {
        // Elvis binds tighter than !=, so a null value counts as false. Before the init post
        // arrives, setOpen(false) changes nothing and setOpen(true) assigns true.
        if (open.value ?: false != isOpen) {
            open.value = isOpen
        }
    }

}
