/*
 * Sends the function switches to the watch and decodes the replies into a CustomSettingData that
 * is shared between packets. A write goes through onAutoSettingSet: buildPackets makes the main
 * packet and, when needed, the extra one, and they are written in that order. A read is started by
 * writing BleUuids.CUSTOM_SETTING_READ. Each reply reaches onRawNotify, either directly or via
 * onRawReceived, which keeps the listener. A main reply starts a fresh setting object and an extra
 * reply adds to the current one. After every packet the object goes to onGps, when a listener is
 * stored, and is saved in AppSettings.
 */
package app.device;

import androidx.annotation.Nullable;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.ECustomStatus;
import com.veepoo.protocol.model.enums.EFunctionStatus;

import java.util.ArrayList;
import java.util.List;

import app.ble.callback.GpsCallbackListener;
import app.base.WatchCommandHandler;
import app.entity.CustomSettingData;
import app.entity.FunctionStatusSetting;
import app.util.ByteUtils;
import app.ble.BleCallback;
import app.ble.BleUuids;
import app.settings.AppSettings;
import listener.ResponseListener;

/**
 * Handles command 0xB8, which carries the auto-detection, display and other function switches.
 * This handler reads CustomSettingData and writes a FunctionStatusSetting as a main data packet,
 * followed by a second packet when the long-press lock screen or message screen-on option is supported.
 */
public class FunctionSettingHandler extends WatchCommandHandler {
    /**
     * Built up across notification packets: each main packet resets it and the extra packet that
     * follows fills it in. It holds both parts only after the extra packet, if there is one, has
     * arrived.
     */
    CustomSettingData setting;
    /**
     * Set only from onRawReceived. Packets that arrive through onRawNotify alone reuse the last
     * listener, or notify nobody if none was ever given.
     */
    GpsCallbackListener settingCallback;
    byte settingTag = 1;
    byte readTag = 2;
    /**
     * Codes here are 0 for unsupported, 1 for on and 2 for off. The Code, Flag and Value sets
     * repeat the same numbers for different byte positions.
     */
    byte unsupportedCode = 0;
    byte openCode = 1;
    byte closeCode = 2;
    byte openFlag = 1;
    byte closeFlag = 2;
    byte openValue = 1;
    byte closeValue = 2;


    private byte toStatusByte(EFunctionStatus status) {
        if (status == EFunctionStatus.SUPPORT_OPEN || status == EFunctionStatus.SUPPORT) {
            return this.openValue;
        }

        if (status == EFunctionStatus.SUPPORT_CLOSE) {
            return this.closeValue;
        }

        if (status == EFunctionStatus.UNSUPPORT) {
            return this.unsupportedCode;
        }

        // Null or UNKONW falls through every check and is sent as 1, the same as on.
        return this.openValue;
    }

    private List<byte[]> buildPackets(FunctionStatusSetting functionSetting) {
        List<byte[]> packets = new ArrayList<>();
        byte[] main = buildMainPacket(functionSetting);
        packets.add(main);

        // Example: long-press lock screen UNSUPPORT with message screen-on SUPPORT_CLOSE still
        // gets an extra packet. Only when both are UNSUPPORT is the main packet sent alone.
        if (hasAnySupport(functionSetting)) {
            byte[] extra = this.buildExtraPacket(functionSetting);
            packets.add(extra);
        }

        return packets;
    }

    private boolean hasAnySupport(FunctionStatusSetting functionSetting) {
        EFunctionStatus loadDataStatus = functionSetting.getLongPressLockScreen();
        EFunctionStatus batteryStatus = functionSetting.getMessageScreenOn();
        return loadDataStatus != EFunctionStatus.UNSUPPORT || batteryStatus != EFunctionStatus.UNSUPPORT;
    }

    // The extra packet is marked by a 1 in its last byte
    private byte[] buildExtraPacket(FunctionStatusSetting functionSetting) {
        byte[] data = new byte[20];
        data[0] = -72;
        data[1] = settingTag;
        data[2] = toStatusByte(functionSetting.getLongPressLockScreen());
        data[3] = toStatusByte(functionSetting.getMessageScreenOn());
        data[19] = (byte) 0x01;

        return data;
    }

