/*
 * Drives one Bluetooth LE GATT connection to a watch or band from connect through setup to
 * teardown, and then carries its data traffic. Two main-looper handlers form a state machine keyed
 * by message codes. connectHandler times the connect, service discovery and the refresh,
 * disconnect and close steps. otherHandler walks the setup chain (enable notifications, read
 * characteristics, report success) and drives the write queue. GATT callbacks feed that machine
 * through handleConnectionState and the pending-request maps, outgoing bytes are cut into packets
 * written one at a time, incoming notifications are routed to BluetoothDataParser by
 * characteristic, and sync progress from BluetoothSynchronizer becomes broadcasts.
 */
package ble.connector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import ble.broadcast.BroadcastSender;
import ble.sync.BluetoothSynchronizer;
import ble.sync.action.FileCountAction;

import app.ble.SportStateListener;
import app.ble.parser.BleAction;
import app.ble.parser.BluetoothDataParser;
import app.ble.parser.DataWriter;
import app.command.FindPhoneCommand;
import app.command.TakePhotoCommand;
import store.BLEEventBus;
import store.LocalStore;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEConnectListener;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.BleUuidUtils;
import app.util2.ByteUtils;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.log.DeviceSyncEntity;

import com.zalvelio.sportwatch.ble.callback.StatusCallback;
import com.zalvelio.sportwatch.ble.entity.RangeValues;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.ActionDefaults;
import com.zalvelio.sportwatch.util.VersionUtil;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.log.SyncLoger;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply the device-specific parts: whether the services show heart-rate support, what
 * to do when setup starts, how to consume characteristic data and how to release their own
 * resources. An instance is the GATT callback given to connectGatt, the DataWriter the parser
 * writes through, and the StatusCallback added to BluetoothSynchronizer.
 */
