/*
 * Acts as the SportDataView sink for a running workout and republishes each callback to the UI as
 * LiveData, single-event LiveData or a LiveDataEventBus channel. Sport data fans out to all three.
 * Locations are split between the bus and LiveData depending on the callback, and pause and reset
 * drive a shared sporting flag. Every update uses postValue or post, so callbacks may arrive off
 * the main thread.
 */
package com.zalvelio.sport.archmvvm.repository

import androidx.lifecycle.CustomEventMutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.gpslib.entity.LocationHolder
import com.zalvelio.sport.manager.entity.AppSportDataInfo
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import sport.view.SportDataView

class SportDataRepository  : SportDataView {

    /**
     * Running list of average heart rates, one per 10-second tick while sporting. Nothing here
     * clears it, so it only grows.
     */
    private val heartRates = mutableListOf<Int>()

    private val sportDataInfoEvent = CustomEventMutableLiveData<AppSportDataInfo>()
    private val sportDataInfoLive = MutableLiveData<AppSportDataInfo>()

    fun getSportDataInfo(): LiveData<AppSportDataInfo> {return sportDataInfoLive}

    fun getSportDataInfoEvent(): CustomEventMutableLiveData<AppSportDataInfo> {return sportDataInfoEvent}

    override fun showSportData(sportDataInfo: AppSportDataInfo?) {
        sportDataInfo?.run {
            if (sportDataInfo.isSporting && sportDataInfo.is10Seconds){
                heartRates.add(sportDataInfo.avgHr)
                // The same list instance is posted each time, so observers receive the
                // repository's own list, which keeps growing after delivery.
                heartRateList.postValue(heartRates)
            }
            // The bus receives this, which is the same non-null sportDataInfo inside run.
            LiveDataEventBus.instance.getChannel("EVENT_STORT_DATA_INFO", AppSportDataInfo::class.java).post(this)
            sportDataInfoLive.postValue(sportDataInfo)
            sportDataInfoEvent.post(sportDataInfo)
        }
    }


    private val currentLocation = MutableLiveData<LocationHolder>()
    private val locationEvent = CustomEventMutableLiveData<LocationHolder>()
    fun getCurrentLocation(): LiveData<LocationHolder> {return currentLocation}
    fun getLocationEvent(): CustomEventMutableLiveData<LocationHolder> {return locationEvent}
    override fun addLocation(holder: LocationHolder?) {
        // New track points go only to the bus; viewCurrentLocation is the path that updates
        // currentLocation.
        LiveDataEventBus.instance.getChannel("EVENT_STORT_CURR_LOCATION", LocationHolder::class.java).post(holder)

    }

    override fun viewCurrentLocation(holder: LocationHolder?){
        currentLocation.postValue(holder)
    }

    override fun setMarkerRotation(bearing: Float) {
        LiveDataEventBus.instance.getChannel("EVENT_STORT_BEARING", Float::class.java).post(bearing)

    }


    private val sportingState = MutableLiveData<Boolean>()
    fun getSportingState(): LiveData<Boolean> {
        return sportingState
    }

    override fun reset() {
        sportingState.postValue(false)
    }

    override fun pause() {
        // sportingState is true after pause and false after reset, and no other callback here sets
        // it.
        sportingState.postValue(true)
    }

    override fun clear() {}

    private val heartRateEvent = CustomEventMutableLiveData<Int>()
    fun getHeartRateEvent(): CustomEventMutableLiveData<Int> {
        return heartRateEvent
    }

    private val lastLocation = MutableLiveData<LocationHolder>()
    fun getLastLocation(): LiveData<LocationHolder> {return lastLocation}

    private val avgHeartRate = MutableLiveData<Int>()

    fun postAvgHeartRate(avgHr:Int){
        avgHeartRate.postValue(avgHr)
    }

    private val speed = MutableLiveData<Float>()
    fun getSpeed(): LiveData<Float> {return speed}

    private val heartRateList = MutableLiveData<MutableList<Int>>()

    fun getHeartRateList(): LiveData<MutableList<Int>> = heartRateList

    override fun toggleHrVisibility() {
        TODO("Not yet implemented")
    }

    override fun showValue(value: Int) {
        heartRateEvent.post(value)
    }

    override fun viewLastLocation(holder: LocationHolder?) {
        lastLocation.postValue(holder)
    }
}
