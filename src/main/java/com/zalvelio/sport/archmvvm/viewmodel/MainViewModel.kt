/*
 * Backs the app's main screens. It turns callbacks from the watch connection, data sync,
 * heart-rate, GPS, QR, user-cache and indicator managers, along with database LiveData and server
 * replies, into LiveData that the screens observe. initViewModel starts everything once: initWork
 * registers most listeners right away, and a coroutine then runs the priority tasks with short
 * delays before it posts initFinished. Every database card follows one pattern: its query method
 * detaches the mediator's previous source, then stores and attaches a new one, so a user change
 * can rewire all cards through syncDistanceVolume. onCleared undoes the registrations.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import app.activity.ActivitiesEntity
import app.agps.AgpsFileManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ble.BleManagerProxy
import app.ble.BluetoothLERequestProxy
import app.ble.HeartRateManager
import app.ble.SportStateListener
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.entity.LocationData
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.AdEntity
import cn.zalvelio.www.database.entity.AdShowEntity
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.GoMoreIndexDayDataEntity
import cn.zalvelio.www.database.entity.GoMoreTrainDataEntity
import cn.zalvelio.www.database.entity.HRDayDataEntity
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import cn.zalvelio.www.database.entity.SleepEvalEntity
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.TemperatureDayDataEntity
import cn.zalvelio.www.database.entity.query.TrainingEntity
import cn.zalvelio.www.gpslib.entity.LocationHolder
import cn.zalvelio.www.http.EZONSystemTotalDataManager
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.MovementSyncManager
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.request.auth.GetCodeRequestPackage
import cn.zalvelio.www.http.track.LoggerUploadManager
import com.amap.api.maps.model.LatLng
import com.zalvelio.protocbuf.entity.EzonMsg
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.app.launchTask
import com.zalvelio.sport.app.runTask
import com.zalvelio.sport.archmvvm.entity.BatteryInfo
import com.zalvelio.sport.archmvvm.entity.ConnectStatusData
import com.zalvelio.sport.archmvvm.entity.HeartRateStatusData
import com.zalvelio.sport.archmvvm.entity.HomeSummaryData
import com.zalvelio.sport.archmvvm.entity.NewDeviceData
import com.zalvelio.sport.archmvvm.entity.RecoveryTimeData
import com.zalvelio.sport.archmvvm.entity.ScanResult
import com.zalvelio.sport.archmvvm.entity.SportFullData
import com.zalvelio.sport.archmvvm.entity.TodaySummaryData
import com.zalvelio.sport.archmvvm.repository.AdShowRepository
import com.zalvelio.sport.archmvvm.repository.MainRepository
import com.zalvelio.sport.archmvvm.utils.DeviceTrainingConverter
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.ScanParser
import com.zalvelio.sport.archmvvm.utils.ViewModelsCommonUtils
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.zalvelio.sport.manager.common.QrScanManager
import com.zalvelio.sport.manager.common.SportVoiceManager
import com.zalvelio.sport.manager.data.DataScanner
import com.zalvelio.sport.manager.sport.GpsManager
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.push.PushManager
import com.zalvelio.sportwatch.ble.entity.WeatherEntity
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.log.LogManager
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.GpsStatusUtils
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.PermissionUIUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.utils.TimeUtils
import app.indicator.TotalIndicatorChange
import store.BLEEventBus
import store.DeviceListListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import app.ota2.OtaUpdateHelper
import ble.broadcast.BroadcastSender

/**
 * initWork, highPriorityTask and normalPriorityTask register this object with the manager of each
 * listener interface, and onCleared removes it again. Most callbacks end in postValue on one of
 * the fields below, which LiveData accepts from any thread. onChanged receives the events posted
 * on the "MainViewModelEventChannel" bus channel.
 */
