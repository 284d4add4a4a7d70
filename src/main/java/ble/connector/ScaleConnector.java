/*
 * Drives a BLE scale connection. hasHeartRateService walks the discovered GATT services and keeps
 * the history, set-time, state and name characteristics it recognises. onDeviceConnectStart then
 * subscribes to those characteristics and reads the state characteristic. A successful read whose
 * second byte is 0x00 leads to a state write and a set-time command. Notifications go to the
 * protocol manager, and set-time notifications other than "+ok" are parsed as weights and
 * broadcast. All commands depend on fields that discovery filled in.
 */
package ble.connector;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.BleUuidUtils;
import app.util2.ByteUtils;
import cn.zalvelio.www.ble.util.ScaleCommands;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.Arrays;
import java.util.List;

import ble.broadcast.BroadcastSender;

public class ScaleConnector extends BleConnector {

    /**
     * These stay null until hasHeartRateService finds a matching characteristic; the enable
     * methods skip any that are still null.
     */
    private BluetoothGattCharacteristic setTimeCharacteristic;
    private BluetoothGattCharacteristic writeNameCharacteristic;
    private BluetoothGattCharacteristic readStateCharacteristic;
    private BluetoothGattCharacteristic writeStateCharacteristic;
    private BluetoothGattCharacteristic singleHistoryCharacteristic;
    private BluetoothGattCharacteristic allHistoryCharacteristic;

    ScaleConnector(Context context, BLEDeviceScanResult scanResult) {
        super(context, scanResult, true);
    }


    /**
     * Needs at least two bytes with the second equal to 0x00. For example {0x01, 0x00} writes
     * {0x02} to the write-state characteristic and then sends the set-time command, while {0x01,
     * 0x01} or a one-byte value does nothing.
     */
    private void onStateReadResponse(BluetoothGattCharacteristic characteristic) {
        final byte[] bytes = characteristic.getValue();
        if (bytes.length >= 2 && bytes[1] == 0x00) {
            writeData(new byte[]{0x02}, writeStateCharacteristic);
            sendSetTime();
        }
    }

    /**
     * Logs the field, which prints "null" when discovery did not find it, and subscribes only when
     * it is present; the four methods below follow the same pattern for their own characteristic.
     */
    private void enableAllHistoryNotify() {
        EZLog.dFile("ScaleConnector notify getAllHistoryCharacteristic ----------------->> " + allHistoryCharacteristic);
        if (allHistoryCharacteristic != null) {
            EZLog.dFile("ScaleConnector setNotifycation getAllHistoryCharacteristic ----------------->> " + allHistoryCharacteristic.getUuid().toString());
            enableNotification(allHistoryCharacteristic);
        }
    }

    private void enableSetTimeNotify() {
        EZLog.dFile("ScaleConnector notify setTimeCharacteristic ----------------->> " + setTimeCharacteristic);
        if (setTimeCharacteristic != null) {
            EZLog.dFile("ScaleConnector setNotifycation setTimeCharacteristic ----------------->> " + setTimeCharacteristic.getUuid().toString());
            enableNotification(setTimeCharacteristic);
        }
    }

    private void enableSingleHistoryNotify() {
        EZLog.dFile("ScaleConnector notify getSingleHistoryCharacteristic ----------------->> " + singleHistoryCharacteristic);
        if (singleHistoryCharacteristic != null) {
            EZLog.dFile("ScaleConnector setNotifycation getSingleHistoryCharacteristic ----------------->> " + singleHistoryCharacteristic.getUuid().toString());
            enableNotification(singleHistoryCharacteristic);
        }
    }


    private void enableWriteNameNotify() {
        EZLog.dFile("ScaleConnector notify writeNameCharacteristic ----------------->> " + writeNameCharacteristic);
        if (writeNameCharacteristic != null) {
            EZLog.dFile("ScaleConnector setNotifycation writeNameCharacteristic ----------------->> " + writeNameCharacteristic.getUuid().toString());
            enableNotification(writeNameCharacteristic);
        }
    }

