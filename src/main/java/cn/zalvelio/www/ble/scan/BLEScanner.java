/*
 * Drives Bluetooth LE scanning as a message loop on the main looper. One handler sequences the
 * start, stop, restart, end-of-window and no-device-timeout steps. A second handler turns raw scan
 * hits and a sweep of already-connected devices into results. A third delivers those results to
 * the registered listener. Devices whose names need a type probe are queued for a background
 * thread, which connects to each in turn and caches the learned type by address so later sightings
 * are reported at once. Screen on and off broadcasts limit how often scanning repeats while the
 * screen is off.
 */
package cn.zalvelio.www.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.callback.BLEEventCallback;
import cn.zalvelio.www.ble.connect.GetTypeConnector;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.utils.EZLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.Logger;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import store.BLEEventBus;

public class BLEScanner {

    /**
     * 扫描结果处理
     */
    private Handler scanHandler;
    /**
     * 主线程，控制扫描流程
     */
    private Handler messageHandler;

    /**
     * Posts listener calls to the main looper, so results raised on ConnectThread reach the
     * listener on the same thread as those raised from the scan handler.
     */
    private Handler callbackHandler;

    private final int stateZero = 0;
    private final int stateOne = 1;

    /**
     * 扫描连接线程
     */
    private ConnectThread connectThread;

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Set when the connected-device sweep runs, 500 ms after each scan start. handleDevice reports
     * any supported device seen 15 s or more after this time, whatever its signal.
     */
    private long lastScanTime = 0;

    private int backoffStep = 1;
    /**
     * Counts the no-device timeouts rescheduled since the last public startScan. The public start
     * resets it to 0, and case 6 stops rescheduling once it reaches 2.
     */
    private int noDeviceCount = 0;

    /**
     * 广播接收者 监听锁屏状态
     */
    private BroadcastReceiver screenReceiver;
    private BluetoothManager bluetoothManager;
    /**
     * Devices with a name and address seen during the current scan, added once each by list
     * equality and cleared by every scan start.
     */
    private List<BluetoothDevice> foundDevices = new ArrayList<>();
    /**
     * Types learned by ConnectThread, keyed by MAC address, so handleDevice can report a cached
     * result without probing again. It is synchronized because the probe thread writes while the
     * main thread reads. Entries are never removed here, so they persist across scans.
     */
    private Map<String, BLEDeviceScanResult> scanResults = Collections.synchronizedMap(new HashMap<>());
    /**
     * Nothing adds to this list, so every advertiser reaches the callback and all filtering
     * happens in handleDevice.
     */
    private List<ScanFilter> scanFilters = new ArrayList<>();
    /**
     * Created on the first start and reused for every later one, because stopScan must receive the
     * same instance that started the scan.
     */
    private ScanCallback scanCallback;

    /**
     * Gets code 0 with a null result when a scan begins, code 1 with each device result, and
     * failure codes through onScanStatus. While it is null, notifications are dropped.
     */
    private BLEEventCallback listener;


    private String deviceFilter = "";

    /**
     * listen for status of screen
     */
    private boolean screenOn = true;
    private Context context;

