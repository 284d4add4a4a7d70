/*
 * Singleton front end for a Bluetooth watch: public methods send commands to the device at
 * macAddress and record where the replies should go. Most commands register a listener on
 * eventDispatcher and then call a handler made by commandRegistry for an operate name. Streaming
 * reads instead store a listener field and drive a dedicated handler object. Device notifications
 * come in through enableNotification, which names each packet's operate and passes it to
 * dispatchNotify, which picks a route from that name. getInstance must run before anything else
 * because it fills the static context, settings and client. A successful connect enables
 * notifications, and doVerifyPassword installs the composite event callback.
 */
package app.base;

import app.device.ChunkedTransfer;
import app.device.EcgCommand;
import app.device.EcgDataDispatcher;
import app.device.EcgMeasureHandler;
import app.device.FirmwareUpdater;
import app.device.HeartRateCollector;
import app.device.MeasureSession;
import app.device.MultiAlarmHandler;
import app.device.PacketRequestHandler;
import app.device.PasswordHandler;
import app.device.SeriesMeasure;
import app.device.SportModelHandler;
import app.device.WeatherCommand;
import app.device.DateRecordHandler;

import app.util.AlarmStore;
import app.util.AlarmUtils;
import app.util.ByteUtils;
import app.util.FeatureChecker;
import app.util.Logger;
import app.util.UserInfoUploader;

import app.ble.callback.ActionCallback;
import app.ble.callback.AlarmCallbackListener;
import app.ble.callback.BaseProgressCallback;
import app.ble.callback.CameraStatusCallbackListener;
import app.ble.callback.CompositeCallback;
import app.ble.callback.ConfigCallbackListener;
import app.ble.callback.ConnectionStateCallback;
import app.ble.callback.ContactItemCallbackListener;
import app.ble.callback.DataCallbackListener;
import app.ble.callback.DeviceInfoCallbackListener;
import app.ble.callback.DeviceStatusCallbackListener;
import app.ble.callback.ErrorCallbackListener;
import app.ble.callback.FullCallback;
import app.ble.callback.GpsCallbackListener;
import app.ble.callback.HeartRateSettingCallbackListener;
import app.ble.callback.HistoryCallbackListener;
import app.ble.callback.IndexCallback;
import app.ble.callback.LifecycleCallback;
import app.ble.callback.ListCallbackListener;
import app.ble.callback.LocationCallbackListener;
import app.ble.callback.MeasureCallback;
import app.ble.callback.MusicCallbackListener;
import app.ble.callback.PressureCallbackListener;
import app.ble.callback.ProgressCallbackListener;
import app.ble.callback.ReminderCallbackListener;
import app.ble.callback.ResultCallback;
import app.ble.callback.ScheduleCallbackListener;
import app.ble.callback.SimpleCallback;
import app.ble.callback.SleepCallbackListener;
import app.ble.callback.SleepItemCallbackListener;
import app.ble.callback.SportCallbackListener;
import app.ble.callback.StepCallbackListener;
import app.ble.callback.StepItemCallbackListener;
import app.ble.callback.SyncCallbackListener;
import app.ble.callback.VersionCallbackListener;
import app.ble.callback.WeatherCallbackListener;
import app.ble.callback.UserInfoCallbackListener;

import device.data.Alarm2Data;
import device.data.OriginData;
import device.data.OriginHalfHourData;
import device.data.PersonInfoData;
import device.data.PwdData;
import device.data.SleepData;
import device.data.SocialFunctionStatus;

import app.entity.BpSetting;
import app.entity.CheckWearSetting;
import app.entity.ContentSetting;
import app.entity.CountDownParams;
import app.entity.DateTime;
import app.entity.FunctionStatusSetting;
import app.entity.HeartWarningParams;
import app.entity.LongSeatSetting;
import app.entity.MultiAlarmData;
import app.entity.NightTurnWristSetting;
import app.entity.ReadOriginSetting;
import app.entity.ReminderSetting;
import app.entity.ScreenSetting;
import app.entity.SleepDataParams;
import app.entity.WomenSetting;

