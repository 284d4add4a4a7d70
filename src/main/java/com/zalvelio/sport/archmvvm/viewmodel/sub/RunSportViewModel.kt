/*
 * Keeps the state of a sport screen in LiveData fields that the screen writes through setters and
 * observes through the *Live getters, and forwards rope and training settings to a connected
 * device over BLE. Plain getters such as getSportCount and getRopeMode read the current value and
 * fall back to a default when it is unset. At construction it restores the saved rope mode,
 * registers for user info and observes an event-bus channel. Two event keys on that channel
 * re-emit a current value and resend a setting to the device. Changing the rope mode saves it,
 * sends it to the device and, when the device reports status 0, sends a countdown time or count
 * read from preferences.
 */
package com.zalvelio.sport.archmvvm.viewmodel.sub

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.activity.ActivitiesEntity
import app.ble.BleManagerProxy
import app.ble.BluetoothLERequestProxy
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.gpslib.entity.LocationHolder
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.archmvvm.entity.HeartRateStatusData
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sportwatch.util.SportConfigHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils

class RunSportViewModel(application: Application) : BaseViewModel(application), Observer<LiveDataEventData>, UserCacheManager.UserInfoListener {
    // 判断显示哪个页面
    private val currentPage = MutableLiveData<Int?>()

    // 是否打开运动开关
    private val openFlag = MutableLiveData<Boolean>()
    private val userInfo = MutableLiveData<User.GetUserInfoResponse>()

    /**
     * Plain copy of openFlag that can be read at once; only setSportOpen writes it, so the two
     * stay equal.
     */
    var isSportOpen = false
        private set

    private val stepCount = MutableLiveData<Int>()

    private val sportCount = MutableLiveData<Int>()

    private val sportType = MutableLiveData<Int>()
    private val ropeMode = MutableLiveData<Int>()
    private val movementVolume = MediatorLiveData<Movement.MovementVolumeResponse>()

    private val lastRunData = MutableLiveData<SportMovementEntity>()
    private val lastSportData = MutableLiveData<SportMovementEntity>()
    private val lastTrainingData = MutableLiveData<SportMovementEntity>()
    private val lastMovementData = MutableLiveData<SportMovementEntity>()
    private val trainingList = MediatorLiveData<List<ActivitiesEntity>>()
    private val heartRateData = MutableLiveData<HeartRateStatusData>() // 心率
    private val location = MutableLiveData<LocationHolder>()
    private val statusText = MutableLiveData<String>()
    private val sportTypeCode = MutableLiveData<Int>()
    private val countDownType = MutableLiveData<Int>()

    /**
     * Writes through the value setter, so it must run on the main thread; the value goes to
     * currentPage, not sportType.
     */
    fun setCurrentPage(sportType: Int) {
        EZLog.d("lyq-- RunSportViewModel postValue setCurrPage  :$sportType")
        currentPage.value = sportType
    }

    fun setSportOpen(value: Boolean) {
        this.isSportOpen = value
        openFlag.value = value
    }

    fun setTrainingList(newData: List<ActivitiesEntity>) {
        trainingList.value = newData
    }


    fun setLastRunData(lastData: SportMovementEntity?) {
        lastRunData.value = lastData
    }

    fun setSportType(value: Int) {
        sportType.value = value
    }

    fun setStepCount(value: Int) {
        stepCount.value = value
    }

    fun setStatusText(text: String) {
        statusText.value = text
    }

    fun setLocation(statusData: LocationHolder?) {
        location.value = statusData
    }

    fun setLastSportData(lastData: SportMovementEntity?) {
        lastSportData.value = lastData
    }

    fun setSportCount(value: Int) {
        sportCount.value = value
    }

    fun setLastTrainingData(lastData: SportMovementEntity?) {
        lastTrainingData.value = lastData
    }

