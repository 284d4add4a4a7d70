/*
 * Keeps one process-wide manager for Bluetooth LE watches, bands and scales that scans, connects,
 * tracks connectors, and routes app requests to the right connector. Connectors sit in two maps
 * keyed by device name, one for connects in progress and one for confirmed ones. Requests arrive
 * as broadcast intents, scan results through the scanner callback, and the bound-device list
 * through onDevicesChanged; each of these becomes a numbered message for a handler on one worker
 * thread, so connect, success, sync, disconnect and search-retry steps run one at a time in
 * posting order. A connect goes from message 0 or 2 into performConnect, whose connector reports
 * back through onAutoConnectResult and handleConnectResult; success then posts message 1, which
 * moves the connector into the connected map. Devices named in cacheDeviceList are connected on
 * the side and are skipped when picking the device for commands, data writes and notifications.
 */
package cn.zalvelio.www.ble;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cn.zalvelio.www.ble.callback.BLEConnectListener;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.callback.BLEEventCallback;
import cn.zalvelio.www.ble.connect.data.DeviceSportDataInfo;
import cn.zalvelio.www.ble.connect.data.SportAction;
import cn.zalvelio.www.ble.scan.BLEScanner;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.mqtt.R;

import com.crrepa.ble.conn.CRPBleConnection;
import com.zalvelio.sportwatch.ble.entity.RangeValues;
import com.zalvelio.sportwatch.util.VersionUtil;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.action.ActionRequest;
import app.ble.parser.BleAction;

import ble.broadcast.BroadcastSender;
import ble.connector.BleConnector;
import ble.connector.BleConnectorFactory;
import ble.connector.DaFitConnector;
import ble.connector.Fit829Connector;
import ble.connector.ScaleConnector;
import ble.connector.StandardConnector;
import ble.connector.VpoFitConnector;

import org.jetbrains.annotations.NotNull;

import store.BLEEventBus;
import store.DeviceListListener;

/**
 * Receives scan events from the BLEScanner it creates, and bound-device lists through
 * onDevicesChanged after registering with BLEEventBus in the constructor.
 */
public class BLEManager implements BLEEventCallback, DeviceListListener {

    /**
     * Scan result code that a background scan acts on; results with any other code are ignored
     * there.
     */
    private final int defaultState = 1;

    /**
     * Connect-result listeners; a synchronizedList must be locked by hand while iterated, which
     * notifyConnectListeners does.
     */
    private final List<BLEConnectListener> globalConnectListeners = Collections.synchronizedList(new ArrayList<BLEConnectListener>());

    /**
     * Connectors whose connect has started but is not yet confirmed, keyed by device name; an
     * entry makes a second message 0 or 2 for the same name a no-op.
     */
    private final Map<String, BleConnector> connectingMap;
    /**
     * Confirmed connectors keyed by device name. The LinkedHashMap keeps connection order, so the
     * first entry read by getBleConnection, bindDataCallback and syncConnectState is the earliest
     * device still connected.
     */
    private final Map<String, BleConnector> connectedMap;
    /**
     * connectHandler, dataHandler and taskHandler are assigned on the BLEManager_Task thread in
     * onLooperPrepared, not in the constructor body.
     */
    private Handler connectHandler;
    private Handler dataHandler;
    private Handler taskHandler;
    /**
     * Main-thread handler created by init; used to deliver action callbacks a few milliseconds
     * late.
     */
    private static Handler mainHandler;
    private Handler timeoutHandler;
    /**
     * True while the window opened by startTimeoutWait runs; isSporting returns it.
     */
    private boolean isTimeoutPending = false;

    /**
     * Set when a heart-rate device's connect succeeds (message 1); cleared by message 8 for such a
     * device or by clearHrConnected.
     */
    private boolean isHrConnected = false;

    /**
     * Failed non-cache connects since the last success; on reaching 2 a connect-error broadcast
     * goes out and it resets to 0.
     */
    private int lastConnectNum = 0;

    private long syncTime;

    private long lastConnectTime;

    /**
     * Holds the value last read by isAppVersionSupported; empty until that runs.
     */
    private String deviceVersion = "";

    /**
     * Set by init; the constructor reads it, so init must run before the first getInstance.
     */
    private static Application application;

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;

    private BLEScanner scanner;

    private static BLEManager instance;
    private static final Object instanceLock = new Object();

    private HandlerThread handlerThread;

    private final Object receiverLock = new Object();
    private boolean isReceiverRegistered = false;
    /**
     * True while searching is wanted; only stopAutoSearch clears it. While false, late scan
     * results stop the scanner and scheduleSearchRetry posts nothing.
     */
    private boolean isSearching;
    /**
     * True after a UI or scale search and false after a background search. It decides whether scan
     * results go straight to the UI and whether isCannotConnect blocks auto-connects.
     */
    private boolean isUIScan = false;

    /**
     * Names of devices connected as cache devices. getConnectedConnector, encrypted-data writes
     * and connect notifications leave them out.
     */
    private final List<String> cacheDeviceList = new ArrayList<>();

