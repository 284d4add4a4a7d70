/*
 * Runs a sport session for a screen around one ClientChannel built by startSport from a listener
 * and the shared SportDataRepository. Starting or resuming first builds UserParams from the cached
 * user profile, filling empty fields with fixed defaults, and saves them with the SportParams in
 * SportParamsStore. Pause, resume, stop, cancel, bind and unbind all act on that same channel,
 * while the getters expose the repository's LiveData and event streams for display. Because the
 * channel is lateinit, startSport must run before any other channel call. loadFitDistanceData
 * posts cached fit-distance bounds, or fallbacks, to fitDistanceData.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.CustomEventMutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.sport.SportParamsStore
import app.sport.listener.SportListener
import app.support.ProtoFileCache

import cn.zalvelio.www.gpslib.entity.LocationHolder
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.archmvvm.repository.SportDataRepository
import com.zalvelio.sport.manager.entity.AppSportDataInfo
import com.zalvelio.sport.manager.entity.SportParams
import com.zalvelio.sport.manager.entity.UserParams
import com.zalvelio.sport.manager.sport.SportRestoreManager
import com.zalvelio.sport.manager.sport.core.ClientChannel
import com.zalvelio.sport.utils.HeartRateZoneCalculator
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sportwatch.util.StrideUtil
import com.cyrorio.lib.base.utils.EZLog

class SportViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = SportDataRepository()
    /**
     * Accessing this before startSport throws UninitializedPropertyAccessException; each
     * startSport replaces it with a new channel.
     */
    private lateinit var clientChannelBuilder: ClientChannel

    fun releaseChannel() {
        clientChannelBuilder.cancelSport()
    }

    /**
     * Clears the pending-restore flag before calling unbind; startGpsTracking sets it to true
     * before bind.
     */
    fun bindChannel(context: Context) {
        SportRestoreManager.getInstance().setPendingRestore(false)
        clientChannelBuilder.unbind(context)
    }

    // 数据显示
    // live data
    fun getSportDataInfo(): LiveData<AppSportDataInfo> = repository.getSportDataInfo()
    /**
     * The Custom variants are separate event streams from the same repository, next to the plain
     * LiveData getters.
     */
    fun getSportDataCustom(): CustomEventMutableLiveData<AppSportDataInfo> = repository.getSportDataInfoEvent()
    fun getIntListData(): LiveData<MutableList<Int>> = repository.getHeartRateList()
    fun getFloatData(): LiveData<Float> = repository.getSpeed()
    fun getLocationData(): LiveData<LocationHolder> = repository.getCurrentLocation()
    fun getBooleanData(): LiveData<Boolean> = repository.getSportingState()
    fun getIntegerCustomData(): CustomEventMutableLiveData<Int> = repository.getHeartRateEvent()
    fun getLocationDataAlt(): LiveData<LocationHolder> = repository.getLastLocation()
    fun getLocationCustomData(): CustomEventMutableLiveData<LocationHolder> = repository.getLocationEvent()

    private val fitDistanceLiveData = MutableLiveData<Movement.FitDistanceResponse>()
    val fitDistanceData: LiveData<Movement.FitDistanceResponse> get() = fitDistanceLiveData

    fun loadFitDistanceData() {
        launchGlobal {
            // When the cache returns null, the fallback bounds are 6000.0 up and 4000.0 down.
            val userArc = ProtoFileCache.getFitDistance(getApplication(), UserCacheManager.getInstance().userId)
                ?: Movement.FitDistanceResponse.newBuilder()
                    .setFitDistanceUp(6000.0)
                    .setFitDistanceDown(4000.0)
                    .build()
            // postValue is used because this runs inside launchGlobal rather than directly on the
            // caller.
            fitDistanceLiveData.postValue(userArc)
        }
    }

    fun pauseSport() {
        EZLog.d("xyz sport 按下暂停按钮")
        clientChannelBuilder.pauseSport()
    }


    fun startSport(
        sportParams: SportParams, sportCallback: SportListener
    ) {
        // Handing the channel the same repository the getters read from is what lets session data
        // reach observers of this ViewModel.
        clientChannelBuilder = ClientChannel(sportCallback, repository)
        startSportWithParams(sportParams)
    }

    fun resumeSport(sportParams: SportParams) {
        // Re-saves the parameters but keeps the existing channel, so startSport must have run
        // earlier.
        startSportWithParams(sportParams)
        clientChannelBuilder.speakReload()
    }

    private fun startSportWithParams(
        sportParams: SportParams
    ) {
        val user = UserCacheManager.getInstance().userInfo
        // Fixed tables. With paceSpeedInterval {420, 376, 346, 309}, sprintPace becomes 309 (index
        // 3), endurancePace 376 (index 1) and basisPace 420 (index 0); index 2 is only passed
        // along inside paceGradeList.
        val hrIntervals = intArrayOf(128, 140, 153, 165, 178, 190)
        val paceSpeedInterval = intArrayOf(420, 376, 346, 309)
        val maxPace = paceSpeedInterval[3]
        val maxPaceRun = paceSpeedInterval[1]
        val maxPaceWalk = paceSpeedInterval[0]
        // Empty profile fields get defaults: birthday "19890101", weight 0 becomes 65f, height 0
        // becomes 170.
        val birthday = if (TextUtils.isEmpty(user.birthday)) "19890101" else user.birthday
        val userAge = HeartRateZoneCalculator.getAge(birthday)
        val userWeight = if (user.weight == 0f) 65f else user.weight
        val userHeight = if (user.height == 0) 170 else user.height
        // A stored step of 0 is replaced by a stride computed from height; the second argument is
        // true for any genderValue other than 2. A profile with height 0 and step 0 gives
        // calcStrideLength(170f, ...).
        val userStep = if (user.step == 0) {
            StrideUtil.calcStrideLength(userHeight.toFloat(), user.genderValue != 2)
        } else user.step
        // restHr and maxHr are taken from the profile without defaults; isVip takes the result of
        // hasUserInfo.
        val userParams = UserParams(
            age = userAge,
            weight = userWeight,
            height = userHeight,
            restHr = user.hr.restHr,
            maxHr = user.hr.maxHr,
            yiHr = SportFormatter.getTargetHeartRate(),
            sprintPace = maxPace,
            basisPace = maxPaceWalk,
            endurancePace = maxPaceRun,
            hrGradeList = hrIntervals,
            paceGradeList = paceSpeedInterval,
            isVip = UserCacheManager.getInstance().hasUserInfo(),
            stepSize = userStep
        )
        // Parameters are stored under the user id as a string.
        SportParamsStore.saveParams(getApplication(), user.id.toString(), sportParams, userParams)
    }


    fun resumeChannel() {
        clientChannelBuilder.resumeSport()
    }

    fun switchToSport() {
        // Calls stopSport with true on the current channel.
        clientChannelBuilder.stopSport(true)
    }

    /**
     * Clearing leaves the channel untouched; cancelling it goes through releaseChannel.
     */
    override fun onCleared() {
    }

    fun startGpsTracking(
        context: Context,
    ) {
        SportRestoreManager.getInstance().setPendingRestore(true)
        clientChannelBuilder.bind(context)
    }

}