    private byte[] buildMainPacket(FunctionStatusSetting functionSetting) {
        byte[] data = new byte[20];
        data[0] = -72;
        data[1] =  this.settingTag;
        // Bytes 2 to 5 start as on, and the boolean checks below switch each one to 2 when its
        // option is false. Byte 17 stays 0, and byte 19 stays 0 to mark a main packet.
        data[2] =  this.openCode;
        data[3] = this.openFlag;
        data[4] = this.openValue;
        data[5] = this.openValue;
        data[6] = toStatusByte(functionSetting.getExerciseOveruseReminder());
        data[7] = toStatusByte(functionSetting.getBpHeartBroadcast());
        data[8] = toStatusByte(functionSetting.getFindPhoneUi());
        data[9] = toStatusByte(functionSetting.getStopwatch());
        data[10] = toStatusByte(functionSetting.getLowOxygenAlarm());
        data[11] = toStatusByte(functionSetting.getSkinColorFunction());
        data[12] = toStatusByte(functionSetting.getAutoHrvDetect());
        data[13] = toStatusByte(functionSetting.getAutoAnswerCall());
        data[14] = toStatusByte(functionSetting.getDisconnectReminder());
        data[15] = toStatusByte(functionSetting.getSos());
        data[16] = toStatusByte(functionSetting.getPpg());
        data[18] = toStatusByte(functionSetting.getMusicControl());
        data[19] = (byte) 0x00;

        if (!functionSetting.isMetricSystemValue()) {
            data[2] = this.closeCode;
        }

        if (!functionSetting.isTwentyFourHour()) {
            data[3] = this.closeFlag;
        }

        if (!functionSetting.isOpenAutoHeartDetect()) {
            data[4] = this.closeValue;
        }

        if (!functionSetting.isOpenAutoBpDetect()) {
            data[5] = this.closeValue;
        }

        return data;
    }

    private EFunctionStatus toFunctionStatus(byte statusByte) {
        if (statusByte == this.unsupportedCode) {
            return EFunctionStatus.UNSUPPORT;
        }

        if (statusByte == this.openValue) {
            return EFunctionStatus.SUPPORT_OPEN;
        }

        if (statusByte == this.closeValue) {
            return EFunctionStatus.SUPPORT_CLOSE;
        }

        return EFunctionStatus.UNKONW;
    }

    @Nullable
    private void dispatchResponse(byte[] data) {
        // A short packet still produces a callback from onRawNotify, carrying this UNKONW status.
        if (data.length < 20) {
            this.setting.setStatus(ECustomStatus.UNKONW);
            return;
        }

        // The last byte tells the main packet (0) from the extra packet (1)
        byte packetType = data[19];

        // Other values of the last byte leave the setting unchanged, though the callback and the
        // save still run.
        if (packetType == 0) {
            handleReadResult(data);
        } else if (packetType == 1) {
            handleSettingResult(data);
        }
    }

    /**
     * Decodes the extra packet, the one whose last byte is 1. Byte 1 sets the status, with 2 as
     * read and 1 as setting; other values leave the status unchanged. Bytes 2 and 3 give the two
     * screen options.
     */
    private void handleSettingResult(byte[] data) {
        byte tag = data[1];
        byte lockScreenByte = data[2];
        byte messageScreenByte = data[3];

        if (tag == this.readTag) {
            this.setting.setStatus(ECustomStatus.READ_SUCCESS);
        } else if (tag == this.settingTag) {
            this.setting.setStatus(ECustomStatus.SETTING_SUCCESS);
        }

        this.setting.setLongPressLockScreen(toFunctionStatus(lockScreenByte));
        this.setting.setMessageScreenOn(toFunctionStatus(messageScreenByte));
    }