    public BLEScanner(Context context){
        EZLog.d("---- BLEScanner ----");
        this.context = context;
        callbackHandler = new Handler(context.getMainLooper());
        // Message codes: 1 schedule unless ready, 2 start, 3 stop then send 7 after 1 s, 4 stop, 5
        // end of scan window, 6 no-device timeout, 7 restart. Cases 1 and 7 break out to
        // scheduleScan, which drops every message queued on this handler but the no-device
        // timeout before sending 2.
        messageHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int type = msg.what;
                switch (type) {
                    // schedule a scan unless a device is already ready
                    case 1:
                        // Returning skips scheduleScan, so the loop goes idle while a device is
                        // ready until another message restarts it.
                        if (BLEManager.getInstance().isDeviceReady()) {
                            return;
                        }
                        break;

                    // stop, then restart after a short delay
                    case 3:
                        EZLog.d("qzr search direct StopScan 1 REAL_SCAN_RE_START -----");
                        stopRealScan();
                        // Case 7 arrives 1 s later and reaches scheduleScan, which sends 2 to
                        // start again unless Bluetooth is off.
                        sendEmptyMessageDelayed(7, 1000);
                        return;
                    case 7:
                        EZLog.d("qzr search direct StopScan REAL_SCAN_RE_START_PERFORM");
                        break;

                    case 2:
                        EZLog.d("BLEManager checkDevice 蓝牙要去扫描了");
                        startScan();
                        return;

                    case 4:
                        EZLog.d("BLEManager checkDevice 蓝牙真正停止扫描");
                        stopRealScan();
                        return;

                    // scan window elapsed
                    case 5:
                        EZLog.d("qzr direct StopScan 3 ----- 搜到设备:" + foundCount);
                        stopRealScan();
                        // With the screen off, only the first scan since the last reset may run,
                        // so the loop ends here instead of scheduling another window.
                        if (!screenOn && searchCount >= 1) {
                            return;
                        }
                        // Grows by one per window, capped at 10. startScan(boolean, boolean, String) resets it to 1.
                        backoffStep++;
                        backoffStep = Math.min(10, backoffStep);
                        // After a 1 s pause, case 1 schedules the next 20 s window, so windows
                        // repeat until a device is ready or the screen turns off.
                        sendEmptyMessageDelayed(1, 1000);
                        return;
                    // nothing found yet: restart, at most a few times
                    case 6:
                        EZLog.d("BLEScanner SCAN_NO_DEVICE_TIMEOUT .... noDeviceTimeoutCount :" + noDeviceCount);
                        // Traced from a public startScan at 0 s, timeouts fire at 7, 14 and 21 s,
                        // and each sends 3 to restart. The count goes 0, 1, 2, so the one at 21 s
                        // schedules no more. Any scan hit removes the pending 6 and ends the
                        // chain.
                        sendEmptyMessage(3);
                        if (noDeviceCount < 2) {
                            noDeviceCount++;
                            sendEmptyMessageDelayed(6, 7000);
                        }
                        return;
                    default:
                        return;
                }
                scheduleScan();
            }
        };

        // Runs on the main looper, so handleFoundDevice and the sweep run one at a time, in order
        // with messageHandler.
        scanHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int type = msg.what;
                switch (type) {
                    case 0:
                        // Marks the start of the 15 s window used by handleDevice, then sweeps
                        // devices already connected over GATT or bonded and connected.
                        lastScanTime = System.currentTimeMillis();
                        collectConnectedDevices();
                        break;

                    case 1:
                        try {
                            // arg1 carries the RSSI; the sweep sends 20 here for connected
                            // devices.
                            BluetoothDevice device = (BluetoothDevice) msg.obj;
                            handleFoundDevice(device, msg.arg1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

            }

        };
        // Registered after both handlers exist, since the receiver posts to messageHandler.
        registerScreenReceiver();
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // The probe thread starts idle and blocks until handleDevice queues a device.
        connectThread = new ConnectThread();
        connectThread.start();
    }

    /**
     * Scans started since the last reset, which happens on screen on or on a public start with
     * updateSearchCount. With the screen off, startScan refuses once this is 1 or more.
     */
    private int searchCount = 0;
    /**
     * Scan hits in the current scan, reset at each start and only logged.
     */
    private int foundCount = 0;

    private boolean running = true;

    /**
     * Sorts a named device three ways. An address with a cached type is reported at once. A name
     * that needs a probe is queued for ConnectThread. Any other device gets a derived name and is
     * reported only if it passes the tests below.
     */
    private void handleDevice(BluetoothDevice device, int rssi) {
        String macAddress = device.getAddress();
        String name = device.getName();
        if (scanResults.get(macAddress) != null) {
            postResult(1,
                    scanResults.get(macAddress));
            return;
        }
        if (WatchModelUtils.isSupportedBluetoothName(device)) {
            boolean newDevice = false;
            // newDevice is set when this address is already queued, so each address is queued once
            // per scan. startScan clears the queue. The queue is shared with ConnectThread, so it is
            // read and changed under its own lock.
            synchronized (pendingResults) {
                for (int i = 0; i < pendingResults.size(); i++) {
                    if (pendingResults.get(i).getDevice().getAddress()
                            .equals(device.getAddress()) ) {
                        newDevice = true;
                        break;
                    }
                }
                if (!newDevice) {
                    BLEDeviceScanResult res = new BLEDeviceScanResult();
                    res.setDevice(device);
                    res.setRssi(rssi);
                    pendingResults.add(res);
                    connectThread.wakeWaiter();
                }
            }
            return;
        }

        BLEDeviceScanResult scanDevice = new BLEDeviceScanResult();

        String watchName = null;
        if (WatchModelUtils.isSupportedDevice(device)) {
            watchName = WatchModelUtils.normalizeModelName(name);
            if (WatchModelUtils.hasSuffixedName(watchName)) {
                // Example: address AA:BB:CC:DD:EE:FF gives the suffix AABBCCDDEEFF, so each unit
                // of a suffixed model gets its own name.
                watchName = watchName + "_" + device.getAddress().replace(":", "");
            }
        } else {
            // name is non-empty here because handleFoundDevice drops empty names. For example, "Hr
            // Band_2" becomes "HrDevice_HrBand2".
            watchName = "HrDevice_" + name.replace(" ", "").replace("_", "");
        }
        if (WatchModelUtils.isSupportedNameAndAddress(watchName, device.getAddress().replace(":", ""))) {
            scanDevice.setName(watchName);
            scanDevice.setRssi(rssi);
            scanDevice.setDevice(device);
            long curTime = System.currentTimeMillis();
            // Reported if the event bus already holds this device's id and type, if the signal is
            // stronger than -70 dBm (-65 passes, -75 does not), or if 15 s have passed since
            // lastScanTime. Swept connected devices carry RSSI 20 and so pass the signal test.
            if (BLEEventBus.getInstance().contains(
                    scanDevice.getUUid(), scanDevice.getType())
                    || scanDevice.getRssi() > -70 || curTime - lastScanTime >= 15 * 1000) {
                postResult(1, scanDevice);
            }
        }
    }

    /**
     * Deferred to the main looper like postResult, so failures from the scan callback reach the
     * listener on that thread.
     */
    private void notifyScanFailed(int errorCode) {
        callbackHandler.post(() -> notifyFailure(errorCode));
    }

    /**
     * Posted rather than called directly, so the listener runs on the main looper even when the
     * result comes from ConnectThread.
     */
    private void postResult(int resultCode, BLEDeviceScanResult result) {
        callbackHandler.post(() -> notifyResult(resultCode, result));
    }

    /**
     * Drops null devices and those with no name or address, since handleDevice derives names from
     * both. It then records the device and hands it on.
     */
    private   void  handleFoundDevice(BluetoothDevice device,int rssi){
        if(null  == device){
            return;
        }
        String address = device.getAddress();
        if( TextUtils.isEmpty(device.getName())|| TextUtils.isEmpty(address) ){
            return;
        }

        if(!foundDevices.contains(device)) {
            foundDevices.add(device);
        }
        handleDevice(device,rssi);

    }

    /**
     * Devices waiting for a type probe, in arrival order. The list is guarded by its own monitor:
     * handleDevice adds on the main thread, ConnectThread polls from the front, and startScan
     * clears it.
     */
    private LinkedList<BLEDeviceScanResult> pendingResults = new LinkedList<>();

    /**
     * 获取连接的线程
     *
     */
    private class ConnectThread extends Thread {
        private final Object lock = new Object();
        /**
         * Latches a wake, so a wakeWaiter that comes before waitForNotify is not lost. Several
         * wakes before one wait count as one.
         */
        private boolean woken = false;
        /**
         * Type from the current probe; it is reset before each probe and read after the wait.
         */
        private String connectedType;


        /**
         * Callback from GetTypeConnector. Code 1 stores the type, and any other code leaves it
         * null. Either way the thread is woken so it can move on.
         */
        private void onTypeResult(int code, String type) {
            if (code == 1) {
                connectedType = type;
            }
            wakeWaiter();
        }

        /**
         * The loop absorbs spurious wakeups, and clearing the flag makes the next wait block
         * again. An interrupt ends the wait early and leaves the flag as it was.
         */
        private void waitForNotify() {
            synchronized (lock) {
                try {
                    while (!woken) {
                        lock.wait();
                    }
                    woken = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        private void wakeWaiter() {
            synchronized (lock) {
                woken = true;
                // notify is enough because only ConnectThread waits on this lock.
                lock.notify();
            }
        }

        @Override
        public void run() {
            // Probes queued devices one at a time. It starts a connector, blocks until wakeWaiter
            // is next called, then destroys the connector before taking the next device.
            while (running) {
                EZLog.d("BluetoothLESearcher", "ConnectThread run .... size:" + pendingResults.size());
                BLEDeviceScanResult device;
                synchronized (pendingResults) {
                    // Polled under the queue lock but probed outside it, so handleDevice can keep
                    // queueing during a connection.
                    device = pendingResults.pollFirst();
                }
                if (device != null) {
                    EZLog.d("BluetoothLESearcher", "device:" + device.getDevice().getAddress());
                    connectedType = null;
                    GetTypeConnector connector = new GetTypeConnector(context, device);
                    connector.setCallback(this::onTypeResult);
                    connector.startConnect();
                    waitForNotify();
                    connector.destroy();
                    EZLog.e("BluetoothLESearcher", "before  type :" + connectedType);
                    // Only a probe that reported a type is cached and reported. A failed one is
                    // dropped, and its address can be queued again in a later scan, because the
                    // cache has no entry for it.
                    if (!TextUtils.isEmpty(connectedType)) {
                        device.setName(connectedType);
                        scanResults.put(device.getDevice().getAddress(), device);
                        postResult(1, device);
                    }
                    EZLog.e("BluetoothLESearcher", " type:" + connectedType);
                } else {
                    // The queue is empty, so it sleeps until handleDevice queues another device.
                    waitForNotify();
                }
            }
        }

    }


    /**
     * Removes every queued message on messageHandler, the no-device timeout included, unlike
     * scheduleScan.
     */
    private void cancelPending() {
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Gathers LE devices connected over GATT, then bonded LE devices whose hidden isConnected
     * method, called by reflection, returns true. Each is posted to scanHandler with RSSI 20, so
     * handleDevice treats it like a strong sighting.
     */
    private void collectConnectedDevices() {
        List<BluetoothDevice> connectedDevices = new ArrayList<>();
        List<BluetoothDevice> BLEdevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        for (BluetoothDevice BLEdevice : BLEdevices) {
            if (BLEdevice != null && BLEdevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                connectedDevices.add(BLEdevice);
            }
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        try {
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
            for (BluetoothDevice pairedDevice : pairedDevices) {
                try {
                    // Looked up for each device, so a failure on one bonded device is logged and
                    // the rest are still checked.
                    Method isConnected = BluetoothDevice.class.getDeclaredMethod("isConnected");
                    isConnected.setAccessible(true);
                    boolean isConnect = (boolean) isConnected.invoke(pairedDevice);
                    if (isConnect && pairedDevice != null && pairedDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE
                            && !containsAddress(connectedDevices, pairedDevice)) {
                        connectedDevices.add(pairedDevice);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < connectedDevices.size(); i++) {
            BluetoothDevice connectedDevice = connectedDevices.get(i);
            scanHandler.obtainMessage(1, 20, 20, connectedDevice).sendToTarget();
            EZLog.d("BLEScanner", "BLEScanner search getConnectedDevices and getBondedDevices device :" + connectedDevice.getName()
                    + ",address :" + connectedDevice.getAddress());
        }
    }

    /**
     * Compares addresses only when the paired device has a name. An unnamed one returns false and
     * may be added twice, but handleFoundDevice later drops it for its empty name.
     */
    private boolean containsAddress(List<BluetoothDevice> connectedDevices, BluetoothDevice pairedDevice) {
        if (pairedDevice != null && !TextUtils.isEmpty(pairedDevice.getName())) {
            for (int i = 0; i < connectedDevices.size(); i++) {
                if (connectedDevices.get(i).getAddress().equals(pairedDevice.getAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void notifyFailure(int errorCode) {
        if (listener != null) {
            listener.onScanStatus(errorCode);
        }
    }

    private void notifyResult(int resultCode, BLEDeviceScanResult report) {
        if (listener != null) {
            listener.onScanStateChanged(resultCode, report);
        }
    }

    /**
     * Keeps message 6 so the no-device timeout survives restarts.
     */
    private void scheduleScan() {
        for (int what : new int[]{1, 2, 3, 4, 5, 7}) {
            messageHandler.removeMessages(what);
        }
        if (!isBluetoothEnabled()) {
            // With Bluetooth off no scan is queued, so scanning is idle until a caller sends a
            // message again.
            return;
        }
        messageHandler.sendEmptyMessage(2);
    }

    private boolean scanning = false;

    /**
     * Clearing scanning first makes late callbacks ignore their results. Removing the scanHandler
     * messages drops queued hits and the pending sweep from the stopped scan. Scanner exceptions
     * are logged and swallowed.
     */
    private void stopRealScan() {
        scanning = false;
        try {
                scanHandler.removeMessages(0);
                scanHandler.removeMessages(1);
                BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
                EZLog.d("BLEScaner call endScan -----");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refuses while a scan is running, or when the screen is off and a scan has already run since
     * the last reset.
     */
    private void startScan() {
        EZLog.d("realStartScan isScanable:" + screenOn + ",searchCount:" + searchCount + ",isStartScan:" + scanning);

        if (!screenOn && searchCount >= 1) {
            return;
        }
        if (scanning) {
            return;
        }

        scanning = true;
        // Clearing the queue lets devices be queued afresh; a probe already in progress carries
        // on.
        synchronized (pendingResults) {
            pendingResults.clear();
        }
        foundDevices.clear();

        UserCacheManager.getInstance().prepareLoginState();
        // Code 0 with no result tells the listener that a scan has begun.
        postResult(0, null);

        if (scanCallback == null) {
            scanCallback = new ScanCallback() {

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                    for (int j = 0; j < results.size(); j++) {
                        // Stops mid-batch once scanning is cleared, so a batch arriving after a
                        // stop is not forwarded.
                        if (!scanning) {
                            break;
                        }
                        ScanResult scanResult = results.get(j);
                        BluetoothDevice device = scanResult.getDevice();
                        if (device == null) {
                            continue;
                        }
                        foundCount++;
                        // A hit cancels the no-device timeout chain.
                        messageHandler.removeMessages(6);
                        scanHandler.obtainMessage(1,
                                scanResult.getRssi(), scanResult.getRssi(),
                                device).sendToTarget();
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                    EZLog.e("BluetoothLESearcher", "qzr scan ScanCallback onScanFailed errorCode :" + errorCode);
                    // The failed scan is stopped, which clears scanning and releases the callback
                    // for the next start. retryScan clears pending messages and sends 1, which
                    // reschedules unless a device is ready.
                    stopRealScan();
                    retryScan();
                    notifyScanFailed(errorCode);
                }

                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    if (!scanning) {
                        return;
                    }
                    BluetoothDevice device = result.getDevice();
                    if (device == null) {
                        return;
                    }
                    foundCount++;
                    messageHandler.removeMessages(6);

                    scanHandler.obtainMessage(1,
                            result.getRssi(),
                            result.getRssi(), device).sendToTarget();
                }
            };
        }
        foundCount = 0;

        BluetoothLeScannerCompat scannerCompat = BluetoothLeScannerCompat.getScanner();
        // A 500 ms report delay makes the scanner deliver results in batches through
        // onBatchScanResults, in low-latency mode.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(500)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        scannerCompat.startScan(scanFilters, settings, scanCallback);
        EZLog.d("qzr- scan startScan -----");

        // Case 5 ends this window after 20 s, and the connected-device sweep follows 500 ms after
        // start.
        messageHandler.sendEmptyMessageDelayed(5, 20000);

        scanHandler.sendEmptyMessageDelayed(0, 500);
        // Counted only for scans that actually started, after the guards above.
        searchCount++;
    }

    private void registerScreenReceiver() {
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    screenOn = false;
                    messageHandler.removeMessages(1);
                    // With more than one scan since the reset, the current scan is stopped at
                    // once; with exactly one, it runs to the end of its window.
                    if (searchCount > 1) {
                        messageHandler.removeMessages(4);
                        EZLog.d("qzr direct send SCAN_STOP");
                        messageHandler.sendEmptyMessage(4);
                    }
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    screenOn = true;
                    // Screen on resets the count and moves the end of the window to 3 s from now.
                    // Case 5 then stops and schedules a fresh scan 1 s later, even if none was
                    // running.
                    searchCount = 0;
                    messageHandler.removeMessages(5);
                    messageHandler.sendEmptyMessageDelayed(5, 3000);
                }
            }
        };
        IntentFilter it = new IntentFilter();
        it.addAction(Intent.ACTION_SCREEN_OFF);
        it.addAction(Intent.ACTION_SCREEN_ON);
        it.addAction(Intent.ACTION_USER_PRESENT);
        // RECEIVER_EXPORTED exists only from API 33, so older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(screenReceiver, it, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(screenReceiver, it);
        }
    }

    private void retryScan() {
        cancelPending();
        messageHandler.sendEmptyMessage(1);
    }

    protected boolean isBluetoothEnabled() {
        // A null adapter counts as disabled.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Restarts scanning: it stops now, starts again 1 s later through case 7, and arms the
     * no-device timeout for 7 s. With the screen off it goes ahead only if usePerform or
     * updateSearchCount is set, and updateSearchCount also zeroes searchCount so that screen-off
     * scan may run.
     */
    public void startScan(boolean usePerform, boolean updateSearchCount, String deviceFilter) {

        Logger.logError("BLEScanner BLEManager checkDevice  isUIScan:"+usePerform + " isScanable:"+screenOn );

        this.deviceFilter = deviceFilter;

        if (!usePerform && !screenOn && !updateSearchCount) {
            Logger.logError("** qzr  restarScan  return **");
            return;
        }
        cancelPending();
        backoffStep = 1;

        if (updateSearchCount) {
            searchCount = 0;
        }

        Logger.logError( "qzr search REAL_SCAN_RE_START");
        if (messageHandler == null) {
            Logger.logError("qzr search REAL_SCAN_RE_START mHandler == null");
        }
        messageHandler.sendEmptyMessage(3);
        noDeviceCount = 0;
        messageHandler.sendEmptyMessageDelayed(6, 7000);
    }

    /**
     * Replaces any previous listener; passing null silences notifications.
     */
    public void setScanCallback(BLEEventCallback callback) {
        this.listener = callback;
    }

    /**
     * Cancels every queued step, including any restart or timeout, then stops through case 4.
     * Scanning stays idle until startScan is called or the screen turns on.
     */
    public void stopScan() {
        EZLog.d("qzr direct stopScan()");
        deviceFilter = "";
        cancelPending();
        messageHandler.sendEmptyMessage(4);
    }

}
