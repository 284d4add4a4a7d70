/*
 * Sends a fixed text request and reports true once the reply starts with "NOKEZONIPHONE". The
 * validity check compares the same text.
 */
package watch.command;

import app.util2.ByteUtils;
import watch.task.BaseCommandTask;

public class ZoneCheckCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;

    private String expected = "NOKEZONIPHONE";

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        String resCode = ByteUtils.bytesToHexPrefix(bytes, expected.length());
        return resCode.equals(expected);
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }

    @Override
    public void parseResponse(byte[] data) {
        if (expected.equals(ByteUtils.bytesToHexPrefix(data, expected.length()))) {
            acknowledged = true;
        }
    }

    @Override
    public void encodeRequest(byte[] data) {
        String strCode = "NOKEZONIPHONE";
        // Byte 0 is 'N' and byte 1 is never written, so it keeps whatever the buffer held. The
        // loop fills up to byte 11, so the buffer needs at least twelve bytes.
        data[0] = (byte) strCode.charAt(0);
        // 从第三个字节起写入 "EZONIPHONE"
        for (int i = 0; i < 10; ++i) {
            data[i + 2] = (byte) strCode.charAt(i + 3);
        }
    }
}
