/*
 * Singleton bridge in the main process between app screens and a separate BLE service, which it
 * talks to only through broadcasts. Requests go out as BLE_REQUEST_ACTION intents limited to this
 * app's package. Answers come back as BLE_RESPONSE_ACTION intents to bleReceiver, which branches
 * on a string extra. Each answer is fanned out to typed listener lists, or to one-shot callbacks
 * stored under a device type, UUID and action key. Shared fields hold the last connect result, the
 * sync flags and the per-user sets of synced devices. A main-looper handler runs a service
 * watchdog and a delayed auto-sync, and answers are heard only after registerReceiver runs,
 * directly or through startBleService.
 */
package app.ble;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import bluetooth.BluetoothStateHelper;
import cn.zalvelio.www.ble.BLEService;
import cn.zalvelio.www.ble.BleActions;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.callback.BleScanCallback;
import cn.zalvelio.www.ble.connect.data.DeviceSportDataInfo;
import cn.zalvelio.www.ble.connect.data.RopeSportData;
import cn.zalvelio.www.ble.connect.data.SportAction;
import cn.zalvelio.www.ble.entity.HeartRateData;
import cn.zalvelio.www.ble.entity.WeightScaleData;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.eventbus.LiveDataEventData;
import com.cyrorio.lib.base.log.LogManager;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import command.CommandActions;
import store.BLEEventBus;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * One instance per process, made by getInstance; every listener list, flag and pending callback
 * below is process-wide state.
 */
