/*
 * Drives a BLE wearable connection on top of BleConnector. After service discovery it keeps each
 * characteristic it recognizes by UUID, subscribes to their notifications, and sends every
 * incoming value by characteristic to parsers, broadcasts or waiting callbacks. Firmware-version
 * and battery reads are cached as text in serviceValueMaps and answered through one-shot
 * callbacks, with callbackHandler messages 0, 1 and 2 acting as timeouts for the OTA version,
 * battery and DFU. Outgoing sport commands, message-attribute packets and debug queries each go
 * through their own main-looper Handler, which queues, batches or serializes them.
 */
package ble.connector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.connect.data.ActionCommand;
import cn.zalvelio.www.ble.connect.data.DeviceSportDataInfo;
import cn.zalvelio.www.ble.connect.data.RopeSportDataParser;
import cn.zalvelio.www.ble.connect.data.SportAction;
import cn.zalvelio.www.ble.util.BleUuidUtils;
import cn.zalvelio.www.ble.util.BytePacker;
import app.util2.ByteUtils;
import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.ActionDefaults;
import com.cyrorio.lib.base.log.AllLoger;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ble.broadcast.BroadcastSender;
import app.util2.EndianUtils;
import app.notify.EncsNotifier;
import ble.protocol.ProtocolHandler;

/**
 * The notify and read helpers depend on the characteristic fields that hasHeartRateService fills
 * during discovery, so they do nothing for a characteristic discovery did not find.
 */
public class StandardConnector extends BleConnector {
    /**
     * Receives BleUuidUtils.OTA_KEY or DFU_KEY with a version string, which is empty when the
     * value is not cached, the characteristic is missing or the timeout fires first.
     */
    public interface ResultCallback {
        void onResult(String key, String value);
    }

    /**
     * On a matched reply, state is 0, msg is the reply in spaced hex and data is the raw reply; on
     * timeout, state is -1, msg is empty and data is null.
     */
    public interface CommandCallback {
        void onResult(int state, String msg, byte[] data);
    }

    /**
     * findPrimaryCharacteristic and findSecondaryCharacteristic look up the same characteristic
     * UUID, each in a different service.
     */
    private static final UUID primaryServiceUuid = UUID.fromString(BleUuidUtils.PRIMARY_SERVICE);
    private static final UUID secondaryServiceUuid = UUID.fromString(BleUuidUtils.SECONDARY_SERVICE);
    private static final UUID characteristicUuid = UUID.fromString(BleUuidUtils.PRIMARY_CHARACTERISTIC);

    /**
     * handleBondedGatt writes this value to the secondary-service characteristic once the device
     * reports that it is bonded.
     */
    private static final byte[] NOTIFICATION_VALUE = {1};
    private static final byte[] INDICATION_VALUE = {2};

    /**
     * These fields stay null when discovery does not find the matching characteristic. Discovery
     * resets only the OTA and heart-rate fields, so the others keep what an earlier discovery
     * assigned unless a later one overwrites them.
     */
    private BluetoothGattCharacteristic otaUiGattCharacteristic;
    private BluetoothGattCharacteristic otaGattCharacteristic;
    private BluetoothGattCharacteristic heartRateGattCharacteristic;
    private BluetoothGattCharacteristic sportGattCharacteristic;
    private BluetoothGattCharacteristic notifyGattCharacteristic;
    private BluetoothGattCharacteristic msgAttrGattCharacteristic;
    private BluetoothGattCharacteristic e2DfuGattCharacteristic;
    private BluetoothGattCharacteristic mtuSizeGattCharacteristic;
    private BluetoothGattCharacteristic batteryGattCharacteristic;
    private BluetoothGattCharacteristic speedAndCadenceGattCharacteristic;
    private BluetoothGattCharacteristic locAndNavGattCharacteristic;
    /**
     * Only setEnabled and isEnabled touch this flag.
     */
    private boolean enabled;

    /**
     * Main-looper handler whose messages 0, 1 and 2 act as fallbacks for the OTA version, the
     * battery level and the DFU start. Each real result path removes its pending message so that
     * the fallback cannot fire a second time.
     */
    private Handler callbackHandler;

    private Handler msgHandler;
    /**
     * One-shot: callbackOta clears these callbacks after calling them, so a later result for the
     * same request is dropped.
     */
    private ResultCallback otaCallback;
    private ResultCallback dfuCallback;