    /**
     * Decodes the main packet, the one whose last byte is 0. Each byte is read from the same
     * offset that buildMainPacket writes it to.
     */
    private void handleReadResult(byte[] data) {
        int[] ints = ByteUtils.bytesToInts(data);
        byte tag = data[1];
        byte metricByte = data[2];
        byte timeFormatByte = data[3];
        byte heartDetectByte = data[4];
        byte bpDetectByte = data[5];
        byte overuseReminderByte = data[6];
        byte bpHeartBroadcastByte = data[7];
        byte findPhoneByte = data[8];
        byte stopwatchByte = data[9];
        byte lowOxygenByte = data[10];
        byte skinColorByte = data[11];
        byte hrvDetectByte = data[12];
        byte answerCallByte = data[13];
        byte disconnectByte = data[14];
        byte sosByte = data[15];
        byte ppgByte = data[16];
        byte musicControlByte = data[18];

        if (tag == this.readTag) {
            this.setting.setStatus(ECustomStatus.READ_SUCCESS);
        } else if (tag == this.settingTag) {
            this.setting.setStatus(ECustomStatus.SETTING_SUCCESS);
        }

        // The metric, time format, heart and blood pressure bytes update their fields only for the
        // codes listed. Any other value leaves those fields untouched.
        if (metricByte == this.unsupportedCode) {
            this.setting.setHasMetricSystem(false);
            this.setting.setMetricSystemValue(false);
            this.setting.setMetricSystem(EFunctionStatus.UNSUPPORT);
        } else if (metricByte == this.openCode) {
            this.setting.setHasMetricSystem(true);
            this.setting.setMetricSystemValue(true);
            this.setting.setMetricSystem(EFunctionStatus.SUPPORT_OPEN);
        } else if (metricByte == this.closeCode) {
            this.setting.setHasMetricSystem(true);
            this.setting.setMetricSystemValue(false);
            this.setting.setMetricSystem(EFunctionStatus.SUPPORT_CLOSE);
        }

        if (timeFormatByte == this.closeFlag) {
            this.setting.setTwentyFourHour(false);
        } else if (timeFormatByte == this.openFlag) {
            this.setting.setTwentyFourHour(true);
        }

        if (heartDetectByte == this.openValue) {
            this.setting.setOpenAutoHeartDetect(true);
            this.setting.setAutoHeartDetect(EFunctionStatus.SUPPORT_OPEN);
        } else if (heartDetectByte == this.closeValue){
            this.setting.setOpenAutoHeartDetect(false);
            this.setting.setAutoHeartDetect(EFunctionStatus.SUPPORT_CLOSE);
        }

        if (bpDetectByte == this.openValue) {
            this.setting.setOpenAutoBpDetect(true);
            this.setting.setAutoBpDetect(EFunctionStatus.SUPPORT_OPEN);
        } else if (bpDetectByte == this.closeValue){
            this.setting.setOpenAutoBpDetect(false);
            this.setting.setAutoBpDetect(EFunctionStatus.SUPPORT_CLOSE);
        }

        this.setting.setExerciseOveruseReminder(toFunctionStatus(overuseReminderByte));
        this.setting.setBpHeartBroadcast(toFunctionStatus(bpHeartBroadcastByte));
        this.setting.setFindPhoneUi(toFunctionStatus(findPhoneByte));
        this.setting.setStopwatch(toFunctionStatus(stopwatchByte));
        this.setting.setLowOxygenAlarm(toFunctionStatus(lowOxygenByte));
        // Byte 11 feeds both the skin colour level, as a number, and the skin colour function
        // status.
        this.setting.setSkinColorLevel(ints[11]);
        this.setting.setSkinColorFunction(toFunctionStatus(skinColorByte));
        this.setting.setAutoHrvDetect(toFunctionStatus(hrvDetectByte));
        this.setting.setAutoAnswerCall(toFunctionStatus(answerCallByte));
        this.setting.setDisconnectReminder(toFunctionStatus(disconnectByte));
        this.setting.setSos(toFunctionStatus(sosByte));
        this.setting.setPpg(toFunctionStatus(ppgByte));
        this.setting.setMusicControl(toFunctionStatus(musicControlByte));
    }

    @Override
    public void onPersonalSettingRead(BluetoothClient bluetoothClient, String mac, BleCallback bleCallback) {
        super.onPersonalSettingRead(bluetoothClient, mac, bleCallback);
        super.writeAction(BleUuids.CUSTOM_SETTING_READ, bluetoothClient, mac, bleCallback);
    }

    @Override
    public void onAutoSettingSet(BluetoothClient bluetoothClient, String mac, BleCallback bleCallback, FunctionStatusSetting functionStatusSetting) {
        super.onAutoSettingSet(bluetoothClient, mac, bleCallback, functionStatusSetting);
        List<byte[]> packets = buildPackets(functionStatusSetting);

        // Packets are written one after another in list order, so the main packet is always sent
        // before the extra one.
        for (int i = 0; i < packets.size(); i++) {
            byte[] datum = packets.get(i);
            super.writeAction(datum, bluetoothClient, mac, bleCallback);
        }
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener responseListener) {
        // A null listener keeps the one stored earlier instead of clearing it.
        if (responseListener != null) {
            this.settingCallback = (GpsCallbackListener) responseListener;
        }

        this.onRawNotify(data);
    }

    @Override
    public void onRawNotify(byte[] data) {
        super.onRawNotify(data);

        // A main packet starts a new setting object
        if (data.length >= 20 && data[19] == 0) {
            this.setting = null;
        }

        // Covers the very first packet, and also an extra packet that arrives with no main packet
        // before it. That packet gets a fresh object holding only its two fields.
        if (this.setting == null) {
            this.setting = new CustomSettingData();
        }

        this.dispatchResponse(data);

        // The listener is called after every packet. A main-plus-extra reply therefore reaches it
        // twice, the second time with both parts merged.
        if (this.settingCallback != null) {
            this.settingCallback.onGps(this.setting);
        }

        // Also runs for short or unrecognised packets, so the saved setting may carry an UNKONW
        // status.
        AppSettings appSettings = AppSettings.getInstance(this.context);
        appSettings.updateCustomSetting(this.setting);
    }
}
