/*
 * Builds the password packet the app writes to the watch and decodes the watch's reply.
 * onPasswordVerify always uses mode 0, so its 13-byte packet carries the password, a timestamp and
 * a metric flag. The timestamp is the one given or, if none, the current clock. onRawData forwards
 * caller bytes unchanged. Replies go through onRawNotify, which turns them into a PwdData, passes
 * it to the stored listener if any, and saves it in AppSettings.
 */
package app.device;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.EFunctionStatus;
import com.veepoo.protocol.model.enums.EPwdStatus;

import java.util.Calendar;

import app.ble.callback.ConfigCallbackListener;
import app.base.WatchCommandHandler;
import app.entity.DateTime;
import app.settings.AppSettings;
import app.util.ByteUtils;
import app.ble.BleCallback;
import device.data.PwdData;
import listener.ResponseListener;

public class PasswordHandler extends WatchCommandHandler {
    ConfigCallbackListener callback;
    byte modeClear = 0;
    byte modeSet = 1;

    public DateTime createCurrentTime() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        // Calendar months count from 0, so one is added to give 1 to 12.
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        int second = instance.get(Calendar.SECOND);

        return new DateTime(year, month, day, hour, minute, second);
    }

    /**
     * The password must be a base-10 integer string, or parseInt throws NumberFormatException.
     * Only elements 3 and 2 of its ByteUtils.intToBytes form are sent, in bytes 1 and 2.
     */
    public byte[] buildPasswordPacket(String password,
            byte mode,
            boolean beMetric,
            DateTime dateTime) {
        byte[] decimal = ByteUtils.intToBytes(Integer.parseInt(password, 10));
        byte[] data = new byte[13];
        data[0] = -95;
        data[1] = decimal[3];
        data[2] = decimal[2];
        data[3] = mode;

        // Mode 1 sends just the header, password and mode, leaving bytes 4 to 12 zero. Any other
        // mode, including 0, adds the time, the metric flag in byte 11 and a 1 in byte 12.
        if (mode == this.modeSet) {
            return data;
        } else {
            byte[] timeBytes = encodeTime(dateTime);
            data[4] = timeBytes[0];
            data[5] = timeBytes[1];
            data[6] = timeBytes[2];
            data[7] = timeBytes[3];
            data[8] = timeBytes[4];
            data[9] = timeBytes[5];
            data[10] = timeBytes[6];
            data[11] = beMetric ? (byte) 1 : (byte) 0;
            data[12] = 1;
        }

        return data;
    }

    public byte[] encodeTime(DateTime dateTime) {
        byte[] timeBytes = new byte[7];
        int year = dateTime.getYear();
        int day = dateTime.getDay();
        int month = dateTime.getMonth();
        int hour = dateTime.getHour();
        int minute = dateTime.getMinute();
        int second = dateTime.getSecond();
        // The year is written as two bytes taken from its four-digit hex form
        String yearHex = "0" + Integer.toHexString(year);
        // This needs a year from 256 to 4095, whose three hex digits pad to exactly four. For
        // example, 2000 is 7d0, padded to 07d0 and split into 07 and d0.
        byte[] yearHi = ByteUtils.hexToBytes(yearHex.substring(0, 2));
        byte[] yearLo = ByteUtils.hexToBytes(yearHex.substring(2, 4));

        timeBytes[0] = yearHi[0];
        timeBytes[1] = yearLo[0];
        timeBytes[2] = ByteUtils.shortToByte((short) day);
        timeBytes[3] = ByteUtils.shortToByte((short) month);
        timeBytes[4] = ByteUtils.shortToByte((short) hour);
        timeBytes[5] = ByteUtils.shortToByte((short) minute);
        timeBytes[6] = ByteUtils.shortToByte((short) second);

        return timeBytes;
    }

    public PwdData parsePasswordResult(byte[] data) {
        String[] hexData = ByteUtils.bytesToHexStrings(data);
        PwdData pwdData = new PwdData();

        if (data.length < 20) {
            pwdData.setStatus(EPwdStatus.UNKNOW);
            return pwdData;
        }

        ByteUtils.hexToInt(hexData[1] + hexData[2]);
        // The device number joins the hex strings of bytes 4 and 5 and parses the result in base
        // 16. Bytes 6 to 8 form the version, and byte 9 extends it to the test version.
        pwdData.setDeviceNumber(Integer.valueOf(hexData[4] + hexData[5], 16));
        pwdData.setDeviceVersion(hexData[6] + "." + hexData[7] + "." + hexData[8]);
        pwdData.setDeviceTestVersion(hexData[6] + "." + hexData[7] + "." + hexData[8] + "." + hexData[9]);

        int status = data[3];
        int funcStatus1 = data[10];
        int funcStatus2 = data[11];
        int statusByte18 = data[18];
        int statusByte19 = data[19];

        // Byte 10 sets the drink-data flag only for 0 or 1.
        if (funcStatus1 == 0) {
            pwdData.setHasDrinkData(false);
        } else if (funcStatus1 == 1) {
            pwdData.setHasDrinkData(true);
        }

        // Byte 11 uses a different order from bytes 18 and 19: here 0 is off and 2 is unsupported.
        // An unlisted value leaves this field unset, while bytes 18 and 19 map unlisted values to
        // UNSUPPORT.
        if (funcStatus2 == 0) {
            pwdData.setFunctionStatus1(EFunctionStatus.SUPPORT_CLOSE);
        } else if (funcStatus2 == 1) {
            pwdData.setFunctionStatus1(EFunctionStatus.SUPPORT_OPEN);
        } else if (funcStatus2 == 2) {
            pwdData.setFunctionStatus1(EFunctionStatus.UNSUPPORT);
        }

        if (statusByte18 == 0) {
            pwdData.setFunctionStatus2(EFunctionStatus.UNSUPPORT);
        } else if (statusByte18 == 1) {
            pwdData.setFunctionStatus2(EFunctionStatus.SUPPORT_OPEN);
        } else if (statusByte18 == 2) {
            pwdData.setFunctionStatus2(EFunctionStatus.SUPPORT_CLOSE);
        } else {
            pwdData.setFunctionStatus2(EFunctionStatus.UNSUPPORT);
        }

        if (statusByte19 == 0) {
            pwdData.setFunctionStatus3(EFunctionStatus.UNSUPPORT);
        } else if (statusByte19 == 1) {
            pwdData.setFunctionStatus3(EFunctionStatus.SUPPORT_OPEN);
        } else if (statusByte19 == 2) {
            pwdData.setFunctionStatus3(EFunctionStatus.SUPPORT_CLOSE);
        } else {
            pwdData.setFunctionStatus3(EFunctionStatus.UNSUPPORT);
        }

        // Byte 3 is read as a signed byte and pairs failure with success codes: 0 and 1 for
        // checking, 2 and 3 for setting, 4 and 5 for reading. 6 gives CHECK_AND_TIME_SUCCESS, and
        // anything else gives UNKNOW.
        EPwdStatus statusEnum;
        if (status == 1) {
            statusEnum = EPwdStatus.CHECK_SUCCESS;
        } else if (status == 0) {
            statusEnum = EPwdStatus.CHECK_FAIL;
        } else if (status == 3) {
            statusEnum = EPwdStatus.SETTING_SUCCESS;
        } else if (status == 2) {
            statusEnum = EPwdStatus.SETTING_FAIL;
        } else if (status == 5) {
            statusEnum = EPwdStatus.READ_SUCCESS;
        } else if (status == 4) {
            statusEnum = EPwdStatus.READ_FAIL;
        } else if (status == 6) {
            statusEnum = EPwdStatus.CHECK_AND_TIME_SUCCESS;
        } else {
            statusEnum = EPwdStatus.UNKNOW;
        }
        pwdData.setStatus(statusEnum);

        return pwdData;
    }

    @Override
    public void onPasswordVerify(BluetoothClient bluetoothClient, String mac, BleCallback bleCallback, String password, boolean beMetric, DateTime time) {
        super.onPasswordVerify(bluetoothClient, mac, bleCallback, password, beMetric, time);
        // Verification always goes out in mode 0, so the packet includes the time bytes.
        byte mode = this.modeClear;
        DateTime dateTime = time;

        if (time == null) {
            dateTime = this.createCurrentTime();
        }
        byte[] packet = this.buildPasswordPacket(password, mode, beMetric, dateTime);
        super.writeAction(packet, bluetoothClient, mac, bleCallback);
    }

    @Override
    public void onRawData(BluetoothClient bluetoothClient, String mac, BleCallback bleCallback, byte[] bs) {
        super.onRawData(bluetoothClient, mac, bleCallback, bs);
        super.writeAction(bs, bluetoothClient, mac, bleCallback);
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener responseListener) {
        // A listener of another type fails the cast with ClassCastException. A null listener is
        // stored and simply skips the callback.
        this.callback = (ConfigCallbackListener) responseListener;
        this.onRawNotify(data);
    }

    @Override
    public void onRawNotify(byte[] data) {
        super.onRawNotify(data);
        PwdData pwdData = parsePasswordResult(data);

        if (this.callback != null) {
            this.callback.onConfig(pwdData);
        }

        // Every reply is saved, including a short one that carries only an UNKNOW status.
        AppSettings appSettings = AppSettings.getInstance(this.context);
        appSettings.updatePwdData(pwdData);
    }
}
