/*
 * Sends "SMODE" followed by one mode byte, and reports true once a reply starting with "SMODE" has
 * been parsed. The validity check and the acknowledgement compare the same five-character prefix,
 * so a reply that passes one passes the other.
 */
package watch.command;

import app.util2.ByteUtils;
import watch.task.BaseCommandTask;

public class SetModeCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;
    private final String prefix = "SMODE";
    private int mode;


    private SetModeCommand() {
    }

    // 设置参数
    public static SetModeCommand create(int mode) {
        //创建SetModeCommand对象
        SetModeCommand command = new SetModeCommand();
        command.mode = mode;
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
        String resCode = ByteUtils.bytesToHexPrefix(data, 5);
        if (resCode.equals(prefix)) {
            acknowledged = true;
        }
    }

    @Override
    public void encodeRequest(byte[] data) {
        final StringBuffer sbReqType = new StringBuffer(prefix);
        for (int i = 0; i < sbReqType.toString().length(); i++) {
            data[i] = (byte) sbReqType.toString().charAt(i);
        }
        // There is no E/D marker here, so the mode byte sits directly after the prefix at index 5.
        data[sbReqType.toString().length()] = ByteUtils.toByte(mode);
    }
}
