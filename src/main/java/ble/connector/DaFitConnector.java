/*
 * Drives one scanned device through the CRP BLE SDK rather than a raw GATT link. connectGatt
 * builds a CRPBleDevice from the device address and connects it. The SDK's state callback then
 * either queries battery and firmware version and reports success, or schedules a disconnect. The
 * firmware version is parsed and stored in BleState, where send_notification later needs it.
 * handleAction turns each action string into calls on the stored CRPBleConnection, so a connection
 * must exist first; releaseResources disconnects and drops the device.
 */
package ble.connector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;

import app.action.ActionRequest;
import ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.ble.BleState;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.encs.entity.ENCSNotification;
import cn.zalvelio.www.ble.entity.DaFitDeviceWeatherInfo;

import com.crrepa.ble.CRPBleClient;
import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.CRPBleDevice;
import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;
import com.crrepa.ble.conn.bean.CRPFutureWeatherInfo;
import com.crrepa.ble.conn.bean.CRPTodayWeatherInfo;
import com.crrepa.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.List;

public class DaFitConnector extends BleConnector {
    /**
     * This is refreshed from BleState on each send_notification, and it is still null when the
     * constructor logs it.
     */
    private ANCSEntity ancsEntity;
    /**
     * This is assigned only when connect() runs on a device not yet connected, and it is not
     * cleared on disconnect. queryBattery, queryFirmwareVersion, handleAction and
     * queryFirmwareForOta dereference it, so they need an earlier connect.
     */
    private CRPBleConnection bleConnection;
    private CRPBleDevice bleDevice;

    DaFitConnector(Context context, BLEDeviceScanResult scanResult) {
        super(context, scanResult, true);
        EZLog.d("dafit ancsEntity = " + this.ancsEntity);
    }

    /**
     * This reports no heart-rate service for any discovered list, and onUnsupportedSync below
     * answers false in every case.
     */
    @Override
    protected boolean hasHeartRateService(List<BluetoothGattService> services) {
        return false;
    }

    @Override
    protected boolean onUnsupportedSync(boolean isBound) {
        return false;
    }

    /**
     * If CRPBleClient already reports the device as connected, nothing is opened, so bleConnection
     * and its listener stay as they were. Otherwise a fresh connection is opened and its state
     * changes are routed to onConnectionStateChanged.
     */
    private void connectDevice(BluetoothDevice device) {
        this.bleDevice = CRPBleClient.create(BleServiceRegistry.getApplication()).getBleDevice(device.getAddress());
        EZLog.d("mBluetoothGatt :" + this.gatt + ",mBleDevice = " + this.bleDevice + ",device = " + device + ",mBleDevice.isConnected() = " + (this.bleDevice != null && this.bleDevice.isConnected()));
        CRPBleDevice crpBleDevice = this.bleDevice;
        if (crpBleDevice != null && !crpBleDevice.isConnected()) {
            this.bleConnection = this.bleDevice.connect();
            this.bleConnection.setConnectionStateListener(newState -> onConnectionStateChanged(newState));
        }
    }

    private void disconnectDevice() {
        Object connectedState;
        StringBuilder message = new StringBuilder().append("dafit disConnectedDaFitDevice  mBleDevice ==  null ? ");
        StringBuilder sb = new StringBuilder();
        if (this.bleDevice == null) {
            connectedState = "true -- ";
        } else {
            connectedState = "false  mBleDevice.isConnected() = " + this.bleDevice.isConnected();
        }
        EZLog.d(message.append(sb.append(connectedState).toString()).toString());
        CRPBleDevice crpBleDevice = this.bleDevice;
        // The device is disconnected and its reference cleared whether connected or still
        // connecting; bleConnection keeps its last value.
        if (crpBleDevice != null) {
            this.bleDevice.disconnect();
            this.bleDevice = null;
        }
    }

    @Override
    protected void onDeviceConnectStart() {
    }

    /**
     * The device is handed to the SDK; no BluetoothGatt is opened here.
     */
    @Override
    protected void connectGatt(BluetoothDevice device) {
        connectDevice(device);
    }

