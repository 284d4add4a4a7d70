/*
 * Sends a pace range as "SSPEED", an E/D marker, the minimum and maximum as bytes, and a trailing
 * 'S', ten bytes in all. Replies are screened on their first six bytes reading "SSPEED". They are
 * acknowledged only when their first eight bytes read "SSPEEDOK".
 */
package watch.command;

import app.util2.ByteUtils;
import watch.task.BaseCommandTask;

// 设置配速
public class SetSpeedCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;
    private final String prefix = "SSPEED";
    private int minValue, maxValue;
    private boolean encrypted;


    private SetSpeedCommand() {
    }

    // 设置参数
    public static SetSpeedCommand create(boolean encrypted, int minValue, int maxValue) {
        //创建SetSpeedCommand对象
        SetSpeedCommand command = new SetSpeedCommand();
        command.encrypted = encrypted;
        command.minValue = minValue;
        command.maxValue = maxValue;
        return command;
    }

    @Override
    public boolean isValidResultCode(byte[] result) {
        String content = ByteUtils.bytesToHexPrefix(result, 6);
        return content.equals("SSPEED");
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }

    @Override
    public void parseResponse(byte[] data) {
        String resCode = ByteUtils.bytesToHexPrefix(data, 8);
        if (resCode.equals(prefix + "OK")) {
            acknowledged = true;
        }
    }

    @Override
    public void encodeRequest(byte[] data) {
        final StringBuffer sbReqType = new StringBuffer(prefix);
        sbReqType.append(encrypted ? "E" : "D");
        for (int i = 0; i < sbReqType.toString().length(); i++) {
            data[i] = (byte) sbReqType.toString().charAt(i);
        }
        // The prefix plus marker is seven characters long. So minValue lands at byte 7, maxValue
        // at byte 8 and the 'S' at byte 9, and the buffer must hold at least ten bytes.
        data[sbReqType.toString().length()] = ByteUtils.toByte(minValue);
        data[sbReqType.toString().length() + 1] = ByteUtils.toByte(maxValue);
        data[sbReqType.toString().length() + 2] = 'S';
    }
}