    private void enableWriteStateNotify() {
        EZLog.dFile("ScaleConnector notify writeStateCharacteristic ----------------->> " + writeStateCharacteristic);
        if (writeStateCharacteristic != null) {
            EZLog.dFile("ScaleConnector setNotifycation writeStateCharacteristic ----------------->> " + writeStateCharacteristic.getUuid().toString());
            enableNotification(writeStateCharacteristic);
        }
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCharacteristicData(int type, int dataValue, BluetoothGattCharacteristic characteristic) {

    }

    /**
     * Only notifications whose UUID string equals the set-time characteristic's are handled here,
     * and anything else is ignored after the base call.
     */
    @Override
    protected void onOtherCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        super.onOtherCharacteristicChanged(characteristic);
        if (setTimeCharacteristic != null && characteristic.getUuid().toString().equals(setTimeCharacteristic.getUuid().toString())) {
            try {
                // The payload is decoded as text first. An exact "+ok" is only logged, and any
                // other payload is handed to parseWeight and the result broadcast.
                String rp = new String(characteristic.getValue());
                EZLog.d("设置时间回复" + rp);
                if ("+ok".equals(rp)) {
                    EZLog.d("");
                } else {
                    BroadcastSender.sendWeight(ScaleCommands.parseWeight(characteristic.getValue()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 同步所有历史记录
     */
    public void sendSyncCommand() {
        writeData(ScaleCommands.allHistoryCommand(), allHistoryCharacteristic);
    }

    /**
     * 请求单条历史
     */
    public void requestSingleHistory() {
        // Always passes 1 to singleHistoryCommand.
        writeData(ScaleCommands.singleHistoryCommand(1), singleHistoryCharacteristic);
    }

    public void performSendReadState() {
        EZLog.d("ScaleConnector performSendReadState");
        // The result comes back through onCharacteristicRead, which continues the exchange in
        // onStateReadResponse.
        performRead(readStateCharacteristic);
    }


    /**
     * 发送设置时间
     */
    public void sendSetTime() {
        writeData(ScaleCommands.setTimeCommand(), setTimeCharacteristic);
    }

    /**
     * Subscriptions are requested first and the state read last. The read reply then starts the
     * state write and the set-time command, so this method begins the whole start-up exchange.
     */
    @Override
    protected void onDeviceConnectStart() {
        enableSingleHistoryNotify();
        enableAllHistoryNotify();
        enableSetTimeNotify();
        enableWriteStateNotify();
        enableWriteNameNotify();
        performSendReadState();
    }

    /**
     * Only a payload byte-for-byte equal to the all-history command is acted on, by resending it
     * through sendSyncCommand; any other bytes are ignored.
     */
    @Override
    public void writeRaw(byte[] data) {
        if (Arrays.equals(ScaleCommands.allHistoryCommand(), data)) {
            sendSyncCommand();
        }
    }

    /**
     * Despite its name, this looks for the scale's history, state and name services and stores
     * matching characteristics by UUID. It returns true whatever it finds, so a device lacking
     * them still connects and leaves those fields null.
     */
    @Override
    protected boolean hasHeartRateService(List<BluetoothGattService> services) {
        for (BluetoothGattService gattService : services) {
            String uuid = gattService.getUuid().toString();
            if (BleUuidUtils.isScaleHistoryService(uuid)) {
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    if (BleUuidUtils.isSingleHistoryCharacteristic(characteristic.getUuid().toString())) {
                        singleHistoryCharacteristic = characteristic;
                    } else if (BleUuidUtils.isAllHistoryCharacteristic(characteristic.getUuid().toString())) {
                        allHistoryCharacteristic = characteristic;
                    } else if (BleUuidUtils.isSetTimeCharacteristic(characteristic.getUuid().toString())) {
                        setTimeCharacteristic = characteristic;
                    }
                }
            } else if (BleUuidUtils.isScaleStateService(uuid)) {
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    if (BleUuidUtils.isReadStateCharacteristic(characteristic.getUuid().toString())) {
                        readStateCharacteristic = characteristic;
                    } else if (BleUuidUtils.isWriteStateCharacteristic(characteristic.getUuid().toString())) {
                        writeStateCharacteristic = characteristic;
                    }
                }
            } else if (BleUuidUtils.isScaleNameService(uuid)) {
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    if (BleUuidUtils.isWriteNameCharacteristic(characteristic.getUuid().toString())) {
                        writeNameCharacteristic = characteristic;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Values are logged in hex only when non-empty, but every value, including null or empty, is
     * passed to the protocol manager. Set-time handling in onOtherCharacteristicChanged runs
     * afterwards.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        EZLog.d("ScaleConnector-onCharacteristicChanged -------------------------------");
        EZLog.d("ScaleConnector-onCharacteristicChanged uuid :" + characteristic.getUuid().toString());

        byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            EZLog.dFile("ScaleConnector onCharacteristicChanged : " + ByteUtils.toHexSpaced(data));
        }
        protocolManager.resolveReadData(data);
        onOtherCharacteristicChanged(characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Every successful read is taken as the state response.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Failed reads are dropped without a retry, so the set-time step never starts for
            // them.
            onStateReadResponse(characteristic);
        }
    }

}
