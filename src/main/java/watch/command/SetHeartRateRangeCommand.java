/*
 * Sends a heart-rate range as "SHRAL", an E/D marker, then the minimum and maximum as single
 * bytes, eight bytes in all. A reply passes the validity check when its first five bytes match
 * "SHRAL". It is acknowledged only when its first seven bytes read "SHRALOK".
 */
package watch.command;

import app.util2.ByteUtils;
import watch.task.BaseCommandTask;

public class SetHeartRateRangeCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;
    private final String prefix = "SHRAL";
    private int minValue, maxValue;
    private boolean encrypted;


    private SetHeartRateRangeCommand() {
    }

    // 设置参数
    public static SetHeartRateRangeCommand create(boolean encrypted, int minValue, int maxValue) {
        //创建SetHeartRateRangeCommand对象
        SetHeartRateRangeCommand command = new SetHeartRateRangeCommand();
        command.encrypted = encrypted;
        command.minValue = minValue;
        command.maxValue = maxValue;
        return command;
    }

    @Override
    public boolean isValidResultCode(byte[] result) {
        String content = ByteUtils.bytesToHexPrefix(result, 5);
        return content.equals(prefix);
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }

    @Override
    public void parseResponse(byte[] data) {
        System.out.println("dev-- updateCell hr qujian(other) result");
        String resCode = ByteUtils.bytesToHexPrefix(data, 7);
        // A reply that passes isValidResultCode can still leave acknowledged false if the "OK"
        // suffix is missing.
        if (resCode.equals(prefix + "OK")) {
            acknowledged = true;
        }
    }

    @Override
    public void encodeRequest(byte[] data) {
        System.out.println("dev-- updateCell hr qujian(other) --");
        final StringBuffer sbReqType = new StringBuffer(prefix);
        sbReqType.append(encrypted ? "E" : "D");
        for (int i = 0; i < sbReqType.toString().length(); i++) {
            data[i] = (byte) sbReqType.toString().charAt(i);
        }
        // The prefix plus marker is six characters long, so minValue goes to byte 6 and maxValue
        // to byte 7.
        data[sbReqType.toString().length()] = ByteUtils.toByte(minValue);
        data[sbReqType.toString().length() + 1] = ByteUtils.toByte(maxValue);
    }
}
