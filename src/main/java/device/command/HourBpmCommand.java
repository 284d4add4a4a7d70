/*
 * Requests a file's hour flags and turns each reply into 24 per-hour 0/1 flags in a BpmDayData.
 * Bytes 2 to 5 are read with byte 5 as the most significant, written out as a binary string and
 * padded on the left to 24 digits. Flag i is bit i, starting from the lowest bit. readyWrite
 * clears the result before each send.
 */
package device.command;

import bpm.BpmDayData;
import bpm.BpmFile;
import watch.task.BaseCommandTask;
import app.util2.ByteUtils;
import app.util2.Logger;

public class HourBpmCommand extends BaseCommandTask<BpmDayData> {
    private BpmFile device;
    private BpmDayData hourResult;

    private HourBpmCommand() {
        setRetryCount(4);
        hourResult = new BpmDayData();
    }

    public static HourBpmCommand create(BpmFile device) {
        final HourBpmCommand task = new HourBpmCommand();
        task.device = device;
        return task;
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return true;
    }

    @Override
    public void fillCommand(byte[] bytes) {
        bytes[0] = 67;
        bytes[1] = 38;
        System.arraycopy(device.getFileNameBytes(), 0, bytes, 2, 5);
    }

    @Override
    protected void onReceiveFinished() {
        hourResult.setBpmFile(device);
        callbackSuccess(
                hourResult
        );
    }

    @Override
    public void onReceive(byte[] bytes) {
        Logger.logInfo("prefix :" + ByteUtils.bytesToHexPrefix(bytes, 1));
        Logger.logInfo("BPM : data :" + ByteUtils.toHexString(bytes, bytes.length));
        //长度4 单位小时   高位在前   低位在后
        byte[] bytes1 = new byte[]{bytes[5], bytes[4], bytes[3], bytes[2]};
        //字节转二进制字符串
        String hoursStr = ByteUtils.toRadixString(bytes1, 2);
        // Each pass adds at most one zero, so the string reaches at least 24 digits. For example,
        // value 5 gives "101" and then 21 zeros + "101".
        for (int i = 0; i < 24; i++) {
            if (hoursStr.length() < 24) {
                hoursStr = "0" + hoursStr;
            }
        }
        //将小时数加入
        for (int i = 0; i < 24; i++) {
            if (i < hoursStr.length()) {
                // Digits are read from the right end, so value 5 adds the flags 1, 0, 1 followed
                // by 21 zeros. For a string longer than 24 digits, only the lowest 24 bits are
                // used.
                hourResult.addHourFlag(Integer.parseInt(String.valueOf(hoursStr.charAt(hoursStr.length() - 1 - i))));
            } else {
                hourResult.addHourFlag(0);
            }
        }
        Logger.logInfo("hoursStr :" + hoursStr);
        Logger.logInfo("hours :" + ByteUtils.toHexString(bytes1, 4));

    }

    @Override
    public void readyWrite() {
        hourResult.clear();
        super.readyWrite();
    }

}