public class BleManagerProxy {
    private static BleManagerProxy instance;
    private final int modeIdle = 0;
    private final int modeSearching = 1;
    private final int modeConnected = 2;
    private final int modeSyncing = 3;
    private Handler handler;
    private IntentFilter actionFilter;
    /**
     * Filtered in registerReceiver to two actions: BLE service answers, dispatched on
     * ACTION_BLE_RESPONSE_VALUE, and command results, handed over whole; an answer value matching
     * no branch is dropped.
     */
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BleActions.BLE_RESPONSE_ACTION.equals(action)) {
                String response = intent.getStringExtra("ACTION_BLE_RESPONSE_VALUE");
                // The background flag decides the audience: foreground results go to search
                // listeners, background ones to background-search listeners, never both; a missing
                // result code reads as 0.
                if ("SERACH".equals(response)) {
                    int code = intent.getIntExtra("ACTION_BLE_RESULT_SEARCH_KEY_ACTION", 0);
                    boolean isBackground = intent.getBooleanExtra("KEY_BACKGROUND_SEARCH", false);
                    BLEDeviceScanResult device = intent.getParcelableExtra("ACTION_BLE_RESULT_SEARCH_KEY_DEVICE");
                    if (isBackground == false) {
                        notifySearchResult(code, device);
                    } else {
                        notifyBackgroundSearch(code, device);
                    }
                } else if ("SERACH_ERROR".equals(response)) {
                    // Search errors reach only search listeners; a missing code is passed on as 0.
                    int code = intent.getIntExtra("ACTION_BLE_RESULT_SEARCH_KEY_ACTION", 0);
                    notifySearchError(code);
                } else if ("CONNECT".equals(response)) {
                    // A missing state reads as -1, which isConnected treats as not connected
                    // because only 0 counts.
                    int code = intent.getIntExtra("KEY_STATE", -1);
                    EZLog.d("proxy-BLEManagerProxy", "** dbg 自动同步前 ResponseConnect.CONNECT state:" + code);
                    boolean isCacheDevice = intent.getBooleanExtra("KEY_IS_CACHE_DEVICE", false);
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_DEVICE");
                    EZLog.d("BLEManagerProxy CONNECT result :" + device + " isCacheDevice:" + isCacheDevice + ",lastConnectDevice:" + lastConnectDevice);
                    // Results for the cached device leave lastConnectDevice and connectState as
                    // they were, so isConnected and getConnectedDevice follow only regular
                    // connects; listeners still hear both kinds below.
                    if (!isCacheDevice) {
                        lastConnectDevice = device;
                        connectState = code;
                    }
                    notifyConnect(code, device, isCacheDevice);
                } else if ("CONNECT_ERROR".equals(response)) {
                    EZLog.d(" BLEManagerProxy CONNECT_ERROR 收到连接指引提示.... ");
                    // A connect error is reported through the search listeners as error code 999,
                    // not through the connect listeners.
                    notifySearchError(999);
                } else if ("CONNECT_LOG".equals(response)) {
                    int code = intent.getIntExtra("KEY_STATE", -1);
                    // Only logs the attempt, counting state 0 as success; no listener hears this
                    // answer.
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_DEVICE");
                    if (device != null) {
                        LogManager.getInstance().logConnect(System.currentTimeMillis(), device.getName(), code == 0);
                    }
                } else if ("CONNECT_SYNC_PROGRESS".equals(response)) {
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_DEVICE");
                    // A missing progress reads as 0, which notifySyncProgress treats as syncing.
                    float progress = intent.getFloatExtra("KEY_PROGRESS", 0f);
                    notifySyncProgress(device, progress);
                } else if ("CONNECT_SYNC_STARTED".equals(response)) {
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_DEVICE");
                    // A missing flag reads as an automatic sync, both here and for the sync end
                    // below.
                    boolean isAutoSync = intent.getBooleanExtra("KEY_IS_SYNC_AUTO", true);
                    EZLog.d(" BLEManagerProxy CONNECT_SYNC_STARTED isAutoSync:" + isAutoSync);
                    notifySyncStarted(device, isAutoSync);
                } else if ("CONNECT_SYNC_END".equals(response)) {
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_DEVICE");
                    boolean isAutoSync = intent.getBooleanExtra("KEY_IS_SYNC_AUTO", true);
                    // A missing status reads as 0, which counts as success. Status 0 or 1 marks
                    // success: the key userId + "_" + device name (user "u1" and watch "W2" give
                    // "u1_W2") joins syncedDevices for every successful sync, and joins
                    // autoSyncedDevices as well when the sync was automatic. Nothing is recorded
                    // without a device or a logged-in user.
                    int status = intent.getIntExtra("KEY_SYNC_RESULT_STATUS", 0);
                    notifySyncEnd(device, status, isAutoSync);
                    if (device != null) {
                        String userId = UserCacheManager.getInstance().getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            if (syncedDevices.contains(userId + "_" + device.getName()) == false) {
                                if ((status == 0) || (status == 1)) {
                                    syncedDevices.add(userId + "_" + device.getName());
                                }
                            }
                            // The second set feeds callbackUi in maybeStartSync: a device already
                            // auto-synced once for this user is later auto-synced without UI
                            // callbacks.
                            if (!TextUtils.isEmpty(userId) && isAutoSync) {
                                if (autoSyncedDevices.contains(userId + "_" + device.getName()) == false) {
                                    if ((status == 0) || (status == 1)) {
                                        autoSyncedDevices.add(userId + "_" + device.getName());
                                    }
                                }
                            }
                        }
                    }
                } else if ("HEARTRATE".equals(response)) {
                    // Heart rate goes to the listeners first, then its value is handed to
                    // HeartRateManager.
                    HeartRateData data = intent.getParcelableExtra("KEY_PARCELABLE");
                    notifyHeartRate(data);
                    HeartRateManager.getInstance().postHeartRate(data.getValue());
                } else if ("open_bluetooth".equals(response)) {
                    // The BLE service can ask the main process to prompt the user to switch
                    // Bluetooth on.
                    BluetoothStateHelper.getInstance().requestOpenBluetooth();
                } else if ("OPERATE".equals(response)) {
                    int code = intent.getIntExtra("KEY_STATE", 0);
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_DEVICE");
                    String method = intent.getStringExtra("KEY_ACTION");
                    String data = intent.getStringExtra("KEY_DATA");
                    intent.getByteArrayExtra("KEY_DATA_BYTES");
                    // The key is rebuilt from the answer's device and KEY_ACTION, so it matches
                    // only a callback stored with the same device type, UUID and action text. With
                    // no device the key is "". The callback is removed after the lookup whether or
                    // not one was found, so each stored callback fires at most once.
                    String key = buildCallbackKey(device, method);
                    BleScanCallback callback = pendingCallbacks.get(key);
                    if (callback != null) {
                        callback.onResult(code, device, data);
                    }
                    pendingCallbacks.remove(key);
                } else if ("SERVICESTART".equals(response)) {
                    String state = intent.getStringExtra("KEY_STATE");
                    if ("VALUE_STARTED".equals(state)) {
                        EZLog.d("dbg proxy-BLEManagerProxy syncConnectState");
                        syncConnectState();
                    }
                } else if ("SPORT_ACTION".equals(response)) {
                    SportAction sportAction = intent.getParcelableExtra("KEY_ACTION");
                    notifySportAction(sportAction);
                } else if ("ROPE_JUMP_ACTION".equals(response)) {
                    RopeSportData sportData = intent.getParcelableExtra("KEY_ACTION");
                    notifyRopeSport(sportData);
                    EZLog.d(TAG, "sportData  ..... :" + sportData);
                    notifySportAction(new SportAction(3));
                } else if ("CHECK_BLE_RPOCESS".equals(response)) {
                    // the BLE process answered the alive check
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(1);
                } else if ("BATTERY_ACTION".equals(response)) {
                    // A reading of 0 or less is not passed to battery listeners; the waiting
                    // callback gets code 0 for a positive reading, otherwise -1, with the reading
                    // as text. For example battery 0 gives onResult(-1, device, "0").
                    int battery = intent.getIntExtra("KEY_BATTERY", 0);
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_DEVICE");
                    if (battery > 0) {
                        notifyBattery(device, battery);
                    }
                    String key = buildCallbackKey(device, "VALUE_ACTION_READ_BATTERY_VALUE");
                    BleScanCallback callback = pendingCallbacks.get(key);
                    // Removed before the call, unlike OPERATE, so the entry is gone even if the
                    // callback throws.
                    pendingCallbacks.remove(key);
                    if (callback != null) {
                        callback.onResult(battery > 0 ? 0 : -1, device, String.valueOf(battery));
                    }
                } else if ("WEIGHT_ACTION".equals(response)) {
                    WeightScaleData weightScaleData = intent.getParcelableExtra("KEY_WEIGHT_BROADCAST");
                    // Weight readings go to the weight listeners with no device check.
                    notifyWeight(weightScaleData);
                } else if ("DATA_UPDATE_ACTION".equals(response)) {
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_DEVICE");
                    // A missing value reads as 0.
                    int value = intent.getIntExtra("KEY_DATA_UPDATE_VALUE", 0);
                    notifyDataUpdate(device, value);
                }
            } else if (CommandActions.REQUEST_RESULT_ACTION.equals(action)) {
                // Command results use their own action and are parsed by BluetoothLERequestProxy,
                // not by the branches above.
                BluetoothLERequestProxy.processCallback(intent);
            }
        }
    };
    /**
     * Guards against registering bleReceiver twice; set in registerReceiver and cleared in
     * unregisterReceiver.
     */
    private boolean receiverRegistered = false;

    /**
     * All listener lists are built synchronized in the constructor; the add methods skip a
     * listener already present, and the notify methods walk them by index.
     */
    private List<SearchListener> searchListeners;
    private List<BackgroundSearchListener> backgroundSearchListeners;

    private List<ConnectListener> connectListeners;
    /**
     * When false, sync progress and sync end reach no listener; maybeStartSync clears it for
     * devices already auto-synced, and startSyncDeviceData sets it again.
     */
    private boolean callbackUi = true;
    private List<HeartRateListener> heartRateListeners;
    private List<SportStateListener> syncListeners;
    /**
     * Set by the sync start and progress answers and cleared by the sync end; startSyncDeviceData
     * reads it so it does not request a second sync.
     */
    private boolean syncing = false;
    /**
     * Last reported progress, reset to 0 at sync end; notifySyncReady stays silent while it is
     * above 0.
     */
    private float syncProgress = 0f;
    private List<RopeListener> ropeListeners;
    private List<SportActionListener> sportActionListeners;
    private List<BatteryListener> batteryListeners;
    private List<DataUpdateListener> dataUpdateListeners;
    private List<WeightListener> weightListeners;
    /**
     * Keys are userId + "_" + device name; a disconnect removes the device's key here, so the next
     * connect can auto-sync again.
     */
    private List<String> syncedDevices = new ArrayList<>();
    private List<String> autoSyncedDevices = new ArrayList<>();
    /**
     * Timestamp of the last scheduled auto-sync, used for the 3000 ms debounce in maybeStartSync.
     */
    private long lastConnectAttemptTime = 0;
    /**
     * When false, maybeStartSync never schedules an automatic sync; changed only through
     * setAutoConnectEnabled.
     */
    private boolean autoConnectEnabled = true;
    /**
     * Device from the last non-cache CONNECT answer, whatever its state; message 3 syncs this
     * device.
     */
    private BLEDeviceScanResult lastConnectDevice;
    /**
     * State from the last non-cache CONNECT answer; -1 until one arrives.
     */
    private int connectState = -1;
    /**
     * One-shot callbacks keyed by buildCallbackKey; a second request with the same key replaces
     * the first callback before its answer arrives.
     */
    private Map<String, BleScanCallback<String>> pendingCallbacks = Collections.synchronizedMap(new HashMap<String, BleScanCallback<String>>());
    /**
     * Timestamp of the last syncDeviceData call that got past the 20 s check.
     */
    private long lastSyncRequestTime = 0;


    private BleManagerProxy() {
        searchListeners = Collections.synchronizedList(new ArrayList<SearchListener>());
        backgroundSearchListeners = Collections.synchronizedList(new ArrayList<BackgroundSearchListener>());
        connectListeners = Collections.synchronizedList(new ArrayList<ConnectListener>());
        heartRateListeners = Collections.synchronizedList(new ArrayList<HeartRateListener>());
        syncListeners = Collections.synchronizedList(new ArrayList<SportStateListener>());
        ropeListeners = Collections.synchronizedList(new ArrayList<RopeListener>());
        sportActionListeners = Collections.synchronizedList(new ArrayList<SportActionListener>());
        batteryListeners = Collections.synchronizedList(new ArrayList<BatteryListener>());
        dataUpdateListeners = Collections.synchronizedList(new ArrayList<DataUpdateListener>());
        weightListeners = Collections.synchronizedList(new ArrayList<WeightListener>());
        // Bound to the main looper, so the watchdog, the service restart and the delayed auto-sync
        // all run on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NotNull Message msg) {
                // Watchdog for the BLE service, driven by what codes: 0 sends an alive check and
                // arms a restart (2) after 4000 ms. A reply posts 1, which cancels that restart
                // and schedules the next check 10 s later. Case 2 does not queue another check, so
                // after a restart the cycle resumes only when 0 is sent again by registerReceiver
                // or startSyncDeviceData.
                switch (msg.what) {
                    case 0:
                        // ask the BLE process whether it is alive; restart the service if no answer in time
                        requestBleProcessCheck();
                        // Clearing all three codes first leaves exactly one pending step, the
                        // restart, however often 0 was queued.
                        removeMessages(1);
                        removeMessages(2);
                        removeMessages(0);
                        sendEmptyMessageDelayed(2, 4000);
                        break;
                    case 1:
                        // the BLE process is alive, check again later
                        removeMessages(1);
                        removeMessages(2);
                        removeMessages(0);
                        sendEmptyMessageDelayed(0, 10 * 1000);
                        break;
                    case 2:
                        EZLog.d(TAG, "** dbg startBleService **");
                        startBleService();
                        break;
                    case 3:
                        // Sends an automatic sync for whatever lastConnectDevice holds when the
                        // message runs, one second after maybeStartSync queued it.
                        sendSyncRequest(lastConnectDevice, true);
                        EZLog.d(TAG, "** dbg MSG_START_SYNC 自动同步 才会去检查并同步agps **");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The reply comes back as the CHECK_BLE_RPOCESS answer, which posts message 1 and cancels the
     * pending restart.
     */
    private void requestBleProcessCheck() {
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE",
                "ACTION_CHECK_BLE_PROCESS");
        sendBleBroadcast(intent);
    }

    /**
     * Every outgoing request passes through here; setPackage limits delivery to receivers in this
     * app's own package.
     */
    private void sendBleBroadcast(Intent intent) {
        intent.setPackage(BleServiceRegistry.getApplication().getPackageName());
        BleServiceRegistry.getApplication().sendBroadcast(intent);
    }

    /**
     * Background results are passed to every background-search listener in the order they were
     * added.
     */
    private void notifyBackgroundSearch(int code, BLEDeviceScanResult device) {
        for (int i = 0; i < backgroundSearchListeners.size(); i++) {
            BackgroundSearchListener listener = backgroundSearchListeners.get(i);
            listener.onBackgroundSearch(code, device);
        }
    }

    private void notifyBattery(BLEDeviceScanResult deviceResult, int battery) {
        for (int i = 0; i < batteryListeners.size(); i++) {
            BatteryListener listener = batteryListeners.get(i);
            listener.onBattery(deviceResult, battery);
        }
    }


    /**
     * Connect listeners hear every result. A result for the cached device that carries a device
     * stops there, so it neither starts an auto-sync nor clears a sync record; a cached result
     * without a device still goes on to handleConnectResult.
     */
    private void notifyConnect(int state, BLEDeviceScanResult device, boolean isCacheDevice) {
        for (int i = 0; i < connectListeners.size(); i++) {
            ConnectListener connectListener = connectListeners.get(i);
            connectListener.onConnect(state, device);
        }
        if ((device != null) && (isCacheDevice)) {
            return;
        }
        handleConnectResult(state, device);
    }

    /**
     * Passes the raw update value to each data-update listener.
     */
    private void notifyDataUpdate(BLEDeviceScanResult device, int value) {
        for (int i = 0; i < dataUpdateListeners.size(); i++) {
            DataUpdateListener listener = dataUpdateListeners.get(i);
            listener.onDataUpdate(device, value);
        }
    }

    /**
     * Receives the codes from SERACH_ERROR answers as well as 999 for connect errors.
     */
    private void notifySearchError(int errorCode) {
        for (int i = 0; i < searchListeners.size(); i++) {
            SearchListener searchListener = searchListeners.get(i);
            searchListener.onSearchError(errorCode);
        }
    }


    private void notifyHeartRate(HeartRateData heartRate) {
        for (int i = 0; i < heartRateListeners.size(); i++) {
            HeartRateListener heartRateListener = heartRateListeners.get(i);
            heartRateListener.onHeartRate(heartRate);
        }
    }

    /**
     * The UI variant resets BluetoothStateHelper before asking the service for a background
     * search; the quiet variant skips the reset.
     */
    private void sendBackgroundSearch(boolean isUI) {
        if (isUI) {
            BluetoothStateHelper.getInstance().reset();
        }
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE",
                "cn.zalvelio.www.ble.ACTION_BLE_BACKGROUND_SEARCH");
        sendBleBroadcast(intent);
    }

    private void notifySyncProgress(BLEDeviceScanResult deviceResult, float progress) {
        // Syncing stays true for any progress that is neither 1.0 nor negative: 0.5 gives true,
        // 1.0 gives false and -1 gives false. A progress above 1 also counts as syncing.
        syncing = (progress != 1.0f) && !(progress < 0);
        EZLog.d("dbg callbackProgressChanged(正在同步问题) isSyncing:" + syncing + ",progress:" + progress);
        // The progress is stored even when callbackUi is false, so notifySyncReady still sees a
        // running sync.
        syncProgress = progress;
        if (callbackUi) {
            for (int i = 0; i < syncListeners.size(); i++) {
                SportStateListener sportStateListener = syncListeners.get(i);
                sportStateListener.onDistanceChanged(progress);
            }
        }
    }

    /**
     * Each rope answer goes to the rope listeners, and the receiver then also sends a SportAction
     * built with 3 to the sport-action listeners.
     */
    private void notifyRopeSport(RopeSportData sportData) {
        for (int i = 0; i < ropeListeners.size(); i++) {
            RopeListener ropeListener = ropeListeners.get(i);
            ropeListener.onRope(sportData);
        }
    }

    private void notifySearchResult(int code, BLEDeviceScanResult device) {
        for (int i = 0; i < searchListeners.size(); i++) {
            SearchListener searchListener = searchListeners.get(i);
            searchListener.onSearchResult(code, device);
        }
    }

    /**
     * Listeners get only the int action from the SportAction, not the object itself.
     */
    private void notifySportAction(SportAction sportAction) {
        for (int i = 0; i < sportActionListeners.size(); i++) {
            SportActionListener sportActionListener = sportActionListeners.get(i);
            sportActionListener.onSportAction(sportAction.getAction());
        }
    }

    private void notifySyncEnd(BLEDeviceScanResult deviceResult, final int status, boolean isAutoSync) {
        // The flags are reset on every sync end, even when callbackUi hides the result from the
        // listeners.
        syncing = false;
        EZLog.d("dbg callbackSynsEnd(正在同步问题) isSyncing:" + syncing + ",callbackUI:" + callbackUi);
        syncProgress = 0f;
        if (callbackUi) {
            EZLog.d("MainViewModel syncAgps BLEManagerProxy callbackSynsEnd status :" + status);
            for (int i = 0; i < syncListeners.size(); i++) {
                SportStateListener sportStateListener = syncListeners.get(i);
                sportStateListener.onStepChanged(status);
            }
            // Status 0 or 1 is success: it is reported to analytics and a settings event is posted
            // to MainViewModelEventChannel.
            if ((status == 0) || (status == 1)) {
                Analytics.onSyncSucceeded(isAutoSync);
                LiveDataEventBus.getInstance().getDefaultChannel("MainViewModelEventChannel").post(new LiveDataEventData("EVENT_BUS_KEY_SYNC_SERVICE_SETTINGS"));
                EZLog.d("MainViewModel syncAgps BLEManagerProxy callbackSynsEnd eventSyncSuccess isAutoSync :" + isAutoSync);
                if (deviceResult != null) {
                    EZLog.d("dbg-- updateCell hasAgps:" + WatchModelUtils.isAcceptedByConfig(deviceResult.getType()) + ",isAutoSync:" + isAutoSync);
                }
                // AGPS follow-up only for automatic syncs of models accepted by
                // WatchModelUtils.isAcceptedByConfig; new Handler() uses the looper of the calling
                // thread, and the event is posted 2000 ms later.
                if (isAutoSync && (deviceResult != null) && WatchModelUtils.isAcceptedByConfig(deviceResult.getType())) {
                    EZLog.d("MainViewModel syncAgps BLEManagerProxy callbackSynsEnd postValue ");
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        public void run() {
                            LiveDataEventBus.getInstance().getDefaultChannel("MainViewModelEventChannel").post(new LiveDataEventData("EVENT_BUS_KEY_SYNC_AGPS"));
                        }
                    };
                    handler.postDelayed(runnable, 2000);
                }
                EZLog.d("dbg-- updateCell callbackSynsEnd");
            }
        }
    }

    private void notifySyncStarted(BLEDeviceScanResult deviceResult, boolean isAutoSync) {
        syncing = true;
        EZLog.d("dbg callbackSynsStarted(正在同步问题) isSyncing:" + syncing);
        // Sync starts are always reported to analytics; only the UI notice depends on callbackUi.
        Analytics.onSyncStarted(isAutoSync);
        if (callbackUi) {
            notifySyncReady();
        }
    }

    private void notifyWeight(WeightScaleData data) {
        for (int i = 0; i < weightListeners.size(); i++) {
            WeightListener listener = weightListeners.get(i);
            listener.onWeight(data);
        }
    }

    /**
     * State 0 means connected. Accepted models outside group D go straight to maybeStartSync;
     * group D models first read their firmware version, and checkAgpsVersion starts the sync only
     * for versions above 39. Any other state removes the device's synced record so a later connect
     * can auto-sync again.
     */
    private void handleConnectResult(int state, final BLEDeviceScanResult device) {
        final String userId = UserCacheManager.getInstance().getUserId();

        if (state == 0) {
            if (WatchModelUtils.isAcceptedByConfigX(device.getType())) {
                if (!WatchModelUtils.isGroupDModel(device.getType())) {
                    maybeStartSync(device);
                } else {
                    // The callback receives the code and version text, and checkAgpsVersion also
                    // captures the device passed in here.
                    readOtaVersion(device, (code, device1, data) -> checkAgpsVersion(device, code, device1, data));

                }
            }
        } else {
            if (device != null) {
                syncedDevices.remove(userId + "_" + device.getName());
            }
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still build a single instance.
     */
    public static synchronized BleManagerProxy getInstance() {
        if (instance == null) {
            EZLog.d("dbg BLEManagerProxy-proxy init -------");
            instance = new BleManagerProxy();
        }
        return instance;
    }

    /**
     * Scans the running services by class name for BLEService; a null or empty list gives false.
     */
    public static boolean isServiceRunning(Context mContext) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        if ((runningService == null) || (runningService.size() == 0)) {
            return isWork;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(BLEService.class.getName())) {
                isWork = true;
                break;
            }
        }
        return isWork;

    }

    private void unregisterReceiver() {
        if ((receiverRegistered) && (actionFilter != null)) {
            // The flag is cleared and the filter dropped, so the next registerReceiver rebuilds
            // the filter and registers again.
            receiverRegistered = false;
            EZLog.d("dbg unregister-actionReceiver(正在同步问题)");
            // Only destroy calls this, after stopping the watchdog messages.
            BleServiceRegistry.getApplication().unregisterReceiver(bleReceiver);
            actionFilter = null;
        }
    }

    /**
     * The adapter can be null on hardware without Bluetooth, which isBluetoothEnabled checks.
     */
    private BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) BleServiceRegistry.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager.getAdapter();
    }

    /**
     * Joins type, UUID and action with underscores: type 5, UUID "AA" and action "X" give
     * "5_AA_X". A null device always gives "", so every request without a device shares one slot.
     */
    private String buildCallbackKey(BLEDeviceScanResult deviceInfo, String action) {
        if (deviceInfo != null) {
            return deviceInfo.getType() + "_" + deviceInfo.getUUid() + "_" + action;
        } else {
            return "";
        }
    }

    // auto sync only for firmware versions newer than 39
    private void checkAgpsVersion(BLEDeviceScanResult deviceResult, int code, BLEDeviceScanResult device, String data) {
        // Only a successful read counts: "v40" becomes "40", parsed as 40 > 39, so the sync is
        // scheduled; "V39" stops here.
        if (code == 0) {
            String version = data.replace("v", "").replace("V", "");
            if (NumberUtils.getInt(version) > 39) {
                // Schedules the device captured in handleConnectResult, not the device returned by
                // the callback.
                maybeStartSync(deviceResult);
            }
        }
    }

    /**
     * Tells sync listeners via onFinished, unless progress above 0 shows a sync already reporting.
     */
    private void notifySyncReady() {
        if (syncProgress > 0) {
            return;
        }
        for (int i = 0; i < syncListeners.size(); i++) {
            SportStateListener sportStateListener = syncListeners.get(i);
            sportStateListener.onFinished();
        }
    }

    /**
     * All four conditions must hold: a logged-in user, an accepted model, BLEEventBus allowing
     * auto-sync for this UUID and type, and no earlier sync of this device for the user.
     */
    private void maybeStartSync(final BLEDeviceScanResult device) {
        String userId = UserCacheManager.getInstance().getUserId();
        long now = System.currentTimeMillis();
        if ((!TextUtils.isEmpty(userId)) && (WatchModelUtils.isAcceptedByConfigX(device.getType())) && (BLEEventBus.getInstance().isAutoSyncAllowed(device.getUUid(), device.getType())) && (!syncedDevices.contains(userId + "_" + device.getName()))) {
            // Debounce: attempts at 10000 ms and 12500 ms are 2500 ms apart, so the second
            // returns; one at 13001 ms passes.
            if (now - lastConnectAttemptTime <= 3000) {
                return;
            }
            if (autoConnectEnabled) {
                // The time is recorded only when a sync is actually scheduled, so a call while
                // auto-connect is off does not start the 3000 ms window.
                lastConnectAttemptTime = now;
                callbackUi = !autoSyncedDevices.contains(userId + "_" + device.getName());
                // Only the latest request survives; message 3 runs one second later and uses
                // lastConnectDevice.
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, 1 * 1000);
            }
        }
    }

    private static final String TAG = "BLEManagerProxy";

    /**
     * All add methods skip a listener that is already registered; removing one that is absent
     * changes nothing.
     */
    public void addConnectListener(ConnectListener connectListener) {
        if (connectListeners.contains(connectListener) == false) {
            connectListeners.add(connectListener);
        }
    }

    public void removeHeartRateListener(HeartRateListener proxyHeartRateListener) {
        heartRateListeners.remove(proxyHeartRateListener);
    }

    public void addDataUpdateListener(DataUpdateListener listener) {
        if (dataUpdateListeners.contains(listener) == false) {
            dataUpdateListeners.add(listener);
        }
    }

    public void removeRopeListener(RopeListener listener) {
        ropeListeners.remove(listener);
    }

    public void addSearchListener(SearchListener searchListener) {
        if (searchListeners.contains(searchListener) == false) {
            searchListeners.add(searchListener);
        }
    }

    public void removeSportActionListener(SportActionListener proxySportActionListener) {
        sportActionListeners.remove(proxySportActionListener);
    }

    public void addHeartRateListener(HeartRateListener heartRateListener) {
        if (heartRateListeners.contains(heartRateListener) == false) {
            heartRateListeners.add(heartRateListener);
        }
    }


    public void removeSyncListener(SportStateListener proxySyncListener) {
        syncListeners.remove(proxySyncListener);
    }

    public void addRopeListener(RopeListener listener) {
        if (ropeListeners.contains(listener) == false) {
            ropeListeners.add(listener);
        }
    }

    public void removeWeightListener(WeightListener weightListener) {
        weightListeners.remove(weightListener);
    }


    public void addSportActionListener(SportActionListener listener) {
        if (sportActionListeners.contains(listener) == false) {
            sportActionListeners.add(listener);
        }
    }

    public void addSyncListener(SportStateListener listener) {
        if (syncListeners.contains(listener) == false) {
            syncListeners.add(listener);
        }
    }

    public void addWeightListener(WeightListener weightListener) {
        if (weightListeners.contains(weightListener) == false) {
            weightListeners.add(weightListener);
        }
    }

    /**
     * Nothing is sent for models failing is939OrLegacyDevice. The callback key ends with "_" +
     * sportId (sport 7 adds "_7"), so it is found only by an answer whose KEY_ACTION carries the
     * same suffix.
     */
    public void requestExpQuery(int sportId, BleScanCallback<String> callback) {
        BLEDeviceScanResult deviceInfo = getConnectedDevice();
        if (!WatchModelUtils.is939OrLegacyDevice(deviceInfo)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_OPERATE");
        intent.putExtra("KEY_CONNECT_DEVICE", deviceInfo);
        intent.putExtra("KEY_ACTION", "VALUE_ACTION_SEND_EXP_QUERY_PARAM");
        intent.putExtra("KEY_CODE", sportId);
        if (callback != null) {
            pendingCallbacks.put(buildCallbackKey(deviceInfo, "VALUE_ACTION_SEND_EXP_QUERY_PARAM_" + sportId), callback);
        }
        sendBleBroadcast(intent);
    }

    /**
     * With no connected device or an unsupported model the method returns without sending and
     * without calling the callback.
     */
    public void sendSportAction(SportAction sportAction, BleScanCallback<String> callback) {
        BLEDeviceScanResult deviceInfo = getConnectedDevice();
        EZLog.d("BLEManagerProxy sendSportAction .......... result :" + deviceInfo);
        if ((deviceInfo == null) || (!WatchModelUtils.isC1OrKnownModel(deviceInfo.getType()))) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_OPERATE");
        intent.putExtra("KEY_CONNECT_DEVICE", deviceInfo);
        intent.putExtra("KEY_ACTION", "VALUE_ACTION_SEND_SPORT_ACTION");
        intent.putExtra("KEY_DATA", sportAction);
        if (callback != null) {
            pendingCallbacks.put(buildCallbackKey(deviceInfo, "VALUE_ACTION_SEND_SPORT_ACTION"), callback);
        }
        sendBleBroadcast(intent);
    }

    /**
     * Same model check as sendSportAction; the sport data goes to the service as KEY_DATA.
     */
    public void sendSpeedDistance(final DeviceSportDataInfo info, BleScanCallback<String> callback) {
        BLEDeviceScanResult deviceInfo = getConnectedDevice();
        if ((deviceInfo == null) || (!WatchModelUtils.isC1OrKnownModel(deviceInfo.getType()))) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_OPERATE");
        intent.putExtra("KEY_CONNECT_DEVICE", deviceInfo);
        intent.putExtra("KEY_ACTION", "VALUE_ACTION_SEND_SPEED_DISTANCE");
        intent.putExtra("KEY_DATA", info);
        if (callback != null) {
            pendingCallbacks.put(buildCallbackKey(deviceInfo, "VALUE_ACTION_SEND_SPEED_DISTANCE"),
                    callback);
        }
        sendBleBroadcast(intent);
    }

    /**
     * Tells the watch the phone's sport state code, as a sport action (a 712 watch reads any
     * non-zero code as "in sport").
     */
    public void sendPhoneInSport(int state) {
        sendSportAction(new SportAction(state), null);
    }

    /** Tells the watch that a phone sport starts (true) or ends (false). */
    public void sendPhoneSport(boolean start) {
        sendPhoneInSport(start ? 1 : 0);
    }

    public void setAutoConnectEnabled(boolean enabled) {
        autoConnectEnabled = enabled;
    }

    public void addBaseListener(BaseListener listener) {

    }

    public void startBleService() {
        // the main process hears the service's scan, connect and sync answers from here on
        registerReceiver();
        try {
            EZLog.d(TAG, "dbg privacy startBLEService(蓝牙问题-) isBleRunning:" + isServiceRunning(BleServiceRegistry.getApplication().getApplicationContext()));
            Intent intent = new Intent(BleServiceRegistry.getApplication(), BLEService.class);
            intent.setPackage(BleServiceRegistry.getApplication().getPackageName());
            // From Android O on the service is started as a foreground service; any exception from
            // the start is logged and swallowed, so the caller is not told.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                EZLog.d(TAG, "dbg privacy startBLEService-(蓝牙问题-) startForegroundService");
                BleServiceRegistry.getApplication().startForegroundService(intent);
            } else {
                EZLog.d(TAG, "dbg privacy startBLEService-(蓝牙问题-) startService");
                BleServiceRegistry.getApplication().startService(intent);
            }
        } catch (Exception e) {
            EZLog.d("dbg privacy startBLEService e:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Resets BluetoothStateHelper before the search, unlike startBackgroundSearchQuietly.
     */
    public void startBackgroundSearch() {
        sendBackgroundSearch(true);
    }

    public void startBackgroundSearchQuietly() {
        sendBackgroundSearch(false);
    }

    /**
     * Asks the service to start a firmware update without restarting search; the callback waits
     * under the START_DFU action key.
     */
    public void startDfu(BLEDeviceScanResult deviceResult, BleScanCallback<String> callback) {
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.START_DFU");
        intent.putExtra("KEY_CONNECT_DEVICE", deviceResult);
        intent.putExtra("KEY_RESTART_SEARCH", false);
        intent.putExtra("KEY_ACTION", "cn.zalvelio.www.ble.START_DFU");
        if (callback != null) {
            pendingCallbacks.put(buildCallbackKey(deviceResult, "cn.zalvelio.www.ble.START_DFU"), callback);
        }
        sendBleBroadcast(intent);
    }

    public void startSyncDeviceData(final BLEDeviceScanResult result) {
        EZLog.d("BleManagerProxy startSyncDeviceData isSyncing : " + syncing + " , result ：" + result);
        // While a sync runs, no new request is sent: UI callbacks are turned back on, and
        // onFinished fires only if no progress has been reported yet.
        if (syncing == true) {
            callbackUi = true;
            notifySyncReady();
            return;
        }
        if (handler != null) {
            // Message 0 starts the watchdog right away, so a silent service is restarted after
            // 4000 ms.
            handler.sendEmptyMessage(0);
        }
        callbackUi = true;
        sendSyncRequest(result, false);
    }

    /**
     * Sends no sync flags itself; the caller's flag tells the service whether the sync is
     * automatic or manual.
     */
    public void sendSyncRequest(BLEDeviceScanResult result, boolean isAutoSync) {
        EZLog.d("BleManagerProxy startSyncDeviceData sendBroadcast isSyncing : " + syncing + ",isAutoSync  :" + isAutoSync + " , result ：" + result);
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_SYNC_DEVICE_DATA");
        intent.putExtra("KEY_CONNECT_DEVICE", result);
        intent.putExtra("KEY_IS_SYNC_AUTO", isAutoSync);
        sendBleBroadcast(intent);
    }

    public void syncDeviceData(boolean force) {
        long now = System.currentTimeMillis();
        // The 20 s limit applies only when force is true: with the last call at 0 ms, a forced
        // call at 15000 ms returns, while an unforced one goes ahead.
        if ((now - lastSyncRequestTime < 20 * 1000) && (force)) {
            EZLog.d("需要更新同步数据 时间间隔小于20秒 return");
            return;
        }
        lastSyncRequestTime = System.currentTimeMillis();
        EZLog.d("BleManagerProxy startSyncDeviceData............ lastConnectDevice:" + lastConnectDevice + ",isConnect:" + isConnected());
        // Connected with a known device: sync it; otherwise ask the service for its connection
        // state instead of syncing.
        if ((isConnected()) && (lastConnectDevice != null)) {
            startSyncDeviceData(lastConnectDevice);
        } else {
            syncConnectState();
        }
    }


    public void startSearch() {
        startSearchRefresh(false);
    }

    /**
     * Resets BluetoothStateHelper before a UI search; the flag picks between searching for the
     * cached device and a normal search.
     */
    public void startSearchRefresh(boolean isCacheDevice) {
        EZLog.d("dbg search refresh(搜不到蓝牙问题) isCacheDevice:" + isCacheDevice);
        BluetoothStateHelper.getInstance().reset();
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_UI_SEARCH");
        intent.putExtra("KEY_IS_SEARCH_CACHE_DEVICE", isCacheDevice);
        sendBleBroadcast(intent);
    }

    /**
     * Exceptions while stopping are printed and ignored.
     */
    public void stopBleService() {
        try {
            EZLog.d("dbg BLEManager-BLEManagerProxy(搜不到蓝牙问题) stopBLEService");
            BleServiceRegistry.getApplication().stopService(new Intent(BleServiceRegistry.getApplication(), BLEService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void cleanCacheDevice() {
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_CLEAN_CACHE_DEVICE");
        sendBleBroadcast(intent);
    }

    public void stopAutoSearch() {
        BluetoothStateHelper.getInstance().reset();
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_STOP_AUTO_SEARCH");
        sendBleBroadcast(intent);
    }

    public void connect(BLEDeviceScanResult connectDeviceInfo) {
        connectDevice(connectDeviceInfo, false);
    }

    /**
     * Also sent by registerReceiver, by the SERVICESTART answer and by syncDeviceData when not
     * connected.
     */
    public void syncConnectState() {
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_CONNECT_SYNC_STATE");
        sendBleBroadcast(intent);
    }


    /**
     * The device must not be null, as its name is logged first; the cache flag goes to the service
     * unchanged.
     */
    public void connectDevice(BLEDeviceScanResult connectDeviceInfo, boolean isCacheDevice) {
        EZLog.d("dbg connect proxy:" + connectDeviceInfo.getName());
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_CONNECT");
        intent.putExtra("KEY_CONNECT_DEVICE", connectDeviceInfo);
        intent.putExtra("KEY_CONNECT_CACHE_DEVICE", isCacheDevice);
        sendBleBroadcast(intent);
    }


    public void connectCacheDevice() {
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_CONNECT_CACHE_DEVICE");
        sendBleBroadcast(intent);
    }

    /**
     * Cancels watchdog messages 0, 1 and 2 but not a queued auto-sync (3), then unregisters the
     * receiver.
     */
    public void destroy() {
        EZLog.d("dbg BLEManagerProxy-proxy destory----");
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(0);
            handler.removeMessages(2);
        }
        unregisterReceiver();
    }

    public void disconnect(BLEDeviceScanResult device) {
        // Disconnects and asks the service to restart searching afterwards.
        disconnectDevice(device, true);
    }

    /**
     * The restart-search flag goes to the service unchanged.
     */
    public void disconnectDevice(BLEDeviceScanResult connectDeviceInfo, boolean isRestartSearch) {
        EZLog.d("dbg unbind -- disconnect2");
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_DIS_CONNECT");
        intent.putExtra("KEY_CONNECT_DEVICE", connectDeviceInfo);
        intent.putExtra("KEY_RESTART_SEARCH", isRestartSearch);
        sendBleBroadcast(intent);
    }

    public BLEDeviceScanResult getConnectedDevice() {
        // The device from the last non-cache connect answer, kept even when that answer reported a
        // failed state.
        return lastConnectDevice;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        // False when there is no adapter or Bluetooth is off.
        return (bluetoothAdapter != null) && (bluetoothAdapter.isEnabled());
    }


    public boolean isConnectedNotSyncing() {
        // True only while connected with no sync between its start and end answers.
        return isConnected() && isSyncing() == false;
    }

    public boolean isConnected() {
        // Only state 0 counts as connected; the initial -1 does not.
        return connectState == 0;
    }

    public boolean isConnectedDevice(String deviceName) {
        // Compares the name with the last regular connect device, so a cached-device connection is
        // not matched.
        return BleManagerProxy.getInstance().isConnected() && deviceName.equals(lastConnectDevice.getName());
    }

    public boolean isSyncing() {
        return syncing;
    }

    /**
     * The answer arrives as BATTERY_ACTION and the callback is found under this same action key.
     */
    public void readBattery(BLEDeviceScanResult deviceInfo, BleScanCallback<String> callback) {
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_OPERATE");
        intent.putExtra("KEY_CONNECT_DEVICE", deviceInfo);
        intent.putExtra("KEY_ACTION", "VALUE_ACTION_READ_BATTERY_VALUE");
        if (callback != null) {
            pendingCallbacks.put(buildCallbackKey(deviceInfo, "VALUE_ACTION_READ_BATTERY_VALUE"), callback);
        }
        sendBleBroadcast(intent);
    }

    /**
     * The answer arrives as an OPERATE result keyed by VALUE_ACTION_READ_DIAL_VALUE.
     */
    public void readDialValue(BLEDeviceScanResult deviceInfo, BleScanCallback<String> callback) {
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_OPERATE");
        intent.putExtra("KEY_CONNECT_DEVICE", deviceInfo);
        intent.putExtra("KEY_ACTION", "VALUE_ACTION_READ_DIAL_VALUE");
        if (callback != null) {
            pendingCallbacks.put(buildCallbackKey(deviceInfo, "VALUE_ACTION_READ_DIAL_VALUE"), callback);
        }
        sendBleBroadcast(intent);
    }

    /**
     * Also used by handleConnectResult to gate auto-sync on the firmware version of group D
     * models.
     */
    public void readOtaVersion(BLEDeviceScanResult deviceInfo, BleScanCallback<String> callback) {
        EZLog.d("dbg deviceSettings readOTAVersion");
        Intent intent = new Intent();
        intent.setAction(BleActions.BLE_REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_OPERATE");
        intent.putExtra("KEY_CONNECT_DEVICE", deviceInfo);
        intent.putExtra("KEY_ACTION", "VALUE_ACTION_READ_OTA_VERSION");
        if (callback != null) {
            pendingCallbacks.put(buildCallbackKey(deviceInfo, "VALUE_ACTION_READ_OTA_VERSION"), callback);
        }
        sendBleBroadcast(intent);
    }

    public void registerReceiver() {
        EZLog.d("proxy-BLEManager", "registerReceiver-actionReceiver(正在同步问题) isRegister:" + receiverRegistered);
        // Registration happens once, but each call still queues watchdog message 0 after 10 s and
        // asks for the connection state.
        if (receiverRegistered == false) {
            if (actionFilter == null) {
                actionFilter = new IntentFilter();
                actionFilter.addAction(BleActions.BLE_RESPONSE_ACTION);
                actionFilter.addAction(CommandActions.REQUEST_RESULT_ACTION);
            }
            // The receiver is registered as not exported, so only broadcasts from this app reach
            // it. Before Android 13 the platform takes no such flag, so ContextCompat applies it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BleServiceRegistry.getApplication().registerReceiver(bleReceiver, actionFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(BleServiceRegistry.getApplication(), bleReceiver, actionFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            receiverRegistered = true;
        }
        handler.sendEmptyMessageDelayed(0, 10 * 1000);
        syncConnectState();
    }

    public void removeBackgroundSearchListener(BackgroundSearchListener searchListener) {
        backgroundSearchListeners.remove(searchListener);
    }

    /**
     * Clears both records, so the next connect of this device auto-syncs again with UI callbacks;
     * nothing changes without a user or a name.
     */
    public void clearSyncRecord(String deviceName) {
        String userId = UserCacheManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceName)) {
            return;
        }
        syncedDevices.remove(userId + "_" + deviceName);
        autoSyncedDevices.remove(userId + "_" + deviceName);
    }

    public void removeBatteryListener(BatteryListener listener) {
        batteryListeners.remove(listener);
    }

    public void removeConnectListener(ConnectListener connectListener) {
        connectListeners.remove(connectListener);
    }

    public void removeDataUpdateListener(DataUpdateListener listener) {
        dataUpdateListeners.remove(listener);
    }

    public void removeSearchListener(SearchListener searchListener) {
        searchListeners.remove(searchListener);
    }

    /**
     * Background-search listeners hear only search results flagged as background.
     */
    public void addBackgroundSearchListener(BackgroundSearchListener searchListener) {
        if (backgroundSearchListeners.contains(searchListener) == false) {
            backgroundSearchListeners.add(searchListener);
        }
    }

    public void addBatteryListener(BatteryListener batteryListener) {
        if (batteryListeners.contains(batteryListener) == false) {
            batteryListeners.add(batteryListener);
        }
    }


    /**
     * Marker type; addBaseListener does nothing with it.
     */
    public interface BaseListener {
    }

    /**
     * onSearchError also receives 999 when the service reports a connect error.
     */
    public static interface SearchListener {
        public void onSearchResult(int code, BLEDeviceScanResult device);

        public void onSearchError(int errorCode);

    }

    public static interface BackgroundSearchListener {
        public void onBackgroundSearch(int code, BLEDeviceScanResult device);
    }

    public static interface RopeListener {
        public void onRope(RopeSportData sportData);
    }

    /**
     * State 0 is the value isConnected counts as connected; cached-device results are delivered
     * here as well.
     */
    public static interface ConnectListener {
        public void onConnect(int state, BLEDeviceScanResult deviceInfo);
    }

    public static interface HeartRateListener {
        public void onHeartRate(HeartRateData heartRateData);
    }

    /**
     * Called only for readings above 0.
     */
    public static interface BatteryListener {
        public void onBattery(BLEDeviceScanResult deviceInfo, int battery);
    }


    /**
     * Also called with the action of a SportAction built with 3 whenever a rope-jump answer
     * arrives.
     */
    public static interface SportActionListener {
        public void onSportAction(int action);
    }


    public static interface WeightListener {
        public void onWeight(WeightScaleData data);
    }


    /**
     * Receives the raw KEY_DATA_UPDATE_VALUE, or 0 when it is missing.
     */
    public static interface DataUpdateListener {
        public void onDataUpdate(BLEDeviceScanResult device, int result);
    }
}
