package com.zalvelio.sport.archmvvm.repository

import androidx.lifecycle.CustomLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.f0_2
import androidx.lifecycle.g_2
import cn.zalvelio.www.gpslib.entity.LocationHolder
import com.zalvelio.sport.manager.entity.AppSportDataInfo
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import sport.view.SportDataView

/**
 * Relays SportDataView callbacks into LiveData holders and LiveDataEventBus channels.
 */
class SportDataRepository  : SportDataView {

    /**
     * This list is never cleared here, since reset and clear leave it untouched. The same instance
     * is published each time, so it keeps growing.
     */
    private val heartRates = mutableListOf<Int>()

    private val sportDataInfoEvent = g_2<AppSportDataInfo>()
    private val sportDataInfoLive = f0_2<AppSportDataInfo>()

    fun getSportDataInfo(): LiveData<AppSportDataInfo> {return sportDataInfoLive}

    fun getSportDataInfoEvent(): CustomLiveData<AppSportDataInfo> {return sportDataInfoEvent}

    override fun showSportData(sportDataInfo: AppSportDataInfo?) {
        sportDataInfo?.run {
            // Adds one avgHr sample only while sporting and only on updates flagged is10Seconds.
            if (sportDataInfo.isSporting && sportDataInfo.is10Seconds){
                heartRates.add(sportDataInfo.avgHr)
                heartRateList.n(heartRates)
            }
            // Every non-null update goes to the bus channel and both holders. A null update is
            // ignored entirely.
            LiveDataEventBus.getInstance().getDefaultChannel<AppSportDataInfo>("EVENT_STORT_DATA_INFO").r(this)
            sportDataInfoLive.n(sportDataInfo)
            sportDataInfoEvent.r(sportDataInfo)
        }
    }


    private val currentLocation = f0_2<LocationHolder>()
    private val locationEvent = g_2<LocationHolder>()
    fun getCurrentLocation(): LiveData<LocationHolder> {return currentLocation}
    fun getLocationEvent(): CustomLiveData<LocationHolder> {return locationEvent}
    override fun addLocation(holder: LocationHolder?) {
        // Only broadcasts on the bus. currentLocation is set by viewCurrentLocation instead.
        LiveDataEventBus.getInstance().getDefaultChannel<LocationHolder>("EVENT_STORT_CURR_LOCATION").r(holder)

    }

    override fun viewCurrentLocation(holder: LocationHolder?){
        currentLocation.n(holder)
    }

    override fun setMarkerRotation(bearing: Float) {
        LiveDataEventBus.getInstance().getDefaultChannel<Float>("EVENT_STORT_BEARING").r(bearing)

    }


    private val sportingState = f0_2<Boolean>()
    fun getSportingState(): LiveData<Boolean> {
        return sportingState
    }

    override fun reset() {
        sportingState.n(false)
    }

    override fun pause() {
        sportingState.n(true)
    }

    override fun clear() {}

    private val heartRateEvent = g_2<Int>()
    fun getHeartRateEvent(): CustomLiveData<Int> {
        return heartRateEvent
    }

    private val lastLocation = f0_2<LocationHolder>()
    fun getLastLocation(): LiveData<LocationHolder> {return lastLocation}

    private val avgHeartRate = f0_2<Int>()

    fun postAvgHeartRate(avgHr:Int){
        avgHeartRate.n(avgHr)
    }

    private val speed = f0_2<Float>()
    fun getSpeed(): LiveData<Float> {return speed}

    private val heartRateList = f0_2<MutableList<Int>>()

    fun getHeartRateList(): LiveData<MutableList<Int>> = heartRateList

    override fun toggleHrVisibility() {
        TODO("Not yet implemented")
    }

    /**
     * Values from showValue go only to heartRateEvent, separately from the heartRates list.
     */
    override fun showValue(value: Int) {
        heartRateEvent.r(value)
    }

    override fun viewLastLocation(holder: LocationHolder?) {
        lastLocation.n(holder)
    }
}
