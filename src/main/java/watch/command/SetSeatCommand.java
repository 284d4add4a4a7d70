/*
 * Sends a time window as "SSEAT", an E/D marker, then start hour, start minute, end hour and end
 * minute as single bytes at indices 6–9. It reports true once a reply starting with "SSEATOK" is
 * parsed.
 */
package watch.command;

import app.util2.ByteUtils;
import watch.task.BaseCommandTask;

public class SetSeatCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;
    /**
     * Holds the full seven-character reply text; the request writes only its first five letters.
     */
    private final String prefix = "SSEATOK";
    private String startTime, endTime;
    private boolean encrypted;


    private SetSeatCommand() {
    }

    // 设置参数
    public static SetSeatCommand create(boolean encrypted, String startTime, String endTime) {
        //创建SetSeatCommand对象
        SetSeatCommand command = new SetSeatCommand();
        command.startTime = startTime;
        command.endTime = endTime;
        command.encrypted = encrypted;
        return command;
    }

    @Override
    public boolean isValidResultCode(byte[] result) {
        // 获取响应命令
        String content = ByteUtils.bytesToHexPrefix(result, 7);
        return content.equals(prefix);
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }

    @Override
    public void parseResponse(byte[] data) {
        String resCode = ByteUtils.bytesToHexPrefix(data, 7);
        if (resCode.equals(prefix)) {
            acknowledged = true;
        }
    }

    @Override
    public void encodeRequest(byte[] data) {
        String strCode = "SSEAT";
        for (int i = 0; i < 5; ++i) {
            data[i] = (byte) strCode.charAt(i);
        }
        data[5] = (byte) (encrypted ? 'E' : 'D');

        // Both times must split on ':' into two integers. A window of "08:30" to "17:45" writes 8,
        // 30, 17 and 45; a missing colon or a non-numeric part throws.
        data[6] = ByteUtils.toByte(Integer.parseInt(startTime.split(":")[0]));
        data[7] = ByteUtils.toByte(Integer.parseInt(startTime.split(":")[1]));
        data[8] = ByteUtils.toByte(Integer.parseInt(endTime.split(":")[0]));
        data[9] = ByteUtils.toByte(Integer.parseInt(endTime.split(":")[1]));
    }
}