class MainViewModel(application: Application) : BaseViewModel(application),
    HeartRateManager.HeartRateListener, UserCacheManager.UserInfoListener,
    BleManagerProxy.ConnectListener, BleManagerProxy.BatteryListener,
    SportStateListener, BleManagerProxy.BackgroundSearchListener,
    MovementSyncManager.MovementDetailListener,
    MovementSyncManager.VolumeListener,
    EZONSystemTotalDataManager.DataChangeListener, GpsManager.LocationListener,
    QrScanManager.OnScanListener, MovementSyncManager.SyncStateListener,
    DeviceListListener, Observer<LiveDataEventData?> {

    private var activitiesPulled: Boolean = false
    /**
     * The *Source fields hold the LiveData currently attached to each mediator. The next query for
     * the same card removes the stored source before it adds a new one, so a card never listens to
     * two users' rows at once.
     */
    private var todayOxygenBpSource: LiveData<OxygenBPDayDataEntity>? = null
    /**
     * The last non-null row seen by queryTodayOxygenData. repostHomeData posts it again without
     * reading the database.
     */
    private var todayOxygenBpEntity: OxygenBPDayDataEntity? = null
    /**
     * Set on every emission of the latest-oxygen source, null included. repostHomeData re-posts it
     * only when it is non-null, and it does not check for a heart band.
     */
    private var lastOxygenBpEntity: OxygenBPDayDataEntity? = null
    /**
     * The delayed post queued by queryAnyLastHeartRateData. It is removed and replaced on each new
     * emission, which is why only the last value within 1.5 s reaches heartRateLiveData.
     */
    private var pendingHrRunnable: Runnable? = null
    private var todayMovementSource: LiveData<SportMovementEntity?>? = null
    private var weekMovementSource: LiveData<SportMovementEntity?>? = null
    private var monthMovementSource: LiveData<SportMovementEntity?>? = null
    private var yearMovementSource: LiveData<SportMovementEntity?>? = null
    private var lastMovementSource: LiveData<SportMovementEntity?>? = null
    /**
     * The last TotalIndicatorChange received in onDataChanged. postTotalIndicatorChange forwards
     * it only while UserCacheManager reports that indicators are shown.
     */
    private var ezonSystemData: TotalIndicatorChange? = null
    /**
     * The delayed download queued by queryHomeData for the newest movement, replaced on each
     * emission so that a burst of database changes leads to a single downloadLastMovementInfo
     * call.
     */
    private var pendingMovementRunnable: Runnable? = null
    private var todaySleepSource: LiveData<SleepEvalEntity>? = null
    private var sportDurationSource: LiveData<SleepEvalEntity>? = null
    /**
     * The last value sent on the keep-screen channel. setKeepScreenOn compares against it, so
     * repeated progress callbacks produce a single post.
     */
    private var keepScreenOn = false
    private var lastSleepSource: LiveData<SleepEvalEntity>? = null
    /**
     * The pending coroutine that sets sync progress back to 0. resetProgress cancels it before it
     * starts a new one, so only the most recent delay takes effect.
     */
    private var resetProgressJob: Job? = null
    private var temperatureSource: LiveData<TemperatureDayDataEntity>? = null
    /**
     * A one-shot flag. clearAddDeviceEvent sets it, and consumeAddDeviceCleared returns it and
     * turns it off.
     */
    private var addDeviceCleared: Boolean = false
    private var hrDaySource: LiveData<HRDayDataEntity>? = null
    /**
     * The 30-second location timeout started by performLocation. Any valid fix in onCurrLocation,
     * onPauseLocation or onSportLocation cancels it, so the failure text appears only when no fix
     * and no server reply arrive in time.
     */
    private var locationJob: Job? = null
    private var gomoreIndexSource1: LiveData<GoMoreIndexDayDataEntity>? = null
    /**
     * The last valid fix from onCurrLocation. startBleService forwards it to the BLE side when the
     * service starts.
     */
    private var currentLocation: LocationHolder? = null
    private var gomoreIndexSource2: LiveData<GoMoreIndexDayDataEntity>? = null
    private var gomoreIndexSource3: LiveData<GoMoreIndexDayDataEntity>? = null
    private var gomoreTrainSource: LiveData<GoMoreTrainDataEntity>? = null
    /**
     * The last successful location and weather reply. While it is null, performLocation shows the
     * "getting" text, the timeout shows the failure text, and updateLocIfNeed may upload even
     * within the 30-minute window. resetLocationFlag clears it.
     */
    private var locationResponse: User.UpdateUserLocResponse? = null
    /**
     * Read and set by checkEntered. markNeedsRefresh clears it.
     */
    private var entered: Boolean = false
    /**
     * Set by resetLocationFlag. syncWeatherToDevice writes weather to the watch only while it is
     * true and turns it off before it checks the connection. A plain location refresh therefore
     * updates the app's weather text but not the watch.
     */
    private var weatherClickPending: Boolean = false
    /**
     * Makes initViewModel run its setup once per view model instance.
     */
    private var initialized = false
    private var trainingSource: LiveData<TrainingEntity>? = null
    /**
     * True from the moment updateLocIfNeed sends a request until a SUCCESS or ERROR result
     * arrives. While it is true, further fixes do not start another upload.
     */
    private var locationUpdating: Boolean = false
    /**
     * The time of the last successful location upload. A new upload is allowed only after
     * 1,800,000 ms (30 minutes), unless locationResponse is null.
     */
    private var lastLocationUpdateTime: Long = 0
    /**
     * The time of the last upload attempt. It spaces out retries, and it is the timestamp sent
     * with LocationData both here and in startBleService.
     */
    private var lastLocationRequestTime: Long = 0
    /**
     * The number of failed uploads since the last success. The minimum gap between attempts is
     * this count times 3000 ms. For example, after two failures the next attempt must wait more
     * than 6 s.
     */
    private var locationRetryCount: Int = 0
    /**
     * Guards registration of bluetoothStateReceiver, so it is registered once and unregistered in
     * onCleared only if it was registered.
     */
    private var receiverRegistered: Boolean = false
    /**
     * The OTA helper created by checkOTA when it shows an update dialog. It is held so that
     * onCleared can release it.
     */
    private var otaUpdateTask: OtaUpdateHelper? = null
    private var sleepEvalSource: LiveData<SleepEvalEntity>? = null
    private var wakeupSleepSource: LiveData<SleepEvalEntity>? = null
    private var fitnessAgeSource: LiveData<Int>? = null
    private var lastOxygenBpSource: LiveData<OxygenBPDayDataEntity>? = null

    private val mainRepository = MainRepository()
    private val adShowRepository = AdShowRepository()
    /**
     * Posts 0 each time startBleService runs. The value carries no meaning; each post is the
     * signal.
     */
    private val bleServiceStartLiveData = MutableLiveData<Int>()
    /**
     * Posts 0 each time stopBleService runs. Like the start signal, the value only marks the
     * event.
     */
    private var bleServiceStopLiveData = MutableLiveData<Int>()

    // Follows the bluetooth adapter state
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        // Reads the adapter state from BleManagerProxy and ignores the intent extras, so every
        // adapter state broadcast, including the transitional ones, re-posts the current enabled
        // flag.
        override fun onReceive(context: Context, intent: Intent) {
            bluetoothEnabledLiveData.postValue(BleManagerProxy.getInstance().isBluetoothEnabled())
        }
    }

    /**
     * Holds the first device reported by onBackgroundSearch. Later results are dropped while a
     * value is present.
     */
    private val backgroundSearchLiveData = MediatorLiveData<BLEDeviceScanResult>()
    private val bluetoothEnabledLiveData = MutableLiveData<Boolean>()
    private val scanResultLiveData = MutableLiveData<ScanResult>()
    private val heartRateStatusLiveData = MutableLiveData<HeartRateStatusData>()
    /**
     * Nullable so that clearNewDeviceData can reset it after the screen has handled a movement
     * loaded from the watch.
     */
    private val newDeviceLiveData = MutableLiveData<NewDeviceData?>()
    /**
     * Posted true at the end of the startup coroutine in initViewModel, about 1.8 s after it
     * begins.
     */
    private val initFinishedLiveData = MediatorLiveData<Boolean>()
    private val tipLiveData = MediatorLiveData<String>()
    private val activitiesLiveData = MediatorLiveData<List<ActivitiesEntity>>()
    private val bannerActivitiesLiveData = MediatorLiveData<List<ActivitiesEntity>>()
    private val popupActivitiesLiveData = MediatorLiveData<List<ActivitiesEntity>>()
    /**
     * Fed through queryHomeData: changes to the newest movement row are debounced by 3 s and then
     * expanded by mainRepository.loadSportFullData.
     */
    private val sportFullLiveData = MediatorLiveData<SportFullData>()
    private val todayMovementLiveData = MediatorLiveData<SportMovementEntity>()
    private val weekMovementLiveData = MediatorLiveData<SportMovementEntity>()
    private val monthMovementLiveData = MediatorLiveData<SportMovementEntity>()
    private val yearMovementLiveData = MediatorLiveData<SportMovementEntity>()
    // The newest outdoor run, ride and walk, which the run page shows on its sport tabs.
    private val sportEntityLive = MediatorLiveData<SportMovementEntity?>()
    /**
     * Holds the newest movement of type SportConstants.SPORT_RIDE, attached in syncDistanceVolume.
     */
    private val flightMovementLive = MediatorLiveData<SportMovementEntity?>()
    /**
     * Holds the newest movement of type SportConstants.SPORT_WALK, attached in syncDistanceVolume.
     */
    private val movementLive = MediatorLiveData<SportMovementEntity?>()
    /**
     * Maps each of the three latest-by-type mediators to the source currently attached to it, so
     * that syncDistanceVolume can detach the old source when the user changes.
     */
    private val lastTypeSources = HashMap<MediatorLiveData<SportMovementEntity?>, LiveData<SportMovementEntity?>>()
    // True while a watch data sync runs; false when it ends or none could start.
    private val syncDeviceLive = MutableLiveData<Boolean>()
    /**
     * True from the moment syncAgps has read the watch version until the file check or the
     * transfer ends. It is also handed to AgpsFileManager, and onConnect sets it false when the
     * link drops.
     */
    private val agpsSyncingLiveData = MutableLiveData<Boolean>()
    private val deviceListLiveData = MutableLiveData<List<DeviceEntity>>()
    /**
     * Posted false while the user-info resource is LOADING and true once it has any other status.
     */
    private val userDataLoadedLiveData = MediatorLiveData<Boolean>()
    private val maintenanceLiveData = MediatorLiveData<User.MaintenanceResponse>()
    /**
     * The last user info. onUserInfo compares its value, which is the previous post, with each new
     * reply to detect an account change.
     */
    private val userInfoLiveData = MutableLiveData<User.GetUserInfoResponse?>()
    /**
     * Mirrors UserCacheManager.hasBindingAccount. onUserInfo posts only when the value differs
     * from the current one.
     */
    private val userLoginStatusLiveData = MutableLiveData<Boolean>()
    private val ezonSystemLiveData = MutableLiveData<TotalIndicatorChange>()
    private val indicatorValueLiveData = MutableLiveData<Int>()
    private val switchOpenLiveData = MutableLiveData<Boolean>()
    private val pendingLiveData = MutableLiveData<Boolean>()
    /**
     * Merges sportDurationLiveData and todaySummaryLiveData into one object for the home card. The
     * wiring is set up in initHomeSummary.
     */
    private val homeSummaryLiveData = MediatorLiveData<HomeSummaryData>()
    private val todaySleepLiveData = MediatorLiveData<SleepEvalEntity?>()
    private val sportDurationLiveData = MediatorLiveData<SleepEvalEntity>()
    private val lastSleepLiveData = MediatorLiveData<SleepEvalEntity>()
    private val temperatureLiveData = MediatorLiveData<TemperatureDayDataEntity>()
    private val heartRateLiveData = MediatorLiveData<HRDayDataEntity>()
    private val gomoreIndex1LiveData = MediatorLiveData<GoMoreIndexDayDataEntity>()
    private val gomoreIndex2LiveData = MediatorLiveData<GoMoreIndexDayDataEntity>()
    private val gomoreIndex3LiveData = MediatorLiveData<GoMoreIndexDayDataEntity>()
    private val gomoreTrainLiveData = MediatorLiveData<GoMoreTrainDataEntity>()
    private val trainingLiveData = MediatorLiveData<TrainingEntity>()
    private val sleepEvalLiveData = MediatorLiveData<SleepEvalEntity>()
    private val wakeupSleepLiveData = MediatorLiveData<SleepEvalEntity>()
    private val fitnessAgeLiveData = MediatorLiveData<Int>()
    private val lastOxygenBpLiveData = MediatorLiveData<OxygenBPDayDataEntity?>()
    private val todayOxygenBpLiveData = MediatorLiveData<OxygenBPDayDataEntity>()
    private val movementVolumeLiveData = MediatorLiveData<Movement.MovementVolumeResponse>()
    /**
     * Steps, kcal and their targets. onVolumeChanged and onUserInfo post it. notifyTodaySummary
     * and onDevices re-post it so that the home summary recomputes from the database.
     */
    private val todaySummaryLiveData = MediatorLiveData<TodaySummaryData>()
    private val mobileBindLiveData = MutableLiveData<Boolean>()
    private val pushUrlLiveData = MediatorLiveData<String>()
    /**
     * The device passed to onDeviceBind. It is posted null on unbind.
     */
    private val bindDeviceLiveData = MutableLiveData<BLEDeviceScanResult?>()
    private val deviceStatusLiveData = MutableLiveData<ConnectStatusData>()
    /**
     * Sync progress as an integer: 1 when a sync starts, 0 to 100 as percent, 101 on completion,
     * -1 when the watch reports -1.0, and back to 0 through resetProgress.
     */
    private val syncProgressLiveData = MutableLiveData<Int>()
    private val syncStateLiveData = MutableLiveData<Int>()
    private val syncTimesLiveData = MutableLiveData<Int>()
    /**
     * Posts 0 on each "EVENT_BUS_KEY_SYNC_SERVICE_SETTINGS" event; only the event itself matters.
     */
    private val syncSettingsLiveData = MutableLiveData<Int>()
    /**
     * Battery readings from onBattery. Models for which WatchModelUtils.isHideBattery is true are
     * left out. watchBatteryLiveData below is fed separately by onBatteryLevel.
     */
    private val batteryLiveData = MutableLiveData<BatteryInfo>()
    private val watchBatteryLiveData = MutableLiveData<BatteryInfo?>()
    /**
     * A counter that rises by one each time the add-device flow may continue, so every permission
     * to proceed is a new value. clearAddDeviceEvent sets it to null.
     */
    private val addDeviceLiveData = MutableLiveData<Int?>()
    private val locationLiveData = MutableLiveData<LocationHolder>()
    /**
     * Only ever posted true, by performLocation, when GPS is off.
     */
    private val gpsDisabledLiveData = MutableLiveData<Boolean>()
    private val trainPlanProcessLiveData = MediatorLiveData<Trainingplan.GetUserTrainPlanProcessModel?>()
    private val trainingStatusLiveData = MediatorLiveData<Trainingplan.TrainingStatusModel?>()
    /**
     * Whether today's mission in the current training plan has a completeTime. Set by
     * loadTrainingPlanCurrent and read through isTodayTrainingDone.
     */
    private var todayTrainingDone = false
    private val recoveryTimeLiveData = MediatorLiveData<RecoveryTimeData>()
    /**
     * Shows the "getting" string while a location is pending, the temperature with °C after a
     * successful upload, or the failure string.
     */
    private val weatherTextLiveData = MutableLiveData<String>()
    private val weatherProvinceLiveData = MutableLiveData<String>()
    private val unreadMsgLiveData = MediatorLiveData<EzonMsg.MsgExistUnreadResponse>()

    // Devices already reminded of an OTA update
    private val ignoredDeviceNames: MutableList<String> = ArrayList()
    /**
     * Set by markNeedsRefresh and read once by consumeNeedsRefresh.
     */
    private val needsRefreshLiveData = MutableLiveData<Boolean>()

    /**
     * When the database has no sleep rows for today, this posts an empty entity with deviceTypeId
     * -1L and returns before it touches the attached source. Otherwise it replaces
     * todaySleepSource with the in-range observer. It is called after a successful sync (5 s
     * later), after a user change (6 s later) and from loadSyncStatus.
     */
    private fun queryTodaySleepData(userId: String) {
        EZLog.d("dev \u7761\u7720 queryTodaySleepData userId:" + userId)
        if (DBDaoFactory.sleepEntityEvalDao.queryTodayList(userId).isEmpty()) {
            val entity = SleepEvalEntity.emptySleepEntity()
            // Entities built locally in this class, rather than read from a watch, carry
            // deviceTypeId -1L, here and in queryTodaySportDuration and initHomeSummary.
            entity.deviceTypeId = -1L
            todaySleepLiveData.postValue(entity)
            EZLog.d("dev \u7761\u7720 queryTodaySleepData \u7761\u7720\u6570\u636e\u603b\u4e2a\u6570: 0")
            return
        }
        todaySleepSource?.let { todaySleepLiveData.removeSource(it) }
        val source = DBDaoFactory.sleepEntityEvalDao.observeTodayInRange(userId)
        todaySleepSource = source
        if (source != null) {
            todaySleepLiveData.addSource(source) { entity ->
                EZLog.d(
                    if (entity != null) "dev \u7761\u7720 queryTodaySleepData \u67e5\u8be2\u5f53\u5929\u6709\u7761\u7720\u6570\u636e"
                    else "dev \u7761\u7720 queryTodaySleepData \u67e5\u8be2\u5f53\u5929\u7761\u7720\u6570\u636e\u4e3a\u65e0"
                )
                // Unlike most card observers in this class, this one posts null as well, so
                // observers learn when today's row disappears.
                todaySleepLiveData.postValue(entity)
            }
        }
    }

    /**
     * Runs on a background thread through doAsync. The sync and volume listeners are added before
     * MovementSyncManager.init is called, so callbacks started by init can already reach this view
     * model.
     */
    private fun highPriorityTask() {
        doAsync {
            SportVoiceManager.getInstance().init()
            UserCacheManager.getInstance().addUserInfoListener(false, this@MainViewModel)
            MovementSyncManager.getInstance().addSyncListener(this@MainViewModel)
            MovementSyncManager.getInstance().addVolumeListener(this@MainViewModel)
            MovementSyncManager.getInstance().init()
            BleManagerProxy.getInstance().addSyncListener(this@MainViewModel)
            BleManagerProxy.getInstance().addBackgroundSearchListener(this@MainViewModel)
        }
    }

    /**
     * Runs synchronously inside initViewModel. It asks UserCacheManager for fresh user info and
     * the device list, and only then registers for the onUserInfo and onDevices callbacks. Each
     * registration here is undone in onCleared. It ends with a location refresh that later drives
     * the weather text.
     */
    private fun initWork() {
        UserCacheManager.getInstance().refreshUserInfo()
        UserCacheManager.getInstance().refreshDeviceList()
        QrScanManager.getInstance().addListener(this)
        QrScanManager.getInstance().start()
        BleManagerProxy.getInstance().addConnectListener(this)
        BleManagerProxy.getInstance().addBatteryListener(this)
        MovementSyncManager.getInstance().setDetailListener(this)
        HeartRateManager.getInstance().addListener(this)
        UserCacheManager.getInstance().addDeviceListListener(false, this)
        GpsManager.getInstance().addListener(this)
        EZLog.d("location initWork refreshLocation.......")
        refreshLocation()
    }

    /**
     * Shows a loading dialog while device types are fetched. On status 0 the add-device counter
     * rises by one, for example from null to 1 or from 1 to 2, so observers see a distinct value.
     * Any other status shows a failure toast.
     */
    private fun requestDeviceInfo() {
        showLoading(LibApplication.getString(R.string.get_device_info))
        UserCacheManager.getInstance().requestDeviceTypes { status, _, _ ->
            hideLoading()
            if (status == 0) {
                addDeviceLiveData.postValue((addDeviceLiveData.value ?: 0) + 1)
            } else {
                showToast(LibApplication.getString(R.string.get_device_info_fail))
            }
        }
    }

    /**
     * Re-posts the current summary object unchanged. The todaySummary source in initHomeSummary
     * then runs again and re-reads database steps, kcal and sport duration. Nothing happens while
     * no summary exists yet.
     */
    private fun notifyTodaySummary() {
        if (todaySummaryLiveData.value != null) {
            todaySummaryLiveData.postValue(todaySummaryLiveData.value)
        }
    }

    /**
     * Returns false for a null response. Otherwise it returns the response's own flag.
     */
    private fun isEzonVip(userInfoResponse: User.GetUserInfoResponse?): Boolean {
        if (userInfoResponse == null) {
            return false
        }
        return userInfoResponse.getIsEzonVip()
    }

    /**
     * Example: during a sync, onDistanceChanged calls this with true many times, but the
     * keep-screen channel receives true only once and then false once when onStepChanged ends the
     * sync.
     */
    private fun setKeepScreenOn(keep: Boolean) {
        if (keepScreenOn == keep) return
        keepScreenOn = keep
        LiveDataEventBus.instance.getChannel("MainActivityKeepScreenEventChannel", Boolean::class.java).post(keep)
    }

    /**
     * Remaining recovery hours come from the stored visit time, the stored recovery hours and the
     * time elapsed since the visit. Example: 24 stored hours with the visit 10 h ago gives 14. A
     * visit 30 h ago, or 0 stored hours, gives 0. The stored percent is passed through unchanged.
     */
    private fun loadRecoveryTime() {
        launchTask {
            val recoveryVisitTime = SPUtils.getRecoveryVisitTime()
            val recoveryPercent = SPUtils.getRecoveryPercent()
            val recoveryTime = SPUtils.getRecoveryTime()
            // Integer division truncates to whole hours, so 59 minutes since the visit counts as 0
            // hours passed.
            val passedHours = ((System.currentTimeMillis() - recoveryVisitTime) / 1000 / 3600).toInt()
            val leftHours = if (passedHours < recoveryTime && recoveryTime != 0) recoveryTime - passedHours else 0
            showRecoveryTime(leftHours.toDouble(), recoveryPercent)
            runTask { }
        }
    }

    /**
     * Registers on the application context, so the receiver outlives any activity. onCleared
     * unregisters it on the same context. The current adapter state is posted at once, so
     * observers need not wait for the first broadcast.
     */
    private fun registerBluetoothReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true
            val filter = IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED")
            // From API 33 the overload that takes a receiver-export flag is available and is used
            // here. Older versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getApplication<AbsRunningApplication>().applicationContext
                    .registerReceiver(bluetoothStateReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                getApplication<AbsRunningApplication>().applicationContext.registerReceiver(bluetoothStateReceiver, filter)
            }
            bluetoothEnabledLiveData.postValue(BleManagerProxy.getInstance().isBluetoothEnabled())
        }
    }

    /**
     * Only SUCCESS results with a non-null body are used. Both the plan process and the training
     * status are posted as null when the reply lacks that part, so the cards clear instead of
     * keeping old values. LOADING and ERROR results leave both untouched.
     */
    private fun loadUserTrainingPlanProcess() {
        val dataSource = mainRepository.getTrainingPlanProcess(getApplication<Application>())
        installOnceDataSource(trainPlanProcessLiveData, dataSource) { _, resource ->
            if (resource.status == Resource.SUCCESS) {
                val response = resource.data
                if (response != null) {
                    if (response.hasData()) {
                        trainPlanProcessLiveData.postValue(response.data)
                    } else {
                        trainPlanProcessLiveData.postValue(null)
                    }
                    if (response.hasTrainingStatus()) {
                        trainingStatusLiveData.postValue(response.trainingStatus)
                    } else {
                        trainingStatusLiveData.postValue(null)
                    }
                }
            }
        }
    }

    /**
     * Starts heart-rate and indicator syncing, and subscribes to the event channel with
     * observeForever. That observer has no lifecycle, which is why onCleared removes it
     * explicitly. The contact loader broadcast is sent only when READ_CONTACTS has already been
     * granted.
     */
    private fun normalPriorityTask() {
        refreshHeartRateStates()
        EZLog.d("Gomore- \u53bb\u4e0b\u8f7d\u6307\u6807\u6570\u636e")
        EZONSystemTotalDataManager.getInstance().addDataListener(this)
        EZONSystemTotalDataManager.getInstance().startSync()
        LiveDataEventBus.instance.getChannel("MainViewModelEventChannel", LiveDataEventData::class.java)
            .observeForever(this)
        if (PermissionUIUtils.isGranted(getApplication<Application>(), "android.permission.READ_CONTACTS")) {
            getApplication<AbsRunningApplication>().sendBroadcast(Intent("ACTION_BLE_CONTACT_LOADER_VALUE"))
        }
        registerBluetoothReceiver()
    }

    /**
     * Example: a successful sync calls this with 1000 ms, and a disconnect 500 ms later calls it
     * with 200 ms. The first job is cancelled, so progress drops to 0 about 700 ms after
     * completion.
     */
    private fun resetProgress(time: Long) {
        resetProgressJob?.cancel()
        resetProgressJob = launchTask {
            delay(time)
            syncProgressLiveData.postValue(0)
            resetProgressJob = null
        }
    }

    /**
     * Runs at startup, on each pull-to-refresh and after an account change. It fetches indicators,
     * recovery time, plan progress, the current plan and the unread-message flag.
     */
    private fun lowerPriorityTask() {
        EZONSystemTotalDataManager.getInstance().fetchIndicator()
        loadRecoveryTime()
        loadUserTrainingPlanProcess()
        loadTrainingPlanCurrent()
        checkIfHasUnreadMsg()
        launchTask(Dispatchers.Main) { }
    }

    /**
     * The converted weather is saved and then handed to syncWeatherToDevice. That method writes it
     * to the watch only while a weather request is pending. A null conversion stops here.
     */
    private fun updateWeather(locResponse: User.UpdateUserLocResponse) {
        val weatherEntity = ViewModelsCommonUtils.convertAndSaveWeather(locResponse)
        if (weatherEntity != null) {
            syncWeatherToDevice(weatherEntity)
        }
    }

    private suspend fun middlePriorityTask() {
    }

    /**
     * Called once from initViewModel. Both sources write into the same HomeSummaryData and re-post
     * it. The sport-duration source replaces sleepEvalEntity with the posted entity. The summary
     * source reads today's step row and sport duration from the database inside the observer each
     * time a summary is posted.
     */
    private fun initHomeSummary() {
        homeSummaryLiveData.addSource(sportDurationLiveData) { entity ->
            var homeData = homeSummaryLiveData.value
            if (homeData == null) {
                homeData = HomeSummaryData()
            }
            homeData.sleepEvalEntity = entity
            homeSummaryLiveData.postValue(homeData)
        }
        homeSummaryLiveData.addSource(todaySummaryLiveData) { data ->
            val homeData = homeSummaryLiveData.value ?: HomeSummaryData()
            val format = SimpleDateFormat("yyyyMMdd", Locale.US)
            val stepDayData = DBDaoFactory.stepDayDataEntityDao
                .queryStepDay(format.format(Date()), UserCacheManager.getInstance().userId)
            val sportDuration = DBDaoFactory.sportMovementEntityDao
                .getTodaySportDuration(UserCacheManager.getInstance().userId)
            EZLog.d("\u9996\u9875 \u6570\u636e\u5e93\u8fd0\u52a8\u65f6\u957f:" + sportDuration)
            // The summary path rebuilds the sport-duration entity from the database on every
            // summary, so the card follows the database even when queryTodaySportDuration posted
            // nothing because the duration was 0.
            val sleepEntity = SleepEvalEntity.emptySleepEntity()
            sleepEntity.wakeupTime = sportDuration
            sleepEntity.deviceTypeId = -1L
            homeData.sleepEvalEntity = sleepEntity
            var step: Int
            var kcal: Int
            if (stepDayData != null) {
                step = stepDayData.value!!
                kcal = stepDayData.kcal
            } else {
                kcal = 0
                step = 0
            }
            EZLog.d(
                "\u9996\u9875 \u6570\u636e\u5e93step:" + step + ",\u6570\u636e\u5e93kcal:" + kcal + ",day:" +
                        format.format(Date())
            )
            // Database values win, watch values are the fallback
            if (step <= 0) {
                step = data.todayWatchSteps
            }
            if (kcal <= 0) {
                kcal = data.todayKcals
            }
            // After the first summary, later ones are copied into the existing object field by
            // field. The first incoming object is stored with the steps and kcal worked out above.
            val todaySummaryData = homeData.todaySummaryData
            if (todaySummaryData != null) {
                todaySummaryData.stepTarget = data.stepTarget
                todaySummaryData.todayWatchSteps = step
                todaySummaryData.kCalTarget = data.kCalTarget
                todaySummaryData.todayKcals = kcal
                todaySummaryData.todayPhoneSteps = data.todayPhoneSteps
            } else {
                data.todayWatchSteps = step
                data.todayKcals = kcal
                homeData.todaySummaryData = data
            }
            homeSummaryLiveData.postValue(homeData)
        }
    }

    /**
     * Runs after every successful location upload, but acts only when weatherClickPending is set.
     * The flag is cleared before the connection check, so one request leads to at most one write.
     * The write needs a connected watch that is not syncing and whose type supports weather.
     * Status -3 and 0 have their own toasts; every other status shows the generic retry toast.
     */
    private fun syncWeatherToDevice(weatherEntity: WeatherEntity) {
        EZLog.d("dev weather \u540c\u6b65\u5929\u6c14 \u6570\u636e\uff1a" + weatherEntity)
        EZLog.d(
            "dev weather \u83b7\u53d6\u5230\u670d\u52a1\u5668\u7684\u5929\u6c14\u6570\u636e\uff0c\u51c6\u5907\u5f80\u624b\u8868\u8bbe\u7f6e\u5929\u6c14\u6570\u636e isClickWeather\uff1a" +
                    weatherClickPending + " isCanWrite:" + BleManagerProxy.getInstance().isConnectedNotSyncing()
        )
        if (weatherClickPending) {
            weatherClickPending = false
            if (BleManagerProxy.getInstance().isConnectedNotSyncing() && BleManagerProxy.getInstance().getConnectedDevice() != null &&
                WatchModelUtils.isSupportWeather(BleManagerProxy.getInstance().getConnectedDevice().type)
            ) {
                EZLog.d(
                    "dev weather \u83b7\u53d6\u5230\u670d\u52a1\u5668\u7684\u5929\u6c14\u6570\u636e\uff0c\u51c6\u5907\u5f80\u624b\u8868\u8bbe\u7f6e\u5929\u6c14\u6570\u636e setWeatherInfo"
                )
                BluetoothLERequestProxy.setWeather(weatherEntity) { status, _ ->
                    val resId = when (status) {
                        -3 -> R.string.text_device_sport
                        0 -> R.string.weather_has_send_device
                        else -> R.string.data_sync_fail_later_try
                    }
                    showToast(LibApplication.getString(resId))
                }
            }
        }
    }

    /**
     * Starts a location request and a 30 s timeout. The timeout changes the text to the failure
     * string only if no server reply has arrived. The job is cancelled as soon as a valid fix
     * arrives, and a new call replaces an older timeout.
     */
    private fun performLocation() {
        if (!GpsStatusUtils.isEnable(getApplication<Application>())) {
            gpsDisabledLiveData.postValue(true)
        }
        if (locationResponse == null) {
            weatherTextLiveData.postValue(LibApplication.getString(R.string.com_getting))
        }
        EZLog.d("location performLocation.......")
        GpsManager.getInstance().initLocation()
        locationJob?.cancel()
        // Location timeout
        locationJob = launchTask {
            delay(30000L)
            runTask {
                if (locationResponse == null) {
                    weatherTextLiveData.postValue(LibApplication.getString(R.string.get_fail))
                }
            }
        }
    }

    /**
     * Null rows are ignored, so the card keeps the last day it had. The non-null row is also
     * cached for repostHomeData.
     */
    private fun queryTodayOxygenData(userId: String) {
        todayOxygenBpSource?.let { todayOxygenBpLiveData.removeSource(it) }
        val source = DBDaoFactory.oxygenBPDayDataEntityDao.observeCurrent(userId)
        todayOxygenBpSource = source
        if (source != null) {
            todayOxygenBpLiveData.addSource(source) { entity ->
                if (entity != null) {
                    todayOxygenBpEntity = entity
                    todayOxygenBpLiveData.postValue(entity)
                }
            }
        }
    }

    /**
     * Attaches the train-data source and three day-data sources, told apart only by the second
     * argument 1, 2 and 3. Each ignores null rows. Fitness age is read from the per-user file
     * named with the user id and "_GomoreData.v4". It is posted only when the file has an ability
     * section, and any exception while reading leaves the previous value in place.
     */
    private fun queryGomoreData(userId: String) {
        gomoreTrainSource?.let { gomoreTrainLiveData.removeSource(it) }
        val trainSource = DBDaoFactory.goMoreTrainDataEntityDao.observeTrainData(userId)
        gomoreTrainSource = trainSource
        if (trainSource != null) {
            gomoreTrainLiveData.addSource(trainSource) { entity ->
                if (entity != null) {
                    gomoreTrainLiveData.postValue(entity)
                }
            }
        }
        gomoreIndexSource1?.let { gomoreIndex1LiveData.removeSource(it) }
        val indexSource1 = DBDaoFactory.goMoreIndexDayDataEntityDao.observeDayData(userId, 1)
        gomoreIndexSource1 = indexSource1
        if (indexSource1 != null) {
            gomoreIndex1LiveData.addSource(indexSource1) { entity ->
                if (entity != null) {
                    gomoreIndex1LiveData.postValue(entity)
                }
            }
        }
        gomoreIndexSource2?.let { gomoreIndex2LiveData.removeSource(it) }
        val indexSource2 = DBDaoFactory.goMoreIndexDayDataEntityDao.observeDayData(userId, 2)
        gomoreIndexSource2 = indexSource2
        if (indexSource2 != null) {
            gomoreIndex2LiveData.addSource(indexSource2) { entity ->
                if (entity != null) {
                    gomoreIndex2LiveData.postValue(entity)
                }
            }
        }
        gomoreIndexSource3?.let { gomoreIndex3LiveData.removeSource(it) }
        val indexSource3 = DBDaoFactory.goMoreIndexDayDataEntityDao.observeDayData(userId, 3)
        gomoreIndexSource3 = indexSource3
        if (indexSource3 != null) {
            gomoreIndex3LiveData.addSource(indexSource3) { entity ->
                if (entity != null) {
                    gomoreIndex3LiveData.postValue(entity)
                }
            }
        }
        fitnessAgeSource?.let { fitnessAgeLiveData.removeSource(it) }
        try {
            val gomoreDailyPull = FileUtil.readGomoreData(LibApplication.getApp(), userId + "_GomoreData.v4")
            if (gomoreDailyPull.hasAbility()) {
                fitnessAgeLiveData.postValue(gomoreDailyPull.ability.fitnessAgeLevel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An upload needs three things: either no reply yet or more than 30 minutes since the last
     * success; more than retryCount × 3000 ms since the last attempt; and no request in flight.
     * Example: with one failure and a valid reply 10 minutes old, nothing is sent. After
     * resetLocationFlag, the next fix uploads at once. The fix is broadcast through
     * BroadcastSender before the server is asked.
     */
    private fun updateLocIfNeed(latLng: LatLng) {
        if ((locationResponse == null || System.currentTimeMillis() - lastLocationUpdateTime > 1800000L) &&
            System.currentTimeMillis() - lastLocationRequestTime > locationRetryCount * 3000 && !locationUpdating
        ) {
            EZLog.d("refreshLocation ......... updateLocIfNeed")
            locationUpdating = true
            lastLocationRequestTime = System.currentTimeMillis()
            val request = User.UpdateUserLocRequest.newBuilder().setLongitude(latLng.longitude)
                .setLatitude(latLng.latitude).build()
            BroadcastSender.sendLocation(
                LocationData(lastLocationRequestTime, latLng.latitude, latLng.longitude, TimeUtils.getTimeZoneMin())
            )
            val dataSource = mainRepository.updateUserLoc(getApplication<Application>(), request)
            // LOADING results leave locationUpdating set, and only SUCCESS or ERROR clear it. An
            // error also raises the retry count, which widens the gap before the next attempt.
            installOnceDataSource(toastData, dataSource) { _, res ->
                if (res.status == Resource.SUCCESS) {
                    locationUpdating = false
                    locationRetryCount = 0
                    lastLocationUpdateTime = System.currentTimeMillis()
                    val format = SimpleDateFormat("HH:mm:ss", Locale.US)
                    EZLog.d("refreshLocation ......... updateLocIfNeed  showToast  .....................")
                    showToast(LibApplication.getString(R.string.weather_has_update, format.format(Date())))
                    val response = res.data
                    if (response != null) {
                        val temperature = response.temperature.toString() + "\u00b0C"
                        // When province and city are equal the name is shown once. Otherwise both
                        // are joined with a middle dot.
                        if (response.province == response.city) {
                            weatherProvinceLiveData.postValue(response.province.toString())
                        } else {
                            weatherProvinceLiveData.postValue(response.province + "\u00b7" + response.city)
                        }
                        weatherTextLiveData.postValue(temperature)
                        locationResponse = response
                        updateWeather(response)
                    }
                } else if (res.status == Resource.ERROR) {
                    locationUpdating = false
                    weatherTextLiveData.postValue(LibApplication.getString(R.string.get_fail))
                    showToast(LibApplication.getString(R.string.weather_get_fail))
                    locationRetryCount += 1
                }
            }
        }
    }

    /**
     * The latest-oxygen query is started 500 ms later on the main thread in GlobalScope, so it
     * runs even if the view model is cleared in between. The rest of the method runs
     * synchronously. It builds local midnight 7 and 42 days back and averages the load of the rows
     * found for each window.
     */
    private fun queryAnyLastGomoreStatusData(userId: String) {
        GlobalScope.launch(Dispatchers.Main) {
            delay(500L)
            queryAnyLastOxygenData(userId)
        }
        trainingSource?.let { trainingLiveData.removeSource(it) }
        val calendar7 = Calendar.getInstance()
        calendar7.time = Date()
        calendar7.set(Calendar.HOUR_OF_DAY, 0)
        calendar7.set(Calendar.MINUTE, 0)
        calendar7.set(Calendar.SECOND, 0)
        calendar7.add(Calendar.DAY_OF_MONTH, -7)
        val last7Day = TimeUtils.stampToDay(calendar7.time.time)
        val calendar42 = Calendar.getInstance()
        calendar42.time = Date()
        calendar42.set(Calendar.HOUR_OF_DAY, 0)
        calendar42.set(Calendar.MINUTE, 0)
        calendar42.set(Calendar.SECOND, 0)
        calendar42.add(Calendar.DAY_OF_MONTH, -42)
        val last42Day = TimeUtils.stampToDay(calendar42.time.time)
        EZLog.d("Gomore- queryAnyLastGomoreData last7day:" + last7Day + ",last42day:" + last42Day)
        val list7Days: List<GoMoreTrainDataEntity> =
            DBDaoFactory.goMoreTrainDataEntityDao.getTrainDataForDay(userId, last7Day)
        val list42Days: List<GoMoreTrainDataEntity> =
            DBDaoFactory.goMoreTrainDataEntityDao.getTrainDataOnDay(userId, last42Day)
        // The short window counts only with at least 4 rows, and the long window only with at
        // least 25. Below those counts the average stays 0.0 and no ratio is formed.
        val shortEffective = list7Days.isNotEmpty() && list7Days.size >= 4
        val longEffective = list42Days.isNotEmpty() && list42Days.size >= 25
        EZLog.d(
            "Gomore- queryAnyLastGomoreData shortEffective:" + shortEffective + ",longEffective:" + longEffective +
                    ",list7Days.size:" + list7Days.size + ",list42Days.size:" + list42Days.size
        )
        val averageStatus7: Float
        if (shortEffective) {
            var totalStatus7 = 0
            for (entity in list7Days) {
                totalStatus7 += entity.load
            }
            averageStatus7 = totalStatus7.toFloat() / list7Days.size
        } else {
            averageStatus7 = 0.0f
        }
        val averageStatus42: Float
        if (longEffective) {
            var totalStatus42 = 0
            for (entity in list42Days) {
                totalStatus42 += entity.load
            }
            EZLog.d("Gomore- queryAnyLastGomoreData list7Days totalStatus42:" + totalStatus42)
            averageStatus42 = totalStatus42.toFloat() / list42Days.size
        } else {
            averageStatus42 = 0.0f
        }
        // Example: 7-day loads 40, 60, 50 and 50 average 50, a 42-day average of 40 gives a ratio
        // of 1.25. If either average is 0, the ratio is 0.
        val ratio = if (averageStatus7 > 0.0f && averageStatus42 > 0.0f) averageStatus7 / averageStatus42 else 0.0f
        EZLog.d(
            "Gomore- queryAnyLastGomoreData list7Days.size:" + list7Days.size + ",list42Days.size:" + list42Days.size +
                    ",averageStatus7:" + averageStatus7 + ",averageStatus42:" + averageStatus42 + ",ratio:" + ratio
        )
        // A TrainingEntity is posted when any of the three values is positive. Its status comes
        // from the first 42-day row, otherwise the first 7-day row, otherwise 0. When all values
        // are 0, the previous entity stays.
        if (averageStatus7 > 0.0f || averageStatus42 > 0.0f || ratio > 0.0f) {
            if (list42Days.isNotEmpty()) {
                trainingLiveData.postValue(TrainingEntity(averageStatus42, averageStatus7, ratio, list42Days[0].status))
            } else if (list7Days.isNotEmpty()) {
                trainingLiveData.postValue(TrainingEntity(averageStatus42, averageStatus7, ratio, list7Days[0].status))
            } else {
                trainingLiveData.postValue(TrainingEntity(averageStatus42, averageStatus7, ratio, 0))
            }
            EZLog.d("Gomore- \u53d1\u9001\u8bad\u7ec3\u72b6\u6001 liveData")
        }
    }

    private fun loadTrainingPlanCurrent() {
        // Only status 0 is handled. The plan is first handed to DeviceTrainingConverter, and then
        // today's completion is derived from the mission list.
        EzonApi.getCurrentTrainingPlan(getApplication<Application>()) { status, _, response ->
            if (status == 0) {
                DeviceTrainingConverter.setupTrainingPlan(response, false)
                // The home card shows today's run done once the current plan's day of today has its completeTime.
                val today = DateUtils.getCurrTime("yyyyMMdd")
                val done = response.userTrainingPlanCurrent.userTrainingMissionListList.any { it.missionDate == today && it.completeTime.isNotEmpty() }
                // Re-posting the unchanged process value makes its observers run again and read
                // the new isTodayTrainingDone. It happens only when the flag actually flips, and
                // not at all while no process value exists.
                if (done != todayTrainingDone) {
                    todayTrainingDone = done
                    trainPlanProcessLiveData.value?.let { trainPlanProcessLiveData.postValue(it) }
                }
            }
        }
    }

    fun isTodayTrainingDone(): Boolean {
        return todayTrainingDone
    }

    /**
     * A null latest row is only logged, so the card keeps its previous value. Non-null rows go
     * through the 1.5 s debounce before they are posted.
     */
    private fun queryAnyLastHeartRateData(userId: String) {
        hrDaySource?.let { heartRateLiveData.removeSource(it) }
        val source = DBDaoFactory.hrDayDataEntityDao.queryLatestHrDayLive(userId)
        hrDaySource = source
        if (source != null) {
            heartRateLiveData.addSource(source) { entity ->
                if (entity == null) {
                    EZLog.d("dev \u5fc3\u7387 \u6700\u540e\u4e00\u6761\u5fc3\u7387\u4fe1\u606f \u4e3a\u7a7a")
                } else {
                    EZLog.d("dev \u5fc3\u7387 \u6700\u540e\u4e00\u6761\u5fc3\u7387\u4fe1\u606f date:" + entity.date)
                    // Only the last update within 1.5s is posted
                    pendingHrRunnable?.let { removeCallback(it) }
                    pendingHrRunnable = Runnable { heartRateLiveData.postValue(entity) }
                    postDelayed(pendingHrRunnable!!, 1500L)
                }
            }
        }
    }

    /**
     * Posts the stored change only while indicators are enabled and a change has been received.
     * Both onDataChanged and any other caller go through this check.
     */
    private fun postTotalIndicatorChange() {
        if (UserCacheManager.getInstance().isShowIndicator()) {
            val data = ezonSystemData
            if (data != null) {
                ezonSystemLiveData.postValue(data)
            }
        }
    }

    /**
     * Whether a heart band is present is read once, when the source is attached, and not on each
     * emission. The answer changes only when this method runs again, from queryHomeData or
     * queryAnyLastGomoreStatusData. Without a band, observers receive null even if a row exists,
     * while the row itself is still cached.
     */
    private fun queryAnyLastOxygenData(userId: String) {
        lastOxygenBpSource?.let { lastOxygenBpLiveData.removeSource(it) }
        val isContainHBand = BLEEventBus.getInstance().hasHeartBand()
        EZLog.d("queryAnyLastOxygenData- \u8840\u6c27 isContainH-Band:" + isContainHBand)
        val source = DBDaoFactory.oxygenBPDayDataEntityDao.observeLatest(userId)
        lastOxygenBpSource = source
        if (source != null) {
            lastOxygenBpLiveData.addSource(source) { entity ->
                EZLog.d("queryAnyLastOxygenData- \u8840\u6c27:" + entity)
                lastOxygenBpEntity = entity
                if (entity != null) {
                    if (isContainHBand) {
                        lastOxygenBpLiveData.postValue(entity)
                    } else {
                        lastOxygenBpLiveData.postValue(null)
                    }
                }
            }
        }
    }

    /**
     * Runs at startup, on refresh and on the unread-refresh event. On ERROR it toasts the server
     * message, or a generic one when the message is null. LOADING results are ignored.
     */
    private fun checkIfHasUnreadMsg() {
        val dataSource = mainRepository.getMsgExistUnread(getApplication<Application>())
        installOnceDataSource(unreadMsgLiveData, dataSource) { _, resource ->
            when (resource.status) {
                Resource.ERROR -> showToast(resource.message ?: LibApplication.getString(R.string.req_error))
                Resource.SUCCESS -> unreadMsgLiveData.postValue(resource.data)
            }
        }
    }

    /**
     * The row is posted only when its comma-separated detail has at least one usable entry among
     * indexes 1 to 143. Empty entries and entries equal to "999" do not count, and index 0 is
     * never examined. Example: "a,999,,36.5" finds index 3 and posts. "a,999,999" finds none and
     * the card keeps its old value.
     */
    private fun queryTemperatureData(userId: String) {
        temperatureSource?.let { temperatureLiveData.removeSource(it) }
        val source = DBDaoFactory.skinTemperatureDataEntityDao.observeLatest(userId)
        temperatureSource = source
        if (source != null) {
            temperatureLiveData.addSource(source) { entity ->
                if (entity != null) {
                    var lastValidIndex: Int
                    if (!TextUtils.isEmpty(entity.getDetail())) {
                        val values = entity.getDetail()!!.split(Regex(",")).toTypedArray()
                        val count = values.size.coerceAtMost(144)
                        lastValidIndex = -1
                        for (i in 1 until count) {
                            try {
                                if (!TextUtils.isEmpty(values[i]) && values[i] != "999") {
                                    lastValidIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        lastValidIndex = -1
                    }
                    if (lastValidIndex != -1) {
                        temperatureLiveData.postValue(entity)
                    }
                }
            }
        }
    }

    /**
     * With a mobile number present this posts false. Without one, the first call posts true, and
     * later calls post the opposite of the current value.
     */
    private fun setUserMobileLiveData(getUserInfoResponse: User.GetUserInfoResponse) {
        val bind: Boolean
        if (getUserInfoResponse.mobile == null || TextUtils.isEmpty(getUserInfoResponse.mobile.mobile)) {
            if (mobileBindLiveData.value != null) {
                if (mobileBindLiveData.value == null) {
                    bind = false
                } else {
                    bind = !mobileBindLiveData.value!!
                }
            } else {
                bind = true
            }
        } else {
            bind = false
        }
        mobileBindLiveData.postValue(bind)
    }

    /**
     * The reply is not examined here. Any effect of the flag fetch lives inside
     * MainRepository.fetchFlag.
     */
    private fun checkNeedUploadLog() {
        EZLog.d("checkNeedUploadLog  \u68c0\u67e5\u662f\u5426\u9700\u8981\u4e0a\u4f20\u65e5\u5fd7 ")
        val dataSource = mainRepository.fetchFlag(getApplication<Application>())
        installOnceDataSource(toastData, dataSource) { _, _ -> }
    }

    /**
     * Posts a locally built entity whose wakeupTime carries today's sport duration, and only when
     * that duration is above 0. This feeds the sport-duration source of the home summary.
     */
    private fun queryTodaySportDuration(userId: String) {
        sportDurationSource?.let { sportDurationLiveData.removeSource(it) }
        val sportDuration = DBDaoFactory.sportMovementEntityDao.getTodaySportDuration(userId)
        EZLog.d("\u9996\u9875 \u6570\u636e\u5e93 \u5f53\u5929\u8fd0\u52a8\u65f6\u957f:" + sportDuration)
        if (sportDuration > 0) {
            val entity = SleepEvalEntity.emptySleepEntity()
            entity.wakeupTime = sportDuration
            entity.deviceTypeId = -1L
            sportDurationLiveData.postValue(entity)
        }
    }

    /**
     * Runs after a successful sync. A reminder needs a readable watch version, a known device and
     * info record, a non-empty server version that differs from the watch, and the reminder option
     * turned on. Versions are compared without "v" or "V", so "V1.2.3" matches "1.2.3". The dialog
     * appears only with battery at or above 20.
     */
    private fun checkOTA(device: BLEDeviceScanResult) {
        if (ignoredDeviceNames.contains(device.name)) {
            return
        }
        BleManagerProxy.getInstance().readOtaVersion(device) { status, _, ver ->
            if (status == 0) {
                val deviceEntity = UserCacheManager.getInstance().findDevice(device.uUid, device.type)
                if (deviceEntity != null) {
                    val info = UserCacheManager.getInstance().findDeviceInfoByDeviceId(deviceEntity.deviceId)
                    if (info != null) {
                        val deviceVer = ver.replace("v", "").replace("V", "")
                        val lastVer = info.otaVer.replace("v", "").replace("V", "")
                        EZLog.d(
                            "checkOTA  isRemindUpdate :" + info.getIsRemindUpdate() + "  deviceVer :" + deviceVer +
                                    "  , lastVer :" + lastVer
                        )
                        if (info.otaVer != "" && deviceVer != lastVer && info.getIsRemindUpdate()) {
                            val currentTimeMillis = System.currentTimeMillis()
                            val lastRemindTime = SPUtils.readSP("last_" + device.name, 0L)
                            // Remind at most once every 3 days
                            if (currentTimeMillis - (if (lastRemindTime <= currentTimeMillis) lastRemindTime else 0L) < 259200000L) {
                                ignoredDeviceNames.add(device.name)
                            } else {
                                BleManagerProxy.getInstance().readBattery(device) { batteryStatus, _, battery ->
                                    if (batteryStatus == 0 && NumberUtils.getInt(battery) >= 20) {
                                        val task = OtaUpdateHelper(deviceEntity, info.otaVer, ver, info.preOtaVer, "")
                                        otaUpdateTask = task
                                        task.showUpdateDialogWithTip(info.otaUpdateDesc)
                                        val formatter = DateUtils.getFormater("yyyyMMdd")
                                        // The stored time is today's midnight, because formatting
                                        // with yyyyMMdd and parsing back drops the clock time. The
                                        // 3-day window therefore counts from the start of the
                                        // reminder day.
                                        SPUtils.saveSP("last_" + device.name, formatter.parse(formatter.format(Date())).time)
                                        ignoredDeviceNames.add(device.name)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Null emissions are only logged, so the card keeps the last sleep day it had.
     */
    private fun queryAnyLastSleepData(userId: String) {
        lastSleepSource?.let { lastSleepLiveData.removeSource(it) }
        EZLog.d("dev \u7761\u7720 queryAnyLastSleepData userId:" + userId)
        val source = DBDaoFactory.sleepEntityEvalDao.observeLatestDay(userId)
        lastSleepSource = source
        if (source != null) {
            lastSleepLiveData.addSource(source) { entity ->
                if (entity != null) {
                    EZLog.d("dev \u7761\u7720 queryAnyLastSleepData \u67e5\u8be2\u5230\u4e86\u7761\u7720\u6570\u636e ---")
                    lastSleepLiveData.postValue(entity)
                } else {
                    EZLog.d("dev \u7761\u7720 queryAnyLastSleepData \u67e5\u8be2\u5230\u7761\u7720\u6570\u636e\u4e3a\u7a7a ----")
                }
            }
        }
    }

    /**
     * Rewires every home card for the given user and asks the indicator manager to check its data.
     * It is called from syncDistanceVolume, refreshHomeData and loadSyncStatus, so repeated calls
     * only swap sources.
     */
    private fun queryHomeData(userId: String) {
        queryTodaySportDuration(userId)
        queryAnyLastHeartRateData(userId)
        queryAnyLastOxygenData(userId)
        queryTodayOxygenData(userId)
        queryAnyLastSleepData(userId)
        queryTodaySleepData(userId)
        querySleepEvalData(userId)
        queryWakeupSleepData(userId)
        queryGomoreData(userId)
        queryAnyLastGomoreStatusData(userId)
        queryTemperatureData(userId)
        EZONSystemTotalDataManager.getInstance().checkData()
        // The previous newest-movement source is detached first. Without this, every refresh would
        // add another observer and download the full data once per attached source.
        lastMovementSource?.let { sportFullLiveData.removeSource(it) }
        lastMovementSource = DBDaoFactory.sportMovementEntityDao.getLastMovementLiveData(userId)
        sportFullLiveData.addSource(lastMovementSource!!) { entity ->
            // Only the last update within 3s is downloaded
            pendingMovementRunnable?.let { removeCallback(it) }
            pendingMovementRunnable = Runnable { downloadLastMovementInfo(entity) }
            postDelayed(pendingMovementRunnable!!, 3000L)
        }
    }

    /**
     * Null rows are skipped, so the card keeps its previous entity.
     */
    private fun queryWakeupSleepData(userId: String) {
        wakeupSleepSource?.let { wakeupSleepLiveData.removeSource(it) }
        val source = DBDaoFactory.sleepEntityEvalDao.observeToday(userId)
        wakeupSleepSource = source
        if (source != null) {
            wakeupSleepLiveData.addSource(source) { entity ->
                if (entity != null) {
                    wakeupSleepLiveData.postValue(entity)
                }
            }
        }
    }

    /**
     * Decides whether an ad is added to the list and updates its stored show record, which is
     * deleted and saved again. Day gaps are counted between local midnights. Example with
     * showRepeatDay 3 and showRepeatCount 2: shown yesterday with count 1, it is shown again and
     * the count becomes 2. A second pull the same day skips it. Four days later it is shown with
     * the count reset to 1.
     */
    private fun dealWithAdEntity(adEntity: AdEntity, activitiesList: ArrayList<ActivitiesEntity>) {
        val adShowEntity = adShowRepository.getAdShow(adEntity.id)
        if (adShowEntity != null) {
            EZLog.d("dev---  adShowEntityResult != null adShowEntityResult:" + adShowEntity)
            val showNum = adShowEntity.showNum
            if (adShowEntity.isClose) {
                val closeTimeStamp = adShowEntity.closeTimeStamp
                val format = SimpleDateFormat("yyyyMMdd", Locale.US)
                val closeTimeLong = format.parse(format.format(closeTimeStamp)).time
                val currTimeLong = format.parse(format.format(Date().time)).time
                val timeOffset = currTimeLong - closeTimeLong
                val day = timeOffset / 86400000L
                EZLog.d(
                    "dev---  isClose closeTimeStamp:" + closeTimeStamp + ",closeTimeLong:" + closeTimeLong +
                            ",currTimeLong:" + currTimeLong + ",timeOffset:" + timeOffset + ",day:" + day +
                            ",showRepeatDay:" + adEntity.showRepeatDay + ",showNum:" + showNum +
                            ",showRepeatCount:" + adEntity.showRepeatCount
                )
                // A closed ad comes back once at least showRepeatDay whole days have passed since
                // closing. Its close time is then moved to now and it stays marked closed, so the
                // next return waits another full period.
                if (day >= adEntity.showRepeatDay) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val close = adShowEntity.isClose
                    adShowRepository.deleteAdShow(adEntity.id)
                    adShowRepository.saveAdShow(
                        AdShowEntity(adEntity.id, currentTimeMillis, showNum + 1, currentTimeMillis, close)
                    )
                    activitiesList.add(
                        ActivitiesEntity(adEntity.webUrl, adEntity.picPath, adEntity.title, adEntity.content, adEntity.id)
                    )
                }
            } else {
                val lastShowTime = adShowEntity.lastShowTime
                val format = SimpleDateFormat("yyyyMMdd", Locale.US)
                val lastShowTimeStamp = format.parse(format.format(lastShowTime)).time
                val currTimeLong = format.parse(format.format(Date().time)).time
                val timeOffset = currTimeLong - lastShowTimeStamp
                val day = timeOffset / 86400000L
                EZLog.d(
                    "dev---  noClose lastShowTime:" + lastShowTime + ",lastShowTimeStamp:" + lastShowTimeStamp +
                            ",currTimeLong:" + currTimeLong + ",timeOffset:" + timeOffset + ",day:" + day +
                            ",showRepeatDay:" + adEntity.showRepeatDay + ",showNum:" + showNum +
                            ",showRepeatCount:" + adEntity.showRepeatCount
                )
                val activity: ActivitiesEntity
                // A repeat day of 0 disables the period reset, so such an ad is limited only by
                // showRepeatCount.
                if (day > adEntity.showRepeatDay && adEntity.showRepeatDay != 0) {
                    val closeTimeStamp = adShowEntity.closeTimeStamp
                    val close = adShowEntity.isClose
                    adShowRepository.deleteAdShow(adEntity.id)
                    adShowRepository.saveAdShow(
                        AdShowEntity(adEntity.id, System.currentTimeMillis(), 1, closeTimeStamp, close)
                    )
                    activity = ActivitiesEntity(adEntity.webUrl, adEntity.picPath, adEntity.title, adEntity.content, adEntity.id)
                } else {
                    // A negative gap means the last show lies in the future by the device clock.
                    // Such an ad is skipped, as is one that has reached its show count.
                    if (timeOffset < 0L || showNum >= adEntity.showRepeatCount) {
                        return
                    }
                    val closeTimeStamp = adShowEntity.closeTimeStamp
                    val close = adShowEntity.isClose
                    adShowRepository.deleteAdShow(adEntity.id)
                    adShowRepository.saveAdShow(
                        AdShowEntity(adEntity.id, System.currentTimeMillis(), showNum + 1, closeTimeStamp, close)
                    )
                    activity = ActivitiesEntity(adEntity.webUrl, adEntity.picPath, adEntity.title, adEntity.content, adEntity.id)
                }
                activitiesList.add(activity)
            }
        } else {
            EZLog.d("dev--- dealWithAdEntity  adShowEntityResult == null")
            // An ad with no record is shown at once and gets a record with count 1 and no close
            // time.
            activitiesList.add(
                ActivitiesEntity(adEntity.webUrl, adEntity.picPath, adEntity.title, adEntity.content, adEntity.id)
            )
            adShowRepository.saveAdShow(AdShowEntity(adEntity.id, System.currentTimeMillis(), 1, 0L, false))
        }
    }

    /**
     * Hours are floored before posting. The duration handed to RecoveryTimeData is today's
     * database sport duration divided by 60, and the indicator flag comes from UserCacheManager at
     * the time of the call.
     */
    private fun showRecoveryTime(recoveryTime: Double, percent: Int) {
        val hours = Math.floor(recoveryTime).toInt()
        val sportDuration = DBDaoFactory.sportMovementEntityDao
            .getTodaySportDuration(UserCacheManager.getInstance().userId)
        recoveryTimeLiveData.postValue(
            RecoveryTimeData(UserCacheManager.getInstance().isShowIndicator(), hours, percent, sportDuration / 60)
        )
        EZLog.d("\u5269\u4f59\u4f53\u529b \u52a0\u8f7d\u672c\u5730:" + recoveryTime + ",\u767e\u5206\u6bd4:" + percent)
    }

    /**
     * Called when the first user or a different user arrives in onUserInfo. It rewires the home
     * cards, the today, week, month and year totals, and the newest run, ride and walk. Each old
     * source is removed before its replacement is added.
     */
    private fun syncDistanceVolume(userId: String) {
        queryHomeData(userId)
        todayMovementSource?.let { todayMovementLiveData.removeSource(it) }
        todayMovementSource = DBDaoFactory.sportMovementEntityDao.getTodayMovementLiveData(userId)
        todayMovementLiveData.addSource(todayMovementSource!!) { entity -> todayMovementLiveData.postValue(entity) }
        weekMovementSource?.let { weekMovementLiveData.removeSource(it) }
        weekMovementSource = DBDaoFactory.sportMovementEntityDao.getWeekMovementLiveData(userId)
        weekMovementLiveData.addSource(weekMovementSource!!) { entity -> weekMovementLiveData.postValue(entity) }
        monthMovementSource?.let { monthMovementLiveData.removeSource(it) }
        monthMovementSource = DBDaoFactory.sportMovementEntityDao.getMonthMovementLiveData(userId)
        monthMovementLiveData.addSource(monthMovementSource!!) { entity -> monthMovementLiveData.postValue(entity) }
        yearMovementSource?.let { yearMovementLiveData.removeSource(it) }
        yearMovementSource = DBDaoFactory.sportMovementEntityDao.getYearMovementLiveData(userId)
        yearMovementLiveData.addSource(yearMovementSource!!) { entity -> yearMovementLiveData.postValue(entity) }
        val movementDao = DatabaseLibApplication.database.sportMovementDao()
        // One loop serves the three latest-by-type cards. Each pair names the mediator and the
        // single SportConstants type its query is limited to.
        for ((target, type) in listOf(sportEntityLive to SportConstants.SPORT_RUN_OUTDOOR,
                flightMovementLive to SportConstants.SPORT_RIDE, movementLive to SportConstants.SPORT_WALK)) {
            lastTypeSources[target]?.let { target.removeSource(it) }
            val source = movementDao.observeLatestMovement(userId, listOf(type))
            lastTypeSources[target] = source
            target.addSource(source) { entity -> target.postValue(entity) }
        }
    }

    fun getSportEntityLive(): LiveData<SportMovementEntity?> = sportEntityLive

    fun getFlightMovementLive(): LiveData<SportMovementEntity?> = flightMovementLive

    fun getMovementLive(): LiveData<SportMovementEntity?> = movementLive

    fun getSyncDeviceLive(): LiveData<Boolean> = syncDeviceLive

    /** After a theme switch recreates the screens, the next checkEntered answers false again. */
    fun markNeedsRefresh() {
        entered = false
        // This uses setValue, not postValue, so consumeNeedsRefresh sees the flag at once. Both
        // methods must therefore run on the main thread.
        needsRefreshLiveData.value = true
    }

    /** True once after markNeedsRefresh: the recreated main screen reopens the tab the switch came from. */
    fun consumeNeedsRefresh(): Boolean {
        val needsRefresh = needsRefreshLiveData.value == true
        needsRefreshLiveData.value = false
        return needsRefresh
    }

    /**
     * Runs in viewModelScope, so the load is cancelled when the view model is cleared. The entity
     * may be null when the user has no movement rows, and it is passed to the repository as it is.
     */
    private fun downloadLastMovementInfo(sportEntity: SportMovementEntity?) {
        viewModelScope.launch {
            sportFullLiveData.postValue(mainRepository.loadSportFullData(sportEntity))
        }
    }

    /**
     * Null rows are skipped, so the card keeps the last evaluation.
     */
    private fun querySleepEvalData(userId: String) {
        sleepEvalSource?.let { sleepEvalLiveData.removeSource(it) }
        val source = DBDaoFactory.sleepEntityEvalDao.observeLatest(userId)
        sleepEvalSource = source
        if (source != null) {
            sleepEvalLiveData.addSource(source) { entity ->
                if (entity != null) {
                    sleepEvalLiveData.postValue(entity)
                }
            }
        }
    }

    fun getMobileBindLiveData(): LiveData<Boolean> {
        return mobileBindLiveData.asLiveData()
    }

    fun getUserInfoLiveData(): LiveData<User.GetUserInfoResponse?> {
        return userInfoLiveData
    }

    /**
     * Uses the receiver's last posted state, and asks BleManagerProxy only before anything has
     * been posted.
     */
    fun isBluetoothEnabled(): Boolean {
        val enabled = bluetoothEnabledLiveData.value
        if (enabled != null) {
            return enabled
        }
        return BleManagerProxy.getInstance().isBluetoothEnabled()
    }

    fun getUserLoginLiveData(): LiveData<Boolean> {
        return userLoginStatusLiveData
    }

    fun getBleConnectLiveData(): LiveData<Boolean> {
        return bluetoothEnabledLiveData.asLiveData()
    }

    fun getTrainPlanProcessLiveData(): LiveData<Trainingplan.GetUserTrainPlanProcessModel?> {
        return trainPlanProcessLiveData.asLiveData()
    }

    fun getWeatherProvinceLiveData(): LiveData<String> {
        return weatherProvinceLiveData.asLiveData()
    }

    fun getYearMovementLiveData(): LiveData<SportMovementEntity> {
        return yearMovementLiveData
    }

    /**
     * Re-runs every home query for the current user id. Each query swaps its source, so this does
     * not stack observers.
     */
    fun refreshHomeData() {
        queryHomeData(UserCacheManager.getInstance().userId)
    }

    fun getIndicatorValueLiveData(): LiveData<Int> {
        return indicatorValueLiveData.asLiveData()
    }

    /**
     * Returns false on the first call and true afterwards. markNeedsRefresh makes the next call
     * return false again.
     */
    fun checkEntered(): Boolean {
        val entered = this.entered
        if (!entered) {
            this.entered = true
        }
        return entered
    }

    /**
     * Re-emits cached values so that newly attached or recreated views redraw without new queries.
     * The plan process and training status are re-posted even when null. Every other card is
     * re-posted only when it holds a value, and the oxygen cards use the cached entities.
     */
    fun repostHomeData() {
        trainPlanProcessLiveData.postValue(trainPlanProcessLiveData.value)
        trainingStatusLiveData.postValue(trainingStatusLiveData.value)
        recoveryTimeLiveData.value?.let { recoveryTimeLiveData.postValue(it) }
        todaySummaryLiveData.value?.let { todaySummaryLiveData.postValue(it) }
        ezonSystemLiveData.value?.let { ezonSystemLiveData.postValue(it) }
        todayOxygenBpEntity?.let { todayOxygenBpLiveData.postValue(it) }
        lastOxygenBpEntity?.let { lastOxygenBpLiveData.postValue(it) }
        heartRateLiveData.value?.let { heartRateLiveData.postValue(it) }
        lastSleepLiveData.value?.let { lastSleepLiveData.postValue(it) }
        gomoreTrainLiveData.value?.let { gomoreTrainLiveData.postValue(it) }
        trainingLiveData.value?.let { trainingLiveData.postValue(it) }
        gomoreIndex1LiveData.value?.let { gomoreIndex1LiveData.postValue(it) }
        gomoreIndex2LiveData.value?.let { gomoreIndex2LiveData.postValue(it) }
        gomoreIndex3LiveData.value?.let { gomoreIndex3LiveData.postValue(it) }
        fitnessAgeLiveData.value?.let { fitnessAgeLiveData.postValue(it) }
        todaySleepLiveData.value?.let { todaySleepLiveData.postValue(it) }
        sleepEvalLiveData.value?.let { sleepEvalLiveData.postValue(it) }
        wakeupSleepLiveData.value?.let { wakeupSleepLiveData.postValue(it) }
        temperatureLiveData.value?.let { temperatureLiveData.postValue(it) }
    }

    /**
     * Feeds DataScanner and the device list. When no connection status has been posted yet, this
     * asks BleManagerProxy to sync its connect state, which is expected to come back through
     * onConnect. Otherwise the current status is re-posted so that views built for the new list
     * receive it.
     */
    override fun onDevices(deviceList: List<DeviceEntity>) {
        DataScanner.instance.updateDevices(deviceList)
        deviceListLiveData.postValue(deviceList)
        if (deviceStatusLiveData.value == null) {
            EZLog.d("onDevices getDeviceStatusLiveData-.value == null syncConnectState")
            BleManagerProxy.getInstance().syncConnectState()
        } else {
            EZLog.d("onDevices getDeviceStatusLiveData- GATT- postValue:" + deviceStatusLiveData.value.toString())
            deviceStatusLiveData.postValue(deviceStatusLiveData.value)
        }
        notifyTodaySummary()
    }

    fun getWatchBatteryLiveData(): LiveData<BatteryInfo?> {
        return watchBatteryLiveData.asLiveData()
    }

    fun refreshHeartRateStates() {
        HeartRateManager.getInstance().startSync()
    }

    fun getDeviceListLiveData(): LiveData<List<DeviceEntity>> {
        return deviceListLiveData
    }

    /**
     * Later calls only return the same instance, which allows chaining. The staged delays add up
     * to 1800 ms before initFinished. Each stage starts after the previous call returns, but work
     * those calls start in the background may still be running.
     */
    fun initViewModel(): MainViewModel {
        if (!initialized) {
            EZLog.d("dev initViewModel")
            initialized = true
            initHomeSummary()
            initWork()
            // Work is started step by step to spread the startup load
            viewModelScope.launch {
                EZLog.d("GetCodeRequestPackage.Info  :" + GetCodeRequestPackage().getInfo(getApplication<Application>()))
                delay(100L)
                highPriorityTask()
                delay(200L)
                middlePriorityTask()
                delay(100L)
                normalPriorityTask()
                delay(100L)
                lowerPriorityTask()
                delay(100L)
                startPullActivities()
                delay(200L)
                checkNeedUploadLog()
                delay(1000L)
                initFinishedLiveData.postValue(true)
            }
        }
        return this
    }

    /**
     * Binds the location service first and starts the actual request one second later.
     * onCurrLocation unbinds the service again once a valid fix arrives.
     */
    fun refreshLocation() {
        EZLog.d("location refreshLocation.......")
        GpsManager.getInstance().bindLocationService()
        launchTask {
            delay(1000L)
            performLocation()
        }
    }

    fun getDeviceStatusLiveData(): LiveData<ConnectStatusData> {
        return deviceStatusLiveData
    }

    fun syncFitDistance() {
        MovementSyncManager.getInstance().syncFitDistance()
    }

    fun isAgpsSyncing(): Boolean {
        val syncing = agpsSyncingLiveData.value
        return syncing ?: false
    }

    /**
     * Posts false while the resource is LOADING and true once it has any other status. The source
     * is then detached. Null resources are ignored.
     */
    fun loadUserData() {
        val dataSource = mainRepository.getUserInfo()
        userDataLoadedLiveData.addSource(dataSource) { resource ->
            if (resource != null) {
                userDataLoadedLiveData.postValue(resource.status != Resource.LOADING)
                if (resource.status != Resource.LOADING) {
                    userDataLoadedLiveData.removeSource(dataSource)
                }
            }
        }
    }

    fun getEzonSystemLiveData(): LiveData<TotalIndicatorChange> {
        return ezonSystemLiveData
    }

    fun getAddDeviceLiveData(): LiveData<Int?> {
        return addDeviceLiveData
    }

    fun getHeartRateStatusLiveData(): LiveData<HeartRateStatusData> {
        return heartRateStatusLiveData.asLiveData()
    }

    /**
     * The next valid fix then passes the freshness check at once, and its weather is also written
     * to the watch.
     */
    fun resetLocationFlag() {
        locationResponse = null
        lastLocationUpdateTime = 0L
        weatherClickPending = true
    }

    fun getHomeSummaryLiveData(): LiveData<HomeSummaryData> {
        return homeSummaryLiveData.asLiveData()
    }

    fun getPopupActivitiesLiveData(): LiveData<List<ActivitiesEntity>> {
        return popupActivitiesLiveData.asLiveData()
    }

    fun getTodayMovementLiveData(): LiveData<SportMovementEntity> {
        return todayMovementLiveData
    }

    /**
     * Without a login token the counter rises at once. With a token, user info is loaded first if
     * it is missing, then device types. Only a successful device-type fetch raises the counter,
     * and each failure shows its own toast.
     */
    fun clickAddDevice() {
        EZLog.d("dev \u70b9\u51fb\u6dfb\u52a0\u8bbe\u5907\u6309\u94ae")
        if (!TextUtils.isEmpty(UserCacheManager.getInstance().token)) {
            if (UserCacheManager.getInstance().userInfo == null) {
                showLoading(LibApplication.getString(R.string.get_user_info))
                UserCacheManager.getInstance().requestUserInfo { status, _, _ ->
                    hideLoading()
                    if (status == 0) {
                        requestDeviceInfo()
                    } else {
                        showToast(LibApplication.getString(R.string.get_user_info_fail))
                    }
                }
            } else {
                requestDeviceInfo()
            }
        } else {
            addDeviceLiveData.postValue((addDeviceLiveData.value ?: 0) + 1)
        }
    }

    fun getTodayOxygenBpLiveData(): LiveData<OxygenBPDayDataEntity> {
        return todayOxygenBpLiveData.asLiveData()
    }

    fun getGomoreIndex1LiveData(): LiveData<GoMoreIndexDayDataEntity> {
        return gomoreIndex1LiveData.asLiveData()
    }

    fun getGomoreTrainLiveData(): LiveData<GoMoreTrainDataEntity> {
        return gomoreTrainLiveData.asLiveData()
    }

    fun getTrainingLiveData(): LiveData<TrainingEntity> {
        return trainingLiveData.asLiveData()
    }

    /**
     * Dispatches on the event key of each bus event. Null events and unknown keys are ignored.
     */
    override fun onChanged(eventData: LiveDataEventData?) {
        if (eventData != null) {
            when (eventData.eventKey) {
                "EVENT_BUS_KEY_REFRESH_HEART_RATE_STATES" -> refreshHeartRateStates()
                "EVENT_BUS_KEY_RESET_LOC_TEXT" -> resetLocationFlag()
                "EVENT_BUS_KEY_START_BLE_SERVICE" -> {
                    EZLog.d("** MainViewModel dev  startBleService**")
                    startBleService()
                }

                "EVENT_BUS_KEY_PUSH" -> {
                    val pushData = PushManager.parsePushData(eventData.data.toString())
                    if (pushData != null) {
                        // When the push needs the user id, "&userId=" and the id are appended to
                        // the URL as given, so the URL must already carry a query string. An empty
                        // result is not posted.
                        val url = if (pushData.needUserId) {
                            pushData.url + "&userId=" + UserCacheManager.getInstance().userId
                        } else {
                            pushData.url
                        }
                        if (!TextUtils.isEmpty(url)) {
                            pushUrlLiveData.postValue(url)
                        }
                    }
                }

                "EVENT_BUS_KEY_REFRESH_LOCATION" -> {
                    EZLog.d("location onChanged refreshLocation.......")
                    refreshLocation()
                }

                "EVENT_BUS_KEY_UNREAD_MSG_REFRESH" -> checkIfHasUnreadMsg()
                "EVENT_BUS_KEY_SYNC_SERVICE_SETTINGS" -> {
                    EZLog.d("dev-- updateCell EVENT_BUS_KEY_SYNC_SETTINGS")
                    syncSettingsLiveData.postValue(0)
                }

                "EVENT_BUS_KEY_HOME_TRAINING_REFRESH" -> {
                    loadUserTrainingPlanProcess()
                    loadTrainingPlanCurrent()
                }

                "EVENT_BUS_KEY_TOAST_MSG" -> showToast(eventData.data.toString())
                "EVENT_BUS_KEY_STOP_BLE_SERVICE" -> {
                    EZLog.d("EVENT_BUS_KEY_STOP_BLE_SERVICE-stopBleService(\u641c\u4e0d\u5230\u84dd\u7259\u95ee\u9898)")
                    stopBleService()
                }

                "EVENT_BUS_KEY_SYNC_AGPS" -> {
                    EZLog.d("dev-- updateCell syncAgps ---")
                    EZLog.d("dev \u540c\u6b65 \u540c\u6b65AGPS MainViewModel syncAgps LiveDataEventKeyConst.EVENT_BUS_KEY_SYNC_AGPS ")
                    syncAgps()
                }

                else -> {}
            }
        }
    }

    /**
     * Starts the service and background search, signals the start, and forwards the last valid fix
     * if there is one. The fix is stamped with lastLocationRequestTime, which is 0 when no upload
     * has been tried yet.
     */
    fun startBleService() {
        EZLog.d("dev \u9700\u8981\u5fc3\u7387\u503c MainViewModel startBLEService")
        BleManagerProxy.getInstance().startBleService()
        BleManagerProxy.getInstance().startBackgroundSearch()
        bleServiceStartLiveData.postValue(0)
        if (currentLocation != null && currentLocation != null) {
            if (currentLocation!!.isValidLocation()) {
                BroadcastSender.sendLocation(
                    LocationData(
                        lastLocationRequestTime,
                        currentLocation!!.latLng.latitude,
                        currentLocation!!.latLng.longitude,
                        TimeUtils.getTimeZoneMin()
                    )
                )
            }
        }
    }

    fun getHeartRateLiveData(): LiveData<HRDayDataEntity> {
        return heartRateLiveData.asLiveData()
    }

    /**
     * The repository fetch is started but not awaited. After a fixed 3 s the ads held at that
     * moment are filtered through dealWithAdEntity, which also writes their show records, so each
     * pull counts as a show for every ad it lists.
     */
    fun startPullActivities() {
        EZLog.d("dev--- startPullActivities \u3002\u3002\u3002\u3002\u3002")
        mainRepository.getUserAdPush(getApplication<Application>())
        viewModelScope.launch {
            delay(3000L)
            runTask {
                val activities = ArrayList<ActivitiesEntity>()
                for (adEntity in mainRepository.adEntities) {
                    dealWithAdEntity(adEntity, activities)
                }
                activitiesLiveData.postValue(activities)
            }
        }
    }

    fun getWakeupSleepLiveData(): LiveData<SleepEvalEntity> {
        return wakeupSleepLiveData.asLiveData()
    }

    /**
     * Stops the service and automatic search, then posts the stop signal.
     */
    fun stopBleService() {
        BleManagerProxy.getInstance().stopBleService()
        BleManagerProxy.getInstance().stopAutoSearch()
        bleServiceStopLiveData.postValue(0)
    }

    fun getLastOxygenBpLiveData(): LiveData<OxygenBPDayDataEntity?> {
        return lastOxygenBpLiveData.asLiveData()
    }

    /**
     * Ads are fetched again only when none are held. Indicators, plan data, recovery time and
     * sport volume are refreshed on every pull.
     */
    fun pullRefreshHomeData() {
        if (mainRepository.adEntities.isEmpty()) {
            startPullActivities()
        } else {
            EZLog.d("dev--- \u5e7f\u544a\u8868\u6570\u636e\u4e0d\u4e3a\u7a7a\uff1a" + mainRepository.adEntities.size)
        }
        lowerPriorityTask()
        EZLog.d("MainViewModel pullRefreshHomeData refreshDataIndicatorAndVolume............")
        MovementSyncManager.getInstance().syncSportVolume()
    }

    fun setSwitchOpen(open: Boolean) {
        switchOpenLiveData.postValue(open)
    }

    fun getSleepEvalLiveData(): LiveData<SleepEvalEntity> {
        return sleepEvalLiveData.asLiveData()
    }

    /**
     * With a connected device this starts a watch sync, and its result comes back through
     * onFinished, onDistanceChanged and onStepChanged. Without one it posts false to the sync flag
     * and refreshes server data instead. In both cases today's sleep, when a user id exists, and
     * all home cards are queried again.
     */
    @JvmOverloads
    fun loadSyncStatus(timeLimit: Boolean = false) {
        EZLog.d("MainViewModel pullRefreshSyncData............")
        val device = BleManagerProxy.getInstance().getConnectedDevice()
        EZLog.d(
            "\u9700\u8981\u66f4\u65b0\u540c\u6b65\u6570\u636e MainViewModel ** isConnect:" +
                    BleManagerProxy.getInstance().isConnected() + " ** device:" + device
        )
        if (BleManagerProxy.getInstance().isConnected() && device != null) {
            EZLog.d("MainViewModel startSyncDeviceData............")
            BleManagerProxy.getInstance().syncDeviceData(timeLimit)
        } else {
            syncDeviceLive.postValue(false)
            pullRefreshHomeData()
        }
        if (UserCacheManager.getInstance().userId.isNotEmpty()) {
            queryTodaySleepData(UserCacheManager.getInstance().userId)
        }
        refreshHomeData()
    }

    /**
     * Refused while a sync runs. The transfer needs a connected watch whose type supports AGPS. A
     * failed version read passes an empty version, so the file check still runs.
     */
    fun syncAgps() {
        EZLog.d(
            "MainViewModel syncAgps ------------------ isSyncing(\u6b63\u5728\u540c\u6b65\u95ee\u9898)\uff1a" +
                    BleManagerProxy.getInstance().isSyncing()
        )
        if (BleManagerProxy.getInstance().isSyncing()) {
            showToast(LibApplication.getString(R.string.data_syncing_later_try))
            return
        }
        val device = BleManagerProxy.getInstance().getConnectedDevice()
        EZLog.d("MainViewModel syncAgps ------------------device :" + device)
        if (BleManagerProxy.getInstance().isConnected() && device != null && WatchModelUtils.isSupportAgps(device.type)) {
            EZLog.d("MainViewModel syncAgps ------------------readOTAVersion")
            BleManagerProxy.getInstance().readOtaVersion(device) { status, _, version ->
                val watchVersion = if (status == 0) version else ""
                EZLog.d("dev 953 MainViewModel syncAgps(startCheck) ------------------readOTAVersion watchVersion :" + watchVersion)
                agpsSyncingLiveData.postValue(true)
                // The listener receives whether an AGPS file should be sent. When nothing is sent,
                // the syncing flag is cleared without a toast.
                AgpsFileManager.getInstance().setOnAgpsFileExistListener(agpsSyncingLiveData) { isSendAgpsData ->
                    if (isSendAgpsData) {
                        showToast(LibApplication.getString(R.string.data_syncing_ags_no))
                        EZLog.d("dev- 953 MainViewModel syncAgps ------------------BluetoothLERequestProxy syncAgps")
                        BluetoothLERequestProxy.syncAgps { syncStatus, result ->
                            EZLog.d(
                                "dev- 953 MainViewModel syncAgps ------------------BluetoothLERequestProxy syncAgps getDeviceListLiveData status(\u540c\u6b65agps\u6210\u529f\u8fd4\u56de0,\u901a\u77e5UI\u8ba9\u540c\u6b65agps\u663e\u7a97\u6d88\u5931) :" +
                                        syncStatus + "  result :" + result
                            )
                            val resId: Int
                            // Result mapping: syncStatus -3 or result -13 gives the
                            // device-in-sport toast. Status 0 gives "sent" when the result is 0
                            // and "latest file" otherwise. Result -12 keeps the flag true and
                            // reports syncing. Result -11 reports a failure that depends on
                            // whether the link is still up, -14 reports no location, and anything
                            // else reports a generic failure.
                            if (syncStatus != -3) {
                                if (syncStatus == 0) {
                                    agpsSyncingLiveData.postValue(false)
                                    resId = if (result == null || result != 0) R.string.agps_latest_file else R.string.agps_send_device
                                } else if (result != null && result == -12) {
                                    resId = R.string.agps_syncing
                                } else if (result != null && result == -11) {
                                    agpsSyncingLiveData.postValue(false)
                                    resId = if (!BleManagerProxy.getInstance().isConnected()) {
                                        R.string.agps_sync_fail_no
                                    } else {
                                        R.string.agps_sync_fail
                                    }
                                } else if (result == null || result != -13) {
                                    if (result == null || result != -14) {
                                        agpsSyncingLiveData.postValue(false)
                                        resId = R.string.agps_sync_fail
                                    } else {
                                        agpsSyncingLiveData.postValue(false)
                                        resId = R.string.agps_sync_no_loc
                                    }
                                } else {
                                    agpsSyncingLiveData.postValue(false)
                                    resId = R.string.text_device_sport
                                }
                            } else {
                                agpsSyncingLiveData.postValue(false)
                                resId = R.string.text_device_sport
                            }
                            showToast(LibApplication.getString(resId))
                        }
                    } else {
                        agpsSyncingLiveData.postValue(false)
                    }
                }.setWatchVersion(device, watchVersion).startCheck()
            }
        }
    }

    fun getTemperatureLiveData(): LiveData<TemperatureDayDataEntity> {
        return temperatureLiveData.asLiveData()
    }

    fun getLastSleepLiveData(): LiveData<SleepEvalEntity> {
        return lastSleepLiveData.asLiveData()
    }

    /**
     * The heart-rate status now says the feature is unsupported, with no value.
     */
    override fun onUnsupported() {
        heartRateStatusLiveData.postValue(HeartRateStatusData(false))
    }

    fun getGomoreIndex3LiveData(): LiveData<GoMoreIndexDayDataEntity> {
        return gomoreIndex3LiveData.asLiveData()
    }

    /**
     * The heart-rate status now says the feature is supported, with no reading yet.
     */
    override fun onSupported() {
        heartRateStatusLiveData.postValue(HeartRateStatusData(true))
    }

    fun getGomoreIndex2LiveData(): LiveData<GoMoreIndexDayDataEntity> {
        return gomoreIndex2LiveData.asLiveData()
    }

    /**
     * Refused while a sync runs. Otherwise it clears the stored reply and marks weather as
     * pending, then refreshes the location. The chain goes through onCurrLocation, updateLocIfNeed
     * and updateWeather, and ends in syncWeatherToDevice writing to the watch.
     */
    fun syncWeather() {
        EZLog.d(
            "MainViewModel syncWeather ------------------ isSyncing(\u6b63\u5728\u540c\u6b65\u95ee\u9898):" +
                    BleManagerProxy.getInstance().isSyncing()
        )
        if (BleManagerProxy.getInstance().isSyncing()) {
            showToast(LibApplication.getString(R.string.data_syncing_later_try))
            return
        }
        resetLocationFlag()
        EZLog.d("location syncWeather refreshLocation.......")
        refreshLocation()
    }

    override fun onSyncFailure(msg: String?) {
        showToast(msg)
    }

    fun getWeatherTextLiveData(): LiveData<String> {
        return weatherTextLiveData.asLiveData()
    }

    /**
     * A null device posts null, so the view can clear the battery display.
     */
    fun onBatteryLevel(result: BLEDeviceScanResult?, value: Int) {
        watchBatteryLiveData.postValue(if (result != null) BatteryInfo(result, value) else null)
    }

    fun getLocationLiveData(): LiveData<LocationHolder> {
        return locationLiveData.asLiveData()
    }

    /**
     * The source stays attached after the first reply, so every later SUCCESS from it is forwarded
     * too. Other statuses are ignored.
     */
    fun loadMaintenance() {
        val dataSource = mainRepository.getMaintenance(getApplication<Application>())
        maintenanceLiveData.addSource(dataSource) { resource ->
            if (resource != null && resource.status == Resource.SUCCESS) {
                maintenanceLiveData.postValue(resource.data)
            }
        }
    }

    /**
     * After a successful sync, new indicators are sent to a connected, idle watch that supports
     * synced settings. The result is not examined.
     */
    override fun onSyncSuccess() {
        if (BleManagerProxy.getInstance().isConnectedNotSyncing() &&
            WatchModelUtils.isSupportSyncSettings(BleManagerProxy.getInstance().getConnectedDevice())
        ) {
            BluetoothLERequestProxy.syncNewIndicator { _, _ -> }
        }
    }

    /**
     * A reading also marks heart rate as supported.
     */
    override fun onHeartRate(value: Int) {
        heartRateStatusLiveData.postValue(HeartRateStatusData(true, value))
    }

    fun getMaintenanceLiveData(): LiveData<User.MaintenanceResponse> {
        return maintenanceLiveData.asLiveData()
    }

    /**
     * Recomputes the training-load averages for the current user.
     */
    override fun onIndicatorUpdated() {
        queryAnyLastGomoreStatusData(UserCacheManager.getInstance().userId)
    }

    fun getBannerActivitiesLiveData(): LiveData<List<ActivitiesEntity>> {
        return bannerActivitiesLiveData.asLiveData()
    }

    /**
     * Ends a sync. Status 0 means data was synced and 1 means there was nothing new; both post
     * 101. Any other status shows its toast and resets progress after 300 ms. Those statuses other
     * than -5 also start a log upload. Only status 0 checks OTA, re-reads today's sleep after 5 s
     * and starts the data upload.
     */
    override fun onStepChanged(status: Int) {
        EZLog.d("MainViewModel", "onDeviceSyncEnd ........ status :" + status)
        setKeepScreenOn(false)
        syncDeviceLive.postValue(false)
        if (status != 0 && status != 1) {
            // -5 returns here, before the generic failure path, so it never starts the log upload.
            if (status == -5) {
                showToast(LibApplication.getString(R.string.data_sync_device_not_support))
                resetProgress(300L)
                return
            }
            when (status) {
                -6 -> showToast(LibApplication.getString(R.string.data_sync_fail_read_file))
                -5 -> showToast(LibApplication.getString(R.string.data_sync_device_not_support))
                -4 -> showToast(LibApplication.getString(R.string.data_sync_cancel))
                -3 -> showToast(LibApplication.getString(R.string.data_sync_fail_gps_try))
                -2 -> showToast(LibApplication.getString(R.string.data_sync_fail_not_con))
                -1 -> showToast(LibApplication.getString(R.string.data_sync_fail_later_try))
                else -> {}
            }
            resetProgress(300L)
            LoggerUploadManager.getInstance().startUploadLog(false)
            return
        }
        // 101 lies outside the 0 to 100 percent range and marks completion. resetProgress returns
        // the value to 0 after 1000 ms.
        syncProgressLiveData.postValue(101)
        EZLog.d("MainViewModel", "dev \u540c\u6b65 \u5b8c\u6210\u540e\u53d1\u9001101")
        if (status == 1) {
            showToast(LibApplication.getString(R.string.data_not_sync))
        } else {
            showToast(LibApplication.getString(R.string.data_sync_done))
            val device = BleManagerProxy.getInstance().getConnectedDevice()
            if (device != null) {
                checkOTA(device)
            }
            postDelayed(Runnable {
                if (UserCacheManager.getInstance().userId.isNotEmpty()) {
                    queryTodaySleepData(UserCacheManager.getInstance().userId)
                }
            }, 5000L)
        }
        resetProgress(1000L)
        MovementSyncManager.getInstance().onSyncFinished()
        if (status == 0) {
            // What the watch gave (days of steps, heart rate, sleep, sports) is uploaded, and the
            // days the server then lists are stored for the home cards and data pages.
            MovementSyncManager.getInstance().startDataSync()
        }
    }

    fun getUnreadMsgLiveData(): LiveData<EzonMsg.MsgExistUnreadResponse> {
        return unreadMsgLiveData.asLiveData()
    }

    /**
     * Progress arrives as a fraction and is turned into an integer percent. Example: 0.456 becomes
     * 45, and it is posted only if the current value differs by at least 1. A value of -1.0 posts
     * -1. Other negative values, and progress while disconnected, are ignored.
     */
    override fun onDistanceChanged(progress: Float) {
        EZLog.d("onDeviceSyncProgress:" + progress + ",isConnect:" + BleManagerProxy.getInstance().isConnected())
        setKeepScreenOn(true)
        if (progress >= 0.0f && BleManagerProxy.getInstance().isConnected()) {
            val currentProgress = syncProgressLiveData.value ?: 0
            val newProgress = (progress * 100).toInt()
            if (abs(currentProgress - newProgress) >= 1) {
                syncProgressLiveData.postValue(newProgress)
            }
        } else if (progress == -1.0f) {
            syncProgressLiveData.postValue(-1)
        }
    }

    fun getNewDeviceLiveData(): LiveData<NewDeviceData?> {
        return newDeviceLiveData.asLiveData()
    }

    /**
     * Reloads the recovery figures from stored preferences.
     */
    override fun onRecoveryUpdated() {
        loadRecoveryTime()
    }

    /**
     * Returns true once after clearAddDeviceEvent, then false until the next clear.
     */
    fun consumeAddDeviceCleared(): Boolean {
        val cleared = addDeviceCleared
        addDeviceCleared = false
        return cleared
    }

    fun getPushUrlLiveData(): LiveData<String> {
        return pushUrlLiveData.asLiveData()
    }

    /**
     * Marks a sync as running: the screen stays on, the sync flag becomes true and progress starts
     * at 1, so it differs from the idle value 0.
     */
    override fun onFinished() {
        setKeepScreenOn(true)
        syncDeviceLive.postValue(true)
        syncProgressLiveData.postValue(1)
    }

    fun getWeekMovementLiveData(): LiveData<SportMovementEntity> {
        return weekMovementLiveData
    }

    /**
     * Wraps the movement and its raw data for the screen. clearNewDeviceData resets the value once
     * it has been handled.
     */
    override fun onMovementDataLoaded(entity: SportMovementEntity, movementData: Movement.MovementData) {
        EZLog.d("dev-- MainViewModel ...........onNewDeviceData  entity :" + entity)
        newDeviceLiveData.postValue(NewDeviceData(entity, movementData))
    }

    fun getUserDataLoadedLiveData(): LiveData<Boolean> {
        return userDataLoadedLiveData.asLiveData()
    }

    /**
     * Builds a summary from the server's step, kcal and phone-step counts, in the constructor
     * order also used by onUserInfo. Targets stay 0 unless user info is loaded. Watch steps are
     * saved per user and a value change is broadcast. Posting the summary makes initHomeSummary
     * recombine it with database values.
     */
    override fun onVolumeChanged(movementVolumeResponse: Movement.MovementVolumeResponse) {
        movementVolumeLiveData.postValue(movementVolumeResponse)
        val data = TodaySummaryData(
            0, movementVolumeResponse.todaySteps, 0,
            movementVolumeResponse.todayKcals, movementVolumeResponse.todayPhoneSteps
        )
        if (UserCacheManager.getInstance().userInfo != null) {
            SPUtils.saveTodayWatchStep(UserCacheManager.getInstance().userId, movementVolumeResponse.todaySteps)
            BroadcastSender.notifyValueChanged(0)
            data.stepTarget = UserCacheManager.getInstance().userInfo.settings.targetSteps
            data.kCalTarget = UserCacheManager.getInstance().userInfo.settings.targetKcals
        }
        EZLog.d("dev onMovementVolumeChanged \u670d\u52a1\u5668-\u4eca\u65e5\u6b65\u6570 \u5361\u8def\u91cc:" + data)
        todaySummaryLiveData.postValue(data)
    }

    fun getRecoveryTimeLiveData(): LiveData<RecoveryTimeData> {
        return recoveryTimeLiveData.asLiveData()
    }

    /**
     * The device type is stored per user before the bound device is posted.
     */
    fun onDeviceBind(device: BLEDeviceScanResult) {
        SPUtils.saveLastDeviceType(device.type, UserCacheManager.getInstance().userId)
        bindDeviceLiveData.postValue(device)
    }

    fun getMonthMovementLiveData(): LiveData<SportMovementEntity> {
        return monthMovementLiveData
    }

    /**
     * Only the first non-null result is kept while the mediator holds no value.
     */
    override fun onBackgroundSearch(action: Int, result: BLEDeviceScanResult?) {
        if (result != null && backgroundSearchLiveData.value == null) {
            backgroundSearchLiveData.postValue(result)
        }
    }

    /**
     * State 0 means connected. For a device known to BLEEventBus the status is posted only on a
     * change. An unknown or null device always posts. Any non-zero state clears the AGPS flag and
     * resets progress after 200 ms, which ends an interrupted sync display. The summary is
     * re-posted in every case.
     */
    override fun onConnect(state: Int, device: BLEDeviceScanResult?) {
        EZLog.d("MainViewModel", "MainViewModel onConnect state:" + state)
        EZLog.d(
            "MainViewModel",
            if (device != null) "MainViewModel onConnect device:" + device.name else "MainViewModel device == null"
        )
        val data = ConnectStatusData(state == 0, device)
        val log: String
        if (device != null && BLEEventBus.getInstance().contains(device.uUid, device.type)) {
            // Only post when the connect state or the device changed
            if (deviceStatusLiveData.value != null) {
                if (deviceStatusLiveData.value!!.isConnect == data.isConnect) {
                    if (data.device != null && data.device != deviceStatusLiveData.value!!.device) {
                        deviceStatusLiveData.postValue(data)
                    } else if (deviceStatusLiveData.value!!.device != null &&
                        deviceStatusLiveData.value!!.device!! != data.device
                    ) {
                        deviceStatusLiveData.postValue(data)
                    }
                } else {
                    deviceStatusLiveData.postValue(data)
                }
            } else {
                deviceStatusLiveData.postValue(data)
            }
            log = "OnConnect getDeviceStatusLiveData- GATT- postValue:" + data + "\uff0cdeviceStatusLiveData.value\uff1a" +
                    deviceStatusLiveData.value.toString() + ",state:" + state
        } else {
            val statusData = ConnectStatusData(state == 0, device)
            deviceStatusLiveData.postValue(statusData)
            log = "OnConnect getDeviceStatusLiveData value != null postValue4:" + statusData + ",state:" + state +
                    ",device:" + device
        }
        EZLog.d(log)
        if (state != 0) {
            if (agpsSyncingLiveData.value != false) {
                agpsSyncingLiveData.postValue(false)
            }
            resetProgress(200L)
        }
        notifyTodaySummary()
    }

    /**
     * A valid fix is stored, the timeout is cancelled and the location service is unbound, so each
     * refreshLocation yields one fix. The fix is then posted and may be uploaded. Invalid fixes
     * change nothing and leave the timeout running.
     */
    override fun onCurrLocation(holder: LocationHolder) {
        if (holder.isValidLocation()) {
            currentLocation = holder
            locationJob?.cancel()
            locationJob = null
            GpsManager.getInstance().unbindLocationService()
            locationLiveData.postValue(holder)
            updateLocIfNeed(holder.latLng)
        }
    }

    /**
     * The new change is stored even when indicators are hidden, so that postTotalIndicatorChange
     * can send it later.
     */
    override fun onDataChanged(ezonSystemData: TotalIndicatorChange) {
        EZLog.d(
            "Gomore- Gomore\u65e5\u5e38 \u83b7\u53d6\u5230\u6307\u6807\u6570\u636e \u4f53\u80fd\u5e74\u9f84\uff1a" +
                    ezonSystemData.newUserTotalIndicator?.fitnessAge +
                    ",\u4f53\u80fd\u6c34\u5e73:" + ezonSystemData.newUserTotalIndicator?.finessLevel +
                    ",\u8eab\u4f53\u7535\u91cf:" + ezonSystemData.newUserTotalIndicator?.stamina
        )
        this.ezonSystemData = ezonSystemData
        postTotalIndicatorChange()
    }

    /**
     * Posts the fix and cancels the timeout, but neither unbinds the service nor uploads.
     */
    override fun onPauseLocation(holder: LocationHolder) {
        if (holder.isValidLocation()) {
            locationJob?.cancel()
            locationJob = null
            locationLiveData.postValue(holder)
        }
    }

    /**
     * Same handling as onPauseLocation: the fix is posted and the timeout cancelled, with no
     * upload and no unbind.
     */
    override fun onSportLocation(holder: LocationHolder) {
        if (holder.isValidLocation()) {
            locationJob?.cancel()
            locationJob = null
            locationLiveData.postValue(holder)
        }
    }

    /**
     * A null reply still posts null user info and updates the login flag. userInfoLiveData still
     * holds the previous post while this runs, so both the account-change test and the user-change
     * test below compare against the old user.
     */
    override fun onUserInfo(userInfo: User.GetUserInfoResponse?) {
        if (userInfo != null) {
            // Account changed
            if (userInfoLiveData.value != null && userInfoLiveData.value!!.id != userInfo.id) {
                LiveDataEventBus.instance.getChannel("UserChangedEventChannel", String::class.java)
                    .post(userInfo.id.toString())
                lowerPriorityTask()
            }
            PushManager.getInstance().bindUid(userInfo.id.toString())
            // The user's broadcast and voice settings are copied into SPUtils on every reply, so
            // other components read them without this view model.
            val useBroadcast = userInfo.settings.useBroadcast
            SPUtils.setOpenSpeek(useBroadcast)
            SPUtils.setOpenSpeekTraining(userInfo.settings.useTrainingBroadcast)
            SPUtils.setHrBroadcast(userInfo.settings.useHrBroadcast)
            SPUtils.setHrMax(userInfo.settings.hrBroadcastMax)
            SPUtils.setHrMin(userInfo.settings.hrBroadcastMin)
            SPUtils.saveHrTimeInterval(userInfo.settings.hrBroadcastInterval)
            val useJumpIntervalBroadcast = userInfo.settings.useJumpIntervalBroadcast
            val useJumpCountBroadcast = userInfo.settings.useJumpCountBroadcast
            val jumpInterval = userInfo.settings.jumpInterval
            val jumpCount = userInfo.settings.jumpCount
            SPUtils.setDurationBroadcast(useJumpIntervalBroadcast)
            SPUtils.setDurationCount(jumpInterval)
            SPUtils.setNumberBroadcast(useJumpCountBroadcast)
            SPUtils.setNumberCount(jumpCount)
            SportVoiceManager.getInstance().setVoiceOpen(useBroadcast)
            // Cards are rewired only for the first user or a changed user. Repeated replies for
            // the same account skip the database rewiring.
            if (userInfoLiveData.value == null || userInfoLiveData.value!!.id != userInfo.id) {
                syncDistanceVolume(userInfo.id.toString())
                postDelayed(Runnable { queryTodaySleepData(userInfo.id.toString()) }, 6000L)
            }
            setUserMobileLiveData(userInfo)
            // An existing summary has only its targets updated, keeping the step counts it already
            // has. Without one, a summary with the targets and zero counts is posted.
            if (todaySummaryLiveData.value != null) {
                val current = todaySummaryLiveData.value
                if (current != null) {
                    current.stepTarget = userInfo.settings.targetSteps
                    current.kCalTarget = userInfo.settings.targetKcals
                }
                todaySummaryLiveData.postValue(current)
            } else {
                todaySummaryLiveData.postValue(
                    TodaySummaryData(userInfo.settings.targetSteps, 0, userInfo.settings.targetKcals, 0, 0)
                )
            }
            // isEzonVip reads the previously posted user info, because this reply is posted only
            // further down.
            if (!isEzonVip(userInfoLiveData.value) && UserCacheManager.getInstance().isShowIndicator()) {
                EZONSystemTotalDataManager.getInstance().fetchIndicator()
            }
        }
        userInfoLiveData.postValue(userInfo)
        EZLog.d(
            "UserCacheManager.getInstance().isLogined:" + UserCacheManager.getInstance().hasBindingAccount() +
                    ",userLoginStatusLiveData.value:" + userLoginStatusLiveData.value.toString()
        )
        // Compares a Boolean with a possibly null value, so the first reply always posts the login
        // state.
        if (UserCacheManager.getInstance().hasBindingAccount() != userLoginStatusLiveData.value) {
            userLoginStatusLiveData.postValue(UserCacheManager.getInstance().hasBindingAccount())
        }
    }

    /**
     * The parsed result is posted from the parser's callback.
     */
    override fun onScanContent(content: String?) {
        ScanParser.parseScanContent(content) { scanResult ->
            scanResultLiveData.postValue(scanResult)
        }
    }

    fun getScanResultLiveData(): LiveData<ScanResult> {
        return scanResultLiveData.asLiveData()
    }

    override fun onBattery(result: BLEDeviceScanResult, battery: Int) {
        EZLog.d("onBattery  device: " + result + "  , battery :" + battery + " ")
        if (!WatchModelUtils.isHideBattery(result.type)) {
            batteryLiveData.postValue(BatteryInfo(result, battery))
        }
    }

    fun getBleServiceStartLiveData(): LiveData<Int> {
        return bleServiceStartLiveData.asLiveData()
    }

    /**
     * The unbound device is not used; null is posted to clear the binding.
     */
    fun onDeviceUnbind(device: BLEDeviceScanResult?) {
        bindDeviceLiveData.postValue(null)
    }

    /**
     * setValue makes the null visible at once, so this must run on the main thread. The flag lets
     * consumeAddDeviceCleared report the clear.
     */
    fun clearAddDeviceEvent() {
        addDeviceCleared = true
        addDeviceLiveData.setValue(null)
    }

    fun getInitFinishedLiveData(): LiveData<Boolean> {
        return initFinishedLiveData
    }

    /**
     * setValue clears the value at once, so this must run on the main thread.
     */
    fun clearNewDeviceData() {
        newDeviceLiveData.setValue(null)
    }

    fun getTipLiveData(): LiveData<String> {
        return tipLiveData
    }

    fun getMovementVolumeLiveData(): LiveData<Movement.MovementVolumeResponse> {
        return movementVolumeLiveData.asLiveData()
    }

    fun getBleServiceStopLiveData(): MutableLiveData<Int> {
        return bleServiceStopLiveData
    }

    /**
     * Releases the OTA helper, unregisters the bluetooth receiver if it was registered, removes
     * this object from every manager it joined, releases the voice, heart-rate, movement-sync and
     * location services, and stops the BLE service.
     */
    override fun onCleared() {
        otaUpdateTask?.release()
        otaUpdateTask = null
        if (receiverRegistered) {
            receiverRegistered = false
            getApplication<AbsRunningApplication>().applicationContext.unregisterReceiver(bluetoothStateReceiver)
        }
        QrScanManager.getInstance().removeListener(this)
        QrScanManager.getInstance().stop()
        EZONSystemTotalDataManager.getInstance().removeDataListener(this)
        LiveDataEventBus.instance.getChannel("MainViewModelEventChannel", LiveDataEventData::class.java)
            .removeObserver(this)
        UserCacheManager.getInstance().removeUserInfoListener(this)
        UserCacheManager.getInstance().removeDeviceListListener(this)
        BleManagerProxy.getInstance().removeConnectListener(this)
        BleManagerProxy.getInstance().removeSyncListener(this)
        BleManagerProxy.getInstance().removeBatteryListener(this)
        BleManagerProxy.getInstance().removeBackgroundSearchListener(this)
        MovementSyncManager.getInstance().setDetailListener(null)
        EzonApi.clearTasks()
        SportVoiceManager.getInstance().release()
        UserCacheManager.getInstance().unregisterDeviceReceiver()
        MovementSyncManager.getInstance().removeVolumeListener(this)
        MovementSyncManager.getInstance().removeSyncListener(this)
        GpsManager.getInstance().removeListener(this)
        HeartRateManager.getInstance().removeListener(this)
        HeartRateManager.getInstance().release()
        LogManager.getInstance().log("MainViewModel onCleared unbindService")
        GpsManager.getInstance().unbindLocationService()
        MovementSyncManager.getInstance().release()
        BleManagerProxy.getInstance().stopBleService()
        GlobalScope.launch(Dispatchers.Main) { }
    }

    fun getSwitchOpenLiveData(): LiveData<Boolean> {
        return switchOpenLiveData.asLiveData()
    }

    fun getAdActivitiesLive(): LiveData<List<ActivitiesEntity>> {
        return activitiesLiveData
    }

    fun getSyncProgressLiveData(): LiveData<Int> {
        return syncProgressLiveData.asLiveData()
    }

    fun getSportFullLiveData(): LiveData<SportFullData> {
        return sportFullLiveData
    }

    fun getSyncSettingsLiveData(): LiveData<Int> {
        return syncSettingsLiveData.asLiveData()
    }

    fun getBackgroundSearchLiveData(): LiveData<BLEDeviceScanResult> {
        return backgroundSearchLiveData.asLiveData()
    }

    fun getAgpsSyncingLiveData(): LiveData<Boolean> {
        return agpsSyncingLiveData.asLiveData()
    }

    fun getBatteryLiveData(): LiveData<BatteryInfo> {
        return batteryLiveData.asLiveData()
    }

    fun getTrainingStatusLiveData(): LiveData<Trainingplan.TrainingStatusModel?> {
        return trainingStatusLiveData.asLiveData()
    }
}