    StandardConnector(Context context, BLEDeviceScanResult scanResult) {
        super(context, scanResult,true);
        EZLog.d("--- StandardConnector init ---");
        callbackHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Stays empty for message 0, so an OTA timeout always reports an empty version.
                String json = "";
                switch (msg.what) {
                    case 0:
                        callbackOta(json);
                        break;
                    case 1:
                        // A battery timeout first falls back to the last cached level, such as
                        // "85" from an earlier read. With no cache it passes "", which
                        // callbackBattery turns into -1.
                        if (batteryGattCharacteristic != null) {
                            String value = serviceValueMaps.get(batteryGattCharacteristic.getUuid().toString());
                            if (!TextUtils.isEmpty(value)) {
                                callbackBattery(value);
                                break;
                            }
                        }
                        callbackBattery(json);
                        break;
                    case 2:
                        // The DFU fallback reports the cached main firmware version, or "" when
                        // there is no OTA characteristic or nothing is cached.
                        if (otaGattCharacteristic != null) {
                            json = serviceValueMaps.get(otaGattCharacteristic.getUuid().toString());
                        }
                        callbackDfu(json);
                        break;
                }
            }
        };
        // The message-attribute handler is built here, so every notification that reaches
        // msgHandler finds it set.
        initMsgHandler();
    }

    /**
     * Answers a sport frame from the device with a zero-padded 20-byte frame. The frame goes out
     * on the sport characteristic, or on the primary characteristic for 712 devices, through
     * sendSportData.
     */
    private void sendSportAck() {
        byte[] result = new byte[20];
        result[0] = (byte) 0x43;
        result[1] = (byte) 0x02;
        result[2] = (byte) 0x4F;
        result[3] = (byte) 0x4B;
        sendSportData(result);
    }

    /**
     * Writes the ASCII text STARTDFU into a zero-padded 20-byte frame, then posts message 2 after
     * 1000 ms. dfuCallback therefore gets the cached version even if the device never answers,
     * while an 'S' reply on this channel answers sooner and removes the pending message.
     */
    private void writeE2StartDfu() {
        EZLog.dFile("StandardConnector writeE2StartDFU >>>>e2DfuGattCharacteristic " + e2DfuGattCharacteristic);
        if (e2DfuGattCharacteristic != null) {
            byte[] result = new byte[20];
            for (int i = 0; i < "STARTDFU".length(); i++) {
                result[i] = (byte) "STARTDFU".charAt(i);
            }
            writeCharacteristicData(e2DfuGattCharacteristic, result);
            callbackHandler.sendEmptyMessageDelayed(2, 1000);
        } else {
            // With no E2 DFU characteristic, the DFU callback is answered at once through the same
            // fallback path.
            callbackHandler.sendEmptyMessage(2);
        }
    }

    /**
     * ENTEROTA fills the 8-byte frame exactly and is written to the primary characteristic held by
     * the base class. The same 1000 ms fallback as the E2 path then answers the DFU callback.
     */
    private void writeSimpleBeltStartDfu() {
        EZLog.dFile("StandardConnector writeSimpleBeltStartDFU  >>>>mBluetoothGattCharacteristic " + primaryCharacteristic);
        if (primaryCharacteristic != null) {
            byte[] result = new byte[8];
            for (int i = 0; i < "ENTEROTA".length(); i++) {
                result[i] = (byte) "ENTEROTA".charAt(i);
            }
            writeCharacteristicData(primaryCharacteristic, result);
            callbackHandler.sendEmptyMessageDelayed(2, 1000);
        } else {
            callbackHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Drops null data, logs it as hex and hands the write to the base class's writeData.
     */
    private void writeCharacteristicData(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (data == null) {
            return;
        }
        EZLog.dFile("StandardConnector writeNotifyMsgData........ data :" + ByteUtils.toHexSpaced(data));
        writeData(data, characteristic);
    }

    /**
     * Carries the replies built for message-attribute requests. Nothing is sent when discovery did
     * not find that characteristic.
     */
    private void writeAttrMsgData(byte[] data) {
        if (data == null) return;
        EZLog.dFile("消息提醒- dev StandardConnector writeAttrMsgData........ data :" + ByteUtils.toHexSpaced(data));
        if (msgAttrGattCharacteristic != null) {
            writeCharacteristicData(msgAttrGattCharacteristic, data);
        }
    }

    /**
     * Serializes a protobuf CommonSettingsPush with firstValue 1 and writes it over the E2 DFU
     * characteristic. It does nothing when that characteristic is absent.
     */
    public void sendCommonSettingsPush() {
        if (e2DfuGattCharacteristic != null) {
            byte[] data = DeviceCommon.CommonSettingsPush.newBuilder()
                    .setFirstValue(1)
                    .build().toByteArray();
            writeCharacteristicData(e2DfuGattCharacteristic, data);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removing every pending message keeps the timeout fallbacks and batched parses from
        // firing after teardown.
        if (callbackHandler != null) callbackHandler.removeCallbacksAndMessages(null);
        if (msgHandler != null) {
            msgHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Scans each discovered service once and picks characteristics by the UUID predicates in
     * BleUuidUtils. The first service predicate that matches decides which branch handles a
     * service. The returned value tells the base class whether the heart-rate characteristic
     * exists.
     */
    @Override
    protected boolean hasHeartRateService(List<BluetoothGattService> gattServices) {
        // Cached versions and battery levels from a previous connection are cleared, so
        // getSyncExtra must read them again.
        serviceValueMaps.clear();
        this.otaGattCharacteristic = null;
        this.heartRateGattCharacteristic = null;
        for (BluetoothGattService gattService : gattServices) {
            final String serviceUUID = gattService.getUuid().toString();
            EZLog.d("lookupWantService- serviceUUID:" + serviceUUID);
            if (BleUuidUtils.isOtaService(serviceUUID)) {
                List<BluetoothGattCharacteristic> mBluetoothGattCharacteristicList = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic mBluetoothGattCharacteristic : mBluetoothGattCharacteristicList) {
                    if (BleUuidUtils.isOtaVersionCharacteristic(mBluetoothGattCharacteristic.getUuid().toString())) {
                        this.otaGattCharacteristic = mBluetoothGattCharacteristic;
                    } else if (BleUuidUtils.isOtaUiCharacteristic(mBluetoothGattCharacteristic.getUuid().toString())) {
                        this.otaUiGattCharacteristic = mBluetoothGattCharacteristic;
                    }
                }
            } else if (BleUuidUtils.isHeartRateService(serviceUUID)) {
                List<BluetoothGattCharacteristic> mBluetoothGattCharacteristicList = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic mBluetoothGattCharacteristic : mBluetoothGattCharacteristicList) {
                    if (BleUuidUtils.isHeartRateCharacteristic(mBluetoothGattCharacteristic.getUuid().toString())) {
                        this.heartRateGattCharacteristic = mBluetoothGattCharacteristic;
                        // Only the first matching heart-rate characteristic is kept. The battery,
                        // location/navigation and speed/cadence loops below do the same.
                        break;
                    }
                }
            } else if (BleUuidUtils.isSportService(serviceUUID)) {
                List<BluetoothGattCharacteristic> mBluetoothGattCharacteristicList = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic mBluetoothGattCharacteristic : mBluetoothGattCharacteristicList) {
                    if (BleUuidUtils.isSportCharacteristic(mBluetoothGattCharacteristic.getUuid().toString())) {
                        this.sportGattCharacteristic = mBluetoothGattCharacteristic;
                    } else if (BleUuidUtils.isNotifyCharacteristic(mBluetoothGattCharacteristic.getUuid().toString())) {
                        this.notifyGattCharacteristic = mBluetoothGattCharacteristic;
                    } else if (BleUuidUtils.isMsgAttrCharacteristic(mBluetoothGattCharacteristic.getUuid().toString())) {
                        this.msgAttrGattCharacteristic = mBluetoothGattCharacteristic;
                    } else if (BleUuidUtils.isE2DfuCharacteristic(mBluetoothGattCharacteristic.getUuid().toString())) {
                        EZLog.d("dev isAcmeService e2DfuGattCharacteristic ---");
                        this.e2DfuGattCharacteristic = mBluetoothGattCharacteristic;
                        // For no-pair models, the NOPAIR frame is written as soon as this
                        // characteristic is found, while discovery is still running and before any
                        // notification is enabled.
                        if (WatchModelUtils.isNoPairDevice(getScanResult())) {
                            onPrepareConnect();
                        }
                    } else if (BleUuidUtils.isMtuSizeCharacteristic(mBluetoothGattCharacteristic.getUuid().toString())) { // 最大联接mtu
                        this.mtuSizeGattCharacteristic = mBluetoothGattCharacteristic;
                    }
                }
            } else if (BleUuidUtils.isBatteryService(serviceUUID)) {
                List<BluetoothGattCharacteristic> mBluetoothGattCharacteristicList = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic mBluetoothGattCharacteristic : mBluetoothGattCharacteristicList) {
                    if (BleUuidUtils.isBatteryCharacteristic(mBluetoothGattCharacteristic.getUuid().toString())) {
                        this.batteryGattCharacteristic = mBluetoothGattCharacteristic;
                        break;
                    }
                }
            } else if (BleUuidUtils.isLocAndNavService(serviceUUID)) {
                List<BluetoothGattCharacteristic> mBluetoothGattCharacteristicList = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic mBluetoothGattCharacteristic : mBluetoothGattCharacteristicList) {
                    if (BleUuidUtils.isLocAndNavCharacteristic(mBluetoothGattCharacteristic.getUuid().toString())) {
                        this.locAndNavGattCharacteristic = mBluetoothGattCharacteristic;
                        break;
                    }
                }
            } else if (BleUuidUtils.isSpeedCadenceService(serviceUUID)) {
                // CSC
                List<BluetoothGattCharacteristic> mBluetoothGattCharacteristicList = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic mBluetoothGattCharacteristic : mBluetoothGattCharacteristicList) {
                    if (BleUuidUtils.isSpeedCadenceCharacteristic(mBluetoothGattCharacteristic.getUuid().toString())) {
                        this.speedAndCadenceGattCharacteristic = mBluetoothGattCharacteristic;
                        break;
                    }
                }
            }
        }
        // The connection counts as usable by the base class only when a heart-rate characteristic
        // was found.
        return heartRateGattCharacteristic != null;
    }

    @Override
    protected void releaseResources() {
    }

    /**
     * Builds the firmware version string from cached reads. UI-version models need both values
     * joined: for example, "1.2.3" and "4.5" give "1.2.3,4.5", and if either is missing the result
     * is "". isUseUiVersion models use the UI version instead of the main version when it is
     * cached.
     */
    @Override
    public String getSyncExtra() {
        String result = "";
        // Posting message 0 here makes callbackOta("") run on the next loop, which fails any
        // waiting OTA request when the characteristics the version needs are missing.
        if (gatt == null || otaGattCharacteristic == null || (WatchModelUtils.isSupportUiVersion(device) && otaUiGattCharacteristic == null)) {
            callbackHandler.sendEmptyMessage(0);
            return "";
        }
        result = serviceValueMaps.get(otaGattCharacteristic.getUuid().toString());
        EZLog.d("dev serviceValueMaps:" + serviceValueMaps + ",otaGattCharacteristic.getUuid：" + otaGattCharacteristic.getUuid().toString() + ",fwVersion:" + result);
        // 如果需要获取UI的固件版本号
        if (WatchModelUtils.isSupportUiVersion(device)) {
            String uiVersion = serviceValueMaps.get(otaUiGattCharacteristic.getUuid().toString());
            if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(uiVersion)) {
                result = result + "," + uiVersion;
            } else {
                result = "";
            }
        } else if (WatchModelUtils.isUseUiVersion(device)) {
            String uiVersion = serviceValueMaps.get(otaUiGattCharacteristic.getUuid().toString());
            if (!TextUtils.isEmpty(uiVersion))
                result = uiVersion;
        }
        // A map lookup returns null when nothing is cached, so the result is normalized to "".
        return result != null ? result : "";
    }

    @Override
    protected void onConnectResult(int state) {
        // A state of -1 is treated as failure and reported as step -2 only while a sync is
        // running. Any other state posts message 1 after 100 ms, which broadcasts the cached
        // battery level, or -1 when none is cached.
        if (state == -1) {
            if (syncing) {
                onStepChanged(-2);
            }
        } else {
            if (callbackHandler != null) callbackHandler.sendEmptyMessageDelayed(1, 100);
        }
    }

    /**
     * Sends each notification by characteristic UUID. Values with no data are ignored after the
     * base class has seen them.
     */
    @Override
    protected void onOtherCharacteristicChanged(BluetoothGattCharacteristic mBluetoothGattCharacteristic) {
        super.onOtherCharacteristicChanged(mBluetoothGattCharacteristic);
        String uuid = mBluetoothGattCharacteristic.getUuid().toString();
        byte[] data = mBluetoothGattCharacteristic.getValue();
        if (data == null) {
            return;
        }
        EZLog.dFile("StandardConnector-callbackAnohterCharacteristic uuid:" + uuid + ",data :" + ByteUtils.toHexSpaced(data));
        if (BleUuidUtils.isHeartRateCharacteristic(uuid)) {
            ProtocolHandler.getInstance().handleDeviceData(this.device, data);
        } else if (BleUuidUtils.isSportCharacteristic(uuid)) {
            if (WatchModelUtils.isSportActionDevice(getScanResult())) {
                // Sport-action devices send frames that start with 0x43 0x02. When the third byte
                // is 0x03, the device gets an ack only when SPUtils.isSportStatus is false. Any
                // other third byte gets an ack and is broadcast as a SportAction; for example, 43
                // 02 05 broadcasts action 5.
                if (data.length >= 3 && data[0] == (byte) 0x43 && data[1] == (byte) 0x02) {
                    if (data[2] == 0x03) {
                        if (!SPUtils.isSportStatus()) {
                            sendSportAck();
                        }
                    } else {
                        sendSportAck();
                        SportAction sportAction = new SportAction(data[2]);
                        EZLog.dFile("dev sport sendDeviceSportAction ------");
                        BroadcastSender.sendSportAction(sportAction);
                    }
                } else if (data.length >= 4 && data[0] == (byte) 0x43 && data[1] == (byte) 0x01 && data[2] == (byte) 0x4F && data[3] == (byte) 0x4B) {
                    actionHandler.sendEmptyMessage(ACTION_STOP);
                }
            } else if (WatchModelUtils.is712Device(getScanResult())) {
                BroadcastSender.sendRopeJumpAction(RopeSportDataParser.parse(data));
            } else {
                ProtocolHandler.getInstance().handleFallbackData(data);
            }
        } else if (BleUuidUtils.isMsgAttrCharacteristic(uuid)) {
            System.out.println("消息提醒- dev callbackAnohterCharacteristicDataChanged isMsgAttrChannel data.len" + data.length + ",data:" + ByteUtils.toHexSpaced(data));
            // Each new chunk cancels the parse that is waiting, so chunks that arrive within the
            // delay end up in one batch.
            msgHandler.removeMessages(MSG_PARSE_BYTE);
            msgHandler.obtainMessage(MSG_ADD_BYTE, data).sendToTarget();
        } else if (BleUuidUtils.isE2DfuCharacteristic(uuid)) {
            // An 'S' reply confirms the DFU start and answers dfuCallback with the cached main
            // firmware version.
            if (data.length > 0 && data[0] == 'S') {
                if (otaGattCharacteristic != null) {
                    callbackDfu(serviceValueMaps.get(otaGattCharacteristic.getUuid().toString()));
                } else {
                    callbackDfu("");
                }
            } else {
                // A 'V' reply carries up to 13 bytes of version text, and shorter replies are
                // zero-padded into the string. The value is cached under the E2 DFU UUID, not the
                // OTA UUID, so getSyncExtra does not use it.
                if (data.length > 0 && data[0] == 'V') {
                    byte[] scan = new byte[13];
                    System.arraycopy(data, 0, scan, 0, Math.min(data.length, scan.length));
                    String version = new String(scan);
                    serviceValueMaps.put(uuid, version);
                    callbackOta(version);
                }
            }
        } else if (BleUuidUtils.isMtuSizeCharacteristic(uuid)) {
            // The SPJ frame is checked on its own and only triggers a data-update broadcast.
            // Because its third byte is neither 'I' nor 'O', it does not change the timeout
            // setting below.
            if (data.length >= 3 && data[0] == 'S' && data[1] == 'P' && data[2] == 'J') {
                EZLog.d("---- 需要更新同步数据 收到字节 ----");
                BroadcastSender.sendDataUpdate(device, 0);
            }
            if (data.length >= 5 && data[0] == 'M' && data[1] == 'T' && data[2] == 'U') {
                // MTU frames carry the size as a short at offset 3, so they need at least 5 bytes.
                // The value becomes ActionDefaults.defaultValue for later transfers.
                short mtuSize = BytePacker.readShort(data, 3);
                EZLog.dFile("StandardConnector callbackAnohterCharacteristic mtuSize:" + mtuSize);
                ActionDefaults.defaultValue = mtuSize;
            } else if (data.length >= 3 && data[0] == 'S' && data[1] == 'P') {
                // SPI turns on BLEManager's timeout handling and SPO turns it off. Any other third
                // byte after SP leaves the setting unchanged.
                if (data[2] == 'I') {
                    BLEManager.getInstance().setTimeoutEnabled(true);
                } else if(data[2] == 'O'){
                    BLEManager.getInstance().setTimeoutEnabled(false);
                }
            }
        } else if (BleUuidUtils.isSpeedCadenceCharacteristic(uuid)) {
            //speed and cycle
            ProtocolHandler.getInstance().handleSpeedCadence(data);
        } else if (BleUuidUtils.isLocAndNavCharacteristic(uuid)) {
            ProtocolHandler.getInstance().handleLocAndNav(data);
        } else if (BleUuidUtils.isBatteryCharacteristic(uuid)) {
            // The level is read as unsigned, so a byte of 0xFF gives 255 rather than -1. It is
            // cached as text for later battery timeouts.
            if (data.length > 0) {
                serviceValueMaps.put(uuid, String.valueOf(ByteUtils.unsignedByte(data[0])));
                callbackBattery(ByteUtils.unsignedByte(data[0]) + "");
            }
        }
    }

    /**
     * Caches every successful, non-empty read as text, including any trailing zero bytes, and then
     * handles OTA and battery reads.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic mBluetoothGattCharacteristic, int status) {
        super.onCharacteristicRead(gatt, mBluetoothGattCharacteristic, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            String uuid = mBluetoothGattCharacteristic.getUuid().toString();
            byte[] data = mBluetoothGattCharacteristic.getValue();
            if (data != null && data.length > 0) {
                String json = new String(data);
                serviceValueMaps.put(uuid, json);
                EZLog.dFile("StandardConnector onCharacteristicRead serviceValueMaps put key: " + uuid + " , value :" + json + ", data:" + ByteUtils.toHexSpaced(data));
                // On models that need a UI version, the main version is cached again with zeros
                // trimmed, and a UI read follows only when an OTA request is waiting. When no
                // request is waiting, nothing is reported. Other models report the raw string at
                // once.
                if (BleUuidUtils.isOtaVersionCharacteristic(uuid)) {//主版本
                    String version = json;
                    if (WatchModelUtils.needReadUiVersion(device)) {
                        String result = new String(ByteUtils.trimZeros(data));
                        serviceValueMaps.put(uuid, result);
                        if (otaCallback != null) {
                            readOtaUiCharacteristic();
                        }
                    } else {
                        callbackOta(version);
                    }
                }
                else if (BleUuidUtils.isOtaUiCharacteristic(uuid)) {//ui版本
                    String ui = new String(ByteUtils.trimZeros(data));
                    serviceValueMaps.put(uuid, ui);
                    // The report goes through getSyncExtra, so the waiting caller gets the joined
                    // "main,ui" string or the UI-only form that the model requires.
                    callbackOta(getSyncExtra());
                } else if (BleUuidUtils.isBatteryCharacteristic(uuid)) {//电量
                    // Uses the same unsigned conversion as battery notifications, so read and
                    // notified levels agree.
                    serviceValueMaps.put(uuid, String.valueOf(ByteUtils.unsignedByte(data[0])));
                    callbackBattery(ByteUtils.unsignedByte(data[0]) + "");
                }
                EZLog.dFile("StandardConnector serviceValueMaps :" + serviceValueMaps);
            }
        }
    }

    /**
     * The 3 s timeout is scheduled before the null check, so a missing characteristic still gets
     * an empty answer through message 0. The real value arrives later in onCharacteristicRead.
     */
    private void readOtaCharacteristic() {
        scheduleOtaTimeout();
        EZLog.dFile("StandardConnector readCharacteristic otaGattCharacteristic ----------------->> " + otaGattCharacteristic);
        if (otaGattCharacteristic != null) {
            EZLog.dFile("StandardConnector readCharacteristic otaGattCharacteristic ----------------- pro :" + otaGattCharacteristic.getProperties());
            gatt.readCharacteristic(otaGattCharacteristic);
        }
    }

    /**
     * This read schedules no timeout of its own and relies on any message 0 still pending from
     * readOtaCharacteristic.
     */
    private void readOtaUiCharacteristic() {
        EZLog.dFile("StandardConnector readCharacteristic otaUIGattCharacteristic ----------------->> " + otaUiGattCharacteristic);
        if (otaUiGattCharacteristic != null) {
            EZLog.dFile("StandardConnector readCharacteristic otaUIGattCharacteristic ----------------- pro :" + otaUiGattCharacteristic.getProperties());
            gatt.readCharacteristic(otaUiGattCharacteristic);
        }
    }

    /**
     * A 2 s fallback is scheduled first, so a read that never completes still yields a cached or
     * -1 battery broadcast.
     */
    private void readBatteryCharacteristic() {
        scheduleBatteryTimeout();
        EZLog.dFile("StandardConnector readCharacteristic batteryGattCharacteristic ----------------->> " + batteryGattCharacteristic);
        if (batteryGattCharacteristic != null) {
            EZLog.dFile("StandardConnector readCharacteristic batteryGattCharacteristic ----------------- pro :" + batteryGattCharacteristic.getProperties());
            gatt.readCharacteristic(batteryGattCharacteristic);
        }
    }

    /**
     * Only logs the raw value in hex; nothing else here acts on it.
     */
    @Override
    protected void onCharacteristicData(int status, int originalData, BluetoothGattCharacteristic originalDataCharacteristic) {
        if (originalDataCharacteristic != null) {
            EZLog.d("StandardConnector - data :" + ByteUtils.toHexString(originalDataCharacteristic.getValue(), originalDataCharacteristic.getValue().length));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Starts the bond check, then queues a descriptor write for each characteristic that discovery
     * found. The OTA characteristics get only enableNotification at the end, without a queued
     * descriptor write.
     */
    @Override
    protected void onDeviceConnectStart() {
        handleBondedGatt(gatt);
        notifyHeartRate();
        notifyMtuSize();
        notifySport();
        notifyMsgAttr();
        notifyE2Dfu();
        notifyBattery();
        notifyLocAndNav();
        enableNotification();
    }

    /**
     * Sends a zero-padded 20-byte frame whose first six bytes spell NOPAIR, on the E2 DFU
     * characteristic. Discovery calls it for no-pair models as soon as that characteristic is
     * found.
     */
    @Override
    protected void onPrepareConnect() {
        EZLog.d("dev writeNoPair cmdId");
        byte[] result = new byte[20];
        result[0] = (byte) 0x4E; // 'N'
        result[1] = (byte) 0x4F; // 'O'
        result[2] = (byte) 0x50; // 'P'
        result[3] = (byte) 0x41; // 'A'
        result[4] = (byte) 0x49; // 'I'
        result[5] = (byte) 0x52; // 'R'
        writeData(result, e2DfuGattCharacteristic);
    }

    /**
     * 已绑定时直接写入通知值，否则延迟后重试
     *
     * @param gatt mBluetoothGatt
     */
    private void handleBondedGatt(BluetoothGatt gatt) {
        // A null gatt, or a device without both services, ends the check and also stops any retry
        // chain.
        if (gatt == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = findSecondaryCharacteristic(gatt);
        if (characteristic == null) {
            return;
        }
        BluetoothGattCharacteristic primaryCharacteristic = findPrimaryCharacteristic(gatt);
        if (primaryCharacteristic == null) {
            return;
        }
        // Until the device reports BOND_BONDED, the check repeats every 5 s through
        // retryBondCheck. After that, the notification value is written once.
        if (gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
            writeData(NOTIFICATION_VALUE, characteristic);
        } else {
            otherHandler.postDelayed(() -> retryBondCheck(), 5000);
        }
    }

    /**
     * Reads the gatt field again, so a retry that runs after a reconnect checks the current
     * connection rather than the one captured earlier.
     */
    private void retryBondCheck() {
        handleBondedGatt(gatt);
    }

    private BluetoothGattCharacteristic findSecondaryCharacteristic(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(secondaryServiceUuid);
        if (service == null) {
            return null;
        }
        return service.getCharacteristic(characteristicUuid);
    }

    private BluetoothGattCharacteristic findPrimaryCharacteristic(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(primaryServiceUuid);
        if (service == null) {
            return null;
        }
        return service.getCharacteristic(characteristicUuid);
    }

    /**
     * The battery characteristic gets both a queued descriptor write and the base
     * enableNotification call.
     */
    private void notifyBattery() {
        EZLog.dFile("StandardConnector notify batteryGattCharacteristic ----------------->> " + batteryGattCharacteristic);
        if (batteryGattCharacteristic != null) {
            EZLog.dFile("StandardConnector setNotifycation batteryGattCharacteristic ----------------->> " + batteryGattCharacteristic.getUuid().toString());
            queueDescriptorWrite(batteryGattCharacteristic);
            enableNotification(batteryGattCharacteristic);
        }
    }

    private void notifyE2Dfu() {
        EZLog.dFile("StandardConnector notify e2DfuGattCharacteristic ----------------->> " + e2DfuGattCharacteristic);
        if (e2DfuGattCharacteristic != null) {
            EZLog.dFile("StandardConnector setNotifycation e2DfuGattCharacteristic ----------------->> " + e2DfuGattCharacteristic.getUuid().toString());
            queueDescriptorWrite(e2DfuGattCharacteristic);
        }
    }

    private void notifyMsgAttr() {
        EZLog.dFile("StandardConnector notify msgAttrGattCharacteristic ----------------->> " + msgAttrGattCharacteristic);
        if (msgAttrGattCharacteristic != null) {
            EZLog.dFile("StandardConnector setNotifycation msgAttrGattCharacteristic ----------------->> " + msgAttrGattCharacteristic.getUuid().toString());
            queueDescriptorWrite(msgAttrGattCharacteristic);
        }
    }

    private void notifyHeartRate() {
        EZLog.dFile("StandardConnector notify heartRateGattCharacteristic ----------------->> " + heartRateGattCharacteristic);
        if (heartRateGattCharacteristic != null) {
            EZLog.dFile("StandardConnector setNotifycation heartRateGattCharacteristic ----------------->> " + heartRateGattCharacteristic.getUuid().toString());
            queueDescriptorWrite(heartRateGattCharacteristic);
        }
    }

    /**
     * Also subscribes to speed/cadence, so both fitness-profile characteristics are enabled in
     * this one step.
     */
    private void notifyLocAndNav() {
        EZLog.dFile("StandardConnector notify locAndNavGattCharacteristic ----------------->> " + this.locAndNavGattCharacteristic);
        if (this.locAndNavGattCharacteristic != null) {
            queueDescriptorWrite(locAndNavGattCharacteristic);
        }
        EZLog.dFile("StandardConnector notify speedAndCadenceGattCharacteristic ----------------->> " + this.speedAndCadenceGattCharacteristic);
        if (this.speedAndCadenceGattCharacteristic != null) {
            queueDescriptorWrite(speedAndCadenceGattCharacteristic);
        }
    }

    private void notifyMtuSize() {
        EZLog.dFile("StandardConnector notify mtuSizeGattCharacteristic ----------------->> " + mtuSizeGattCharacteristic);
        if (mtuSizeGattCharacteristic != null) {
            EZLog.dFile("StandardConnector setNotifycation mtuSizeGattCharacteristic ----------------->> " + mtuSizeGattCharacteristic.getUuid().toString());
            queueDescriptorWrite(mtuSizeGattCharacteristic);
        }
    }

    private void notifySport() {
        EZLog.dFile("StandardConnector notify sportGattCharacteristic ----------------->> " + sportGattCharacteristic);
        if (sportGattCharacteristic != null) {
            EZLog.dFile("StandardConnector setNotifycation sportGattCharacteristic ----------------->> " + sportGattCharacteristic.getUuid().toString());
            queueDescriptorWrite(sportGattCharacteristic);
        }
    }

    /**
     * The OTA version characteristics are enabled through the base class's enableNotification
     * alone, without a queued descriptor write.
     */
    private void enableNotification() {
        if(otaGattCharacteristic!=null){
            enableNotification(otaGattCharacteristic);
        }
        if(otaUiGattCharacteristic!=null){
            enableNotification(otaUiGattCharacteristic);
        }
    }

    /**
     * The level is parsed with -1 as the fallback, so "" or non-numeric text is broadcast as -1.
     * The broadcast happens whether or not anyone requested the level.
     */
    private void callbackBattery(String json) {
        EZLog.dFile("callbackBattery >>>" + json);
        callbackHandler.removeMessages(1);
        int batteryLevel = NumberUtils.getInt(json, -1);
        BroadcastSender.sendBatteryLevel(device,batteryLevel);
    }

    /**
     * Removing message 0 and clearing the callback makes the first result the only one the caller
     * sees. A later timeout or read finds no callback to call.
     */
    private void callbackOta(String json) {
        EZLog.dFile("StandardConnector mOTACallback :" + otaCallback + " , callbackOTA >>>" + json);
        callbackHandler.removeMessages(0);
        if (otaCallback != null)
            otaCallback.onResult(BleUuidUtils.OTA_KEY, json);
        otaCallback = null;
    }

    /**
     * Works like callbackOta, with message 2 and dfuCallback.
     */
    private void callbackDfu(String json) {
        EZLog.dFile("StandardConnector mDfuCallback :" + dfuCallback + " , callbackDfu >>>" + json);
        callbackHandler.removeMessages(2);
        if (dfuCallback != null)
            dfuCallback.onResult(BleUuidUtils.DFU_KEY, json);
        dfuCallback = null;
    }

    /**
     * Battery reads get 2 s and OTA version reads get 3 s before the fallback answers.
     */
    private void scheduleBatteryTimeout() {
        callbackHandler.sendEmptyMessageDelayed(1, 2000);
    }

    private void scheduleOtaTimeout() {
        callbackHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * 712 devices receive sport frames on the primary characteristic; other models use the sport
     * characteristic.
     */
    private void sendSportData(byte[] data) {
        EZLog.d("StandardConnector performSendSportData");
        BluetoothGattCharacteristic characteristic = sportGattCharacteristic;
        if (WatchModelUtils.is712Device(getScanResult()))
            characteristic = this.primaryCharacteristic;
        writeData(data, characteristic);
    }

    /**
     * Without a battery characteristic, message 1 is posted at once, which broadcasts the cached
     * level or -1.
     */
    public void readBattery() {
        if (batteryGattCharacteristic == null) {
            callbackHandler.sendEmptyMessage(1);
            return;
        }
        readBatteryCharacteristic();
    }

    /**
     * The callback is stored before getSyncExtra, because that method's failure path posts message
     * 0, which calls it. A cached version answers at once; otherwise a GATT read starts and
     * onCharacteristicRead or the timeout answers later.
     */
    public void readOtaVersion(ResultCallback callback) {
        EZLog.dFile("StandardConnector readOTAVersion serviceValueMaps :" + serviceValueMaps + ",callback :" + callback);
        this.otaCallback = callback;
        String fwVersion = getSyncExtra();
        if (TextUtils.isEmpty(fwVersion)) {
            EZLog.dFile("StandardConnector mBluetoothGatt :" + gatt + ",otaGattCharacteristic :" + otaGattCharacteristic);
            readOtaCharacteristic();
        } else {
            EZLog.dFile("StandardConnector mBluetoothGatt callbackOTA :" + fwVersion);
            callbackOta(fwVersion);
        }
    }

    /**
     * Sport commands wait here. Only the head is sent, and entries marked done are pruned before
     * each send.
     */
    private List<ActionCommand> actionList = Collections.synchronizedList(new ArrayList<>());
    private final int ACTION_ADD = 0;
    private final int ACTION_PROCESS = 1;
    private final int ACTION_STOP = 2;
    /**
     * A command is resent at most three times, 500 ms apart, until an ack marks it done. For
     * example, with no ack it goes out at 0, 500 and 1000 ms, is given up at 1500 ms, and the next
     * command is sent at once.
     */
    private Handler actionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case ACTION_ADD:
                    EZLog.d("checkStop StandardConnector MSG_ADD_ACTION");
                    ActionCommand action = (ActionCommand) message.obj;
                    actionList.add(action);
                    // Processing starts only when this add made the list non-empty. Otherwise the
                    // running resend loop reaches the new command when the earlier ones are done.
                    if (actionList.size() == 1) {
                        sendEmptyMessage(ACTION_PROCESS);
                    }
                    break;
                case ACTION_PROCESS:
                    // Cancels any resend that is waiting, so each pass schedules at most one
                    // ACTION_PROCESS.
                    removeMessages(ACTION_PROCESS);
                    List<ActionCommand> removeList = new ArrayList<>();
                    for (int i = 0; i < actionList.size(); i++) {
                        ActionCommand writeAction = actionList.get(i);
                        if (writeAction.done) {
                            removeList.add(writeAction);
                        }
                    }
                    actionList.removeAll(removeList);
                    EZLog.d("StandardConnector mActionHandler actionList.size : " + actionList.size());
                    if (actionList.size() <= 0)
                        return;
                    ActionCommand writeAction = actionList.get(0);
                    EZLog.d("StandardConnector mActionHandler writeAction.retry : " + writeAction.retry);
                    if (writeAction.retry < 3) {
                        writeAction.retry += 1;
                        sendSportData(writeAction.data);
                        sendEmptyMessageDelayed(ACTION_PROCESS, 500);
                    } else {
                        writeAction.done = true;
                        sendEmptyMessage(ACTION_PROCESS);
                    }
                    break;
                // Stops resending the current head and moves straight on to the next command.
                case ACTION_STOP:
                    removeMessages(ACTION_PROCESS);
                    if (actionList.size() <= 0)
                        return;
                    ActionCommand command = actionList.get(0);
                    command.done = true;
                    sendEmptyMessage(ACTION_PROCESS);
                    break;
            }
        }
    };

    /**
     * 712 devices get a 0x44 0x53 header, with the third byte chosen by whether the action is 0.
     * Other models get 0x43 0x01 followed by the action code. Either way the frame is zero-padded
     * to 20 bytes and queued for acked resends.
     */
    public void sendSportAction(SportAction sportAction) {
        byte[] action = new byte[20];
        if (WatchModelUtils.is712Device(getScanResult())) {
            action[0] = (byte) 0x44;
            action[1] = (byte) 0x53;
            action[2] = (byte) (sportAction.getAction() == 0 ? 0x54 : 0x53);
        } else {
            action[0] = (byte) 0x43;
            action[1] = (byte) 0x01;
            action[2] = (byte) sportAction.getAction();
        }
        ActionCommand command = new ActionCommand(action);
        actionHandler.obtainMessage(ACTION_ADD, command).sendToTarget();
    }

    /**
     * 发送运动状态
     */
    public void sendSportDataInfo(DeviceSportDataInfo deviceSportDataInfo) {
        if (sportGattCharacteristic == null) return;
        if (WatchModelUtils.is712Device(getScanResult())) {
            return;
        }
        byte[] data = new byte[20];
        data[0] = (byte) 0x44;
        data[1] = (byte) 0x01;
        // Speeds are scaled by 10 into shorts, so 8.5 is sent as 85. Values above 32767 after
        // scaling wrap when cast.
        short speed = (short) (deviceSportDataInfo.getSpeed() * 10);
        short avgSpeed = (short) (deviceSportDataInfo.getAvgSpeed() * 10);
        // Pace seconds are split into minutes and seconds; for example, 330 gives 5 and 30.
        int pace = deviceSportDataInfo.getPace() / 60;
        int paceSeconds = deviceSportDataInfo.getPace() % 60;
        int avgPace = deviceSportDataInfo.getAvgPace() / 60;
        int avgPaceSeconds = deviceSportDataInfo.getAvgPace() % 60;
        int totalKms = deviceSportDataInfo.getDistance() / 10;
        // Sport time is split into hours, minutes and seconds; for example, 3725 s gives 1, 2 and
        // 5.
        int hour = deviceSportDataInfo.getSportSecond() / 3600;
        int minute = (deviceSportDataInfo.getSportSecond() % 3600) / 60;
        int second = (deviceSportDataInfo.getSportSecond() % 3600) % 60;
        // First frame layout: speed at offset 2, average speed at 4, pace at 6 and 7, average pace
        // at 8 and 9, distance over 10 as an int at 10, and the time at 14 to 16.
        BytePacker.writeShort(data, speed, 2);
        BytePacker.writeShort(data, avgSpeed, 4);
        data[6] = ByteUtils.toByte(pace);
        data[7] = ByteUtils.toByte(paceSeconds);
        data[8] = ByteUtils.toByte(avgPace);
        data[9] = ByteUtils.toByte(avgPaceSeconds);
        BytePacker.writeInt(data, totalKms, 10);
        data[14] = ByteUtils.toByte(hour);
        data[15] = ByteUtils.toByte(minute);
        data[16] = ByteUtils.toByte(second);
        sendSportData(data);
        byte[] slowAvgData = new byte[20];
        slowAvgData[0] = (byte) 0x44;
        slowAvgData[1] = (byte) 0x02;
        // The second frame carries total steps and step length as shorts at offsets 2 and 4,
        // written with putShort instead of writeShort.
        BytePacker.putShort(slowAvgData, (short) deviceSportDataInfo.getTotalStep(), 2);
        BytePacker.putShort(slowAvgData, (short) deviceSportDataInfo.getStepLen(), 4);
        sendSportData(slowAvgData);
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Stores the one-shot DFU callback, then chooses the simple-belt or E2 start sequence by
     * model. Both sequences answer through callbackDfu.
     */
    public void startDfu(ResultCallback dfuCallback) {
        this.dfuCallback = dfuCallback;
        if (WatchModelUtils.isSimpleBelt(getScanResult())) {
            writeSimpleBeltStartDfu();
        } else {
            writeE2StartDfu();
        }
    }

    /**
     * 发送通知消息
     */
    public void writeNotifyMsgData(byte[] src) {
        // Null data is dropped. When no notify characteristic was found, nothing is written.
        if (src == null) {
            return;
        }
        EZLog.dFile("消息提醒- StandardConnector writeNotifyMsgData........ data :" + ByteUtils.toHexSpaced(src));
        if (notifyGattCharacteristic != null) {
            writeCharacteristicData(notifyGattCharacteristic, src);
        }
    }

    /**
     * Replies to message-attribute requests are padded with zeros to a multiple of this length.
     */
    private static final int PIECE_LENGTH = 20;
    /**
     * Maps a characteristic UUID string to the last value seen as text. Reads and notifications
     * fill it; discovery clears it.
     */
    private Map<String, String> serviceValueMaps = new HashMap<>();
    /**
     * Holds 21-byte copies of received message-attribute chunks until a parse joins them. Access
     * is guarded by LOCK_SYNC.
     */
    private List<byte[]> mPacketWaits = new ArrayList<>();
    private final int MSG_ADD_BYTE = 0;
    private final int MSG_PARSE_BYTE = 1;

    /**
     * Collects message-attribute chunks and parses them as one request after a quiet gap. The
     * parse joins the chunks and hands them to EncsNotifier, which builds the reply.
     */
    private void initMsgHandler() {
        msgHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ADD_BYTE:
                        EZLog.d(StandardConnector.HANDLER, "dev initMsgHandler MSG_ADD_BYTE 21");
                        synchronized (LOCK_SYNC) {
                            // Each chunk is truncated or zero-padded to 21 bytes, so the parse can
                            // join chunks at a fixed 21-byte stride.
                            byte[] data = new byte[21];
                            byte[] m = (byte[]) msg.obj;
                            EZLog.d(StandardConnector.HANDLER, "dev MSG_ADD_BYTE m.len:" + m.length);
                            System.arraycopy(m, 0, data, 0, Math.min(m.length, data.length));
                            EZLog.dFile("handleMessage........ m :" + ByteUtils.toHexSpaced(m));
                            EZLog.dFile("handleMessage........ data :" + ByteUtils.toHexSpaced(data));
                            mPacketWaits.add(data);
                            int contentLen = BytePacker.readLength(data, 4);
                            // 说明自己不是最后一条
                            long delay = 0;
                            // When the length read at offset 4 exceeds 20 and byte 18 or 19 is
                            // nonzero, more chunks are expected. The parse then waits 200 ms, and
                            // each new chunk restarts that wait.
                            if (contentLen > 20 && (data[19] != 0 || data[18] != 0)) {
                                delay = 200;
                            }
                            sendEmptyMessageDelayed(MSG_PARSE_BYTE, delay);
                        }
                        break;
                    case MSG_PARSE_BYTE:
                        EZLog.d(StandardConnector.HANDLER, "dev initMsgHandler MSG_PARSE_BYTE 21");
                        // A previous parse may already have drained the list.
                        if (mPacketWaits.size() == 0) return;
                        synchronized (LOCK_SYNC) {
                            int totalLen = mPacketWaits.size() * 21;
                            byte[] result = new byte[totalLen];
                            for (int i = 0; i < mPacketWaits.size(); i++) {
                                byte[] temp = mPacketWaits.get(i);
                                System.arraycopy(temp, 0, result, i * 21, temp.length);
                            }
                            mPacketWaits.clear();
                            if (totalLen > 0) {
                                byte[] encData = EncsNotifier.getInstance().handleAttributeRequest(result);
                                EZLog.d("dev StandardConnector buildNotifyAttrData  result:" + ByteUtils.toHexSpaced(encData));
                                if (encData != null) {
                                    int pieceLen = PIECE_LENGTH;
                                    // The reply length is rounded up to whole pieces; for example,
                                    // 45 bytes become 3 pieces, and 60 bytes are written.
                                    int multiPiece = encData.length / pieceLen + (encData.length % pieceLen == 0 ? 0 : 1);
                                    byte[] msg_data = new byte[multiPiece * PIECE_LENGTH];
                                    System.arraycopy(encData, 0, msg_data, 0, encData.length);
                                    writeAttrMsgData(msg_data);
                                }
                            }
                        }
                        break;
                }

            }
        };
    }

    /**
     * logger 使用
     */
    private final static String HANDLER = "StandardConnector";
    private final int TYPE_SEND = 0;
    private final int TYPE_RECEIVE = 1;
    private final int TYPE_STOP = 2;
    private final Object LOCK_SYNC = new Object();

    /**
     * 发送调试指令，回复由 expQueryHandler 处理
     */
    public void sendExpQuery(byte type, CommandCallback callback) {
        short contentLen = 0;
        // Type 2 reserves 3 bytes of content, giving a 9-byte frame. Other types give a 6-byte
        // frame.
        if (type == 2) {
            contentLen = 3;
        }
        int totalLen = contentLen + 6;
        byte[] result = new byte[totalLen];
        result[0] = 'C';
        result[1] = type;
        byte[] bytes = null;
        if (type == 2) {
            bytes = new byte[]{};
        }
        if (bytes != null && bytes.length > 0) {
            BytePacker.writeShort(result, (short) bytes.length, 2);
            for (int i = 0; i < bytes.length; i++) {
                result[i + 4] = bytes[i];
            }
            int checkSum = ByteUtils.crc16Modbus(bytes);
            EndianUtils.writeUnsignedShortLE(result, checkSum, 4 + bytes.length);
        } else {//不需要数据的指令，后面2字节是-1
            // With no payload, bytes 4 and 5 are 0xFF. Any extra reserved bytes after them, as for
            // type 2, stay zero.
            result[4] = (byte) 0xFF;
            result[5] = (byte) 0xFF;
        }
        EZLog.d("sendExpQuery........" + ByteUtils.toHexSpaced(result));
        // The command is queued and then a send is requested. CMD_SEND sends it only if no earlier
        // query is still waiting for a reply.
        expQueue.add(new StandardConnector.PendingCommand(type, result, callback));
        expQueryHandler.sendEmptyMessage(CMD_SEND);
    }

    /**
     * 处理调试指令及其返回的日志数据
     */
    private final int CMD_SEND = 1;
    private final int CMD_REPLY = 2;
    private final int CMD_REPLY_REIC = 3;
    private final int CMD_REIC = 4;

    /**
     * Log chunks that arrive between 'P' headers. receivedLength is their total size in bytes.
     */
    private List<byte[]> receivedChunks = new ArrayList<>();
    private int receivedLength = 0;
    /**
     * True from sending a query until its reply or timeout. While it is true, filterData sends
     * incoming data to this handler.
     */
    private boolean expQueryPending = false;
    private StringBuilder fullDataBuilder = new StringBuilder();
    private List<StandardConnector.PendingCommand> expQueue = Collections.synchronizedList(new ArrayList<>());
    private AllLoger logger;
    private final int DEFAULT_TIMEOUT = 3000;
    /**
     * Serializes debug queries, matches their replies and collects streamed log packets into a log
     * file. State lives in the fields above and is touched only on the main looper.
     */
    private Handler expQueryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case CMD_SEND:
                    if (expQueryPending || expQueue.isEmpty()) return;
                    expQueryPending = true;
                    StandardConnector.PendingCommand mCurrentCommand = expQueue.get(0);
                    writeRaw(mCurrentCommand.data);
                    // A reply must arrive within 3 s; otherwise CMD_REPLY fails the head command
                    // with -1.
                    sendEmptyMessageDelayed(CMD_REPLY, DEFAULT_TIMEOUT);
                    break;
                case CMD_REPLY:
                    expQueryPending = false;
                    if (!expQueue.isEmpty()) {
                        // The timeout removes the head command and fails it, but does not send the
                        // next queued command, which waits for the next CMD_SEND.
                        StandardConnector.PendingCommand cmd = expQueue.remove(0);
                        cmd.callback.onResult(-1, "", null);
                    }
                    break;
                case CMD_REPLY_REIC:
                    expQueryPending = false;
                    removeMessages(CMD_REPLY);
                    byte[] data = (byte[]) msg.obj;
                    int index = -1;
                    // Replies are matched by type byte at data[1] against any queued command, not
                    // only the head.
                    for (int i = 0; i < expQueue.size(); i++) {
                        StandardConnector.PendingCommand cmd = expQueue.get(i);
                        if (data.length > 1 && cmd.type == data[1]) {
                            index = i;
                            break;
                        }
                    }
                    EZLog.d("mTimeoutHandler ....... data  : " + ByteUtils.toHexSpaced(data));
                    if (index != -1) {
                        StandardConnector.PendingCommand pendingCommand = expQueue.remove(index);
                        byte type = pendingCommand.type;
                        // A type 2 reply opens a log file named with the current time in the
                        // caches directory. A type 3 reply closes it, and after that filterData
                        // stops intercepting log data unless a query is pending.
                        if (type == 2) {
                            logger = AllLoger.createInstance();
                            logger.start(ConstantValue.DIR_LOG_CACHES, DateUtils.getCurrTime("yyyy_MM_dd_HH_mm_ss"));
                        } else if (type == 3) {
                            if (logger != null) {
                                logger.closeFile();
                            }
                            logger = null;
                        }

                        pendingCommand.callback.onResult(0, ByteUtils.toHexSpaced(data), data);
                    }
                    sendEmptyMessage(CMD_SEND);
                    break;
                case CMD_REIC:
                    byte[] receivedData = (byte[]) msg.obj;
                    // A chunk starting with 'P' begins a new packet. The chunks collected before
                    // it are therefore checked and logged first, so the last packet of a stream is
                    // handled only when another 'P' chunk arrives.
                    if (receivedData[0] == 'P') {
                        if (!receivedChunks.isEmpty()) {
                            int totalLength = receivedLength;
                            byte[] fullData = new byte[totalLength];
                            int currentIndex = 0;
                            for (int i = 0; i < receivedChunks.size(); i++) {
                                byte[] chunk = receivedChunks.get(i);
                                System.arraycopy(chunk, 0, fullData, currentIndex, chunk.length);
                                currentIndex += chunk.length;
                            }
                            EZLog.d("mTimeoutHandler fullData :" + ByteUtils.toHexSpaced(fullData));
                            // A packet is accepted when it starts with 'P', has at least 6 bytes,
                            // matches the short length at offset 2 exactly, and its trailing
                            // unsigned short equals CRC-16/Modbus over bytes 4 to length minus 2.
                            if (fullData[0] == 'P' && currentIndex >= 6) {
                                int copyLen = currentIndex;
                                byte[] actualData = new byte[copyLen - 6];
                                System.arraycopy(fullData, 4, actualData, 0, actualData.length);
                                short fullLen = BytePacker.readShort(fullData, 2);
                                EZLog.d("mTimeoutHandler fullLen :" + fullLen + ",copyLen  :" + copyLen);
                                if (copyLen == fullLen) {
                                    int crcShort = BytePacker.readUnsignedShort(fullData, totalLength - 2);
                                    int crc = ByteUtils.crc16Modbus(actualData);
                                    EZLog.d("mTimeoutHandler crcShort :" + crcShort + "" + crc);
                                    if (crcShort == crc) {
                                        fullDataBuilder.setLength(0);
                                        int packetCount = 0;
                                        // The payload is read as 4-byte ints, and every 11 values
                                        // become one comma-terminated log line. For example, a
                                        // 50-byte packet has a 44-byte payload, which makes
                                        // exactly one line. Fewer than 11 remaining values are not
                                        // written.
                                        for (int i = 0; i + 4 <= actualData.length; i += 4) {
                                            int value = BytePacker.readInt(actualData, i);
                                            fullDataBuilder.append(value).append(",");

                                            packetCount++;
                                            if (packetCount == 11) {
                                                if (logger != null)
                                                    logger.writeLine(fullDataBuilder.toString());
                                                fullDataBuilder.setLength(0);
                                                packetCount = 0;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        receivedChunks.clear();
                        receivedLength = 0;
                    }
                    // The current chunk is kept after any flush, so a 'P' chunk becomes the first
                    // chunk of the next packet.
                    receivedChunks.add(receivedData);
                    receivedLength += receivedData.length;
                    break;
            }
        }
    };


    /**
     * A queued debug query: its type byte for reply matching, the frame to write and the callback
     * to answer.
     */
    static class PendingCommand {
        CommandCallback callback;
        byte[] data;
        byte type;

        public PendingCommand(byte type, byte[] data, CommandCallback callback) {
            this.callback = callback;
            this.data = data;
            this.type = type;
        }
    }

    @Override
    protected boolean filterData(byte[] data) {
        // While a query is waiting or a log file is open on models that support it, incoming data
        // goes to expQueryHandler and is consumed. Data whose first byte is 'C' is a reply;
        // anything else is a log chunk. Other data goes to the base filter.
        if ((expQueryPending || logger != null) && data != null && data.length > 0 && WatchModelUtils.isSupportExpQuery(getScanResult())) {
            expQueryHandler.obtainMessage(data[0] == 'C' ? CMD_REPLY_REIC : CMD_REIC, data).sendToTarget();
            return true;
        }
        return super.filterData(data);
    }
}
