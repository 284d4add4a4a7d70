/*
 * Loads one race's detail and its registered member list through the group repository, registers
 * the user for a race, and exposes the results as read-only LiveData. loadRaceInfo and
 * loadMemberList store raceId first, and refreshRaceInfo and refreshMemberList then read that
 * field, so a refresh needs a prior load call. The full member response is kept in allMembers, and
 * searchText narrows it into memberList by nickname. A successful registration reloads the race
 * detail and posts a refresh event on the race event bus channel.
 */
package com.zalvelio.sport.archmvvm.viewmodel.ezonteam

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import app.group.EzonGroupRepository

class EzonTeamActInfoViewModel(application: Application) : BaseViewModel(application) {

    private val raceRepository = EzonGroupRepository()

    /**
     * Read by both refresh methods and set only by the two load methods; it stays 0 until one of
     * them runs.
     */
    private var raceId: Long = 0

    private val regRaceResponse = MediatorLiveData<Race.RegRaceResponse>()
    private val raceInfo = MediatorLiveData<Race.RaceInfo>()
    private val memberList = MediatorLiveData<List<User.UserCommonInfo>>()

    /**
     * Unfiltered copy of the last member response; memberList only ever receives a view derived
     * from it by filterMembers.
     */
    private val allMembers = mutableListOf<User.UserCommonInfo>()

    var searchText: String = ""
        set(value) {
            field = value
            // Before the first member response, the new text is only stored; refreshMemberList
            // applies it once data arrives.
            if (allMembers.isNotEmpty()) {
                memberList.value = filterMembers()
            }
        }

    /**
     * Matching is a case-sensitive substring test on nickName: searchText "an" keeps "Dan" but
     * drops "Anna". An empty search returns allMembers itself rather than a copy.
     */
    private fun filterMembers(): List<User.UserCommonInfo> {
        if (!TextUtils.isEmpty(searchText)) {
            val list = mutableListOf<User.UserCommonInfo>()
            allMembers.forEach {
                if (it.nickName.contains(searchText)) {
                    list.add(it)
                }
            }
            return list
        }
        return allMembers
    }

    fun getMemberList(): LiveData<List<User.UserCommonInfo>> {
        return memberList.asLiveData()
    }

    fun getRaceInfo(): Race.RaceInfo {
        // Returns a freshly built default RaceInfo while no detail has loaded, so callers never
        // receive null.
        return raceInfo.value ?: Race.RaceInfo.newBuilder().build()
    }

    fun getRaceInfoLiveData(): LiveData<Race.RaceInfo> {
        return raceInfo.asLiveData()
    }

    fun getRegRaceLiveData(): LiveData<Race.RegRaceResponse> {
        return regRaceResponse.asLiveData()
    }

    /**
     * This raceId is an Int and is not stored, so the follow-up refreshRaceInfo uses the raceId
     * field set by an earlier load call.
     */
    fun registerRace(raceId: Int) {
        val liveData = raceRepository.getRegRace(getApplication(), raceId)
        installOnceDataSource(
            this.regRaceResponse, liveData
        ) { _, it ->
            // status: 0 success, 1 loading, -1 error
            when (it.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    regRaceResponse.value = it.data

                    // The race detail is reloaded, and then listeners on the race channel are told
                    // to refresh their race lists.
                    refreshRaceInfo()
                    LiveDataEventBus.instance.getDefaultChannel("EzonRaceRefreshEventChannel")
                        .post(LiveDataEventData("EVENT_BUS_KEY_REFRESH_RACE_LIST"))
                }
                Resource.LOADING -> {
                    showLoading("")
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    fun refreshMemberList() {
        val liveData = raceRepository.getRegRaceMembers(getApplication(), raceId)
        installOnceDataSource(this.memberList, liveData) { _, it ->
            when (it.status) {
                Resource.SUCCESS -> {
                    hideLoading()

                    // The list is cleared before adding so a repeated refresh replaces members
                    // instead of duplicating them, and re-filtering keeps the current searchText
                    // applied.
                    allMembers.clear()
                    // The !! throws if a success response carries no data.
                    allMembers.addAll(it.data?.userInfoList!!)
                    memberList.value = filterMembers()
                }
                Resource.LOADING -> {
                    showLoading("")
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    fun refreshRaceInfo() {
        val liveData = raceRepository.getRaceDetail(getApplication(), raceId)
        installOnceDataSource(this.raceInfo, liveData) { _, it ->
            when (it.status) {
                Resource.SUCCESS -> {
                    hideLoading()

                    // The !! throws if a success response carries no data.
                    raceInfo.value = it.data!!.raceInfo
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    fun loadRaceInfo(raceId: Long) {
        // raceId must be set before the refresh, because refreshRaceInfo reads the field, not a
        // parameter.
        this.raceId = raceId
        refreshRaceInfo()
    }

    fun loadMemberList(raceId: Long) {
        this.raceId = raceId
        refreshMemberList()
    }
}