    @Override
    protected void onCharacteristicData(int servicesize, int characteristicsize, BluetoothGattCharacteristic characteristic) {
    }

    @Override
    protected void releaseResources() {
        disconnectDevice();
    }

    @Override
    protected void onConnectResult(int isReconnect) {
    }

    public CRPBleConnection getBleConnection() {
        return this.bleConnection;
    }

    /**
     * Returns the SDK message type for a notifying app, or -1 when the package is not listed or
     * its switch in ancs is off. Example: com.whatsapp with isWhatAppIsOpen true gives 4, and with
     * it false gives -1. ancs must be non-null for listed packages, and a null package name throws
     * NullPointerException at the switch.
     */
    private int getMessageType(String packageNameStr, ANCSEntity ancs) {
        boolean open = true;
        switch (packageNameStr) {
            case "com.samsung.android.dialer":
            case "com.google.android.dialer":
                return ancs.isCallIsOpen() ? 0 : -1;
            case "com.samsung.android.messaging":
            case "com.android.mms":
                return ancs.isMsgIsOpen() ? 1 : -1;
            case "com.tencent.mm":
                return ancs.isWechatIsOpen() ? 2 : -1;
            case "com.tencent.mobileqq":
                return ancs.isQQIsOpen() ? 3 : -1;
            case "com.whatsapp":
                return ancs.isWhatAppIsOpen() ? 4 : -1;
            case "com.instagram.android":
                return ancs.isInstagramIsOpen() ? 6 : -1;
            case "com.skype.raider":
                return ancs.isSkypeIsOpen() ? 7 : -1;
            case "com.kakao.talk":
                return ancs.isKakaotalkIsOpen() ? 8 : -1;
            case "jp.naver.line.android":
                return ancs.isLineIsOpen() ? 9 : -1;
            case "com.facebook.katana":
                if (!ancs.isFacebookIsOpen()) {
                    open = false;
                }
                return open ? 34 : -1;
            case "com.twitter.android":
                if (!ancs.isTwitterIsOpen()) {
                    open = false;
                }
                return open ? 35 : -1;
            default:
                return -1;
        }
    }

    // Builds a weekday bit mask from repeat digits "1".."7"; other characters keep the previous bit.
    private int toRepeatMask(String repeatStr) {
        int dayBit = -1;
        boolean isFirstSet;
        if (TextUtils.isEmpty(repeatStr)) {
            return 0;
        }
        boolean isFirstSet2 = true;
        int repeatMask = -1;
        // Example: "135" sets 1, then ORs in 4 and 16, giving 21, and "1x" gives 1 because x
        // repeats bit 1. Empty or null input returns 0 above, while a non-empty string with no
        // digit from 1 to 7 returns -1, since repeatMask never leaves its starting value.
        for (int i = 0; i < repeatStr.length(); i++) {
            String current = String.valueOf(repeatStr.charAt(i));
            switch (current) {
                case "1":
                    isFirstSet = isFirstSet2;
                    dayBit = 1;
                    break;
                case "2":
                    isFirstSet = isFirstSet2;
                    dayBit = 2;
                    break;
                case "3":
                    isFirstSet = isFirstSet2;
                    dayBit = 4;
                    break;
                case "4":
                    isFirstSet = isFirstSet2;
                    dayBit = 8;
                    break;
                case "5":
                    isFirstSet = isFirstSet2;
                    dayBit = 16;
                    break;
                case "6":
                    isFirstSet = isFirstSet2;
                    dayBit = 32;
                    break;
                case "7":
                    isFirstSet = isFirstSet2;
                    dayBit = 64;
                    break;
                default:
                    isFirstSet = isFirstSet2;
                    break;
            }
            // Only the first digit seen replaces the -1 starting value; later digits are ORed in
            // below.
            if (dayBit != -1 && isFirstSet) {
                isFirstSet = false;
                repeatMask = dayBit;
            }
            if (repeatMask == -1) {
                isFirstSet2 = isFirstSet;
            } else {
                repeatMask |= dayBit;
                isFirstSet2 = isFirstSet;
            }
        }
        return repeatMask;
    }