    /**
     * Updates observers first, then saves the mode under KEY_ROPE_CURRENT_MODE so init restores it
     * next time, then pushes it to the device.
     */
    fun setRopeMode(value: Int) {
        ropeMode.value = value
        SPUtils.saveSP("KEY_ROPE_CURRENT_MODE", value)
        setRopeModeOnDevice(value)
    }

    fun setMovementVolume(response: Movement.MovementVolumeResponse) {
        movementVolume.value = response
    }

    fun setLastMovementData(lastData: SportMovementEntity?) {
        lastMovementData.value = lastData
    }

    fun setSportTypeCode(type: Int) {
        sportTypeCode.value = type
    }

    fun clearCurrentPage() {
        EZLog.d("lyq-- clear currPageLiveData.value")
        currentPage.value = null
    }

    fun getCurrentPageLive(): LiveData<Int?> = currentPage.asLiveData()

    /**
     * Returns 0 until a count is set; init also starts the field at 0.
     */
    fun getSportCount() = sportCount.value ?: 0

    fun getTrainingListLive(): LiveData<List<ActivitiesEntity>> = trainingList.asLiveData()

    /**
     * Falls back to SPORT_FIELD_04, the same value init assigns, so callers get one default.
     */
    fun getSportType(): Int = sportType.value ?: SportConstants.SPORT_FIELD_04

    fun getLastRunDataLive(): LiveData<SportMovementEntity> = lastRunData.asLiveData()

    fun getSportTypeLive(): LiveData<Int> = sportType.asLiveData()

    fun getStepCountLive(): LiveData<Int> = stepCount.asLiveData()

    fun getStatusTextLive(): LiveData<String> = statusText.asLiveData()

    fun getLocationLive(): LiveData<LocationHolder> = location.asLiveData()

    fun getLastSportDataLive(): LiveData<SportMovementEntity> = lastSportData.asLiveData()

    fun getSportCountLive(): LiveData<Int> = sportCount.asLiveData()

    fun getCountDownTypeLive(): LiveData<Int> = countDownType.asLiveData()

    fun getLastTrainingDataLive(): LiveData<SportMovementEntity> = lastTrainingData.asLiveData()

    fun getRopeMode() = ropeMode.value ?: 0

    fun getRopeModeLive(): LiveData<Int> = ropeMode.asLiveData()

    fun getMovementVolumeLive(): LiveData<Movement.MovementVolumeResponse> = movementVolume.asLiveData()

    fun getOpenFlagLive(): LiveData<Boolean> = openFlag.asLiveData()

    fun getSportTypeCodeLive(): LiveData<Int> = sportTypeCode.asLiveData()

    fun getUserInfoLive(): LiveData<User.GetUserInfoResponse> = userInfo.asLiveData()

    fun getLastMovementDataLive(): LiveData<SportMovementEntity> = lastMovementData.asLiveData()

    /**
     * Called from the setRopeMode device callback. Only status 0 triggers a follow-up; any other
     * status sends nothing more. Mode 1 sends a countdown time and mode 2 sends a countdown count;
     * other modes send nothing.
     */
    private fun onRopeTrainingStatus(ropeSportMode: Int, status: Int, result: Boolean) {
        if (status == 0) {
            //  同步计时器的激活状态 和 目标计数
            when(ropeSportMode){
                1 ->{
                     // Reads the stored duration and uses 300 when none is saved. For example,
                     // with nothing stored, mode 1 calls setRopeCountDown(300).
                     val duration = SPUtils.readSP("KEY_ROPE_TRANING_MODE_COUNT_DOWN_TIME",300)
                    BluetoothLERequestProxy.setRopeCountDown(duration){ code, outData->
                        onCountDownTimeSet(code,outData)
                    }
                }
                2 ->{
                    val number = SPUtils.readSP("KEY_ROPE_TRANING_MODE_COUNT_DOWN_NUM",300)
                    BluetoothLERequestProxy.setRopeCountDownNum(number){ code, outData->
                        onCountDownNumSet(code,outData)
                    }
                }
            }
        }
    }