    /**
     * Builds both maps, takes the adapter from the stored Application, starts the worker thread,
     * and wires the scanner and the event bus to this object.
     */
    private BLEManager() {
        this.connectingMap = Collections.synchronizedMap(new HashMap<String, BleConnector>());
        this.connectedMap = Collections.synchronizedMap(new LinkedHashMap<String, BleConnector>());
        syncTime = 0;
        EZLog.dFile("--- BLEManager create -----");

        bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // The handlers are created on the new thread once its looper exists. They therefore share
        // that single thread and handle their messages in the order posted.
        this.handlerThread = new HandlerThread("BLEManager_Task") {
            @Override
            protected void onLooperPrepared() {
                taskHandler = new Handler(getLooper());
                initConnectHandler(getLooper());
                initDataHandler(getLooper());
            }
        };
        this.handlerThread.start();

        // Runs on the main looper. Message 1 ends the window during which isSporting reports
        // true.
        timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NotNull Message msg) {
                if (msg.what == 1) {
                    isTimeoutPending = false;
                }
            }
        };

        // Scan results come back to onScanStateChanged, and scan errors to onScanStatus, on this
        // object.
        this.scanner = new BLEScanner(application);
        this.scanner.setScanCallback(this);
        BLEEventBus.getInstance().register(this);
    }

    /**
     * When a connector last reported a GATT connection; connectors drop a second report within
     * 2 s.
     */
    public long getLastConnectTime() {
        return lastConnectTime;
    }

    public void setLastConnectTime(long lastConnectTime) {
        this.lastConnectTime = lastConnectTime;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Opens a 2 s window (2 * 1000 ms) during which isSporting returns true. Calling it again
     * restarts the 2 s from now.
     */
    private void startTimeoutWait() {
        isTimeoutPending = true;
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1);
            timeoutHandler.sendEmptyMessageDelayed(1, 2 * 1000);
        }
    }

    /**
     * Keeps at most one message 7 pending: any earlier one is removed, and the new one fires in 30
     * * 60 * 1000 = 1,800,000 ms. It is sent without a device, so message 7 falls back to
     * getConnectedDeviceResult.
     */
    private void scheduleSyncRetry() {
        connectHandler.removeMessages(7);
        connectHandler.sendEmptyMessageDelayed(7, 30 * 60 * 1000);
    }

    /**
     * Creates a connector for the scan result and records it in connectingMap under the device
     * name before starting it, so a later message 0 or 2 for that name is dropped while this
     * connect runs. isAuto is true from message 0 and false from message 2. Only a
     * StandardConnector stores it, and message 1 reads it back to decide whether to reconcile.
     */
    private void performConnect(BLEDeviceScanResult newDevice, boolean isAuto) {
        Log.d("BLEManager", "BLEManager checkDevice startConnect CONNECT_AUTO********************** :");
        BleConnector connector = BleConnectorFactory.createConnector(newDevice);
        if (connector instanceof StandardConnector) {
            ((StandardConnector) connector).setEnabled(isAuto);
        }

        // The connector reports its state here, 0 for success; onAutoConnectResult turns isAuto
        // into type 0 or 2 for handleConnectResult.
        connector.setConnectListener((state, result) -> onAutoConnectResult(isAuto, state, result));
        connectingMap.put(newDevice.getName(), connector);

        EZLog.d("dev reconnect-bug performConnectDevice connectingMap.put:" + newDevice.getName());
        connector.startConnect();
    }

    /**
     * Stops scanning, destroys the named connected connector, and reports what remains through
     * syncConnectState. With researchDevices true, searching restarts. Otherwise isSearching is
     * cleared and queued connect, success, sync, disconnect and retry messages are dropped;
     * messages 7 and 8 stay.
     */
    private void performDisconnect(BLEDeviceScanResult result, boolean researchDevices) {
        EZLog.d("dev BLEManager performDisconnect.............." + "research:" + researchDevices);
        stopScan();
        EZLog.d("BLEManager checkDevice stopSearch 2");
        if (!researchDevices) {
            stopAutoSearch();
        }
        disconnectDevice(result.getName());
        syncConnectState(null);
        if (researchDevices) {
            restartSearch();
        } else {
            removeConnectMessages();
        }
    }

    /**
     * Ends the sporting window at once instead of letting the 2 s run out.
     */
    private void cancelTimeoutWait() {
        isTimeoutPending = false;
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1);
        }
    }

    /**
     * Passes the caller's scan id to the scanner and sets isSearching; it has no permission check,
     * unlike restartSearch.
     */
    private void restartScaleSearch(String scanId) {
        EZLog.d("**************************   restartScaleSearch: ");
        isSearching = true;
        scanner.startScan(isUIScan, false, scanId);
    }

    /**
     * On Android S_V2 and later the scan is skipped, with isSearching left as it was, when
     * BLUETOOTH_SCAN is denied (-1 is PackageManager.PERMISSION_DENIED).
     */
    private void restartSearch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            if (ContextCompat.checkSelfPermission(application, Manifest.permission.BLUETOOTH_SCAN) == -1) {
                EZLog.d("dev search restartSearch BLUETOOTH_SCAN NO");
                return;
            }
        }
        EZLog.d("dev search restartSearch BLUETOOTH_SCAN YES");
        EZLog.d("dev search restartSearch--fun-- isUIScan:" + isUIScan);
        isSearching = true;
        scanner.startScan(isUIScan, false, "");
    }

    /**
     * Like restartSearch, but it passes true as the scanner's second argument and has no
     * permission check; message 6 uses it to retry.
     */
    private void restartSearchOnce() {
        EZLog.d("**************************   restartSearchOnce: ");
        isSearching = true;
        scanner.startScan(isUIScan, true, "");
    }

    /**
     * Code -1 reaches in-process listeners and the broadcast alike; the broadcast also says
     * whether the device is a cache device.
     */
    private void callbackConnectFail(BLEDeviceScanResult newDevice) {
        EZLog.d("BLEManager checkConnect callbackConnectFail.......");
        notifyConnectListeners(-1, newDevice);
        BroadcastSender.sendConnectResult(-1, newDevice, isCacheDevice(newDevice));
    }

    /**
     * Same as callbackConnectFail, with code 0.
     */
    private void callbackConnectSuccess(BLEDeviceScanResult newDevice) {
        EZLog.d("BLEManager checkConnect callbackConnectSuccess.......");
        notifyConnectListeners(0, newDevice);
        BroadcastSender.sendConnectResult(0, newDevice, isCacheDevice(newDevice));
    }

    /**
     * Holds the list's lock for the whole loop and skips null entries.
     */
    private void notifyConnectListeners(int resultCode, BLEDeviceScanResult newDevice) {
        EZLog.d("callbackDeviceConnect :" + resultCode + ",mGlobalConnectListeners: " + globalConnectListeners);
        synchronized (globalConnectListeners) {
            for (BLEConnectListener listener : globalConnectListeners) {
                if (listener != null) {
                    listener.onConnect(resultCode, newDevice);
                }
            }
        }
    }

    /**
     * Bound devices from the latest onDevicesChanged. A scan result counts as the user's device
     * when compare(type, uuid) matches an entry.
     */
    private final List<DeviceEntity> deviceEntities = Collections.synchronizedList(new ArrayList<DeviceEntity>());
    /**
     * Guards the puts and removes on connectedMap that go with connecting and destroying
     * connectors.
     */
    private final Object connectLock = new Object();

    /**
     * Compared with a failed device's name to count repeats in tryConnectNum; each success sets it
     * to empty.
     */
    private String lastConnectName = "";

    /**
     * Counts failures whose name equals lastConnectName; each success resets it to 0.
     */
    private int tryConnectNum = 0;

    // 对比已连接的设备和保存的设备，断开不存在的设备
    private void reconcileDevices() {
        stopScan();
        EZLog.d("BLEManager checkDevice stopSearch 7");

        // Example: connected devices are a 712 watch and a band, and the cache list is non-empty.
        // The counts are 1 and 1, so nothing is disconnected and the method returns. With two
        // bands, countOthers is 2 and the same pass as the general one below runs.
        if (connectedMap.size() > 1 && cacheDeviceList.size() > 0) {
            int count712 = 0;
            int countOthers = 0;
            for (String key : connectedMap.keySet()) {
                BleConnector connector = connectedMap.get(key);
                if (connector == null) continue;
                if (WatchModelUtils.is712Device(connector.getScanResult())) {
                    count712++;
                } else {
                    countOthers++;
                }
            }
            if (count712 >= 2 || countOthers >= 2) {
                List<String> disconnectList = new ArrayList<>();
                for (String key : connectedMap.keySet()) {
                    BleConnector connector = connectedMap.get(key);
                    if (connector == null) continue;
                    BLEDeviceScanResult deviceScanResult = connector.getScanResult();
                    boolean exist = false;
                    for (int i = 0; i < deviceEntities.size(); i++) {
                        DeviceEntity entity = deviceEntities.get(i);
                        if (deviceScanResult.compare(entity.getType(), entity.getUuid())) {
                            SPUtils.saveLastConnectDevice(entity.getUserId(), deviceScanResult.getName() + "/" + deviceScanResult.getDevice().getAddress());
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        disconnectList.add(key);
                    }
                }

                EZLog.d("BLEManager checkDevice disconnectList :" + disconnectList);
                for (int i = 0; i < disconnectList.size(); i++) {
                    disconnectDevice(disconnectList.get(i));
                }
                syncConnectState(null);
                EZLog.d("dev reconnect-bug BLEManager checkDevice deviceEntities.size:" + deviceEntities.size() + ",isCanNotConnect-onDevices(搜不到蓝牙问题) : " + isCannotConnect());
                // isCannotConnect is false only when nothing is left connected or a UI scan is on,
                // so a search restarts only when it could lead to a connect.
                if (!isCannotConnect()) {
                    EZLog.d("dev- search restartSearch-onDevices(搜不到蓝牙问题) 2");
                    restartSearch();
                    skipLastDeviceConnect();
                }

                EZLog.d("BLEManager checkDevice connectedMap :" + connectedMap + ",connectingMap : " + connectingMap);
            }
            return;
        }

        // General pass, used when at most one device is connected or no cache device exists; it
        // matches and disconnects exactly as above.
        List<String> disconnectList = new ArrayList<>();
        for (String key : connectedMap.keySet()) {
            BleConnector connector = connectedMap.get(key);
            if (connector == null) continue;
            BLEDeviceScanResult deviceScanResult = connector.getScanResult();
            boolean exist = false;
            for (int i = 0; i < deviceEntities.size(); i++) {
                DeviceEntity entity = deviceEntities.get(i);
                if (deviceScanResult.compare(entity.getType(), entity.getUuid())) {
                    SPUtils.saveLastConnectDevice(entity.getUserId(), deviceScanResult.getName() + "/" + deviceScanResult.getDevice().getAddress());
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                disconnectList.add(key);
            }
        }

        EZLog.d("BLEManager checkDevice disconnectList :" + disconnectList);
        for (int i = 0; i < disconnectList.size(); i++) {
            disconnectDevice(disconnectList.get(i));
        }
        // Listeners hear success for the first device still connected, or -1 with a null device if
        // none remain.
        syncConnectState(null);
        EZLog.d("dev reconnect-bug BLEManager checkDevice deviceEntities.size:" + deviceEntities.size() + ",isCanNotConnect-onDevices(搜不到蓝牙问题) : " + isCannotConnect());
        if (!isCannotConnect()) {
            EZLog.d("dev- search restartSearch-onDevices(搜不到蓝牙问题) 2");
            restartSearch();
            skipLastDeviceConnect();
        }

        EZLog.d("BLEManager checkDevice connectedMap :" + connectedMap + ",connectingMap : " + connectingMap);
    }

    /**
     * Allows retries of the last cached device. connectCacheDevice or a UI cache connect sets it,
     * and cleanCacheDevices clears it.
     */
    private boolean isCacheConnectEnabled = false;
    /**
     * Failed cache-device connects since connectCacheDevice; connectLastCacheDevice stops trying
     * at 2.
     */
    private int tryConnectCacheNum = 0;

    /**
     * Turns off cache retries, destroys each cache device found in connectedMap, and forgets every
     * cache name. disconnectDevice does not touch names that are only connecting.
     */
    private void cleanCacheDevices() {
        isCacheConnectEnabled = false;
        for (int i = 0; i < cacheDeviceList.size(); i++) {
            disconnectDevice(cacheDeviceList.get(i));
        }
        cacheDeviceList.clear();
        tryConnectCacheNum = 0;
    }

    /**
     * Handles app requests sent as broadcasts whose ACTION_BLE_REQUEST_VALUE extra names the
     * operation. registerReceiver registers it unexported with no handler, so it runs on the main
     * thread; connect work goes on to connectHandler.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EZLog.d("BleManager onReceive Action :" + intent.getAction());
            if (BleActions.BLE_REQUEST_ACTION.equals(intent.getAction())) {
                String actionValue = intent.getStringExtra("ACTION_BLE_REQUEST_VALUE");
                EZLog.d("BleManager onReceive actionValue :" + actionValue);
                if ("cn.zalvelio.www.ble.ACTION_BLE_UI_SEARCH".equals(actionValue)) {
                    // True suppresses the searching notification.
                    boolean searchCacheDevice = intent.getBooleanExtra("KEY_IS_SEARCH_CACHE_DEVICE", false);
                    startUiSearch(searchCacheDevice);
                } else if ("cn.zalvelio.www.ble.ACTION_BLE_BACKGROUND_SEARCH".equals(actionValue)) {
                    startBackgroundSearch();
                } else if ("cn.zalvelio.www.ble.ACTION_BLE_STOP_AUTO_SEARCH".equals(actionValue)) {
                    stopAutoSearch();
                } else if ("cn.zalvelio.www.ble.ACTION_BLE_SCALE_SEARCH.ACTION_BLE_SCALE_SEARCH".equals(actionValue)) {
                    String bleId = intent.getStringExtra("VALUE_ACTION_SCALE_SCAN_ID");
                    startScaleSearch(bleId);
                } else if ("cn.zalvelio.www.ble.ACTION_BLE_CONNECT".equals(actionValue)) {
                    // KEY_CONNECT_CACHE_DEVICE marks the device as a cache device. The third
                    // argument true makes this a UI connect, which stops scanning first.
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_CONNECT_DEVICE");
                    boolean byCacheDevice = intent.getBooleanExtra("KEY_CONNECT_CACHE_DEVICE", false);
                    connectFromUi(device, byCacheDevice, true);
                } else if ("cn.zalvelio.www.ble.ACTION_BLE_SYNC_DEVICE_DATA".equals(actionValue)) {
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_CONNECT_DEVICE");
                    // A missing extra means an automatic sync.
                    boolean isAutoSync = intent.getBooleanExtra("KEY_IS_SYNC_AUTO", true);
                    EZLog.d("BLEManager", "dev 同步 BLEManager 接收到同步广播 isAuto：" + isAutoSync);
                    syncDevice(device, isAutoSync);
                } else if ("cn.zalvelio.www.ble.ACTION_BLE_DIS_CONNECT".equals(actionValue)) {
                    EZLog.d("BLEManager", "dev DIS_CONNECT BLEManager - ACTION_BLE_DIS_CONNECT");
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_CONNECT_DEVICE");
                    // The disconnect runs 300 ms later. When KEY_RESTART_SEARCH is absent,
                    // searching restarts after it.
                    boolean needReSearch = intent.getBooleanExtra("KEY_RESTART_SEARCH", true);
                    EZLog.d("dev-- disconnect4");
                    disconnectLater(device, needReSearch);
                } else if ("cn.zalvelio.www.ble.ACTION_BLE_CLEAN_CACHE_DEVICE".equals(actionValue)) {
                    cleanCacheDevices();
                } else if ("cn.zalvelio.www.ble.ACTION_BLE_CONNECT_CACHE_DEVICE".equals(actionValue)) {
                    connectCacheDevice();
                } else if ("cn.zalvelio.www.ble.START_DFU".equals(actionValue)) {
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_CONNECT_DEVICE");
                    boolean needReSearch = intent.getBooleanExtra("KEY_RESTART_SEARCH", true);
                    String action = intent.getStringExtra("KEY_ACTION");
                    // Only a connected StandardConnector can run DFU; for any other connector
                    // nothing is sent back. When DFU calls back, the device is disconnected and
                    // the result broadcast, with -1 for an empty value.
                    BleConnector connector = connectedMap.get(device.getName());
                    EZLog.d("BLEManager- startDfu 1");
                    if (connector instanceof StandardConnector) {
                        EZLog.d("BLEManager- startDfu 11");
                        ((StandardConnector) connector).startDfu((callStatus, value) -> {
                            EZLog.d("BLEManager- startDfu 111 DISCONNECT");
                            performDisconnect(device, needReSearch);
                            BroadcastSender.sendOperate(TextUtils.isEmpty(value) ? -1 : 0, device, action, value);
                        });
                    }
                } else if ("cn.zalvelio.www.ble.ACTION_BLE_CONNECT_SYNC_STATE".equals(actionValue)) {
                    syncConnectState(null);
                } else if ("cn.zalvelio.www.ble.ACTION_BLE_OPERATE".equals(actionValue)) {
                    EZLog.d("BLEManager", "dev ACTION_BLE_OPERATE -----");
                    BLEDeviceScanResult device = intent.getParcelableExtra("KEY_CONNECT_DEVICE");
                    String action = intent.getStringExtra("KEY_ACTION");
                    // A null device, or a name not in connectedMap, is answered with -1 at once.
                    BleConnector connector = device != null ? connectedMap.get(device.getName()) : null;
                    if (connector != null) {
                        if (connector instanceof StandardConnector) {
                            EZLog.d("BLEManager", "dev ACTION_BLE_OPERATE StandardConnector -----");
                            if ("VALUE_ACTION_READ_OTA_VERSION".equals(action)) {
                                ((StandardConnector) connector).readOtaVersion((callStatus, value) -> sendOperateCallback(device, action, callStatus, value));
                            } else if ("VALUE_ACTION_READ_BATTERY_VALUE".equals(action)) {
                                EZLog.d("BLEManager ....VALUE_ACTION_READ_BATTERY_VALUE");
                                ((StandardConnector) connector).readBattery();
                            } else if ("VALUE_ACTION_SEND_SPEED_DISTANCE".equals(action)) {
                                DeviceSportDataInfo data = intent.getParcelableExtra("KEY_DATA");
                                EZLog.d("VALUE_ACTION_SEND_SPEED_DISTANCE data:" + data);
                                ((StandardConnector) connector).sendSportDataInfo(data);
                                // Speed/distance data and sport actions are acknowledged with 0
                                // right after the write, without waiting for the watch.
                                BroadcastSender.sendOperate(0, device, action, "");
                            } else if ("VALUE_ACTION_SEND_SPORT_ACTION".equals(action)) {
                                SportAction sportActionInfo = intent.getParcelableExtra("KEY_DATA");
                                EZLog.d("VALUE_ACTION_SEND_SPORT_ACTION action:" + sportActionInfo.getAction());
                                EZLog.d("checkStop BLEManager onReceive action:" + sportActionInfo.getAction());
                                ((StandardConnector) connector).sendSportAction(sportActionInfo);
                                BroadcastSender.sendOperate(0, device, action, "");
                            } else if ("VALUE_ACTION_SEND_EXP_QUERY_PARAM".equals(action)) {
                                // Defaults to 1 when absent. The byte cast keeps only the low 8
                                // bits, so 300 would arrive as 44.
                                int code = intent.getIntExtra("KEY_CODE", 1);
                                EZLog.d("VALUE_ACTION_SEND_EXP_QUERY_PARAM code:" + code);
                                ((StandardConnector) connector).sendExpQuery((byte) code, (callStatus, value, data) -> {
                                    EZLog.d("VALUE_ACTION_SEND_EXP_QUERY_PARAM onCallback status:" + callStatus + ", value :" + value);
                                    BroadcastSender.sendOperate(callStatus, device, action, value);
                                });
                            } else if ("VALUE_ACTION_RAPID_TEST".equals(action)) {
                                ((StandardConnector) connector).sendCommonSettingsPush();
                            }
                        } else if (connector instanceof DaFitConnector) {
                            EZLog.d("BLEManager", "dev ACTION_BLE_OPERATE DaFitConnector ----- keyAction:" + action);
                            if ("VALUE_ACTION_READ_BATTERY_VALUE".equals(action)) {
                                EZLog.d("BLEManager ....VALUE_ACTION_READ_BATTERY_VALUE");
                                ((DaFitConnector) connector).queryBattery();
                            } else if ("VALUE_ACTION_READ_OTA_VERSION".equals(action)) {
                                ((DaFitConnector) connector).queryFirmwareForOta(device, action);
                            }
                        } else if (connector instanceof Fit829Connector) {
                            EZLog.d("BLEManager", "dev ACTION_BLE_OPERATE Fit829Connector -----");
                            // Fit829 answers the OTA version at once, and an empty display string
                            // gives -1. Battery, dial and unknown actions return without a
                            // broadcast from here.
                            int status = 0;
                            String result = "";
                            if ("VALUE_ACTION_READ_OTA_VERSION".equals(action)) {
                                EZLog.d("BLEManager ....VALUE_ACTION_READ_OTA_VERSION");
                                result = ((Fit829Connector) connector).getAppVersionDisplay();
                                status = TextUtils.isEmpty(result) ? -1 : 0;
                            } else if ("VALUE_ACTION_READ_BATTERY_VALUE".equals(action)) {
                                EZLog.d("BLEManager ....VALUE_ACTION_READ_BATTERY_VALUE");
                                ((Fit829Connector) connector).startKeepAlive();
                                return;
                            } else if ("VALUE_ACTION_READ_DIAL_VALUE".equals(action)) {
                                EZLog.d("BLEManager ....VALUE_ACTION_READ_DIAL_VALUE");
                                ((Fit829Connector) connector).syncDialBinInfo(action);
                                return;
                            } else {
                                return;
                            }
                            BroadcastSender.sendOperate(status, device, action, result);
                        } else if (connector instanceof VpoFitConnector) {
                            EZLog.d("BLEManager", "dev ACTION_BLE_OPERATE VPOFitConnector -----");
                            // VpoFit answers the OTA version from checkVersionAndFile, and an
                            // empty string gives -1. Battery and unknown actions return without a
                            // broadcast from here.
                            int status = 0;
                            String result = "";
                            if ("VALUE_ACTION_READ_OTA_VERSION".equals(action)) {
                                EZLog.d("BLEManager ....VALUE_ACTION_READ_OTA_VERSION");
                                result = ((VpoFitConnector) connector).checkVersionAndFile();
                                status = TextUtils.isEmpty(result) ? -1 : 0;
                            } else if ("VALUE_ACTION_READ_BATTERY_VALUE".equals(action)) {
                                EZLog.d("BLEManager ....VALUE_ACTION_READ_BATTERY_VALUE");
                                ((VpoFitConnector) connector).scheduleBatteryRead();
                                return;
                            } else {
                                return;
                            }
                            BroadcastSender.sendOperate(status, device, action, result);
                        } else {
                            // Any connector not matched above is cast to ScaleConnector; its reads
                            // are answered by the connector, not from here.
                            EZLog.d("BLEManager", "dev ACTION_BLE_OPERATE ScaleConnector -----");
                            if ("VALUE_ACTION_READ_SCALE_VALUE".equals(action)) {
                                ((ScaleConnector) connector).performSendReadState();
                            } else if ("VALUE_ACTION_READ_SINGLE_HISTORY_VALUE".equals(action)) {
                                ((ScaleConnector) connector).requestSingleHistory();
                            } else if ("VALUE_ACTION_READ_SCALE_TIME_VALUE".equals(action)) {
                                ((ScaleConnector) connector).sendSetTime();
                            } else if ("VALUE_ACTION_READ_ALL_HISTORY_VALUE".equals(action)) {
                                ((ScaleConnector) connector).sendSyncCommand();
                            } else if ("VALUE_ACTION_READ_OTA_VERSION".equals(action)) {
                                // The scale has no firmware version to read: the bind waiting on it goes on without one.
                                BroadcastSender.sendOperate(-1, device, action, "");
                            }
                        }
                    } else {
                        BroadcastSender.sendOperate(-1, device, action, "");
                    }
                } else if ("ACTION_CHECK_BLE_PROCESS".equals(actionValue)) {
                    BroadcastSender.sendCheckBleProcess();
                }
            }
        }

        // The status comes from value alone, -1 when it is empty and 0 otherwise; the connector's
        // status string is not used.
        private void sendOperateCallback(BLEDeviceScanResult btdevice, String action, String status, String value) {
            BroadcastSender.sendOperate(TextUtils.isEmpty(value) ? -1 : 0, btdevice, action, value);
        }
    };

    /**
     * Returns the first connected connector, in connection order, whose name is not a cache
     * device, or null if there is none. Commands, range data and readiness checks go through it.
     */
    private BleConnector getConnectedConnector() {
        for (String deviceName : connectedMap.keySet()) {
            BleConnector connector = connectedMap.get(deviceName);
            if (connector == null) {
                continue;
            }
            if (cacheDeviceList.contains(deviceName)) {
                continue;
            }
            return connector;
        }
        return null;
    }

    /**
     * Null when nothing, or only cache devices, are connected.
     */
    public BLEDeviceScanResult getConnectedDeviceResult() {
        BleConnector connector = getConnectedConnector();
        if (connector != null) {
            return connector.getScanResult();
        }
        return null;
    }

    public interface ResultCallback {
        void onResult(String granted);
    }

    /**
     * Hands only data to the callback; the action argument goes nowhere.
     */
    private static void dispatchResult(ResultCallback cb, String action, String data) {
        if (cb != null) {
            cb.onResult(data);
        }
    }

    /**
     * Reads from the chosen connected device when it is a StandardConnector; in every other case
     * the callback gets an empty string at once.
     */
    public void readOtaVersion(ResultCallback callback) {
        BLEDeviceScanResult result = getConnectedDeviceResult();
        if (result != null) {
            BleConnector connector = connectedMap.get(result.getName());
            if (connector instanceof StandardConnector) {
                ((StandardConnector) connector).readOtaVersion((status, value) -> dispatchResult(callback, status, value));
                return;
            }
        }
        if (callback != null) {
            callback.onResult("");
        }
    }

    /**
     * GoMore training data comes from the R7 watches.
     */
    public boolean isGomoreSupported() {
        return WatchModelUtils.isR7Device(getConnectedDeviceResult());
    }

    /**
     * Returns the connector's sync extra for the chosen connected device, or an empty string when
     * there is none.
     */
    public String getConnectedDeviceId() {
        BLEDeviceScanResult connectedDeviceResult = getConnectedDeviceResult();
        if (connectedDeviceResult != null) {
            BleConnector deviceConnection = connectedMap.get(connectedDeviceResult.getName());
            if (deviceConnection != null) {
                return deviceConnection.getSyncExtra();
            }
        }
        return "";
    }

    /**
     * Marks the scan as a UI scan, so results go straight to the UI and an existing connection
     * does not block auto-connect.
     */
    private void startScaleSearch(String scanId) {
        isUIScan = true;
        EZLog.d("BLEManager checkDevice startScaleSearch(搜不到蓝牙问题) isUIScan = true");
        restartScaleSearch(scanId);
    }

    private boolean isCacheDevice(BLEDeviceScanResult result) {
        return result != null && cacheDeviceList.contains(result.getName());
    }

    /**
     * Drops queued messages 0, 1, 2, 3, 5 and 6 and queued encrypted writes. Pending sync (7) and
     * connecting-device cleanup (8) stay queued.
     */
    private void removeConnectMessages() {
        connectHandler.removeMessages(0);
        connectHandler.removeMessages(2);
        connectHandler.removeMessages(1);
        connectHandler.removeMessages(3);
        connectHandler.removeMessages(5);
        connectHandler.removeMessages(6);
        dataHandler.removeMessages(1);
    }

    /**
     * Message 1 carries a byte array, written to every connected StandardConnector that is not a
     * cache device. The keys are copied first, so the loop walks a fixed list even if connects or
     * disconnects change the map.
     */
    private void initDataHandler(Looper looper) {
        dataHandler = new Handler(looper) {
            @Override
            public void handleMessage(@NotNull Message msg) {
                if (msg.what == 1) {
                    byte[] rawData = (byte[]) msg.obj;
                    EZLog.d("dev ENCS connectedMap:" + connectedMap);
                    for (String name : new ArrayList<>(connectedMap.keySet())) {
                        BleConnector connector = connectedMap.get(name);
                        if (connector instanceof StandardConnector && !cacheDeviceList.contains(name)) {
                            ((StandardConnector) connector).writeNotifyMsgData(rawData);
                        }
                    }
                }
            }
        };
    }

    /**
     * Queues the write for the worker thread and returns before it is sent.
     */
    public void sendEncryptData(byte[] value) {
        dataHandler.obtainMessage(1, value).sendToTarget();
    }

    /**
     * Message codes: 0 connect now, 2 auto-connect, 1 connect succeeded, 5 sync, 3 disconnect, 6
     * retry the search once, 7 sync when not sporting, 8 drop connecting devices and then search.
     * msg.obj is the scan result, or null for empty messages; any exception thrown while handling
     * is logged and dropped.
     */
    private void initConnectHandler(Looper looper) {
        connectHandler = new Handler(looper) {
            @Override
            public void handleMessage(@NotNull Message msg) {
                BLEDeviceScanResult result = (BLEDeviceScanResult) msg.obj;
                try {
                    // Message 0, a UI or cache connect: a name already connecting is ignored, and
                    // one already connected is reported as success without reconnecting.
                    if (msg.what == 0) {
                        if (connectingMap.containsKey(result.getName())) {
                            EZLog.d("BLEManager", "** dev  CONNECT_START connectingMap.containsKey(result.getName()) return**");
                            return;
                        }
                        if (connectedMap.containsKey(result.getName())) {
                            EZLog.d("BLEManager", "** dev  CONNECT_START connectedMap.containsKey(result.getName()) callbackConnectSuccess return **");
                            callbackConnectSuccess(result);
                            return;
                        }
                        // Cache devices connect without the connecting notification.
                        if (!isCacheDevice(result)) {
                            BroadcastSender.showNotification(LibApplication.getResString(R.string.text_device_connecting_format));
                        }

                        EZLog.d("BLEManager", "dev  CONNECT_START Device:" + result.getName());
                        performConnect(result, true);
                    } else if (msg.what == 2) {
                        boolean cannotConnect = isCannotConnect();
                        Log.d("BLEManager", "dev reconnect-bug CONNECT_AUTO isCanNotConnect:" + cannotConnect + ",connectingMap:" + connectingMap + ", connectedMap:" + connectedMap);
                        if (cannotConnect) {
                            Log.d("BLEManager", "dev reconnect-bug BLEManager checkDevice 蓝牙连接被return isCanNotConnect = true");
                            return;
                        }
                        if (connectedMap.containsKey(result.getName())) {
                            Log.d("BLEManager", "dev reconnect-bug BLEManager checkDevice 已连和正在连是同一个 return --");
                            return;
                        }
                        if (connectingMap.containsKey(result.getName())) {
                            return;
                        }
                        BroadcastSender.showNotification(LibApplication.getResString(R.string.text_device_connecting_format));
                        performConnect(result, false);
                    } else if (msg.what == 1) {
                        EZLog.d("hrCtrl- 连接成功");
                        if (WatchModelUtils.isHeartRateDevice(result)) {
                            isHrConnected = true;
                        }
                        BleConnector connector = connectingMap.get(result.getName());
                        if (connector == null) {
                            return;
                        }
                        synchronized (connectLock) {
                            connectedMap.put(result.getName(), connector);
                            EZLog.d("dev reconnect-bug CONNECT_SUCCESS connectedMap.put:" + result.getName() + ",connectedMap.size:" + connectedMap.size());
                        }
                        connectingMap.remove(result.getName());
                        EZLog.d("dev reconnect-bug CONNECT_SUCCESS connectingMap.remove:" + result.getName() + ",connectingMap.size:" + connectingMap.size());
                        closeOtherDevices(result);
                        //自动连接
                        if (connector instanceof StandardConnector && !((StandardConnector) connector).isEnabled()) {
                            // isEnabled is false only for a StandardConnector started by message
                            // 2, so only auto-connects are reconciled against the bound list.
                            reconcileDevices();
                        }
                        callbackConnectSuccess(result);
                    } else if (msg.what == 5) {
                        EZLog.d("hrCtrl- 同步");
                        boolean autoSync = true;
                        BleConnector connector = connectedMap.get(result.getName());
                        DeviceEntity entity = findDeviceEntity(result);
                        if (msg.arg1 == 0) {
                            autoSync = true;
                        } else {
                            autoSync = false;
                        }
                        if (connector != null && entity != null) {
                            connector.startDeviceSync(entity, autoSync);
                        }
                    } else if (msg.what == 3) {
                        boolean needReSearch = true;
                        if (msg.arg1 == 0) {
                            needReSearch = true;
                        } else {
                            needReSearch = false;
                        }
                        performDisconnect(result, needReSearch);
                        EZLog.d("BLEManager- msg.what == DISCONNECT");
                    } else if (msg.what == 6) {
                        EZLog.d("hrCtrl- 蓝牙搜索");
                        restartSearchOnce();
                        skipLastDeviceConnect();
                    } else if (msg.what == 7) {
                        EZLog.d("BLEManager PENDING_SYNC_DATA ............. ");
                        if (!isSporting()) {
                            EZLog.d("BLEManager PENDING_SYNC_DATA ............. not sporting");
                            //不在运动状态，进行同步操作
                            connectHandler.removeMessages(7);
                            BLEDeviceScanResult device = result != null ? result : getConnectedDeviceResult();
                            if (device != null) {
                                connectHandler.obtainMessage(5, 0, 0, device).sendToTarget();
                            }
                        } else {
                            EZLog.d("BLEManager PENDING_SYNC_DATA ............. 30min autoSync");
                            //在运动状态，30min后进行同步
                            scheduleSyncRetry();
                        }
                    } else if (msg.what == 8) {
                        EZLog.d("hrCtrl- 断连");
                        if (WatchModelUtils.isHeartRateDevice(result)) {
                            isHrConnected = false;
                        }
                        EZLog.d("dev search DISCONNECT_CONNECTING_DEVICE");
                        if (!connectingMap.isEmpty()) {
                            for (String key : connectingMap.keySet()) {
                                BleConnector connector = connectingMap.get(key);
                                if (connector != null) {
                                    connector.destroy();
                                }
                            }
                            connectingMap.clear();
                            EZLog.d("dev reconnect-bug connectingMap.clear connectingMap.size:" + connectingMap.size());
                            sendEmptyMessageDelayed(8, 1000L);
                            return;
                        }
                        EZLog.d("dev- search restartSearch 1");
                        restartSearch();
                    }
                } catch (Exception e) {
                    EZLog.e("BLEManager handleMsg Exception" + e.getMessage());
                }
            }
        };
    }

    // 断开已连接设备
    private void disconnectDevice(String deviceName) {
        EZLog.d("dev BLEManager disconnectDevice,deviceName :" + deviceName + ", connectedMap :" + connectedMap);
        synchronized (connectLock) {
            if (connectedMap.containsKey(deviceName)) {
                BleConnector deviceConnection = connectedMap.get(deviceName);
                EZLog.d("dev BLEManager disconnectDevice connector :" + deviceConnection);
                if (deviceConnection != null) {
                    deviceConnection.destroy();
                }
                connectedMap.remove(deviceName);
                EZLog.d("dev reconnect-bug disconnectDevice  connectedMap.remove:" + deviceName + ",connectedMap.size:" + connectedMap.size());
            } else {
                EZLog.d("BLEManager disconnectDevice not containsKey");
            }
        }
    }

    private void skipLastDeviceConnect() {
        EZLog.d("dev connectLastDevice -- no  do --");
    }

    /**
     * Returns the first bound entity that matches the result's type and uuid, or null.
     */
    private DeviceEntity findDeviceEntity(BLEDeviceScanResult result) {
        for (int i = 0; i < deviceEntities.size(); i++) {
            DeviceEntity entity = deviceEntities.get(i);
            if (result.compare(entity.getType(), entity.getUuid())) {
                return entity;
            }
        }
        return null;
    }

    private static void notifyActionFailSafe(BleAction action) {
        if (action != null) {
            action.callbackActionResultFail();
        }
    }


    private static void notifyActionFail(BleAction action) {
        if (action != null) {
            action.callbackActionResultFail();
        }
    }

    /**
     * Shows the searching notification unless this is a cache search, then goes through message 8
     * so pending connects are dropped before scanning.
     */
    private void startUiSearch(boolean searchCacheDevice) {
        isUIScan = true;
        EZLog.d("dev search BLEManager checkDevice startUISearch(搜不到蓝牙问题) isUIScan = true searchCacheDevice :" + searchCacheDevice);
        if (!searchCacheDevice) {
            BroadcastSender.showNotification(LibApplication.getResString(R.string.text_device_search_format));
        }
        connectHandler.sendEmptyMessage(8);
    }

    /**
     * Does nothing while any connect is pending, so a background search cannot cut into it.
     */
    private void startBackgroundSearch() {
        if (!connectingMap.isEmpty()) {
            return;
        }
        isUIScan = false;
        EZLog.d("BLEManager checkDevice(搜不到蓝牙问题)  isUIScan = false startSearch..............");
        restartSearch();
    }

    /**
     * Starts a new round of at most two cache-connect tries.
     */
    private void connectCacheDevice() {
        isCacheConnectEnabled = true;
        tryConnectCacheNum = 0;
        connectLastCacheDevice();
    }

    /**
     * Rebuilds the last cached device from its stored "name/address" string and connects it as a
     * non-UI cache connect, without stopping the scan. Nothing happens if Bluetooth is off,
     * retries are off, two tries have failed, or a cache device is already listed.
     */
    private void connectLastCacheDevice() {
        EZLog.d("dev connectLastDevice tryConnectLastCacheDevice tryConnectCacheDeviceNum:" + tryConnectCacheNum);
        if (!isBluetoothEnabled()) return;
        if (!isCacheConnectEnabled) return;
        if (tryConnectCacheNum >= 2) {
            return;
        }
        if (!cacheDeviceList.isEmpty()) {
            return;
        }

        String lastConnectDevice = SPUtils.getLastConnectCachedDevice(UserCacheManager.getInstance().getUserId());
        EZLog.d("dev connectLastDevice CacheDevice:" + lastConnectDevice);
        if (TextUtils.isEmpty(lastConnectDevice)) {
            return;
        }
        if (!lastConnectDevice.contains("/")) {
            return;
        }
        String address = "";
        String name = "";
        // Example: "W1/00:11:22:33:44:55" gives name W1 and that address. A string that splits
        // into any other number of parts leaves both empty and returns below.
        String[] values = lastConnectDevice.split("/");
        if (values.length == 2) {
            name = values[0];
            address = values[1];
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address) || !isBluetoothEnabled()) {
            return;
        }
        // Builds the device from the stored address alone, with no scan needed.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device != null) {
            BLEDeviceScanResult newDevice = new BLEDeviceScanResult();
            newDevice.setName(name);
            newDevice.setDevice(device);
            EZLog.d("BLEManager", "tryConnectLastCacheDevice connectFromUI .............. newDevice :" + newDevice);
            connectFromUi(newDevice, true, false);
        }
    }

    /**
     * Posts message 0 at once. A UI connect stops scanning first. A cache connect records the name
     * in cacheDeviceList, and only a UI cache connect also turns cache retries back on.
     */
    private void connectFromUi(BLEDeviceScanResult newDevice, boolean byCacheDevice, boolean isUiConnect) {
        Log.d("BLEManager", "ui connect..............");
        if (isUiConnect) {
            EZLog.d("BLEManager checkDevice stopSearch 1");
            stopScan();
            EZLog.d("dev direct stopSearch 1");
        }
        if (byCacheDevice) {
            if (isUiConnect) {
                isCacheConnectEnabled = true;
            }
            if (!cacheDeviceList.contains(newDevice.getName())) {
                Log.d("BLEManager", "dev ui connect.....cacheDeviceList.add:" + newDevice.getName());
                cacheDeviceList.add(newDevice.getName());
            }
        }
        // 立即连接
        connectHandler.obtainMessage(0, newDevice).sendToTarget();
    }

    /**
     * Stops scanning for non-cache devices. On success it posts message 1; for a non-cache device
     * it also ends the sporting window, schedules a sync in 30 minutes unless the device is a
     * band, and resets the failure counters, while a cache success only stores "name/address". On
     * failure the name leaves both maps and listeners hear -1.
     */
    private void handleConnectResult(int type, int state, BLEDeviceScanResult newDevice) {
        if (!isCacheDevice(newDevice)) {
            stopScan();
            EZLog.d("BLEManager checkDevice stopSearch 6");
        }

        // 连接成功
        if (state == 0) {
            connectHandler.obtainMessage(1, type, type, newDevice).sendToTarget();
            if (!isCacheDevice(newDevice)) {
                cancelTimeoutWait();
                if (!WatchModelUtils.isBandDevice(newDevice)) {
                    scheduleSyncRetry();
                }
                lastConnectNum = 0;
                lastConnectName = "";
                tryConnectNum = 0;
                BroadcastSender.showNotification(LibApplication.getResString(R.string.text_device_connect_format));
            } else {
                SPUtils.saveLastConnectCachedDevice(UserCacheManager.getInstance().getUserId(), newDevice.getName() + "/" + newDevice.getDevice().getAddress());
            }
        } else {
            // 连接失败
            String name = newDevice.getName();
            synchronized (connectLock) {
                connectedMap.remove(name);
            }
            connectingMap.remove(name);
            EZLog.d("dev reconnect-bug checkConnect connectResult callbackConnectFail connectingMap-connectedMap.remove:" + name + ",connectedMap.size:" + connectedMap.size() + ",connectingMap.size:" + connectingMap.size());
            callbackConnectFail(newDevice);
            if (!isCacheDevice(newDevice)) {
                connectHandler.removeMessages(7);

                BroadcastSender.showNotification(LibApplication.getResString(R.string.text_device_disconnect_format));

                if (name.equals(lastConnectName)) {
                    tryConnectNum += 1;
                }
                // Example: the first failure makes this 1, and the second makes it 2, broadcasts
                // the connect error and resets it to 0. A success in between resets it as well.
                lastConnectNum += 1;
                EZLog.d(" checkConnect connectResult ..lastConnectNum  :" + lastConnectNum + ",tryConnectNum  :" + tryConnectNum);
                if (lastConnectNum >= 2) {
                    EZLog.d(" checkConnect connectResult 发送连接指引 ..lastConnectNum  :" + lastConnectNum);
                    BroadcastSender.sendConnectError();
                    lastConnectNum = 0;
                }
                // Retries the search 1 s later, but only if searching is still wanted.
                scheduleSearchRetry();
            } else {
                // A failed cache device is forgotten and counted, and the stored one is tried
                // again until two tries have failed.
                cacheDeviceList.remove(name);
                tryConnectCacheNum += 1;
                connectLastCacheDevice();
            }
        }
    }

    /**
     * Encodes needReSearch as arg1 0 (true) or 1 (false) and runs message 3 after 300 ms.
     */
    public void disconnectLater(BLEDeviceScanResult btdevice, boolean needReSearch) {
        Message msg = connectHandler.obtainMessage(3, needReSearch ? 0 : 1, 0, btdevice);
        connectHandler.sendMessageDelayed(msg, 300L);
    }

    /**
     * Reports only the first connected entry: listeners hear success for it, and its connector is
     * asked for battery state (Standard, VpoFit) or keep-alive (Fit829). With nothing connected,
     * listeners hear -1 for newDevice, which may be null.
     */
    private void syncConnectState(BLEDeviceScanResult newDevice) {
        boolean haveConnectedDevice = false;
        String message = "";
        if (connectedMap.size() == 0) {
            message = "syncConnectState BLEManager checkConnect connectedMap.size() == 0 >>>>>>>>>>>>> lastDevice:" + (newDevice == null ? "null" : newDevice.getName());
        } else {
            for (Map.Entry<String, BleConnector> entry : connectedMap.entrySet()) {
                BleConnector connector = entry.getValue();
                if (connector != null) {
                    callbackConnectSuccess(connector.getScanResult());
                    if (connector instanceof StandardConnector) {
                        ((StandardConnector) connector).readBattery();
                    } else if (connector instanceof Fit829Connector) {
                        ((Fit829Connector) connector).startKeepAlive();
                    } else if (connector instanceof VpoFitConnector) {
                        ((VpoFitConnector) connector).scheduleBatteryRead();
                    }
                }
                haveConnectedDevice = true;
                break;
            }

            if (haveConnectedDevice) return;
            message = "BLEManager checkConnect haveConnectedDevice=false callbackConnectFail>>>>>>>>>>>>>";
        }
        EZLog.d(message);
        callbackConnectFail(newDevice);
    }

    /**
     * While isSporting holds, no sync starts and a sync-end with code -3 is broadcast instead.
     * arg1 0 means an automatic sync.
     */
    private void syncDevice(BLEDeviceScanResult result, boolean isAutoSync) {
        EZLog.d("BLEManager isSporting() = " + isSporting() + "  result = " + result + "  isAutoSync = " + isAutoSync);
        if (!isSporting()) {
            connectHandler.obtainMessage(5, isAutoSync ? 0 : 1, isAutoSync ? 0 : 1, result).sendToTarget();
        } else {
            EZLog.d("dev agps 开始同步设备但是发现是已经同步完成则直接去同步AGPS");
            BroadcastSender.sendSyncEnd(result, -3, isAutoSync);
        }
    }

    /**
     * Posts message 6 after 1 s, only while isSearching is true.
     */
    void scheduleSearchRetry() {
        if (isSearching) {
            connectHandler.sendEmptyMessageDelayed(6, 1000L);
        }
    }


    /**
     * Saves the result as the user's last connected device, then keeps the connector that matches
     * its type and uuid and destroys the others, always leaving at least one. When a cache device
     * exists, the same 712 gate as in reconcileDevices applies.
     */
    private void closeOtherDevices(BLEDeviceScanResult result) {
        if (connectedMap.size() > 1 && cacheDeviceList.size() > 0) {
            int count712 = 0;
            int countOthers = 0;
            for (String key : connectedMap.keySet()) {
                BleConnector connector = connectedMap.get(key);
                if (connector == null) continue;
                if (WatchModelUtils.is712Device(connector.getScanResult())) {
                    count712++;
                } else {
                    countOthers++;
                }
            }
            if (count712 >= 2 || countOthers >= 2) {
                saveLastConnectDevice(result);
                if (connectedMap.size() > 1) {
                    List<String> list = new ArrayList<>();
                    Iterator<String> iterator = connectedMap.keySet().iterator();
                    // size counts the connectors still left, and a key is closed only while more
                    // than one would remain. Example: A, B and C are connected in that order and C
                    // matches, so A and B close. If none matched, A and B would still close and C
                    // would stay.
                    int size = connectedMap.size();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        BleConnector connector = connectedMap.get(key);
                        // A null connector, or one without a scan result, counts as not matching.
                        if (connector == null || connector.getScanResult() == null || !connector.getScanResult().compare(result.getType(), result.getUUid())) {
                            if (size > 1) {
                                list.add(key);
                                size -= 1;
                            }
                        }
                    }

                    synchronized (connectLock) {
                        for (int i = 0; i < list.size(); i++) {
                            String key = list.get(i);
                            connectedMap.get(key).destroy();
                            connectedMap.remove(key);
                            EZLog.d("dev reconnect-bug closeConnectedDevice connectedMap.remove key" + key + ",connectedMap.size:" + connectedMap.size());
                        }
                    }
                }
            }
            return;
        }

        saveLastConnectDevice(result);
        if (connectedMap.size() > 1) {
            List<String> list = new ArrayList<>();
            Iterator<String> iterator = connectedMap.keySet().iterator();
            int size = connectedMap.size();
            while (iterator.hasNext()) {
                String key = iterator.next();
                BleConnector connector = connectedMap.get(key);
                if (connector == null || connector.getScanResult() == null || !connector.getScanResult().compare(result.getType(), result.getUUid())) {
                    if (size > 1) {
                        list.add(key);
                        size -= 1;
                    }
                }
            }

            synchronized (connectLock) {
                for (int i = 0; i < list.size(); i++) {
                    String key = list.get(i);
                    connectedMap.get(key).destroy();
                    connectedMap.remove(key);
                    EZLog.d("dev reconnect-bug closeConnectedDevice connectedMap.remove key" + key + ",connectedMap.size:" + connectedMap.size());
                }
            }
        }
    }

    private void saveLastConnectDevice(BLEDeviceScanResult deviceResult) {
        for (int i = 0; i < deviceEntities.size(); i++) {
            DeviceEntity entity = deviceEntities.get(i);
            if (deviceResult.compare(entity.getType(), entity.getUuid())) {
                SPUtils.saveLastConnectDevice(entity.getUserId(), deviceResult.getName() + "/" + deviceResult.getDevice().getAddress());
                break;
            }
        }
    }

    /**
     * Looks only at the first connected entry, cache devices included, and returns null unless it
     * is a DaFitConnector.
     */
    public CRPBleConnection getBleConnection() {
        Iterator<String> iterator = connectedMap.keySet().iterator();
        if (iterator.hasNext()) {
            String deviceName = iterator.next();
            BleConnector deviceConnection = connectedMap.get(deviceName);
            if (deviceConnection != null) {
                if (deviceConnection instanceof DaFitConnector) {
                    return ((DaFitConnector) deviceConnection).getBleConnection();
                }
            }
        }
        return null;
    }

    /**
     * Uses the same first-entry rule. Returns false when nothing is connected or when the
     * connector type has no handler here (a StandardConnector's request still hears success).
     */
    public boolean bindDataCallback(ActionRequest action) {
        Iterator<String> iterator = connectedMap.keySet().iterator();
        if (iterator.hasNext()) {
            String deviceName = iterator.next();
            BleConnector deviceConnection = connectedMap.get(deviceName);
            if (deviceConnection != null) {
                if (deviceConnection instanceof DaFitConnector) {
                    ((DaFitConnector) deviceConnection).handleAction(action);
                } else if (deviceConnection instanceof Fit829Connector) {
                    ((Fit829Connector) deviceConnection).writeToWatch(action);
                } else if (deviceConnection instanceof VpoFitConnector) {
                    ((VpoFitConnector) deviceConnection).writeToWatch(action);
                } else {
                    // A band connects by StandardConnector, which takes no keyed request: as with
                    // a band's weather and alarms, its caller hears success 50 ms later.
                    if (action.getCallback() != null) {
                        mainHandler.postDelayed(() -> action.getCallback().onResult(0, Boolean.TRUE), 50);
                    }
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Once isSearching is false, results are dropped and the scanner is stopped. A UI scan
     * forwards every result. A background scan acts only on code 1 and auto-connects a bound
     * device; when a change-device uuid is stored, it connects only the bound device with that
     * uuid.
     */
    @Override
    public void onScanStateChanged(int resultCode, BLEDeviceScanResult newDevice) {
        if (!isSearching) {
            stopScan();
            EZLog.d("BLEManager checkDevice stopSearch 5");
            return;
        }
        if (isUIScan) {
            BroadcastSender.sendSearchResult(resultCode, newDevice);
        } else {
            if (resultCode == defaultState) {
                String changeDevice = SPUtils.getChangeDevice(UserCacheManager.getInstance().getUserId());
                boolean isChange = !TextUtils.isEmpty(changeDevice);
                // exist is set for any bound match, including one skipped by the change-device
                // rule, so only unbound devices are broadcast below.
                boolean exist = false;
                for (int i = 0; i < deviceEntities.size(); i++) {
                    DeviceEntity entity = deviceEntities.get(i);
                    if (newDevice.compare(entity.getType(), entity.getUuid())) {//搜索到的设备是用户的设备
                        EZLog.d("dev direct isChange:" + isChange + ",uuid:" + entity.getUuid() + ",changeDeviceUUID:" + changeDevice);
                        if (isChange) {//有更换设备，连接本地存储的设备uuid
                            if (entity.getUuid().equals(changeDevice)) {
                                connectAuto(newDevice);//连接改设备
                                EZLog.d("dev direct connectAuto(已有存储设备):" + changeDevice);
                            }
                        } else {//没有更换设备，直接连接
                            connectAuto(newDevice);
                            EZLog.d("dev direct connectAuto(无存储设备):" + newDevice);
                        }
                        exist = true;
                        break;
                    }
                }
                if (!exist) {//后台搜索的设备未绑定
                    BroadcastSender.sendBackgroundSearchResult(resultCode, newDevice);
                }
            }
        }
    }

    @Override
    public void onScanStatus(int status) {
        // Passes the scanner's error status straight to a broadcast.
        BroadcastSender.sendSearchError(status);
    }

    /**
     * Stops the scanner but leaves isSearching set, so search retries can still run and later scan
     * results still count.
     */
    public void stopScan() {
        scanner.stopScan();
        EZLog.d("BLEManager checkDevice 蓝牙停止连接 1");
    }

    /**
     * Also clears isSearching, which stops search retries and makes late scan results stop the
     * scanner.
     */
    private void stopAutoSearch() {
        isSearching = false;
        scanner.stopScan();
        EZLog.d("BLEManager checkDevice 蓝牙停止连接 2");
    }

    /**
     * Replaces the bound list wholesale, then reconciles the connected devices against it.
     */
    @Override
    public void onDevicesChanged(List<DeviceEntity> newDeviceList) {
        EZLog.d("BLEManager onDevices change(搜不到蓝牙问题) :" + newDeviceList);
        EZLog.d("BLEManager checkDevice connectedMap :" + connectedMap + ",connectingMap : " + connectingMap);
        deviceEntities.clear();
        deviceEntities.addAll(newDeviceList);
        reconcileDevices();
    }

    /**
     * Stops scanning, then posts message 2 after 300 ms; its checks run at that point, not here.
     */
    public void connectAuto(BLEDeviceScanResult newDevice) {
        EZLog.d("BLEManager 1 connectAuto .............. result :" + newDevice);
        stopScan();
        EZLog.d("BLEManager checkDevice 因为蓝牙开启扫描就会执行connectAuto方法,在连接前会停止蓝牙扫描 stopSearch 3");
        EZLog.d("dev- direct stopSearch 3 去连设备：" + newDevice + ",就停止蓝牙扫描");
        Message msg = connectHandler.obtainMessage(2, newDevice);
        connectHandler.sendMessageDelayed(msg, 300L);
    }

    protected boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Runs the task on the worker thread; it is dropped if that handler has not been created yet.
     */
    public void postDelayedTask(Runnable runnable, long delayToRun) {
        if (taskHandler != null)
            taskHandler.postDelayed(runnable, delayToRun);
    }

    public void removeDelayedTask(Runnable runnable) {
        if (taskHandler != null)
            taskHandler.removeCallbacks(runnable);
    }

    /**
     * Must run before getInstance. It also creates the main-thread handler used for delayed
     * callbacks.
     */
    static void init(Application application) {
        BLEManager.application = application;
        mainHandler = new Handler(application.getMainLooper());
    }

    /**
     * Creates the single instance on first use, with a second check inside instanceLock.
     */
    public static BLEManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new BLEManager();
                }
            }
        }
        return instance;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Registers at most once, unexported and for BLE_REQUEST_ACTION only; a call while already
     * registered does nothing.
     */
    public synchronized void registerReceiver(Context context) {
        EZLog.d("BLEManager ........ registerBroadcastReceiver(蓝牙问题-) isRegiter：" + isReceiverRegistered);
        if (!isReceiverRegistered) {
            synchronized (receiverLock) {
                isReceiverRegistered = true;
            }
            EZLog.d("BLEManager ........ registerBroadcastReceiver");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BleActions.BLE_REQUEST_ACTION);
            ContextCompat.registerReceiver(context, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Unregisters only when the flag says the receiver is registered.
     */
    public synchronized void unregisterReceiver(Context context) {
        if (isReceiverRegistered) {
            synchronized (receiverLock) {
                isReceiverRegistered = false;
            }
            if (broadcastReceiver != null) {
                EZLog.d("unregisterReceiver(蓝牙问题-)");
                context.unregisterReceiver(broadcastReceiver);
            }
        }
    }

    /**
     * A listener that is already present is not added again.
     */
    public void addConnectListener(BLEConnectListener listener) {
        if (!globalConnectListeners.contains(listener)) {
            synchronized (globalConnectListeners) {
                globalConnectListeners.add(listener);
            }
        }
    }

    /**
     * Sends through the chosen connected connector's counted path. With no such connector, the
     * action's failure callback runs on the main thread 5 ms later and false is returned.
     */
    public <T> boolean sendAsyncCommand(BleAction<T> action) {
        BleConnector connection = getConnectedConnector();
        if (connection != null) {
            return connection.sendRequestCounted(action);
        }
        mainHandler.postDelayed(() -> notifyActionFail(action), 5L);
        return false;
    }

    /**
     * Same as sendAsyncCommand, but through sendRequest.
     */
    public <T> boolean sendCommand(BleAction<T> action) {
        BleConnector connection = getConnectedConnector();
        if (connection != null) {
            return connection.sendRequest(action);
        }
        mainHandler.postDelayed(() -> notifyActionFailSafe(action), 5L);
        return false;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public boolean isHeartRateConnected() {
        return isHrConnected;
    }

    public void clearHrConnected() {
        isHrConnected = false;
    }

    public boolean isAppVersionSupported() {
        deviceVersion = getInstance().getConnectedDeviceId();
        return VersionUtil.compareVersion(deviceVersion, "3.0.0.0") == 1;
    }

    /**
     * true opens or restarts the 2 s sporting window; false closes it at once.
     */
    public void setTimeoutEnabled(boolean enabled) {
        if (enabled) {
            startTimeoutWait();
        } else {
            cancelTimeoutWait();
        }
    }

    public boolean isSporting() {
        return isTimeoutPending;
    }

    /**
     * False when no non-cache device is connected.
     */
    public boolean isDeviceReady() {
        BleConnector connector = getConnectedConnector();
        if (connector != null) {
            return connector.isConnectionEstablished();
        }
        return false;
    }

    /**
     * The range values are dropped when no non-cache device is connected.
     */
    public void sendSportData(RangeValues range) {
        BleConnector connector = getConnectedConnector();
        if (connector != null) {
            connector.sendRangeValues(range);
        }
    }

    public int getDeviceCount() {
        return deviceEntities == null ? 0 : deviceEntities.size();
    }

    /**
     * Blocks auto-connect while any device is connected and the current scan is not a UI scan.
     * Example: one watch connected during a background scan gives true; after startUiSearch it
     * gives false.
     */
    private boolean isCannotConnect() {
        EZLog.d("dev reconnect-bug isCanNotConnect-isUIScan：" + isUIScan + ",connectingMap.size:" + connectingMap.size() + ",connectingMap:" + connectingMap + ",connectedMap.size:" + connectedMap.size() + ",connectedMap:" + connectedMap);
        return connectedMap.size() > 0 && !isUIScan;
    }

    /**
     * type is 0 for connects started by message 0 and 2 for message 2. Message 1 carries it in
     * arg1 and arg2 but does not read it.
     */
    private void onAutoConnectResult(boolean isAuto, int state, BLEDeviceScanResult result) {
        Log.d("BLEManager", "CONNECT_AUTO BaseConnector onConnect state :" + state);
        Log.d("BLEManager", "BLEManager checkDevice " + "connect-device:" + result.getName() + ",result state(0:连接成功):" + state);
        handleConnectResult(isAuto ? 0 : 2, state, result);
        BroadcastSender.sendConnectLog(state, result);
    }

}
