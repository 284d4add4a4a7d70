/*
 * Sends night wrist-turn settings to the watch and turns its status replies into
 * NightTurnWristeData. onNightTurnSet writes the 7-byte packet from buildNightTurnPacket; replies
 * come through onRawReceived, which stores the StepCallbackListener, then onRawNotify, which
 * parses the bytes and passes the result to onStep. Parsing depends on packet length: packets of 3
 * bytes or fewer carry only the switch in byte 2, while longer ones carry the time range, the
 * switch and the sensitivity.
 */
package app.device;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.ENightTurnWristeStatus;

import app.ble.BleCallback;
import app.ble.callback.StepCallbackListener;
import app.base.WatchCommandHandler;
import app.entity.NightTurnWristSetting;
import listener.ResponseListener;
import app.util.ByteUtils;
import device.data.NightTurnWristeData;
import device.data.TimeData;

/**
 * 夜间翻腕抬腕指令处理器。
 *
 * 既用于设置夜间翻腕开关/时间，也用于从手表状态回包里同步当前开关状态。
 */
public class NightTurnHandler extends WatchCommandHandler {

    /**
     * Set by onRawReceived and used without a null check in onRawNotify.
     */
    StepCallbackListener nightTurnCallback;

    /*
      0	        0xAA	        1	固定为 0xAA
      1	        0x?	        1   是 OFF 还是 ON
      2	        0x?	        1   夜间翻腕抬腕开始的小时：0~23
      3	        0x?	        1   夜间翻腕抬腕开始的分钟：0~59
      4	        0x?	        1   夜间翻腕抬腕结束的小时：0~23
      5	        0x?	        1   夜间翻腕抬腕结束的分钟：0~59
      6	        0x?	        1   敏感度级别
     */
    private byte[] buildNightTurnPacket(NightTurnWristSetting setting) {
        byte cmd[] = new byte[7];

        cmd[0] = (byte) 0xAA;
        cmd[1] = (byte) (setting.isOpen() ? 0x01 : 0x00);
        // Each field is the element at index 3 of the array that ByteUtils.intToBytes returns for
        // that value.
        cmd[2] = ByteUtils.intToBytes(setting.getStartTime().getHour())[3];
        cmd[3] = ByteUtils.intToBytes(setting.getStartTime().getMinute())[3];
        cmd[4] = ByteUtils.intToBytes(setting.getEndTime().getHour())[3];
        cmd[5] = ByteUtils.intToBytes(setting.getEndTime().getMinute())[3];
        cmd[6] = ByteUtils.intToBytes(setting.getLevel())[3];

        return cmd;
    }

    /**
     * 短包（不超过 3 字节）只带开关，时间取默认的 8:00 - 22:00；
     * 长包：[3]-[6] 开始/结束的时分，[7] 开关（0x01 开，0x02 关），[8] 敏感度，[9] 默认敏感度。
     */
    private NightTurnWristeData parseNightTurnResult(byte[] data) {
        NightTurnWristeData nightTurnWristeData = new NightTurnWristeData();

        // flagB is true for long packets and false for packets of 3 bytes or fewer.
        nightTurnWristeData.setFlagB(!isShortPacket(data));

        nightTurnWristeData.setOperateStatus(parseTurnStatus(data));

        nightTurnWristeData.setNightTurnWristeStatusOpen(parseNightTurnFlag(data));

        int[] value = parseTimeRanges(data);
        nightTurnWristeData.setStartTime(new TimeData(value[0], value[1]));
        nightTurnWristeData.setEndTime(new TimeData(value[2], value[3]));

        int[] tValue = ByteUtils.toIntArray(data);
        // Level fields need more than 10 values, so long packets of 10 bytes or fewer keep the
        // default level.
        if(!isShortPacket(data)&&tValue.length>10){
            nightTurnWristeData.setLevel(tValue[8]);
            nightTurnWristeData.setDefaultLevel(tValue[9]);
        }

        return nightTurnWristeData;
    }

    private boolean parseNightTurnFlag(byte[] data) {
        // Short packets read byte 2, where 1 means on and 0 means off; long packets read byte 7,
        // where 1 means on and 2 means off. Any other value counts as off, so a long packet must
        // have at least 8 bytes.
        return isShortPacket(data) ? isOnFlag(data[2]) : isEnabledFlag(data[7]);
    }

    private boolean isShortPacket(byte[] data) {
        return data.length <= 3;
    }

    private int[] parseTimeRanges(byte[] data) {
        int[] tValue = ByteUtils.toIntArray(data);
        int[] values = new int[4];
        if (isShortPacket(data)) {
            // The fallback range is 08:00 to 22:00.
            values[0] = 8;
            values[1] = 0;
            values[2] = 22;
            values[3] = 0;
        } else {
            // Bytes 3 to 6 hold start hour, start minute, end hour and end minute, read without a
            // separate length check.
            values[0] = tValue[3];
            values[1] = tValue[4];
            values[2] = tValue[5];
            values[3] = tValue[6];
        }
        return values;
    }

    private boolean isOnFlag(byte value) {
        return (value == 1 || value == 0) ? (value == 1) : false;
    }

    private boolean isEnabledFlag(byte value) {
        return (value == 1 || value == 2) ? (value == 1) : false;
    }
    /**
     * [1] 0x01 设置成功，0x00 设置失败，其他为未知。
     */
    public ENightTurnWristeStatus parseTurnStatus(byte[] data) {
        ENightTurnWristeStatus status = ENightTurnWristeStatus.UNKONW;
        int length = data.length;
        // Packets under 2 bytes have no response code, so they stay UNKONW.
        if (length < 2)
            return status;
        byte rspCode = data[1];
        if (rspCode == 0x01||rspCode == 0x00) {
        }else{
            return status;
        }
        return rspCode == 0x01 ?
            ENightTurnWristeStatus.SUCCESS :
            ENightTurnWristeStatus.FAIL;
    }

    @Override
    public void onNightTurnSet(BluetoothClient client, String mac, BleCallback callback, NightTurnWristSetting dataCallback) {
        super.onNightTurnSet(client, mac, callback, dataCallback);
        super.writeAction(buildNightTurnPacket(dataCallback), client, mac, callback);
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        this.nightTurnCallback = (StepCallbackListener) listener;
        onRawNotify(data);
    }

    @Override
    public void onRawNotify(byte[] value) {
        NightTurnWristeData nightTurnWristeData = parseNightTurnResult(value);
        // Every reply is delivered, short and long alike, with the operation status parsed from
        // byte 1.
        nightTurnCallback.onStep(nightTurnWristeData);

    }
}
