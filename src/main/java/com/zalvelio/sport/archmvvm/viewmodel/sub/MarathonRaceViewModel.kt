/*
 * Backs a marathon-race screen with four independent fetches from RaceRepository: race calendar
 * detail, one month's races, a race item's ranking, and a movement's GPS track. Each refresh
 * method hands the repository result to installOnceDataSource together with its own mediator. It
 * then mirrors the resource status into showLoading, hideLoading or toast calls and publishes data
 * only on success. The detail fetch depends on raceId, which setRaceId stores before it triggers
 * the request. Month lists are memoised per yearMonth key, so revisiting a month can skip the
 * network.
 */
package com.zalvelio.sport.archmvvm.viewmodel.sub

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.zalvelio.protocbuf.entity.Race.GetMovementGpsResponse
import com.zalvelio.protocbuf.entity.Race.RaceCalenderInfo
import com.zalvelio.protocbuf.entity.Race.RaceCalenderItemsModel
import com.zalvelio.protocbuf.entity.Race.RaceCalenderModel
import com.zalvelio.sport.archmvvm.repository.RaceRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication

class MarathonRaceViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Starts at 0, so calling refreshRaceDetail before setRaceId requests race 0.
     */
    private var raceId: Long = 0

    private val repository: RaceRepository = RaceRepository()
    private val raceCalenderModel: MediatorLiveData<RaceCalenderModel> = MediatorLiveData()
    fun getRaceCalenderLiveData(): LiveData<RaceCalenderModel> = raceCalenderModel.asLiveData()

    private val monthRaces: MediatorLiveData<List<RaceCalenderInfo?>> = MediatorLiveData()
    /**
     * Holds successful month results keyed by yearMonth, including null data. Failures are not
     * stored, so the next request for that month fetches again.
     */
    private val monthCache: MutableMap<String, List<RaceCalenderInfo?>?> = mutableMapOf()
    fun getMonthRacesLiveData(): LiveData<List<RaceCalenderInfo?>> = monthRaces.asLiveData()

    private val raceItemsModel: MediatorLiveData<RaceCalenderItemsModel> = MediatorLiveData()
    fun getRaceItemsLiveData(): LiveData<RaceCalenderItemsModel> = raceItemsModel.asLiveData()

    private val movementGps: MediatorLiveData<GetMovementGpsResponse> = MediatorLiveData()
    fun getMovementGpsLiveData(): LiveData<GetMovementGpsResponse> = movementGps.asLiveData()

    /**
     * The order matters: the id is stored first because refreshRaceDetail reads this field rather
     * than taking a parameter.
     */
    fun setRaceId(id: Long) {
        raceId = id
        refreshRaceDetail()
    }

    fun refreshMovementGps(raceCalenderId: Long, raceCalenderItemId: Long, movementId: Long, userRankIndex: Int) {
        val result = repository.fetchMovementGps(getApplication(), raceCalenderId, raceCalenderItemId, movementId, userRankIndex)
        installOnceDataSource(movementGps, result) { _, resource ->
            when (resource.status) {

                // success
                Resource.SUCCESS -> {
                    hideLoading()
                    movementGps.value = resource.data
                }
                // loading
                Resource.LOADING -> {
                    // This load and the month load pass the loading string. The detail and rank
                    // loads call showLoading() with no text.
                    showLoading(LibApplication.getString(R.string.loading))
                }
                // error
                Resource.ERROR -> {
                    hideLoading()
                    showToast(resource.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    fun refreshRaceDetail() {
        val result = repository.fetchRaceCalenderDetail(getApplication(), raceId)
        installOnceDataSource(raceCalenderModel, result) { _, resource ->
            when (resource.status) {

                // success
                Resource.SUCCESS -> {
                    hideLoading()
                    raceCalenderModel.value = resource.data
                }
                // loading
                Resource.LOADING -> {
                    showLoading()
                }
                // error
                Resource.ERROR -> {
                    hideLoading()
                    showToast(resource.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    fun refreshMonthRaces(yearMonth: String, useCache: Boolean = true) {
        // The hit test uses containsKey, so a cached null still counts as a hit. A second call
        // with the same key and useCache true republishes the stored value at once, with no
        // request.
        if (useCache && monthCache.containsKey(yearMonth)) {
            hideLoading()
            monthRaces.value = monthCache[yearMonth]
            return
        }
        // When useCache is false the cache read is skipped, but a success below still overwrites
        // the cache entry for this key.
        val result = repository.fetchRaceCalenderInfoList(getApplication(), yearMonth)
        installOnceDataSource(monthRaces, result) { _, resource ->
            when (resource.status) {

                // success
                Resource.SUCCESS -> {
                    hideLoading()
                    monthCache[yearMonth] = resource.data
                    monthRaces.value = resource.data
                }
                // loading
                Resource.LOADING -> {
                    showLoading(LibApplication.getString(R.string.loading))
                }
                // error
                Resource.ERROR -> {
                    hideLoading()
                    showToast(resource.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * Loads the ranking for one calendar item into raceItemsModel, replacing whatever ranking was
     * published before.
     */
    fun refreshRaceRank(raceCalenderId: Long, raceCalenderItemId: Long) {
        val result = repository.fetchRaceCalenderItem(getApplication(), raceCalenderId, raceCalenderItemId)
        installOnceDataSource(raceItemsModel, result) { _, resource ->
            when (resource.status) {

                // success
                Resource.SUCCESS -> {
                    hideLoading()
                    raceItemsModel.value = resource.data
                }
                // loading
                Resource.LOADING -> {
                    showLoading()
                }
                // error
                Resource.ERROR -> {
                    hideLoading()
                    showToast(resource.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }
}