import com.inuker.bluetooth.library.BluetoothClient;
import client.BluetoothClientManager;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.veepoo.protocol.model.enums.ELanguage;
import com.veepoo.protocol.model.enums.EMultiAlarmOprate;
import com.veepoo.protocol.model.enums.EPwdStatus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import app.ble.response.NotifyCallback;
import app.ble.BleCallback;
import app.ble.search.SearchCallback;
import app.ble.BleUuids;
import app.ble.protocol.BleOperateParser;
import app.settings.AppSettings;
import app.context.AppContext;
import app.ble.listener.ConnectListener;
import app.ble.listener.ConnectResultCallback;
import app.ble.listener.DeviceStateListener;
import app.ble.listener.OtaCallback;
import app.ble.listener.RawDataCallback;
import app.upgrade.UpgradeCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DeviceManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DeviceManager instance;
    public static Context appContext;
    /**
     * Shared by every instance; each call to createHandler yields the handler for one operate
     * name, and these handlers send commands and decode replies.
     */
    static HandlerFactory commandRegistry = new HandlerFactory();
    private static BluetoothClient bluetoothClient;
    /**
     * These statics stay null until the first getInstance call fills them, so any method touched
     * before that would hit a NullPointerException.
     */
    static AppSettings appSettings = null;
    static AppContext userStore = null;
    static FeatureChecker featureChecker = null;
    static boolean isReady = false;
    static boolean initialized = false;
    /**
     * Gets onOpen and onClose from the composite callback, after primaryListener has had them.
     */
    LifecycleCallback pttListener;
    /**
     * Set through setReminderListener; the composite callback forwards onSuccess and onFailure
     * here after primaryListener.
     */
    ResultCallback reminderListener;
    ReminderCallbackListener socialRemindSetting;
    /**
     * dispatchNotify hands a streaming packet to its handler only while the matching listener
     * field here is non-null; otherwise the packet is dropped silently.
     */
    FullCallback sleepListener;
    ProgressCallbackListener originalListener;
    HistoryCallbackListener original3Listener;
    ActionCallback multiAlarmListener;
    DeviceStatusCallbackListener sportModeListener;
    VersionCallbackListener spo2hListener;
    StepItemCallbackListener hrvListener;
    /**
     * Target address for every command and handler call; connect and enableNotification overwrite
     * it, so the manager works with one device at a time.
     */
    String macAddress;


    /**
     * Holds the per-command callbacks that the public setters register. dispatchNotify routes
     * registered operates through it together with a freshly created handler.
     */
    final CommandRouter eventDispatcher = new CommandRouter();
    /**
     * Each of these objects keeps the state of one multi-packet exchange. The manager reuses a
     * single instance across calls, so a repeated read of the same kind goes through the same
     * object.
     */
    ChunkedTransfer sleepDataHandler = new ChunkedTransfer();
    WeatherCommand originalDataHandler = new WeatherCommand();
    SeriesMeasure batteryHandler = new SeriesMeasure();
    HeartRateCollector originalDfHandler = new HeartRateCollector();
    MultiAlarmHandler multiAlarmHandler = new MultiAlarmHandler();
    SportModelHandler sportModeHandler = new SportModelHandler();
    PacketRequestHandler spo2hHandler = new PacketRequestHandler();
    EcgMeasureHandler ecgDetectHandler = new EcgMeasureHandler();
    EcgCommand ecgDataHandler = new EcgCommand();
    EcgDataDispatcher ecgIdHandler = new EcgDataDispatcher();
    MeasureSession hrvHandler = new MeasureSession();
    DateRecordHandler customProtocolHandler = new DateRecordHandler();

    /**
     * Set from the GATT profile by ConnectResponseHandler on each successful connect; when true,
     * handlePwdConfirm only logs and takes no upgrade or disconnect action.
     */
    boolean isOadModel = false;
    int connectState = 0;
    int pendingCount = 0;
    int errorCount = 0;
    int retryCount = 0;
    int sequenceNumber = 0;

    /**
     * Each event goes first to primaryListener and then to one specific secondary field. Both are
     * null-checked, so either may be unset. Fields are read when the event fires, not captured
     * here, so reassigning them later takes effect without calling this again.
     */
    private void registerEventListeners() {
        eventDispatcher.setMessageCallback(new CompositeCallback() {
            @Override
            public void onConnected() {
                // primaryListener is a CompositeCallback read through the narrower interface each
                // event needs; the same object serves every event below.
                ConnectionStateCallback primary = DeviceManager.this.primaryListener;
                if (primary != null) {
                    primary.onConnected();
                }
                ConnectionStateCallback secondary = DeviceManager.this.secondaryEventListener;
                if (secondary != null) {
                    secondary.onConnected();
                }
            }

            @Override
            public void onSuccess() {
                ResultCallback primary = DeviceManager.this.primaryListener;
                if (primary != null) {
                    primary.onSuccess();
                }
                ResultCallback reminder = DeviceManager.this.reminderListener;
                if (reminder != null) {
                    reminder.onSuccess();
                }
            }

            @Override
            public void onComplete() {
                SimpleCallback primary = DeviceManager.this.primaryListener;
                if (primary != null) {
                    primary.onComplete();
                }
                SimpleCallback model = DeviceManager.this.modelListener;
                if (model != null) {
                    model.onComplete();
                }
            }

            @Override
            public void onIndex(int index) {
                IndexCallback primary = DeviceManager.this.primaryListener;
                if (primary != null) {
                    primary.onIndex(index);
                }
                IndexCallback notify = DeviceManager.this.notifyListener;
                if (notify != null) {
                    notify.onIndex(index);
                }
            }

            @Override
            public void onDisconnected() {
                ConnectionStateCallback primary = DeviceManager.this.primaryListener;
                if (primary != null) {
                    primary.onDisconnected();
                }
                ConnectionStateCallback secondary = DeviceManager.this.secondaryEventListener;
                if (secondary != null) {
                    secondary.onDisconnected();
                }
            }

            @Override
            public void onOpen() {
                LifecycleCallback primary = DeviceManager.this.primaryListener;
                if (primary != null) {
                    primary.onOpen();
                }
                // The log sits between the two deliveries, so it always follows the primary
                // listener's onOpen.
                Logger.d("inPttModel");
                LifecycleCallback ptt = DeviceManager.this.pttListener;
                if (ptt != null) {
                    ptt.onOpen();
                }
            }

            @Override
            public void onTimeout() {
                ConnectionStateCallback primary = DeviceManager.this.primaryListener;
                if (primary != null) {
                    primary.onTimeout();
                }
                ConnectionStateCallback secondary = DeviceManager.this.secondaryEventListener;
                if (secondary != null) {
                    secondary.onTimeout();
                }
            }

            @Override
            public void onClose() {
                Logger.d("outPttModel");
                LifecycleCallback primary = DeviceManager.this.primaryListener;
                if (primary != null) {
                    primary.onClose();
                }
                LifecycleCallback ptt = DeviceManager.this.pttListener;
                if (ptt != null) {
                    ptt.onClose();
                }
            }

            @Override
            public void onFailure() {
                ResultCallback primary = DeviceManager.this.primaryListener;
                if (primary != null) {
                    primary.onFailure();
                }
                ResultCallback reminder = DeviceManager.this.reminderListener;
                if (reminder != null) {
                    reminder.onFailure();
                }
            }
        });
    }

    /**
     * The application context is taken before the lock so an Activity passed in is never kept.
     * appContext is assigned before the constructor runs. appSettings must exist before initSdk,
     * because collectAppInfo writes to it. Later calls return the same instance and ignore their
     * context.
     */
    public static DeviceManager getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    appContext = applicationContext;
                    instance = new DeviceManager();
                    appSettings = AppSettings.getInstance(appContext);
                    userStore = AppContext.getInstance(appContext);
                    featureChecker = new FeatureChecker(userStore, appContext);
                    bluetoothClient = BluetoothClientManager.getInstance(applicationContext);
                    commandRegistry.setContext(applicationContext);
                    initSdk();
                }
            }
        }
        return instance;
    }

    private AppContext getUserStore() {
        return AppContext.getInstance(appContext);
    }

    /**
     * Pushes app info, phone model and OS strings, and a fixed SDK version string into
     * appSettings; string concatenation with "" turns the int SDK level into text.
     */
    private static void initSdk() {
        collectAppInfo(appContext);
        appSettings.setPhoneInfo("" + Build.MODEL, "" + Build.VERSION.RELEASE, "" + Build.VERSION.SDK_INT);
        appSettings.setSdkVersion("2.1.43.15");
    }

    /**
     * The three values are put into the map only after every lookup succeeds. If
     * NameNotFoundException is thrown, the map comes back empty and appSettings.setAppInfo is
     * skipped. handlePwdConfirm passes the map on to startUpgrade; initSdk ignores it.
     */
    private static Map<String, String> collectAppInfo(Context context) {
        String packageName;
        String appName;
        String versionName;
        Map<String, String> hashMap = new HashMap<>();
        try {
            PackageManager packageManager = context.getPackageManager();
            packageName = context.getPackageName();
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 128)).toString();
            hashMap.put("AppPackageName", packageName);
            hashMap.put("AppName", appName);
            hashMap.put("AppVersion", versionName);
            appSettings.setAppInfo(packageName, appName, versionName);
            Logger.d("appPackageName=" + packageName + ",appName=" + appName + ",appVersion=" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Stores the address first, so notifications and later commands target the device that just
     * connected.
     */
    final void enableNotification(String mac, ConnectListener callback) {
        macAddress = mac;
        bluetoothClient.e(mac, BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID,
                new NotifyCallback() {
                    @Override
                    public void onNotifyResult(int code) {
                        // The notify result code is forwarded for every value; only code 0 is also
                        // logged as success.
                        callback.onNotify(code);
                        if (code == 0) {
                            Logger.d("onNotify DATA,onResponse,success");
                        }
                    }

                    @Override
                    public void onNotifyData(UUID service, UUID chara, byte[] data) {
                        // The operate name comes from the fixed characteristic UUID plus the
                        // packet bytes, and every later routing decision depends on that string.
                        String operate = BleOperateParser.parseOperate(BleUuids.CHARACTERISTIC_UUID, data);
                        Logger.d("onNotify,operate=" + operate + ",value=" + ByteUtils.bytesToHex(data));
                        // Routing happens before the password check, so any listener registered
                        // for the password reply has already run when upgrade or disconnect logic
                        // starts.
                        DeviceManager.this.dispatchNotify(operate, data);
                        if (operate.equals("pwd_comfirm_oprate")) {
                            DeviceManager.this.handlePwdConfirm(data);
                        }
                    }
                });
    }

    /**
     * Registered operates go through eventDispatcher with a new handler per packet. The other
     * names each feed one dedicated stateful handler, and names matched nowhere are ignored.
     */
    private void dispatchNotify(String operate, byte[] data) {
        if (BleOperateParser.isRegisteredOperate(operate)) {
            WatchCommandHandler handler = commandRegistry.createHandler(operate);
            eventDispatcher.dispatch(operate, data, handler);
            // Reads data[1], so an SOS packet needs at least two bytes. When that byte is 4, a
            // reply packet is written back through the password-confirm handler using the no-op
            // listener.
            if (operate.equals("sos_oprate") && data[1] == 4) {
                sendPasswordConfirm(emptyCallback, buildSosCommand());
            }
        } else if (operate.equals("read_battery_sleep")) {
            FullCallback sleepCallback = sleepListener;
            if (sleepCallback != null) {
                // sleepListener is set in readSleepData; each packet of the ongoing sleep transfer
                // is fed to the same sleepDataHandler.
                sleepDataHandler.begin(data, sleepCallback);
            }
        } else if (operate.equals("origal_df_oprate")) {
            HistoryCallbackListener historyListener = original3Listener;
            if (historyListener != null) {
                // original3Listener is set only on the protocol-3 path of
                // readOriginalDataWithParams.
                originalDfHandler.attachSink(data, historyListener);
            }
        } else if (operate.equals("read_battery_original")) {
            ProgressCallbackListener progressListener = originalListener;
            if (progressListener != null) {
                batteryHandler.setDataListener(data, progressListener);
            }
        } else if (operate.equals("multi_alarm_oprate")) {
            ActionCallback alarmCallback = multiAlarmListener;
            if (alarmCallback != null) {
                // The alarm handler also gets the address and context, since alarm replies involve
                // the alarms stored per device.
                multiAlarmHandler.notifyResult(macAddress, appContext, alarmCallback, data);
            }
        } else if (operate.equals("sport_model_origin_oprate")) {
            DeviceStatusCallbackListener sportListener = sportModeListener;
            if (sportListener != null) {
                sportModeHandler.onRawReceived(data, sportListener);
            }
        } else if (operate.equals("read_battery_spo2h_original")) {
            VersionCallbackListener spo2hCallback = spo2hListener;
            if (spo2hCallback != null) {
                spo2hHandler.onRawReceived(data, spo2hCallback);
            }
        } else if (operate.equals("ecg_data_app_detect_oprate")) {
            // The third byte picks the sub-handler: 1 goes to detection, 3 to ECG data, any other
            // value is ignored. These packets must carry at least three bytes.
            if (data[2] == 1) {
                ecgDetectHandler.handleEvent(data);
            } else if (data[2] == 3) {
                ecgDataHandler.handleEcg(data);
            }
        } else if (operate.equals("ecg_data_use_id_oprate") || operate.equals("ecg_data_get_id_oprate")) {
            // Both ID-related operates share one dispatcher object; no listener check is made
            // here.
            ecgIdHandler.onRawNotify(data);
        } else if (operate.equals("custom_protocol_data_oprate")) {
            customProtocolHandler.onRawNotify(data);
        } else if (operate.equals("hrv_origan_oprate")) {
            StepItemCallbackListener hrvCallback = hrvListener;
            if (hrvCallback != null) {
                hrvHandler.onRawReceived(data, hrvCallback);
            }
        }
    }

    /**
     * Second stage of readSportStatistics. Its progress fills the range 0.1 to 1.0 on top of the
     * sleep stage's 0 to 0.1. The caller's onStart comes only here, not in the sleep stage.
     */
    private void readSportData(final MeasureCallback callback, final int dataType) {
        readOriginalData(emptyCallback, new ProgressCallbackListener() {
            @Override
            public void onStart() {
                // Forwards the start and reports progress 0.1 before any chunked progress arrives.
                callback.onStart();
                callback.onProgress(0.1F);
            }


            @Override
            public void onProgress(float progress) {
                // Maps this stage's 0–1 progress onto 0.1–1.0; for example, 0.5 becomes 0.1 + 0.45
                // = 0.55, and 1.0 becomes exactly 1.0.
                callback.onProgress(0.1f + progress * 0.9f);
            }

            @Override
            public void onResult(OriginHalfHourData originHalfHourData) {
                callback.onResult(originHalfHourData);
            }

            @Override
            public void onError(OriginData originData) {
                callback.onError(originData);
            }

            // Version packets are not passed on to the caller.
            @Override
            public void onVersion(int day, String date, int allPackage, int packageNumber) {
            }
        }, dataType);
    }

    /**
     * Reads sleep data first, then chains into readSportData when it finishes, so one caller
     * callback sees two stages as one sequence. Command-level state changes go to emptyCallback
     * and are lost to the caller.
     */
    public void readSportStatistics(final MeasureCallback callback, final int dataType) {
        FullCallback sleepListener = new FullCallback() {
            @Override
            public void onScale(float progress) {
                // The sleep stage fills only the first tenth of the bar; for example, 0.6 reports
                // 0.06 and 1.0 reports 0.1.
                callback.onProgress(0.1f * progress);
            }

            @Override
            public void onData(SleepData sleepData) {
                callback.onData(sleepData);
            }

            @Override
            public void onFinish() {
                // callback.onFinish fires at the end of the sleep stage, before the original-data
                // stage starts, so the caller sees onFinish before the last progress values
                // arrive.
                callback.onFinish();
                DeviceManager.this.readSportData(callback, dataType);
            }

            @Override
            public void onName(String name, int value) {
            }
        };
        readSleepDataSimple(emptyCallback, sleepListener, dataType);
    }

    /**
     * The device key is looked up by device number as a string. The uploader's callbacks
     * disconnect the watch when it finishes and save the version and key it returns. The sync runs
     * on a new thread so the notification callback that triggered it is not blocked.
     */
    private void startUpgrade(final PwdData pwdData, Map<String, String> map) {
        String deviceKey = userStore.getDeviceKey("" + pwdData.getDeviceNumber());
        final UserInfoUploader userInfoUploader = new UserInfoUploader(pwdData, macAddress, map, deviceKey, new OtaCallback() {
            @Override
            public void onFinish() {
                disconnectDevice();
            }

            @Override
            public void onVersionSaved(String value) {
                appSettings.saveDeviceValue("" + pwdData.getDeviceNumber(), value);
            }

            @Override
            public void onKeySaved(String key) {
                appSettings.saveUserKey(key);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                userInfoUploader.syncUserInfo();
            }
        }).start();
    }

    /**
     * Runs for every password-confirm notification after normal routing. OAD mode and an empty or
     * all-zero firmware version only log. For a successful check, the upgrade sync starts when a
     * network is up, and otherwise the watch is disconnected unless another connection is active.
     * Any other status returns without logging.
     */
    private void handlePwdConfirm(byte[] data) {
        String message;
        // App info is collected on every confirmation, because startUpgrade needs it.
        PwdData pwdData = new PasswordHandler().parsePasswordResult(data);
        Map<String, String> appInfo = collectAppInfo(appContext);
        if (isOadModel) {
            message = "isOADModel：" + isOadModel;
        } else if (pwdData == null || pwdData.getDeviceTestVersion().equals("00.00.00.00") || pwdData.getDeviceVersion().equals("00.00.00")) {
            message = "pwdData is null or version is 0";
        } else {
            EPwdStatus status = pwdData.getStatus();
            if (status == EPwdStatus.CHECK_SUCCESS || status == EPwdStatus.CHECK_AND_TIME_SUCCESS) {
                Logger.d("pwdData status is check success");
                // The stored password in appSettings is cleared when the user store holds none.
                if (TextUtils.isEmpty(userStore.getPassword())) {
                    appSettings.clearPassword();
                }
                if (isNetworkAvailable(appContext)) {
                    startUpgrade(pwdData, appInfo);
                } else {
                    disconnectIfNeeded();
                }
            }
            // Returning here skips the shared log line at the bottom, which only the first two
            // branches reach.
            return;
        }
        Logger.d(message);
    }

    private void disconnectIfNeeded() {
        // The link is kept when featureChecker reports another active connection.
        if (!featureChecker.isOtherConnected()) {
            disconnectDevice();
        }
    }

    private void disconnectDevice() {
        // The listener only logs; the disconnect outcome is not reported to any caller.
        disconnectWatch(new DeviceStateListener() {
            @Override
            public void onStateChanged(int state) {
                Logger.d("base disconnectDevice");
            }
        });
    }

    // Packet sent back to the device after an SOS notification
    private byte[] buildSosCommand() {
        // Bytes 3 through 19 stay zero from array allocation.
        byte[] command = new byte[20];
        command[0] = -73;
        command[1] = 4;
        command[2] = 1;
        return command;
    }

    /**
     * No-op listener for commands the manager issues itself, where state changes are of no
     * interest.
     */
    DeviceStateListener emptyCallback = new DeviceStateListener() {
        @Override
        public void onStateChanged(int state) {
        }
    };
    SimpleCallback modelListener;
    /**
     * Receives every composite event first in registerEventListeners, before the event-specific
     * secondary field.
     */
    CompositeCallback primaryListener;
    IndexCallback notifyListener;
    ConnectionStateCallback secondaryEventListener;

    /**
     * Returns the alarms saved locally for the current address, not a fresh read from the watch.
     */
    public List<MultiAlarmData> getAlarms() {
        return AlarmStore.getInstance(appContext).getAlarms(macAddress);
    }

    public boolean isNetworkAvailable(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // True only if an active network exists, reports connected, and its state is
            // CONNECTED; a missing service or no active network gives false.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing, without calling back, when alarms are unsupported. The listener is stored
     * before the null check, so even a rejected call replaces the one used for alarm replies.
     */
    public void updateMultiAlarm(DeviceStateListener stateListener, ActionCallback alarmCallback, MultiAlarmData alarmData) {
        if (featureChecker.isAlarmSupported()) {
            Logger.d("**调用修改闹钟(新版)");
            multiAlarmListener = alarmCallback;
            if (alarmData == null) {
                Logger.e("multialarmSetting is null");
                return;
            }
            alarmData.setBluetoothAddress(macAddress);
            // The flag joins the address and alarm id with a dash, for example "<mac>-3" for alarm
            // id 3, which keeps ids from different watches apart.
            alarmData.setMaFlag(macAddress + "-" + alarmData.getAlarmId());
            multiAlarmHandler.onAlarmSet(bluetoothClient, macAddress, stateListener, alarmData);
        }
    }

    public void handleCallControl(DeviceStateListener stateListener) {
        Logger.d("**接听/挂断来电");
        WatchCommandHandler handler = commandRegistry.createHandler("change_watch_language_oprate");
        handler.onQueryStatus(bluetoothClient, macAddress, stateListener);
    }

    public void readAlarms(DeviceStateListener stateListener, ActionCallback alarmCallback) {
        if (featureChecker.isAlarmSupported()) {
            Logger.d("**调用读取闹钟(新版)");
            multiAlarmListener = alarmCallback;
            // The stored alarms go along with the request, and each alarm the handler reports back
            // is saved to AlarmStore, so getAlarms reflects the latest read.
            multiAlarmHandler.onSportDataList(bluetoothClient, macAddress, stateListener, getAlarms(), new SportCallbackListener() {
                @Override
                public void onSport(MultiAlarmData data) {
                    AlarmStore.getInstance(appContext).saveAlarm(data);
                }
            });
        }
    }

    public void readBattery(DeviceStateListener stateListener, AlarmCallbackListener batteryListener) {
        Logger.d("**调用读取电量");
        // The reply is routed through dispatchNotify and eventDispatcher, so the callback must be
        // in place before the command goes out.
        eventDispatcher.setBatteryCallback(batteryListener);
        WatchCommandHandler handler = commandRegistry.createHandler("read_battery_oprate");
        handler.onBatteryRead(bluetoothClient, macAddress, stateListener);
    }

    public void readPersonalizedSettings(DeviceStateListener stateListener, GpsCallbackListener settingListener) {
        Logger.d("**调用读取个性化设置");
        eventDispatcher.setCustomSettingCallback(settingListener);
        WatchCommandHandler handler = commandRegistry.createHandler("custom_setting_oprate");
        handler.onPersonalSettingRead(bluetoothClient, macAddress, stateListener);
    }

    /**
     * Wraps the data type in a default ReadOriginSetting and uses the default-parameter path.
     */
    public void readOriginalData(DeviceStateListener stateListener, BaseProgressCallback progressCallback, int dataType) {
        readOriginalDataWithParams(stateListener, progressCallback, new ReadOriginSetting(0, 1, false, dataType));
    }

    public void readOriginalDataWithParams(DeviceStateListener stateListener, BaseProgressCallback progressCallback, ReadOriginSetting readOriginSetting) {
        int protocolVersion;
        Logger.d("**调用读取原始数据");
        // Positions below 1 are raised to 1 (0 becomes 1). This changes the caller's settings
        // object itself.
        if (readOriginSetting.getPosition() < 1) {
            readOriginSetting.setPosition(1);
        }
        // Protocol version 3 needs a HistoryCallbackListener; any other version needs a
        // ProgressCallbackListener. The wrong type logs an error and sends nothing, and no
        // callback fires.
        protocolVersion = AppContext.getInstance(appContext).getProtocolVersion();
        String message;
        if (protocolVersion == 3) {
            if (progressCallback instanceof HistoryCallbackListener) {
                original3Listener = (HistoryCallbackListener) progressCallback;
                // Both feature flags are read at call time and passed to the collector, which
                // decides which extra data it asks for.
                boolean returnAllSpow2hData = featureChecker.isReturnAllSpow2hData();
                boolean returnHrv = featureChecker.isReturnHrv();
                message = "当前协议版本为：3,isReturnAllSpow2hData=" + returnAllSpow2hData + ",isReturnHRVData=" + returnHrv;
                Logger.e(message);
                originalDfHandler.startCollection(bluetoothClient, macAddress, stateListener, readOriginSetting, returnAllSpow2hData, returnHrv);
                return;
            }
            message = "当前协议版本为：3,传入的接口有误,请使用IOriginData3Listener";
        } else {
            if (progressCallback instanceof ProgressCallbackListener) {
                originalListener = (ProgressCallbackListener) progressCallback;
                batteryHandler.start(bluetoothClient, macAddress, stateListener, readOriginSetting);
                return;
            }
            message = "当前协议版本为：" + protocolVersion + ",传入的接口有误,请使用IOriginDataListener";
        }
        Logger.e(message);
    }

    /**
     * Day 0 is used for the sleep read.
     */
    public void readSleepDataSimple(DeviceStateListener stateListener, FullCallback sleepCallback, int dataType) {
        readSleepDataWithArgs(stateListener, sleepCallback, 0, dataType);
    }

    /**
     * The listener is stored before the transfer starts, so dispatchNotify can deliver the first
     * packet. The batch flag from the user store is applied to the handler after start is called.
     */
    public void readSleepData(DeviceStateListener stateListener, FullCallback sleepCallback, SleepDataParams sleepDataParams) {
        Logger.d("**调用读取睡眠数据");
        sleepListener = sleepCallback;
        boolean isSleepDataEnabled = AppContext.getInstance(appContext).isSleepDataEnabled();
        sleepDataHandler.start(bluetoothClient, macAddress, stateListener, sleepDataParams);
        sleepDataHandler.setUseBatch(isSleepDataEnabled);
    }

    /**
     * The boolean in the params is always false on this path.
     */
    public void readSleepDataWithArgs(DeviceStateListener stateListener, FullCallback sleepCallback, int day, int dataType) {
        readSleepData(stateListener, sleepCallback, new SleepDataParams(day, false, dataType));
    }

    public void readSocialRemindStatus(DeviceStateListener stateListener, ReminderCallbackListener reminderCallback) {
        Logger.d("**调用读取社交软件的提醒状态");
        eventDispatcher.setDeviceMsgCallback(reminderCallback);
        WatchCommandHandler handler = commandRegistry.createHandler("device_msg_oprate");
        handler.onSocialRemindRead(bluetoothClient, macAddress, stateListener);
    }

    public void readSportModeData(DeviceStateListener stateListener, DeviceStatusCallbackListener sportListener) {
        if (featureChecker.isSportModeSupported()) {
            Logger.d("**调用读取运动模式数据");
            sportModeListener = sportListener;
            sportModeHandler.start(bluetoothClient, macAddress, stateListener);
        }
    }

    /**
     * The g-sensor callback is registered on both paths. The user store decides whether the
     * sport-model operate or the plain step operate is sent.
     */
    public void readCurrentSport(DeviceStateListener stateListener, ListCallbackListener sportListener) {
        eventDispatcher.setGsensorCallback(sportListener);
        if (getUserStore().isSportModelSupported()) {
            Logger.d("**调用读取计步[运动模式协议]");
            WatchCommandHandler handler = commandRegistry.createHandler("read_current_sport_sportmodel_oprate");
            handler.onRealtimeSportRead(bluetoothClient, macAddress, stateListener);
            return;
        }
        Logger.d("**调用读取计步");
        WatchCommandHandler stepHandler = commandRegistry.createHandler("read_current_sport_oprate");
        stepHandler.onRealtimeStepRead(bluetoothClient, macAddress, stateListener);
    }

    public void sendRawCommand(String operate, RawDataCallback rawDataCallback) {
        bluetoothClient.c(operate, rawDataCallback);
    }

    /**
     * Writes the given bytes through the password-confirm handler; dispatchNotify uses it to
     * answer an SOS packet.
     */
    public void sendPasswordConfirm(BleCallback bleCallback, byte[] data) {
        WatchCommandHandler handler = commandRegistry.createHandler("pwd_comfirm_oprate");
        handler.onRawData(bluetoothClient, macAddress, bleCallback, data);
    }

    /**
     * No listener is registered for this push; only the state listener hears about the command.
     */
    public void pushMessageToWatch(DeviceStateListener stateListener, ContentSetting contentSetting) {
        Logger.d("**调用往手表推送消息");
        WatchCommandHandler handler = commandRegistry.createHandler("device_msg_oprate");
        handler.onMessagePush(bluetoothClient, macAddress, stateListener, contentSetting);
    }

    /**
     * Like the other feature-gated setters below, an unsupported feature means no command, no log
     * and no callback, so the caller hears nothing back.
     */
    public void setScreenLightTime(DeviceStateListener stateListener, ScheduleCallbackListener lightTimeListener, int duration) {
        if (featureChecker.isScreenLightTimeSupported()) {
            Logger.d("**调用设置屏幕亮度时长");
            eventDispatcher.setScreenLightTimeCallback(lightTimeListener);
            WatchCommandHandler handler = commandRegistry.createHandler("screen_ligth_time_oprate");
            handler.onScreenLightTimeSet(bluetoothClient, macAddress, stateListener, duration);
        }
    }

    public void setCountDown(DeviceStateListener stateListener, CountDownParams countDownParams, MusicCallbackListener countDownListener) {
        if (featureChecker.isCountDownSupported()) {
            Logger.d("**调用设置倒计时功能");
            eventDispatcher.setTimerCallback(countDownListener);
            WatchCommandHandler handler = commandRegistry.createHandler("count_down_oprate");
            handler.onCountDownSetting(bluetoothClient, macAddress, stateListener, countDownParams);
        }
    }

    public void setBpMode(DeviceStateListener stateListener, PressureCallbackListener bpListener, BpSetting bpSetting) {
        if (featureChecker.isBpModeSupported()) {
            Logger.d("**调用设置血压模式");
            eventDispatcher.setConnectionCallback(bpListener);
            WatchCommandHandler handler = commandRegistry.createHandler("bp_model_setting_oprate");
            handler.onBloodPressureSet(bluetoothClient, macAddress, stateListener, bpSetting);
        }
    }

    public void setLanguage(DeviceStateListener stateListener, SleepItemCallbackListener languageListener, ELanguage language) {
        Logger.d("**调用设置语言");
        // The language listener is registered through setCheckWearCallback; each setter pairs with
        // a specific eventDispatcher slot, and two setters sharing a slot would replace each
        // other's listener.
        eventDispatcher.setCheckWearCallback(languageListener);
        WatchCommandHandler handler = commandRegistry.createHandler("change_watch_language_oprate");
        handler.onLanguageSet(bluetoothClient, macAddress, stateListener, language);
    }

    public void setAntiLoss(DeviceStateListener stateListener, HeartRateSettingCallbackListener antiLossListener, boolean enabled) {
        if (featureChecker.isAntiLossSupported()) {
            Logger.d("**调用设置设备防丢");
            eventDispatcher.setPhotoCallback(antiLossListener);
            WatchCommandHandler handler = commandRegistry.createHandler("find_watch_by_phon_oprate");
            handler.onAntiLossSet(bluetoothClient, macAddress, stateListener, enabled);
        }
    }

    /**
     * Sends nothing; it only registers the listener the dispatcher uses when a matching
     * notification arrives.
     */
    public void setFindPhone(SyncCallbackListener findPhoneListener) {
        Logger.d("**调用设置查找手机");
        eventDispatcher.setFindPhoneCallback(findPhoneListener);
    }

    public void setHeartWarning(DeviceStateListener stateListener, UserInfoCallbackListener heartWarningListener, HeartWarningParams heartWarningParams) {
        if (featureChecker.isHeartWarningSupported()) {
            Logger.d("**调用设置心率报警");
            eventDispatcher.setHeartWarningCallback(heartWarningListener);
            WatchCommandHandler handler = commandRegistry.createHandler("heart_waring_oprate");
            handler.onHeartWarningSet(bluetoothClient, macAddress, stateListener, heartWarningParams);
        }
    }

    public void setLongSeat(DeviceStateListener stateListener, LongSeatSetting longSeatSetting, SleepCallbackListener longSeatListener) {
        if (featureChecker.isLongSeatSupported()) {
            Logger.d("**调用设置久坐");
            eventDispatcher.setSleepCallback(longSeatListener);
            WatchCommandHandler handler = commandRegistry.createHandler("long_seat_oprate");
            handler.onLongSeatSet(bluetoothClient, macAddress, stateListener, longSeatSetting);
        }
    }

    public void setNightTurn(DeviceStateListener stateListener, StepCallbackListener nightTurnListener, NightTurnWristSetting nightTurnSetting) {
        if (featureChecker.isNightTurnSupported()) {
            Logger.d("**调用设置夜间转腕,设置时间");
            eventDispatcher.setNightTurnCallback(nightTurnListener);
            WatchCommandHandler handler = commandRegistry.createHandler("night_turn_opeate");
            handler.onNightTurnSet(bluetoothClient, macAddress, stateListener, nightTurnSetting);
        }
    }

    /**
     * Keeps the listener for the composite callback's onSuccess and onFailure; these reach it only
     * after registerEventListeners has run.
     */
    public void setReminderListener(ResultCallback resultCallback) {
        reminderListener = resultCallback;
    }

    public void setScreenLight(DeviceStateListener stateListener, LocationCallbackListener screenLightListener, ScreenSetting screenSetting) {
        if (featureChecker.isScreenLightSupported()) {
            Logger.d("**调用设置屏幕亮度");
            eventDispatcher.setScreenLightCallback(screenLightListener);
            WatchCommandHandler handler = commandRegistry.createHandler("screen_ligth_oprate");
            handler.onScreenLightSetting(bluetoothClient, macAddress, stateListener, screenSetting);
        }
    }

    public void setScreenStyle(DeviceStateListener stateListener, DataCallbackListener screenStyleListener, int style) {
        if (featureChecker.isScreenStyleSupported()) {
            eventDispatcher.setScreenStyleCallback(screenStyleListener);
            WatchCommandHandler handler = commandRegistry.createHandler("screen_style_oprate");
            handler.onScreenStyleSetting(bluetoothClient, macAddress, stateListener, style);
        }
    }

    /**
     * Shares the device-message slot with readSocialRemindStatus and doVerifyPassword, so the most
     * recent of these calls owns that callback.
     */
    public void setSocialRemind(DeviceStateListener stateListener, ReminderCallbackListener reminderCallback, SocialFunctionStatus socialFunctionStatus) {
        Logger.d("**调用设置社交软件的提醒状态");
        eventDispatcher.setDeviceMsgCallback(reminderCallback);
        WatchCommandHandler handler = commandRegistry.createHandler("device_msg_oprate");
        handler.onSocialRemindSet(bluetoothClient, macAddress, stateListener, socialFunctionStatus);
    }

    public void setWomenMense(DeviceStateListener stateListener, ContactItemCallbackListener womenListener, WomenSetting womenSetting) {
        if (featureChecker.isWomenSupported()) {
            Logger.d("**调用设置女性功能");
            eventDispatcher.setWomenMenseCallback(womenListener);
            WatchCommandHandler handler = commandRegistry.createHandler("women_mense_setting_oprate");
            handler.onFemaleSet(bluetoothClient, macAddress, stateListener, womenSetting);
        }
    }

    /**
     * Rejects null data and a full alarm list before any command. A full list is reported through
     * onAction with ALARM_FULL and the stored alarms, read again from the store. Otherwise the new
     * alarm gets a free id from the stored list, plus the address and address-id flag, before it
     * is sent.
     */
    public void addAlarm(DeviceStateListener stateListener, ActionCallback alarmCallback, MultiAlarmData alarmData) {
        if (featureChecker.isAlarmSupported()) {
            Logger.d("**调用添加闹钟(新版)");
            multiAlarmListener = alarmCallback;
            if (alarmData == null) {
                Logger.e("multialarmSetting is null");
                return;
            }
            List<MultiAlarmData> alarms = getAlarms();
            if (AlarmUtils.isAlarmFull(alarms)) {
                Logger.e("alarm is full,can not add!");
                alarmCallback.onAction(new Alarm2Data(EMultiAlarmOprate.ALARM_FULL, getAlarms()));
                return;
            }
            int alarmId = AlarmUtils.getFreeAlarmId(alarms);
            Logger.d("alarmId=" + alarmId);
            alarmData.setBluetoothAddress(macAddress);
            alarmData.setAlarmId(alarmId);
            alarmData.setMaFlag(macAddress + "-" + alarmId);
            multiAlarmHandler.onAlarmSet(bluetoothClient, macAddress, stateListener, alarmData);
        }
    }

    public void setWearCheck(DeviceStateListener stateListener, DeviceInfoCallbackListener checkWearListener, CheckWearSetting checkWearSetting) {
        if (featureChecker.isCheckWearSupported()) {
            Logger.d("**调用设置佩戴检测功能");
            // The wear-check listener goes into the seat slot of eventDispatcher.
            eventDispatcher.setSeatCallback(checkWearListener);
            WatchCommandHandler handler = commandRegistry.createHandler("check_wear_oprate");
            handler.onCheckWearSetting(bluetoothClient, macAddress, stateListener, checkWearSetting);
        }
    }

    public void enterPhotoMode(DeviceStateListener stateListener, CameraStatusCallbackListener cameraListener) {
        if (featureChecker.isPhotoSupported()) {
            Logger.d("**调用进入拍照模式");
            eventDispatcher.setSyncCallback(cameraListener);
            WatchCommandHandler handler = commandRegistry.createHandler("take_photo_oprate");
            handler.onCameraModeEnter(bluetoothClient, macAddress, stateListener);
        }
    }

    /**
     * Scan results whose scan record fails isSupportedDevice, or makes it throw, are dropped
     * silently. Only supported devices reach the caller, while start, stop and cancel events are
     * always forwarded.
     */
    public void searchDevices(final SearchCallback callback) {
        SearchRequest build = new SearchRequest.b_2().c(6000, 1).a();
        bluetoothClient.f(build, new SearchCallback() {
            @Override
            public void onSearchStart() {
                callback.onSearchStart();
            }

            @Override
            public void onDeviceFound(SearchResult searchResult) {
                boolean supported = false;
                try {
                    supported = ByteUtils.isSupportedDevice(searchResult.getScanRecord());
                } catch (Exception ignored) {
                }
                if (supported) {
                    callback.onDeviceFound(searchResult);
                }
            }

            @Override
            public void onSearchStop() {
                callback.onSearchStop();
            }

            @Override
            public void onSearchCanceled() {
                callback.onSearchCanceled();
            }
        });
    }

    /**
     * Uses the same photo handler and sync slot as enterPhotoMode, so entering and leaving share
     * one camera listener.
     */
    public void exitPhotoMode(DeviceStateListener stateListener, CameraStatusCallbackListener cameraListener) {
        if (featureChecker.isPhotoSupported()) {
            Logger.d("**调用退出拍照模式");
            eventDispatcher.setSyncCallback(cameraListener);
            WatchCommandHandler handler = commandRegistry.createHandler("take_photo_oprate");
            handler.onCameraModeExit(bluetoothClient, macAddress, stateListener);
        }
    }

    public void setPersonalizedSettings(DeviceStateListener stateListener, GpsCallbackListener settingListener, FunctionStatusSetting functionStatusSetting) {
        Logger.d("**调用修改个性化设置");
        eventDispatcher.setCustomSettingCallback(settingListener);
        WatchCommandHandler handler = commandRegistry.createHandler("custom_setting_oprate");
        handler.onAutoSettingSet(bluetoothClient, macAddress, stateListener, functionStatusSetting);
    }

    public void close() {
        bluetoothClient.a();
    }

    /**
     * Creates a new FirmwareUpdater on each call; nothing about the check is kept on the manager.
     */
    public void runSync(ReminderSetting reminderSetting, UpgradeCallback updateCallback) {
        new FirmwareUpdater(appContext, reminderSetting, updateCallback).checkUpdate();
    }

    public void syncPersonInfo(DeviceStateListener stateListener, ErrorCallbackListener personInfoListener, PersonInfoData personInfoData) {
        Logger.d("**调用同步个人信息");
        // Height is saved locally before the command is sent, so it is stored even if the sync
        // fails.
        appSettings.saveHeight(personInfoData.getHeight());
        eventDispatcher.setPersonInfoCallback(personInfoListener);
        WatchCommandHandler handler = commandRegistry.createHandler("person_info_oprate");
        handler.onPersonalInfoSync(bluetoothClient, macAddress, stateListener, personInfoData);
    }

    /**
     * Sends no explicit time, then commits the settings written during verification.
     */
    public void verifyPassword(DeviceStateListener stateListener, ConfigCallbackListener pwdListener, WeatherCallbackListener functionListener, ReminderCallbackListener reminderCallback, GpsCallbackListener settingListener, String password, boolean is24Hour) {
        Logger.d("**调用密码验证");
        doVerifyPassword(stateListener, pwdListener, functionListener, reminderCallback, settingListener, password, is24Hour, null);
        AppSettings.getInstance(appContext).commitSettings();
    }

    public void doVerifyPassword(DeviceStateListener stateListener, ConfigCallbackListener pwdListener, WeatherCallbackListener functionListener, ReminderCallbackListener reminderCallback, GpsCallbackListener settingListener, String password, boolean is24Hour, DateTime dateTime) {
        // Any password of at most four characters passes, including shorter ones such as "12".
        // Longer passwords throw IllegalArgumentException before any state changes.
        if (password.length() <= 4) {
            appSettings.saveCurrentPassword(password);
            eventDispatcher.setPwdCallback(pwdListener);
            eventDispatcher.setFunctionCallback(functionListener);
            // The reminder callback is kept in a field and also registered with the dispatcher.
            socialRemindSetting = reminderCallback;
            eventDispatcher.setDeviceMsgCallback(reminderCallback);
            eventDispatcher.setCustomSettingCallback(settingListener);
            WatchCommandHandler handler = commandRegistry.createHandler("pwd_comfirm_oprate");
            handler.onPasswordVerify(bluetoothClient, macAddress, stateListener, password, is24Hour, dateTime);
            // The composite callback is installed after the verify command, and each call replaces
            // the one installed before.
            registerEventListeners();
            return;
        }
        throw new IllegalArgumentException("密码的长度应该是4位数字");
    }

    /**
     * synchronized keeps two connects from interleaving their writes to macAddress. The address is
     * saved even when the method returns early. When the client returns 2 for this address, the
     * method logs that the device is already connected and returns without invoking either
     * callback.
     */
    public synchronized void connect(String mac, final String mode, final ConnectResultCallback callback, final ConnectListener connectListener) {
        macAddress = mac;
        if (bluetoothClient.i(macAddress) == 2) {
            Logger.d("connectDevice,have connected");
            return;
        }

        Logger.d("connectDevice,connect");
        // The outcome goes to ConnectResponseHandler, which persists the connection info and
        // enables notifications after a delay.
        bluetoothClient.g(macAddress, new BleConnectOptions.b_2()
                .f(3)
                .g(30000)
                .h(3)
                .i(20000)
                .e(), new ConnectResponseHandler(this, mode, macAddress, connectListener, callback));
        // Settings are committed right after the request is made, before the connection result is
        // known.
        appSettings.commitSettings();
    }

    public void connectWithDefaultMode(String mac, ConnectResultCallback callback, ConnectListener connectListener) {
        // "none" is stored as the mode with the connection info on success.
        connect(mac, "none", callback, connectListener);
    }

    /**
     * Sends for the current address only; macAddress is not cleared, so later commands still
     * target it.
     */
    public void disconnectWatch(DeviceStateListener stateListener) {
        Logger.d("**调用断开手表");
        bluetoothClient.b(macAddress);
        WatchCommandHandler handler = commandRegistry.createHandler("change_watch_language_oprate");
        handler.onQuerySetting(bluetoothClient, macAddress, stateListener);
    }

    public void upgradeFirmware(DeviceStateListener stateListener) {
        Logger.d("**调用固件升级");
        // A new battery-operate handler is made for each call, and only its onStopRead is invoked
        // with the current address and listener.
        commandRegistry.createHandler("read_battery_oprate")
                .onStopRead(bluetoothClient, macAddress, stateListener);
    }
}