    /**
     * State 2 triggers the battery and firmware queries and then notifySuccess(0). State 0
     * schedules a disconnect with zero delay, and any other state is only logged.
     */
    private void onConnectionStateChanged(int newState) {
        if (newState != 0) {
            if (newState == 2) {
                EZLog.d("dafit state = 0");
                queryBattery();
                queryFirmwareVersion();
                notifySuccess(0);
                return;
            }
            EZLog.d("dafit newState = " + newState + ",  loading...");
            return;
        }
        EZLog.d("dafit state = -1");
        scheduleDisconnect(0L);
    }

    /**
     * The result arrives later through onBatteryValue, and bleConnection must come from a
     * completed connect.
     */
    public void queryBattery() {
        this.bleConnection.queryDeviceBattery(value -> onBatteryValue(value));
    }

    private void onBatteryValue(int value) {
        // The int is turned into text and parsed back with -1 as the fallback, then broadcast with
        // this device's scan result.
        BroadcastSender.sendBatteryLevel(getScanResult(), NumberUtils.getInt(String.valueOf(value), -1));
        EZLog.d("dafit readBatteryValue = " + value);
    }

    private void queryFirmwareVersion() {
        this.bleConnection.queryFrimwareVersion(version -> onFirmwareVersion(version));
    }

    /**
     * The third "-"-separated part, with dots removed, is stored: "a-b-1.2.3" stores "123"; a
     * version with fewer parts stores "". send_notification parses that stored text with
     * Integer.parseInt, so it must be all digits.
     */
    private static void onFirmwareVersion(String version) {
        String[] versionNumbers = version.split("-");
        String curDeviceVersion = versionNumbers.length > 2 ? versionNumbers[2].replace(".", "") : "";
        EZLog.d("dafit OTA result ：version= " + version + " curDeviceVersion= " + curDeviceVersion);
        BleState.getInstance().setUuid(curDeviceVersion);
    }

