/*
 * Sends "SDEFL" with a one-byte level at index 5. Replies pass the validity check only when they
 * start with "SDEFLOK".
 */
package watch.command;

import app.util2.ByteUtils;
import watch.task.BaseCommandTask;

public class SetDefaultCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;
    private int level;

    private SetDefaultCommand() {
    }

    // 设置参数
    public static SetDefaultCommand create(int level) {
        SetDefaultCommand command = new SetDefaultCommand();
        command.level = level;
        return command;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        // 获取响应命令
        String resCode = ByteUtils.bytesToHexPrefix(bytes, 7);
        return resCode.equals("SDEFLOK");
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }

    @Override
    public void parseResponse(byte[] data) {
        // Sets the flag for any data it is given, without looking at the bytes.
        acknowledged = true;
    }

    @Override
    public void encodeRequest(byte[] data) {
        String strCode = "SDEFL";
        for (int i = 0; i < 5; ++i) {
            data[i] = (byte) strCode.charAt(i);
        }
        data[5] = ByteUtils.toByte(level);
    }
}