public abstract class BleConnector extends BluetoothGattCallback
        implements DataWriter, SportStateListener, StatusCallback {

    /**
     * One queued outgoing packet with the characteristic it must go to; writeData creates these
     * already cut to packet size.
     */
    private class PendingWrite {
        byte[] data;
        BluetoothGattCharacteristic characteristic;

        public PendingWrite(byte[] data, BluetoothGattCharacteristic characteristic) {
            this.data = data;
            this.characteristic = characteristic;
        }
    }

    /**
     * Listens for adapter on/off broadcasts, registered in the constructor and unregistered in
     * destroy; only STATE_OFF is acted on.
     */
    private class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            EZLog.dFile("dev reconnect-bug BaseConenctor bleReceiver state:" + state);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    // Kept so a failed sync record carries this state after its failure text.
                    lastStateText = String.valueOf(BluetoothAdapter.STATE_DISCONNECTED);
                    // The value passed equals BluetoothProfile.STATE_DISCONNECTED, which
                    // canRetryConnect rejects, so the adapter turning off leads to the delayed
                    // teardown rather than a retry.
                    if (canRetryConnect(BluetoothAdapter.STATE_DISCONNECTED)) {
                        scheduleConnectRetry();
                    } else {
                        scheduleDisconnect(100);
                    }
                    break;
            }
        }
    }

    /**
     * Counts how often a descriptor write or characteristic read was sent; the passes drop a
     * request once attemptCount reaches maxAttempts. With maxAttempts 3, sends happen at counts 0,
     * 1 and 2, and the pass after the third send removes it.
     */
    private class RetryableRequest {
        BluetoothGattCharacteristic characteristic;
        int attemptCount;
        int maxAttempts;

        private RetryableRequest(BluetoothGattCharacteristic characteristic, int maxAttempts) {
            this.characteristic = characteristic;
            this.maxAttempts = maxAttempts;
        }

        boolean hasRetriesLeft() {
            return attemptCount < maxAttempts;
        }
    }

    // 内部连接状态
    private static final int CONN_STATE_DISCONNECTED = -1;
    /**
     * CONNECTED is set only after the whole setup chain ends via otherHandler message 1; the bare
     * GATT link is GATT_CONNECTED, and only CONNECTED makes isConnectionEstablished and canWrite
     * true.
     */
    private static final int CONN_STATE_CONNECTED = 0;
    private static final int CONN_STATE_CONNECTING = 1;
    private static final int CONN_STATE_GATT_CONNECTED = 3;
    private static final int CONN_STATE_SERVICES_DISCOVERED = 4;

    /**
     * The standard Client Characteristic Configuration Descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it asks the peripheral to notify. It is static and not final,
     * so a change applies to every connector instance.
     */
    protected static String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";
    protected Context context;
    protected BLEConnectListener callback;
    protected BLEDeviceScanResult device;
    protected BluetoothGatt gatt;
    /**
     * Counts service-discovery attempts for connectHandler message 1; reset to 0 each time the
     * GATT link reports connected.
     */
    private int discoverRetryCount = 0;
    /**
     * The data characteristic chosen by findDataCharacteristic; writeRaw sends through it, and its
     * notifications go to the parser after filterData.
     */
    protected BluetoothGattCharacteristic primaryCharacteristic;
    protected BluetoothDataParser protocolManager;
    protected Handler mainHandler, connectHandler, otherHandler;
    /**
     * Set by logServices from characteristics whose UUID starts with the ffb6 or ffb3 prefix;
     * writePrimary uses ffb6, writeSecondary uses ffb3, and on band devices their notifications
     * are parsed as well.
     */
    protected BluetoothGattCharacteristic ffb6Characteristic, ffb3Characteristic;
    /**
     * Start of the current attempt in epoch milliseconds, set by startSyncLog and used by
     * saveSyncStatus for the event length.
     */
    private long connectStartTime;
    /**
     * Appended after an underscore to the failure text of the saved record; empty means no suffix.
     */
    private String lastStateText = "";
    protected boolean syncLogEnabled = false;

    private int connectionState = CONN_STATE_DISCONNECTED;
    /**
     * Passed with every notification dispatched to onCharacteristicData; reset to 0 in destroy.
     */
    private int packetType = 0;
    private SyncLoger syncLogger = null;
    /**
     * Set once by destroy; blocks a second unregister and stops writeRaw, writePrimary and
     * writeSecondary from queueing data.
     */
    private boolean destroyed = false;
    /**
     * Retries since startConnect; canRetryConnect allows one only while this is below 2, so a
     * connect attempt gets at most two retries.
     */
    private int connectRetryCount = 0;
    /**
     * Cleared when CONNECTED is reached, so a drop after a completed setup never retries and goes
     * to teardown.
     */
    private boolean retryEnabled = true;
    /**
     * Characteristics, keyed by UUID string, whose notification descriptor still has to be
     * written; guarded by descriptorLock since onDescriptorWrite touches it as well as handler
     * messages.
     */
    private Map<String, RetryableRequest> pendingDescriptorWrites = new HashMap<>();
    /**
     * Characteristics, keyed by UUID string, still to be read during setup; guarded by readLock.
     */
    private Map<String, RetryableRequest> pendingCharacteristicReads = new HashMap<>();
    private final Object descriptorLock = new Object();
    private final Object readLock = new Object();
    /**
     * Outgoing packets in send order; the head is the packet in flight or next to go, and only
     * removeAndWriteNext removes it.
     */
    private List<PendingWrite> writeQueue = Collections.synchronizedList(new ArrayList<>());
    private final Object writeQueueLock = new Object();
    /**
     * Chooses the completion path. While false, onCharacteristicWrite advances the queue on
     * success; when true, performWrite advances it 2 ms after a write call that returned true.
     */
    private boolean writeWithResponse = false;
    /**
     * True from the moment a packet is handed to the stack until its completion step; performWrite
     * refuses to start another write while set.
     */
    private AtomicBoolean writing = new AtomicBoolean(false);
    /**
     * Write calls that returned false since the last reset; at 12 it returns to 0 and progress -1
     * is broadcast.
     */
    private int writeFailCount = 0;
    private StateReceiver stateReceiver;

    /**
     * 同步相关变量
     */
    private int syncCount = 0;
    /**
     * Whether the current sync was started automatically; sent with the sync start and end
     * broadcasts.
     */
    private boolean autoSync = true;
    /**
     * True between the sync-start and sync-end broadcasts.
     */
    protected boolean syncing = false;

    /**
     * Only builds the handlers, parser and adapter receiver; nothing connects until startConnect.
     * The handlers exist before the receiver is registered, so an adapter-off broadcast can
     * already schedule a teardown.
     */
    public BleConnector(Context context, BLEDeviceScanResult device, boolean syncLogEnabled) {
        EZLog.dFile("BaseConenctor onConnectionStateChange create");
        this.device = device;
        this.context = context;
        this.syncLogEnabled = syncLogEnabled;
        this.mainHandler = new Handler(context.getMainLooper());
        // Codes on connectHandler: -1 connect timeout check, 1 service discovery attempt, 3
        // refresh the GATT cache, 5 disconnect, 2 close, 4 inspect discovered services.
        this.connectHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int whatValue = msg.what;
                // The timeout from scheduleConnectTimeout, 25 s after connectGatt or 400 ms when
                // it failed; it is handled before the gatt null check so a failed connectGatt
                // still ends in teardown.
                if (whatValue == -1) {
                    EZLog.dFile(
                            "BaseConenctor connect fail 延时检查是否要断连 mConnectionState(0表示已连接不需要断连) "
                                    + connectionState);
                    if (connectionState != CONN_STATE_CONNECTED) {
                        scheduleDisconnect(100);
                    }
                    return;
                }

                try {
                    if (gatt == null) {
                        EZLog.dFile("BaseConenctor mBluetoothGatt == null");
                        return;
                    }
                    if (whatValue == 1) {
                        EZLog.dFile(
                                "dev- BaseConenctor discoverServices discoverServiceRetry(此值小于3发现服务):"
                                        + discoverRetryCount);
                        // Each attempt reposts code 1 after 3000 ms as its own timeout, which
                        // handleConnectionState removes once discovery succeeds. Starting 300 ms
                        // after connect, attempts run near 300, 3300 and 6300 ms, and the message
                        // near 9300 ms tears down.
                        if (discoverRetryCount < 3) {
                            removeMessages(1);
                            gatt.discoverServices();
                            sendEmptyMessageDelayed(1, 3000);
                            discoverRetryCount += 1;
                        } else {// 断连
                            scheduleDisconnect(100);
                        }
                    } else if (whatValue == 5) {
                        try {
                            EZLog.dFile("BaseConenctor GATT disconnect");
                            if (gatt != null) {
                                gatt.disconnect();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (whatValue == 2) {
                        try {
                            EZLog.dFile("BaseConenctor close GATT");
                            if (gatt != null) {
                                gatt.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (whatValue == 3) {
                        EZLog.dFile("BaseConenctor refresh GATT");
                        if (gatt != null) {
                            ByteUtils.refreshGatt(gatt);
                        }
                    } else if (whatValue == 4) {
                        EZLog.dFile("BaseConenctor GATT" + "- getConnectWriteableChannel");
                        onServicesFound(gatt);
                    }
                } catch (Exception e) {
                    EZLog.dFile("BaseConenctor mConnectHandler e:" + e.toString());
                    e.printStackTrace();
                }
            }
        };
        // Codes on otherHandler: 1 report connected, 5 start teardown, 3 begin setup, 6 prepare
        // reconnect, 7 reconnect, 8 descriptor pass, 9 read pass, 10 send the queue head, 11 drop
        // the head and send the next, 2 report disconnected; any other code goes to
        // handleCustomMessage.
        this.otherHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (1 == msg.what) {
                    EZLog.dFile(
                            "BaseConenctor connectionStateOperation(STATE_CONNECTED) call STATE_CONNECTED ........");

                    handleConnectionState(CONN_STATE_CONNECTED);
                } else if (5 == msg.what) {
                    EZLog.dFile("BaseConenctor CONNECT_DISCONNECTED ........");
                    // Teardown runs cache refresh at 400 ms, disconnect at 600 ms and close at 800
                    // ms, then the disconnected state at 1200 ms after all three. Special-firmware
                    // devices skip the GATT steps and reach the disconnected state after 100 ms.
                    if (connectHandler != null &&
                            !WatchModelUtils
                                    .isSpecialFirmwareDevice(device)) {
                        connectHandler.sendEmptyMessageDelayed(3, 400);
                        connectHandler.sendEmptyMessageDelayed(5, 600);
                        connectHandler.sendEmptyMessageDelayed(2, 800);
                    }

                    sendEmptyMessageDelayed(2,
                            WatchModelUtils.isSpecialFirmwareDevice(device) ? 100 : 1200);
                } else if (3 == msg.what) {
                    EZLog.dFile("BaseConenctor DEVICE_CONNECT ........");
                    onConnectRequest();
                } else if (6 == msg.what) {
                    EZLog.dFile("BaseConenctor RECONNECT_READY ........");
                    // 清除数据
                    resetQueues();

                    // resetQueues has just removed every pending message on both handlers, setup
                    // timers included; then the same refresh, disconnect and close run, and the
                    // reconnect code 7 follows at 3000 ms, after close.
                    if (connectHandler != null) {
                        connectHandler.sendEmptyMessageDelayed(3, 400);
                        connectHandler.sendEmptyMessageDelayed(5, 600);
                        connectHandler.sendEmptyMessageDelayed(2, 800);
                    }

                    // 3秒后重连
                    sendEmptyMessageDelayed(7, 3000);
                } else if (8 == msg.what) {
                    EZLog.d("dev- BaseConenctor- 收到读取通道命令size:"
                            + pendingDescriptorWrites.size());
                    processPendingDescriptors();
                } else if (9 == msg.what) {
                    processPendingReads();
                } else if (10 == msg.what) {
                    startWriteNextData();
                } else if (11 == msg.what) {
                    removeAndWriteNext();
                } else if (7 == msg.what) {
                    EZLog.dFile(
                            "BaseConenctor ------------------- retryConnect :" + connectRetryCount);
                    retryConnect();
                } else if (2 == msg.what) {
                    EZLog.dFile(
                            "BaseConenctor connectionStateOperation(STATE_DISCONNECTED) DISCONNECT_IMPL ........");
                    handleConnectionState(CONN_STATE_DISCONNECTED);
                } else {
                    handleCustomMessage(msg);
                }
            }
        };
        // The parser consumes incoming data and writes back through this connector as its
        // DataWriter; the two handlers are registered for the given message prefixes.
        protocolManager = new BluetoothDataParser();

        protocolManager.registerPrefixHandler("FINDMYPHONE", new FindPhoneCommand());
        protocolManager.registerPrefixHandler("TAKEPHOTOS", new TakePhotoCommand());

        protocolManager.setDataWriter(this);
        IntentFilter bleFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        stateReceiver = new StateReceiver();
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 33) {
            context.registerReceiver(stateReceiver, bleFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(stateReceiver, bleFilter);
        }
    }

    /**
     * One read pass: prunes requests without retries left, reads the first remaining one 100 ms
     * later and schedules another pass at 600 ms in case no successful read callback comes. An
     * empty map ends setup through notifySuccess(0). The recursive call re-enters readLock, which
     * Java monitors allow on the same thread.
     */
    private void processPendingReads() {
        synchronized (readLock) {
            EZLog.d("needReadCharacteristicList size:" + pendingCharacteristicReads.size());
            if (pendingCharacteristicReads.size() > 0) {
                Iterator<String> keys = pendingCharacteristicReads.keySet().iterator();
                ArrayList<String> needRemoveUuid = new ArrayList<>();
                RetryableRequest target = null;

                while (keys.hasNext()) {
                    String key = keys.next();
                    RetryableRequest readRequest = pendingCharacteristicReads.get(key);
                    // HashMap order decides which request goes first, and only one read is started
                    // per pass.
                    if (readRequest != null && readRequest.hasRetriesLeft()) {
                        if (target == null) {
                            target = readRequest;
                        }
                    } else {
                        needRemoveUuid.add(key);
                    }
                }

                // Removal waits until iteration ends, since removing from the map while its key
                // iterator is live throws ConcurrentModificationException.
                for (int j = 0; j < needRemoveUuid.size(); j++) {
                    pendingCharacteristicReads.remove(needRemoveUuid.get(j));
                }

                // When no target was found, every entry has just been removed, so the recursive
                // call takes the empty branch and reports success.
                if (gatt == null || target == null) {
                    // 清理好了递归重新遍历
                    processPendingReads();

                } else {
                    final RetryableRequest finalTarget = target;
                    otherHandler.postDelayed(() -> {
                        readCharacteristic(finalTarget);
                    }, 100);
                    // Fallback pass; a successful read removes this message in
                    // onCharacteristicReadDone and runs the next pass at once.
                    otherHandler.sendEmptyMessageDelayed(9, 600);
                }
            } else {
                EZLog.dFile("BaseConenctor needReadCharacteristicList.isEmpty callbackSuccess...");

                // Reads are the last setup step, so finishing them posts otherHandler message 1,
                // which marks the connection CONNECTED.
                notifySuccess(0);
            }
        }
    }

    /**
     * One notification-enable pass, the first setup step after the data characteristic is found.
     * It prunes requests that used their three attempts, enables the first remaining one 100 ms
     * later and sets a 600 ms fallback pass, while onDescriptorWrite starts the next pass as soon
     * as a write completes. With nothing left it moves on to the read passes after 200 ms, first
     * running the onPrepareConnect hook for devices WatchModelUtils reports as SDK-supported.
     */
    private void processPendingDescriptors() {
        try {
            RetryableRequest target = null;
            synchronized (descriptorLock) {
                int totalSize = pendingDescriptorWrites.size();
                if (totalSize > 0) {
                    Iterator<String> keys = pendingDescriptorWrites.keySet().iterator();
                    List<String> removeUuids = new ArrayList<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        RetryableRequest req = pendingDescriptorWrites.get(key);
                        if (!req.hasRetriesLeft()) {
                            removeUuids.add(key);
                        } else if (target == null) {
                            target = req;
                        }
                    }
                    for (int i = 0; i < removeUuids.size(); i++) {
                        pendingDescriptorWrites.remove(removeUuids.get(i));
                        EZLog.d("dev- BaseConenctor- 使能失败3次 remove-uuid:"
                                + removeUuids.get(i));
                    }
                }
            }

            // Removing code 8 keeps a stale fallback pass from re-entering once this step is
            // finished.
            if (gatt == null || target == null) {
                otherHandler.removeMessages(8);
                if (WatchModelUtils.isSupportedSdkDevice(getScanResult())) {
                    onPrepareConnect();
                }
                EZLog.d("dev- BaseConenctor- startReadCharacteristic");

                otherHandler.postDelayed(() -> {
                    processPendingReads();
                }, 200);

            } else {
                final RetryableRequest finalTarget = target;
                otherHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 使能通道数据
                        enableNotification(finalTarget.characteristic);
                        // The attempt is counted when the enable is actually sent, 100 ms after
                        // selection, not when the request is picked.
                        finalTarget.attemptCount += 1;
                    }
                }, 100);
                otherHandler.removeMessages(8);
                EZLog.d("dev- BaseConenctor- 发送读取命令前-回收读取通道命令------");
                otherHandler.sendEmptyMessageDelayed(8, 600);
                EZLog.d("dev- BaseConenctor- 发送读取通道命令size:"
                        + pendingDescriptorWrites.size());
            }
        } catch (Exception e) {
            EZLog.d("dev- BaseConenctor- startWriteDescriptor e:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Sends the head without removing it; because performWrite returns at once while a write is in
     * flight, repeated calls never overlap writes. Code 10 is cleared since this call replaces any
     * scheduled resend of the head.
     */
    private void startWriteNextData() {
        EZLog.d("BaseConnector >>> startWriteNextData size :" + writeQueue.size());
        otherHandler.removeMessages(10);
        synchronized (writeQueueLock) {
            if (writeQueue.size() > 0) {
                PendingWrite writeData = writeQueue.get(0);
                performWrite(writeData.data, writeData.characteristic);
            }
        }
    }

    /**
     * The sync log is closed before the hook and the listener hear the result, which is
     * CONN_STATE_CONNECTED (0) or CONN_STATE_DISCONNECTED (-1).
     */
    private void notifyConnectResult(int result) {
        finishSyncLog(result == CONN_STATE_CONNECTED);
        onConnectResult(result);
        if (this.callback != null) {
            this.callback.onConnect(result, device);
        }
    }

    /**
     * Reached for every descriptor write completion whatever its status, so any completion counts
     * as done for that characteristic and the next pass starts immediately.
     */
    private void onDescriptorWritten(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            processPendingDescriptors();
            return;
        }
        String uuid = characteristic.getUuid().toString();
        synchronized (descriptorLock) {
            if (pendingDescriptorWrites.containsKey(uuid)) {
                pendingDescriptorWrites.remove(uuid);
                EZLog.d("dev- BaseConenctor- uuid:" + uuid + "已经使能成功 remove size:"
                        + pendingDescriptorWrites.size());
            }
            processPendingDescriptors();
        }
    }

    /**
     * Setup entry, 200 ms after connectSuccess: the subclass hook runs before the first descriptor
     * pass, so anything it adds with queueDescriptorWrite is part of that pass.
     */
    private void onConnectRequest() {
        onDeviceConnectStart();
        processPendingDescriptors();
    }

    private void dispatchCharacteristicData(int resultCode, int packetType,
            BluetoothGattCharacteristic characteristic) {
        onCharacteristicData(resultCode, packetType, characteristic);
    }

    /**
     * Also empties mainHandler, which destroy leaves untouched.
     */
    private void clearAllMessages() {
        clearHandlerMessages();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    private void clearWriteQueue() {
        synchronized (writeQueueLock) {
            writeQueue.clear();
        }
    }

    private void clearHandlerMessages() {
        EZLog.dFile("clearOtherHandlerMsg...");
        if (otherHandler != null) {
            otherHandler.removeCallbacksAndMessages(null);
        }
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The retry is counted now, so canRetryConnect sees it on the next failure; the reconnect
     * itself comes through codes 6 and 7, about 3 s later.
     */
    private void scheduleConnectRetry() {
        EZLog.dFile("connectRetry");
        if (otherHandler != null) {
            otherHandler.sendEmptyMessage(6);
            connectRetryCount += 1;
        }
    }

    /**
     * Setup starts after 200 ms even with no characteristic; only a non-null one becomes
     * primaryCharacteristic and gets its notification enable queued.
     */
    private void connectSuccess(BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            EZLog.d("GATT- BaseConenctor connectSuccess uuid : "
                    + characteristic.getUuid());

            primaryCharacteristic = characteristic;
            queueDescriptorWrite(characteristic);
        }

        otherHandler.sendEmptyMessageDelayed(3, 200);
    }

    /**
     * Stores the new state first so the timeout check and isConnectionEstablished see it, then
     * runs that state's step; other values are only stored.
     */
    private void handleConnectionState(int newState) {
        EZLog.d("dev file connectionStateOperation state:" + newState);
        connectionState = newState;
        switch (newState) {
            case CONN_STATE_DISCONNECTED:
                // DISCONNECTED is final for this instance: messages are cleared, the result is
                // reported, and release calls destroy, which nulls the handlers and the GATT.
                clearAllMessages();
                notifyConnectResult(CONN_STATE_DISCONNECTED);
                release();
                break;
            case CONN_STATE_CONNECTED:
                retryEnabled = false;
                notifyConnectResult(CONN_STATE_CONNECTED);
                break;
            case CONN_STATE_SERVICES_DISCOVERED:
                // Stops the discovery retry timer and inspects services 300 ms later; removing
                // code 4 first keeps a repeated onServicesDiscovered from running onServicesFound
                // twice.
                connectHandler.removeMessages(1);
                connectHandler.removeMessages(4);
                connectHandler.sendEmptyMessageDelayed(4, 300);
                EZLog.d("GATT- 准备去获取蓝牙通道服务");
                break;
            case CONN_STATE_GATT_CONNECTED:
                discoverRetryCount = 0;
                connectHandler.removeMessages(1);
                // 延时尝试发现蓝牙服务
                connectHandler.sendEmptyMessageDelayed(1, 300);
                break;
        }
    }

    /**
     * Runs at most once per startSyncLog because the logger is nulled here; finalizeParts gets
     * true on failure, and the record is stored only in non-debug builds.
     */
    private void finishSyncLog(boolean isSuccess) {
        if (!syncLogEnabled) {
            return;
        }
        if (syncLogger != null) {
            syncLogger.finalizeParts(!isSuccess);
            syncLogger = null;
            if (!LibApplication.isDebug()) {
                saveSyncStatus(isSuccess);
            }
        }
    }

    /**
     * Decides whether the link is usable. logServices runs first so ffb6 and ffb3 are set. For
     * models in config, heart-rate support alone lets setup proceed even without a data
     * characteristic; otherwise a data characteristic is required, or the link is torn down after
     * 600 ms.
     */
    private void onServicesFound(BluetoothGatt gatt) {
        List<BluetoothGattService> supportedServices = gatt.getServices();
        logServices(supportedServices);
        BluetoothGattCharacteristic dataCharacteristic = findDataCharacteristic(supportedServices);
        if (WatchModelUtils
                .isModelInConfig(getScanResult().getType())) {
            if (hasHeartRateService(supportedServices)) {
                EZLog.d("dev BaseConenctor 支持心率 GATT- connectSuccess");
                connectSuccess(dataCharacteristic);
                return;
            }
            EZLog.d("dev BaseConenctor 不支持心率 GATT- connectFail");
        } else {
            EZLog.d("dev BaseConenctor 不支持心率 GATT-");
        }

        if (dataCharacteristic != null) {
            // The result is ignored here; the subclass implementation still runs for this service
            // list.
            hasHeartRateService(supportedServices); // 判断心率服务兼容处理
            connectSuccess(dataCharacteristic);
            EZLog.d("dev BaseConenctor 不支持心率 connectSuccess");
        } else {
            EZLog.d("dev BaseConenctor 不支持心率 connectFail");
            EZLog.d("dev BaseConenctor 发出连接失败msg");
            scheduleDisconnect(600);
        }
    }

    /**
     * The attempt counts even when gatt is null, so a missing GATT still uses up the request's
     * retries.
     */
    private void readCharacteristic(RetryableRequest target) {
        EZLog.dFile("BaseConenctor readCharacteristic " + target.characteristic.getUuid());
        if (gatt != null) {
            gatt.readCharacteristic(target.characteristic);
        }
        target.attemptCount += 1;
    }

    /**
     * Besides logging every service, characteristic and descriptor, captures the ffb6 and ffb3
     * characteristics; if several match a prefix, the last one seen wins.
     */
    private void logServices(List<BluetoothGattService> supportedServices) {
        for (BluetoothGattService gattService : supportedServices) {
            EZLog.dFile("BaseConnector Service.Uuid:" + gattService.getUuid()
                    .toString());

            List<BluetoothGattCharacteristic> gattCharacteristics = gattService
                    .getCharacteristics();

            for (BluetoothGattCharacteristic gattChar : gattCharacteristics) {
                EZLog.dFile("dev BaseConnector-uuid "
                        + gattChar.getUuid().toString());
                if (gattChar.getUuid().toString().startsWith("0000ffb6")) {
                    ffb6Characteristic = gattChar;
                    EZLog.d("找到0000ffb6通道");
                } else if (gattChar.getUuid().toString().startsWith(
                        "0000ffb3")) {
                    ffb3Characteristic = gattChar;
                    EZLog.d("找到0000ffb3通道");
                }

                List<BluetoothGattDescriptor> gattDescriptor = gattChar
                        .getDescriptors();
                for (BluetoothGattDescriptor descriptor : gattDescriptor) {
                    EZLog.dFile("BaseConnector-getDescriptors-uuid "
                            + descriptor.getUuid().toString());
                }
            }
        }
    }

    /**
     * Only successful reads arrive here; code 9 is removed because a new pass starts right away.
     */
    private void onCharacteristicReadDone(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            processPendingReads();
            return;
        }
        String uuid = characteristic.getUuid().toString();
        synchronized (readLock) {
            otherHandler.removeMessages(9);
            if (pendingCharacteristicReads.containsKey(uuid)) {
                pendingCharacteristicReads.remove(uuid);
            }
        }
        processPendingReads();
    }

    /**
     * A retry needs a status other than BluetoothProfile.STATE_DISCONNECTED, fewer than 2 retries
     * so far, and a connection that never reached CONNECTED. That constant is 0, the same as
     * GATT_SUCCESS, so a disconnect reported with status 0 is never retried while a non-zero error
     * status can be.
     */
    private boolean canRetryConnect(int status) {
        return !(status == BluetoothProfile.STATE_DISCONNECTED
                || connectRetryCount >= 2 || !retryEnabled);
    }

    /**
     * Returns the first characteristic passing BleUuidUtils' primary or secondary UUID test inside
     * a matching service, in service order; each service is checked against both tests. The match
     * is set to write without response before it is returned; null means none matched.
     */
    private BluetoothGattCharacteristic findDataCharacteristic(
            List<BluetoothGattService> supportedServices) {
        for (BluetoothGattService gattService : supportedServices) {
            if (BleUuidUtils.isPrimaryServiceUuid(gattService.getUuid().toString())) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService
                        .getCharacteristics();

                for (BluetoothGattCharacteristic gattChar : gattCharacteristics) {
                    if (BleUuidUtils.isPrimaryCharUuid(gattChar.getUuid().toString())) {
                        gattChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        return gattChar;
                    }
                }
            }

            if (BleUuidUtils.isSecondaryServiceUuid(gattService.getUuid().toString())) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService
                        .getCharacteristics();

                for (BluetoothGattCharacteristic gattChar : gattCharacteristics) {
                    if (BleUuidUtils.isSecondaryCharUuid(gattChar.getUuid().toString())) {
                        gattChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        return gattChar;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Drops unsent packets and every scheduled message, so nothing from an earlier attempt fires
     * during the new one.
     */
    private void resetQueues() {
        clearWriteQueue();
        clearAllMessages();
    }

    /**
     * Writes one packet. It returns silently while a write is in flight, relying on the completion
     * step to send the next. With writeWithResponse off, a false result clears the in-flight flag
     * and drops the packet through code 11, so a refused packet is not sent again; an exception
     * takes the same path.
     */
    private void performWrite(byte[] data, BluetoothGattCharacteristic characteristic) {
        if (gatt == null || data == null || characteristic == null || writing.get()) {
            return;
        }
        synchronized (BleConnector.class) {
            writing.set(true);
        }

        EZLog.d("dev BaseConnector >>> performWriteData data.len : " + data.length
                + ",data:" + ByteUtils.toHexSpaced(data) + ", mBluetoothGatt :"
                + gatt + " ,bluetoothGattCharacteristic.uuid :"
                + characteristic.getUuid() + " ,atomicWrite.get() :" + writing.get());

        // Packets on the data characteristic always go without response, whatever write type was
        // set before.
        if (characteristic == primaryCharacteristic) {
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }
        characteristic.setValue(data);

        try {
            boolean writeResult = gatt.writeCharacteristic(characteristic);
            EZLog.d("dev BaseConnector >>> performWriteData writeResult :"
                    + writeResult + ",data.len:" + data.length + ",Characteristic uuid:"
                    + characteristic.getUuid());

            if (writeWithResponse) {// write with response
                if (!writeResult) {
                    otherHandler.removeMessages(10);
                    otherHandler.sendEmptyMessageDelayed(10, 2);
                } else {
                    otherHandler.removeMessages(11);
                    otherHandler.sendEmptyMessageDelayed(11, 2);
                }
            } else if (!writeResult) {
                synchronized (BleConnector.class) {
                    writing.set(false);
                }
                otherHandler.removeMessages(11);
                otherHandler.sendEmptyMessageDelayed(11, 2);
            }

            if (!writeResult) {
                writeFailCount += 1;
                EZLog.d("performWriteData writeResult writeResult is false writeCounts:"
                        + writeFailCount);
                // Example: twelve refused writes since the last reset broadcast progress -1 and
                // restart the count at 0.
                if (writeFailCount == 12) {
                    writeFailCount = 0;
                    onDistanceChanged(-1);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
            synchronized (BleConnector.class) {
                writing.set(false);
            }
            otherHandler.removeMessages(11);
            otherHandler.sendEmptyMessageDelayed(11, (long) 2);
            EZLog.d("BaseConnector >>> performWriteData Exception :" + e.getMessage());
        }
    }

    /**
     * Records the start time and opens a log named from the device type and UUID; with no user
     * number the logger is still kept, so finishSyncLog still finalizes and saves it.
     */
    private void startSyncLog() {
        if (!syncLogEnabled) {
            return;
        }
        connectStartTime = System.currentTimeMillis();
        syncLogger = SyncLoger.getInstance();
        String userNo = LocalStore.getInstance().getUserNo();
        if (syncLogger != null && !TextUtils.isEmpty(userNo)) {
            syncLogger.start(ConstantValue.DIR_LOG_CACHES, userNo,
                    device.getType() + "_" + device.getUUid(), true);
        }
    }

    /**
     * Completion step of one packet: the in-flight flag is cleared first, otherwise the following
     * performWrite would return without writing; then the head is dropped and the next sent.
     */
    private void removeAndWriteNext() {
        synchronized (BleConnector.class) {
            writing.set(false);
        }
        EZLog.d("removeAndWriteNextData size:" + writeQueue.size());
        otherHandler.removeMessages(10);
        synchronized (writeQueueLock) {
            if (writeQueue.size() > 0) {
                writeQueue.remove(0);
            }
        }
        startWriteNextData();
    }

    /**
     * connectRetryCount is kept here, unlike in startConnect, so the retry limit holds.
     */
    private void retryConnect() {
        connectGatt(device.getDevice());
    }

    /**
     * Builds one connection record: success text, or failure text with an underscore and
     * lastStateText when that is non-empty. Event length is now minus connectStartTime, so a start
     * at 10,000 ms and a save at 13,500 ms gives 3,500 ms. A failed save is only printed.
     */
    private void saveSyncStatus(boolean isSuccess) {

        try {
            String userNo = LocalStore.getInstance().getUserNo();
            String stateText = isSuccess ? "成功"
                    : ("失败" + (TextUtils.isEmpty(lastStateText) ? ""
                            : ("_" + lastStateText)));
            long eventLength = System.currentTimeMillis() - connectStartTime;
            String deviceType = device.getType();
            String extra = getSyncExtra();
            DeviceSyncEntity syncLog = new DeviceSyncEntity(null, "连接", stateText,
                    eventLength, deviceType,
                    extra,
                    VersionUtil.getVersionName(LibApplication
                            .getApplication()),
                    "Android", userNo, connectStartTime);
            DBDaoFactory.getDeviceSyncEntityDao().save(syncLog);
            EZLog.dFile("BaseConenctor Syner 保存连接结果 saveSyncStatus :" + syncLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 仅在未连接时发起连接
     */
    public void startConnect() {
        // Setting CONNECTING right away makes a second call return here; the retry counter
        // restarts at 0 and old packets and messages are cleared before connectGatt.
        if (connectionState != CONN_STATE_DISCONNECTED) {
            return;
        }
        EZLog.dFile("dev reconnect-bug BaseConenctor , startConnect :" + device);
        startSyncLog();
        connectRetryCount = 0;
        connectionState = CONN_STATE_CONNECTING;
        resetQueues();
        connectGatt(device.getDevice());
    }

    public <T> boolean sendRequest(BleAction<T> action) {
        return protocolManager.setPendingWrite(action);
    }

    /**
     * 开启数据同步
     */
    public void startDeviceSync(DeviceEntity deviceEntity, boolean isAuto) {
        // For a type WatchModelUtils does not accept, onUnsupportedSync decides; the default
        // returns true and ends here, and a subclass returning false lets the sync go ahead.
        if (!WatchModelUtils
                .isAcceptedByConfigX(deviceEntity.getType())) {
            EZLog.dFile(deviceEntity.getType() + "dev 同步 device not support syncData");
            if (onUnsupportedSync(isAuto)) {
                return;
            }
        }
        // BluetoothSynchronizer is a shared instance, so only one sync runs at a time across
        // connectors.
        if (BluetoothSynchronizer.getInstance().isSyncing()) {
            EZLog.d("BaseConnectordev 同步 正在同步中所以再次同步 return");
            return;
        }
        autoSync = isAuto;
        // The second argument stays true until this connector has seen a sync end with progress 0
        // or 10, the only cases that raise syncCount.
        BluetoothSynchronizer.getInstance().configure(deviceEntity, syncCount == 0)
                .addCallback(this);
    }

    /**
     * Receives notifications that are neither on the data characteristic nor band ffb6 data; the
     * default only logs.
     */
    protected void onOtherCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        EZLog.dFile("BaseConenctor callbackAnohterCharacteristicDataChanged uuid :"
                + characteristic.getUuid().toString());
    }

    /**
     * Cuts data into packets, queues them under writeQueueLock and then tries to send the head.
     * Size comes from the shared ActionDefaults.defaultValue: on multi-channel devices the wide
     * and narrow channels use 180 when it is 20 or at least 220, other channels lift it to at
     * least 20; other devices cap values of 220 or more at 120.
     */
    protected void writeData(byte[] data, BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            EZLog.d("dev writeData this characteristic is null return");
            return;
        }
        synchronized (writeQueueLock) {
            int itemSize = 20;
            if (WatchModelUtils
                    .isMultiChannelDevice(getScanResult())) {
                if (BleUuidUtils.isWideChannelUuid(characteristic.getUuid().toString())
                        || BleUuidUtils.isNarrowChannelUuid(characteristic.getUuid().toString())) {
                    itemSize = ActionDefaults.defaultValue >= 220
                            || ActionDefaults.defaultValue == 20 ? 180
                                    : ActionDefaults.defaultValue;
                } else if (ActionDefaults.defaultValue < 20) {
                    // This writes the shared value, so later calls everywhere see at least 20.
                    ActionDefaults.defaultValue = 20;
                    itemSize = ActionDefaults.defaultValue;
                } else {
                    itemSize = ActionDefaults.defaultValue;
                }
            } else {
                itemSize = ActionDefaults.defaultValue >= 220 ? 120
                        : ActionDefaults.defaultValue;
            }
            // Example with itemSize 120 and 250 bytes: 250 % 120 is 10, so 250 / 120 + 1 gives 3
            // packets of 120, 120 and 10 bytes, the last taking what remains.
            if (data.length <= itemSize) {
                EZLog.d("dev writeData dataQueue.add 无需分包 长度:" + data.length
                        + ",小于 itemSize：" + itemSize + ",singlePackageSize:"
                        + ActionDefaults.defaultValue);
                writeQueue.add(new PendingWrite(data, characteristic));
            } else {
                try {
                    int totalPackage = 0;
                    if (data.length % itemSize == 0) {
                        totalPackage = data.length / itemSize;
                    } else {
                        totalPackage = data.length / itemSize + 1;
                    }
                    for (int k = 0; k < totalPackage; k++) {
                        int packageSize = 0;
                        if ((k + 1) * itemSize <= data.length) {
                            packageSize = itemSize;
                        } else {
                            packageSize = data.length - k * itemSize;
                        }
                        byte[] byteItem = new byte[packageSize];
                        System.arraycopy(data, k * itemSize, byteItem, 0, packageSize);
                        EZLog.d("dev writeData dataQueue.add(需要分包) 分" + totalPackage
                                + "包,data.length：" + data.length + ",itemSize:" + itemSize
                                + ",singlePackageSize:" + ActionDefaults.defaultValue);
                        writeQueue.add(new PendingWrite(byteItem, characteristic));
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
        startWriteNextData();
    }

    /**
     * Runs after the descriptor passes, only for SDK-supported devices, before the read passes
     * start 200 ms later.
     */
    protected void onPrepareConnect() {
    }

    /**
     * Like sendRequest but through writeToWatch; a FileCountAction resets the refused-write
     * counter first.
     */
    public <T> boolean sendRequestCounted(BleAction<T> action) {
        if (action instanceof FileCountAction) {
            writeFailCount = 0;
        }
        return protocolManager.writeToWatch(action);
    }

    /**
     * Reports setup complete after waitTime ms via code 1; ignored once CONNECTED, so success is
     * not reported twice.
     */
    protected void notifySuccess(int waitTime) {

        if (isConnectionEstablished()) {
            return;
        }
        EZLog.dFile("BaseConnector callbackSuccess  mOtherHandler :" + otherHandler);
        if (otherHandler != null) {
            otherHandler.removeMessages(1);
            otherHandler.sendEmptyMessageDelayed(1, waitTime);
            EZLog.dFile("BaseConnector mOtherHandler callbackSuccess");
        }
    }

    /**
     * Called from destroy after the parser is released and before handler messages are cleared and
     * the GATT closed.
     */
    protected abstract void releaseResources();

    /**
     * Cancels the connect timeout so it cannot start a second teardown, and replaces any pending
     * teardown with one after delayInMs.
     */
    protected void scheduleDisconnect(long delayInMs) {
        EZLog.dFile("BaseConnector  connectDisconnected mOtherHandler :" + otherHandler);
        if (connectHandler != null) {
            connectHandler.removeMessages(-1);
        }

        if (otherHandler != null) {
            otherHandler.removeMessages(5);
            otherHandler.sendEmptyMessageDelayed(5, delayInMs);
            EZLog.dFile("BaseConnector mOtherHandler connectDisconnected");
        }
    }

    /**
     * autoConnect false requests a direct connection. The timeout is 25 s, or 400 ms when no GATT
     * object came back or the call threw, so such a failure becomes a teardown quickly.
     */
    protected void connectGatt(BluetoothDevice bluetoothDevice) {
        try {
            gatt = bluetoothDevice.connectGatt(context, false, this);
            if (gatt == null) {
                EZLog.dFile(
                        "dev reconnect-bug connectGatt mBluetoothGatt == null maybe because bluetooth is closed");
            } else {
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            }

            if (gatt == null) {
                scheduleConnectTimeout(400);
            } else {
                scheduleConnectTimeout(25000);
            }
        } catch (Exception e) {
            EZLog.dFile("dev reconnect-bug connectGatt e:" + e.toString());
            e.printStackTrace();
            scheduleConnectTimeout(400);
        }
    }

    /**
     * Repeat calls return at once. Order: unregister the receiver, drop the descriptor map and
     * parser, release subclass resources, clear messages, reset the shared packet size, then
     * disconnect, close and refresh the GATT. Handler, gatt and callback fields are nulled last,
     * so later null-checked scheduling calls do nothing.
     */
    public void destroy() {
        EZLog.d("BaseConenctor onConnectionStateChange destory");

        if (destroyed) {
            return;
        }
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
        }

        destroyed = true;
        synchronized (descriptorLock) {

            pendingDescriptorWrites.clear();
        }
        if (this.protocolManager != null) {
            protocolManager.release();
            this.protocolManager = null;
        }

        releaseResources();
        clearHandlerMessages();
        ActionDefaults.resetDefault();
        try {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                ByteUtils.refreshGatt(gatt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.callback = null;
        this.gatt = null;
        this.connectHandler = null;
        this.otherHandler = null;
        this.packetType = 0;
    }

    /**
     * Hook given each connect result after the sync log closes and before the listener.
     */
    protected void onConnectResult(int result) {
    }

    /**
     * Called when setup starts, before the first descriptor pass.
     */
    protected abstract void onDeviceConnectStart();

    /**
     * Reached from the DISCONNECTED step, so teardown always ends in destroy.
     */
    public void release() {
        destroy();
    }

    /**
     * Receives otherHandler messages whose codes this class does not use.
     */
    protected void handleCustomMessage(Message msg) {
    }

    /**
     * True only after the full setup chain, not merely when the GATT link is up.
     */
    @Override
    public boolean canWrite() {
        return isConnectionEstablished();
    }

    public BLEDeviceScanResult getScanResult() {
        return device;
    }

    public String getSyncExtra() {
        return "";
    }

    /**
     * Ignored before setup has found the data characteristic and after destroy.
     */
    @Override
    public void writeRaw(byte[] bs) {
        if (primaryCharacteristic != null && !destroyed) {
            writeData(bs, primaryCharacteristic);
        }
    }

    /**
     * Returning true keeps a data-characteristic notification from the parser and from
     * onCharacteristicData.
     */
    protected boolean filterData(byte[] bytes) {
        return false;
    }

    /**
     * Maps synchronizer errors to sync-end codes: -5 to -6, -3 to -4, -1 to -3, anything else to
     * -1; every case ends in onStepChanged.
     */
    @Override
    public void onError(int errorCode, String msg) {

        EZLog.dFile("onSyncFail state:" + errorCode + ",msg :" + msg + ",isSyncing =" + syncing);
        int resultVal = 0;

        if (errorCode == -5) {
            resultVal = -6;
        } else if (errorCode == -3) {
            resultVal = -4;
        } else if (errorCode == -1) {
            resultVal = -3;
            onStepChanged(resultVal);
            return;
        } else {
            resultVal = -1;
        }
        onStepChanged(resultVal);
    }

    /**
     * Linear search of the event-bus device list for an entry whose type and UUID match this
     * device.
     */
    protected boolean isDeviceRegistered() {
        List<DeviceEntity> deviceEntities = BLEEventBus.getInstance().getDeviceList();
        boolean registered = false;

        for (int i = 0; i < deviceEntities.size(); i++) {
            DeviceEntity entity = deviceEntities.get(i);

            if (device.compare(entity.getType(), entity.getUuid())) {
                registered = true;
                break;
            }
        }
        return registered;
    }

    /**
     * Ignored until logServices has found ffb3, and after destroy.
     */
    @Override
    public void writeSecondary(byte[] bs) {
        if (ffb3Characteristic != null && !destroyed) {
            writeData(bs, ffb3Characteristic);
        }
    }

    public boolean isConnectionEstablished() {
        return connectionState == CONN_STATE_CONNECTED;
    }

    /**
     * Turns progress into broadcasts: 1 starts the sync, 0 and 10 end it with codes 0 and 1 and
     * count a finished sync, and 2, 4 and 5 send code divided by 100, so code 4500 reports 45.0.
     * Other values are ignored.
     */
    @Override
    public void onComplete(int progress, int code, String message) {
        EZLog.dFile("onSync state(正在同步问题state:0 代表同步成功):" + progress + ",progress :"
                + code + ",msg :" + (message == null ? "" : message) + ",isSyncing =" + syncing);
        switch (progress) {
            case 1: // 同步开始
                onFinished();
                break;
            case 0: // 同步成功
                syncCount += 1;
                onStepChanged(0);
                break;
            case 10:
                syncCount += 1;
                onStepChanged(1);
                break;
            case 4:
            case 5:
            case 2:
                onDistanceChanged(code / 100f);
                break;

            default:
                break;
        }
    }

    /**
     * Sends through the ffb6 characteristic, not primaryCharacteristic; ignored until it is found
     * and after destroy.
     */
    @Override
    public void writePrimary(byte[] bs) {
        if (ffb6Characteristic != null && !destroyed) {
            writeData(bs, ffb6Characteristic);
        }
    }

    /**
     * Its answer lets onServicesFound proceed for models in config even without a data
     * characteristic.
     */
    protected abstract boolean hasHeartRateService(
            List<BluetoothGattService> supportedServices);

    /**
     * Clears syncing and broadcasts the end with the given result code.
     */
    @Override
    public void onStepChanged(int steps) {

        EZLog.dFile("dev BaseConenctor(手表同步到手机完成) onDeviceSyncEnd isSyncing = false "
                + " isAutoSync:" + autoSync);
        syncing = false;
        BroadcastSender.sendSyncEnd(device, steps, autoSync);
    }

    /**
     * Also used for progress -1 after twelve refused writes.
     */
    @Override
    public void onDistanceChanged(float distance) {

        BroadcastSender.sendSyncProgress(device, distance);
    }

    /**
     * Default: a manual request broadcasts end code -5, and returning true stops startDeviceSync.
     */
    protected boolean onUnsupportedSync(boolean isAuto) {
        if (!isAuto) {
            BroadcastSender.sendSyncEnd(device, -5, false);
        }
        return true;
    }

    /**
     * Receives each notification that took a parser path, with GATT_SUCCESS and packetType.
     */
    protected abstract void onCharacteristicData(int byteResult, int packetType, BluetoothGattCharacteristic characteristic);

    /**
     * Marks the sync started and broadcasts it with the auto flag.
     */
    @Override
    public void onFinished() {
        EZLog.dFile("dev BaseConenctor onDeviceSyncStarted isSyncing = true **");
        syncing = true;
        BroadcastSender.sendSyncStarted(device, autoSync);
    }

    /**
     * When code -1 fires, any state other than CONNECTED starts a teardown.
     */
    protected void scheduleConnectTimeout(long delayInMs) {
        if (connectHandler != null) {
            connectHandler.sendEmptyMessageDelayed(-1, delayInMs);
        }
    }

    /**
     * A single read outside the setup queue; it calls gatt directly, so gatt must already be set.
     */
    protected void performRead(BluetoothGattCharacteristic characteristic) {

        EZLog.d("BaseConnector >>> performReadData  mBluetoothGatt :" + gatt
                + " ,bluetoothGattCharacteristic :" + characteristic);
        boolean readResult = gatt.readCharacteristic(characteristic);
        EZLog.d((readResult ? "BaseConnector >>> 读取设备状态成功" : "BaseConnector >>> 读取设备状态失败"));
    }

    /**
     * Two steps are needed: setCharacteristicNotification turns on local delivery, and writing
     * ENABLE_NOTIFICATION_VALUE to the configuration descriptor asks the device to send. Setup
     * requests come from queueDescriptorWrite, which only accepts characteristics carrying that
     * descriptor.
     */
    protected void enableNotification(BluetoothGattCharacteristic characteristic) {
        String message = null;
        if (gatt == null) {
            message = "dev- BaseConenctor- mBluetoothGatt == null 使能return";
        } else {
            boolean notifyResult = gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic
                    .getDescriptor(UUID.fromString(descriptorUuid));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            EZLog.d("dev- BaseConenctor- 去使能通道-UUID:"
                    + characteristic.getUuid().toString());

            boolean writeResult = gatt.writeDescriptor(descriptor);
            message = "dev 使能通道 result:" + writeResult + ",通道UUID:"
                    + characteristic.getUuid().toString();
        }
        EZLog.d(message);
    }

    /**
     * Routes a notification. Data-characteristic packets go through filterData to resolveReadData.
     * On band devices ffb6 packets of at least 7 bytes with fixed marker values in their first and
     * fourth bytes go to resolvePendingData, other ffb6 packets to resolveReadData. Those paths
     * reach onCharacteristicData; anything else, band ffb3 data included after parsing, goes only
     * to onOtherCharacteristicChanged.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic) {

        super.onCharacteristicChanged(gatt, characteristic);
        EZLog.d("BaseConenctor", "onCharacteristicChanged uuid :" + characteristic
                .getUuid().toString());

        byte[] value = characteristic.getValue();
        if (value != null && value.length > 0) {
            EZLog.dFile("dev- BaseConenctor onCharacteristicChanged : "
                    + ByteUtils.toHexSpaced(value));

        }
        if (this.primaryCharacteristic == null
                || this.primaryCharacteristic.getUuid() == null
                || !characteristic.getUuid().equals(
                        this.primaryCharacteristic.getUuid())) {
            if (WatchModelUtils.isBandDevice(device)
                    && ffb6Characteristic != null
                    && ffb6Characteristic.getUuid() != null
                    && characteristic.getUuid().equals(
                            ffb6Characteristic.getUuid())) {
                if (value.length >= 7 && value[0] == 0x41 && value[3] == 0x5B) {
                    protocolManager.resolvePendingData(value);
                } else {
                    protocolManager.resolveReadData(value);
                }
            } else {
                if (WatchModelUtils.isBandDevice(
                        device)) {
                    if (ffb3Characteristic != null
                            && ffb3Characteristic.getUuid() != null
                            && characteristic.getUuid().equals(
                                    ffb3Characteristic
                                            .getUuid())) {
                        protocolManager.resolveReadData(value);
                    }
                }
                onOtherCharacteristicChanged(characteristic);
                return;
            }
        } else {
            boolean filterResult = filterData(characteristic.getValue());
            if (filterResult) {
                return;
            }
            protocolManager.resolveReadData(value);
        }

        dispatchCharacteristicData(BluetoothGatt.GATT_SUCCESS, packetType,
                characteristic);
    }

    /**
     * Only a successful read completes its request; a failed one stays queued and the 600 ms
     * fallback pass sends it again until its three attempts are used.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, int status) {

        EZLog.dFile("dev- BaseConenctor- onCharacteristicRead :" + characteristic.getUuid()
                + ",status:" + status + ",data :"
                + ByteUtils.toHexSpaced(characteristic.getValue()));
        super.onCharacteristicRead(gatt, characteristic, status);

        if (status == BluetoothGatt.GATT_SUCCESS) {
            onCharacteristicReadDone(characteristic);
        }
    }

    /**
     * A failed write status tears the link down; a successful one advances the queue unless
     * writeWithResponse has already done so from performWrite.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, int status) {
        EZLog.d("BaseConnector", "BaseConenctor onCharacteristicWrite uuid :"
                + characteristic
                        .getUuid().toString() + ",status :"
                + status);

        byte[] value = characteristic.getValue();
        if (value != null && value.length > 0) {
            EZLog.dFile(
                    "BaseConenctor onCharacteristicWrite : "
                            + ByteUtils.toHexSpaced(value));
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (!writeWithResponse) {
                removeAndWriteNext();
            }
        } else {
            // 断开连接
            scheduleDisconnect(100);
        }
    }

    /**
     * Connected callbacks within 2 s of the previous one, tracked app-wide by BLEManager, are
     * ignored, and the time is updated even then, so callbacks at 0, 1.5 and 3 s leave only the
     * first handled. A handled connect cancels a pending teardown and starts discovery; a
     * disconnect retries or tears down per canRetryConnect.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt mBluetoothGatt, int status,
            int newState) {

        EZLog.dFile("设备- dev- file BaseConenctor onConnectionStateChange(正在同步问题) status:" + status
                + ",newState :" + newState + ",device:"
                + (mBluetoothGatt.getDevice().getName() == null ? ""
                        : (mBluetoothGatt.getDevice().getName())));
        if (status == BluetoothGatt.GATT_SUCCESS) {
            EZLog.d("BaseConenctor BLEManager checkDevice 蓝牙连接上(未验证)");
        }

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            long interval = System.currentTimeMillis()
                    - BLEManager.getInstance().getLastConnectTime();
            BLEManager.getInstance()
                    .setLastConnectTime(System.currentTimeMillis());
            EZLog.d("BaseConenctor onConnectionStateChange回调间隔"
                    + interval + "ms");
            if (interval <= 2000) {// 小于2秒return
                EZLog.d("BaseConenctor onConnectionStateChange回调间隔"
                        + interval + "ms 小于2秒 return");
                return;
            }

            if (otherHandler != null) {
                otherHandler.removeMessages(5);
            }
            handleConnectionState(CONN_STATE_GATT_CONNECTED);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // 断开连接
            lastStateText = String.valueOf(newState);
            // 检查重连
            if (canRetryConnect(status)) {
                scheduleConnectRetry();
            } else {
                EZLog.dFile("BaseConenctor STATE_DISCONNECTED onConnectionStateChange..");
                scheduleDisconnect(100);
            }
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt,
            BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
        EZLog.dFile("BaseConenctor onDescriptorRead descriptor.uuid:"
                + descriptor.getUuid());
    }

    /**
     * Status is not checked, so every completion removes that characteristic's request.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
            BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        EZLog.dFile("dev- BaseConenctor- onDescriptorWrite(使能通道) "
                + " status:" + status + ",descriptor.getUuid():"
                + descriptor.getUuid().toString()
                + ",Characteristic:"
                + descriptor.getCharacteristic().getUuid().toString());
        onDescriptorWritten(descriptor.getCharacteristic());
    }

    /**
     * Success moves to inspecting services; failure retries the connection when allowed, otherwise
     * tears down with no delay.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        EZLog.dFile(
                "dev- BaseConenctor GATT" + "- onServicesDiscovered(发现服务) status :"
                        + status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            handleConnectionState(CONN_STATE_SERVICES_DISCOVERED);
        } else if (canRetryConnect(status)) {
            // 检查重连
            scheduleConnectRetry();
        } else {
            EZLog.dFile("BaseConenctor STATE_DISCONNECTED onServicesDiscovered..");
            scheduleDisconnect(0);
        }
    }

    /**
     * Adds a setup read with three attempts; a UUID already queued keeps its entry, so repeated
     * calls add nothing.
     */
    protected void queueCharacteristicRead(
            BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return;
        }
        String uuid = characteristic.getUuid().toString();
        synchronized (readLock) {
            if (!pendingCharacteristicReads.containsKey(uuid)) {
                pendingCharacteristicReads
                        .put(uuid, new RetryableRequest(characteristic, 3));
            }
        }
    }

    /**
     * Queues a notification enable with three attempts, only for characteristics that carry the
     * configuration descriptor and are not already queued.
     */
    protected void queueDescriptorWrite(
            BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return;
        }
        String messageId = characteristic.getUuid().toString();
        synchronized (descriptorLock) {
            BluetoothGattDescriptor descriptor = characteristic
                    .getDescriptor(UUID.fromString(descriptorUuid));

            if (descriptor == null) {
                EZLog.d("dev- BaseConenctor- descriptor == null uuid:"
                        + messageId);
            }
            if (!pendingDescriptorWrites.containsKey(messageId)
                    && descriptor != null) {
                EZLog.d("dev- BaseConenctor- pushNeedWriteDescriptor uuid : "
                        + messageId);
                pendingDescriptorWrites
                        .put(messageId, new RetryableRequest(characteristic, 3));
            }
        }
    }

    /**
     * Passes packet settings to the parser; skipped after destroy, when the parser is null.
     */
    public void sendRangeValues(RangeValues config) {// 设置写入参数
        if (protocolManager != null) {
            protocolManager.setWriteConfig(config);
        }
    }

    /**
     * Told of connect and disconnect results through notifyConnectResult; destroy clears it.
     */
    public void setConnectListener(BLEConnectListener connectListener) {
        this.callback = connectListener;
    }

}