    /**
     * request.getData() is cast to the type each action expects: ENCSNotification, Boolean,
     * Integer, a list of AlarmEntity, LongSeatSettings or WeatherEntity. A mismatched payload
     * therefore throws ClassCastException, and an unknown action does nothing.
     */
    public void handleAction(ActionRequest request) {
        String action = request.action();
        switch (action) {
            case "set_blood_oxygen":
                this.bleConnection.startMeasureBloodOxygen();
                break;
            case "set_blood_pressure":
                this.bleConnection.startMeasureBloodPressure();
                break;
            case "send_notification":
                System.out.println("wxt ENCS DaFitConnector");
                ENCSNotification notification = (ENCSNotification) request.getData();
                String strTitle = notification.getTitle();
                String strText = notification.getText();
                String strPhoneNo = notification.getPhoneNo();
                String packageNameStr = notification.getPackageName();
                String curDeviceVersion = BleState.getInstance().getUuid();
                this.ancsEntity = BleState.getInstance().getAncsEntity();
                int messageType = getMessageType(packageNameStr, this.ancsEntity);
                EZLog.d("dafit", "messageType= " + messageType + ",curDeviceVersion = " + curDeviceVersion + " ancsEntity " + this.ancsEntity);
                // The notification is dropped when its app is unlisted or switched off (-1), or
                // when no firmware version has been stored yet, because the version is sent as a
                // number.
                if (messageType < 0 || TextUtils.isEmpty(curDeviceVersion)) {
                    return;
                }
                // With a phone number, the number, title and text are joined by newlines; without
                // one, the title and text are joined by a single space.
                if (!TextUtils.isEmpty(strPhoneNo)) {
                    strText = strPhoneNo + "\n" + strTitle + "\n" + strText;
                } else {
                    strText = strTitle + " " + strText;
                }
                this.bleConnection.sendMessage(strText, messageType, Integer.parseInt(curDeviceVersion));
                break;
            case "open_24_time_formate":
                // true sends 1 and false sends 0.
                this.bleConnection.sendTimeSystem(((Boolean) request.getData()).booleanValue() ? (byte) 1 : (byte) 0);
                break;
            case "auto_measure_heart":
                if (((Boolean) request.getData()).booleanValue()) {
                    EZLog.d("DaFitConnector ............. openTimingMeasureHeartRate");
                    this.bleConnection.openTimingMeasureHeartRate(1);
                } else {
                    this.bleConnection.closeTimingMeasureHeartRate();
                }
                break;
            case "set_camera":
                this.bleConnection.switchCameraView();
                break;
            case "target_step":
                this.bleConnection.sendGoalSteps(((Integer) request.getData()).intValue());
                break;
            case "set_alarm_clock":
                List<AlarmEntity> alarmList = (List) request.getData();
                // Exactly the first three alarms are sent, as ids 0 to 2, so the list needs at
                // least three entries and any later ones are ignored. Each time is split on ':',
                // so "07:30" gives hour 7 and minute 30. The repeat string becomes a day mask
                // through toRepeatMask.
                for (int i = 0; i < 3; i++) {
                    CRPAlarmClockInfo alarmInfo = new CRPAlarmClockInfo();
                    alarmInfo.setId(i);
                    alarmInfo.setHour(Integer.parseInt(alarmList.get(i).getTime().split(":")[0]));
                    alarmInfo.setMinute(Integer.parseInt(alarmList.get(i).getTime().split(":")[1]));
                    alarmInfo.setEnable(alarmList.get(i).isEnable());
                    alarmInfo.setRepeatMode(toRepeatMask(alarmList.get(i).getRepeatType()));
                    this.bleConnection.sendAlarmClock(alarmInfo);
                }
                EZLog.d("Syncer 同步第三方闹钟 result ：已同步Dafit闹钟");
                break;
            case "sedentary_reminder":
                LongSeatSettings settings = (LongSeatSettings) request.getData();
                this.bleConnection.sendSedentaryReminder(settings.isOpen());
                break;
            case "set_weather":
                WeatherEntity weatherEntity = (WeatherEntity) request.getData();
                // Today's weather and the forecast are converted from the same entity and sent as
                // two separate messages.
                CRPTodayWeatherInfo info = DaFitDeviceWeatherInfo.convertFromWeatherEntity(weatherEntity);
                this.bleConnection.sendTodayWeather(info);
                CRPFutureWeatherInfo info2 = DaFitDeviceWeatherInfo.convertFromFutureWeatherEntity(weatherEntity);
                this.bleConnection.sendFutureWeather(info2);
                break;
            case "set_watch_view_type":
                int type = ((Integer) request.getData()).intValue();
                // View type 0 sends face 1, type 1 sends face 2, and every other value sends face
                // 3.
                if (type == 0) {
                    this.bleConnection.sendWatchFaces((byte) 1);
                } else if (type == 1) {
                    this.bleConnection.sendWatchFaces((byte) 2);
                } else {
                    this.bleConnection.sendWatchFaces((byte) 3);
                }
                break;
            default:
                return;
        }
    }

    /**
     * Parses and stores the version the same way as onFirmwareVersion, then broadcasts the outcome
     * with the caller's code. The status is 0 for a non-empty version and -1 for an empty one,
     * which also stores "".
     */
    public void queryFirmwareForOta(final BLEDeviceScanResult scanResult, final String code) {
        this.bleConnection.queryFrimwareVersion(new CRPDeviceFirmwareVersionCallback() {
            @Override
            public void onDeviceFirmwareVersion(String version) {
                String[] versionNumbers = version.split("-");
                String curDeviceVersion = versionNumbers.length > 2 ? versionNumbers[2].replace(".", "") : "";
                EZLog.d("dafit OTA result ：version= " + version + " curDeviceVersion= " + curDeviceVersion);
                BleState.getInstance().setUuid(curDeviceVersion);
                BroadcastSender.sendOperate(TextUtils.isEmpty(version) ? -1 : 0, scanResult, code, curDeviceVersion);
            }
        });
    }
}