    private fun onCountDownNumSet(code: Int, outData: Boolean) {

    }

    private fun onCountDownTimeSet(code: Int, outData: Boolean) {

    }


    /**
     * Receives events from the RunSportViewModelEventChannel registered in init; null events and
     * unknown keys are ignored.
     */
    override fun onChanged(liveDatePosterEventData: LiveDataEventData?) {
        liveDatePosterEventData?.run {
            when (eventKey) {
                "EVENT_BUS_KEY_RUN_DATA_TRAINING_REFRESH" -> {
                    // Assigning the current value to itself still makes LiveData dispatch it
                    // again, so observers redraw with the same count.
                    sportCount.value = sportCount.value
                    sendTrainingScope()
                }
                "EVENT_BUS_KEY_ROPE_TRAINING_REFRESH" -> {
                    // Re-emits the rope mode and then resends it to the device using the stored
                    // value as the default argument.
                    ropeMode.value = ropeMode.value
                    setRopeModeOnDevice()
                }
            }
        }
    }

    private fun sendTrainingScope() {
        // Sends the training scope only when the device is connected and not syncing and
        // isWatchDevice937D accepts the connected device; otherwise the event does nothing
        // further.
        if (BleManagerProxy.getInstance().isConnectedNotSyncing() && WatchModelUtils.isWatchDevice937D(BleManagerProxy.getInstance().connectedDevice)) {
            BluetoothLERequestProxy.sendDeviceTrainingScope(SportConfigHelper.getTrainingScopePush()) { status: Int, result: Boolean ->
                logTrainingScopeStatus(status, result)
            }
        }
    }

    private fun logTrainingScopeStatus(status: Int, result: Boolean) {
        EZLog.d("RunSportViewModel sendDeviceTrainingScope  status : $status  , result :$result")
    }

    fun setCountDownType(type:Int){
        countDownType.value = type
    }

    override fun onUserInfo(userInfoResponse: User.GetUserInfoResponse?) {
        userInfoResponse?.let {
            userInfo.value = userInfoResponse
        }
    }

    /**
     * Defaults to the current rope mode, so event refreshes resend what is already selected.
     */
    fun setRopeModeOnDevice(ropeSportMode: Int = getRopeMode()) {
        if (BleManagerProxy.getInstance().isConnectedNotSyncing() && WatchModelUtils.is712Device(BleManagerProxy.getInstance().connectedDevice)) {
            // Only 1 and 2 pass through; any other value, such as 5 or -1, is sent as 0.
            val mode = when (ropeSportMode) {
                1 -> 1
                2 -> 2
                else -> 0
            }
            // The callback gets the unmapped ropeSportMode, so for an input of 5 the device
            // receives 0 and onRopeTrainingStatus matches neither branch.
            BluetoothLERequestProxy.setRopeMode(mode) { status, result ->
                onRopeTrainingStatus(ropeSportMode,status, result)
            }
        }
    }

    /**
     * Runs before any setter, so the rope mode, count and type have values as soon as the screen
     * starts observing.
     */
    init {
        ropeMode.value = SPUtils.readSP("KEY_ROPE_CURRENT_MODE", 0)
        sportCount.value = 0
        sportType.value = SportConstants.SPORT_FIELD_04
        UserCacheManager.getInstance().addUserInfoListener(true,this)
        // observeForever keeps this instance registered regardless of lifecycle, which is why
        // onCleared removes the observer from the same channel.
        LiveDataEventBus.instance.getChannel("RunSportViewModelEventChannel", LiveDataEventData::class.java).observeForever(this)
    }

    /**
     * Undoes both registrations from init so the cache manager and the event bus no longer call
     * into a cleared view model.
     */
    override fun onCleared() {
        UserCacheManager.getInstance().removeUserInfoListener(this)
        LiveDataEventBus.instance.getChannel("RunSportViewModelEventChannel", LiveDataEventData::class.java).removeObserver(this)
    }
}
