/*
 * Sends caller-supplied payload text followed by an E/D marker, and reports true once the reply
 * begins with the caller-chosen expected text. The validity check and the acknowledgement compare
 * the same prefix length against the same string, so a reply that passes one passes the other.
 */
package watch.command;

import app.util2.ByteUtils;
import watch.task.BaseCommandTask;

public class PrefixCheckCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged;

    private String expected, payload;

    private boolean encrypted;

    private PrefixCheckCommand() {
    }

    public static PrefixCheckCommand create(boolean encrypted, String payload, String expectedResult) {
        PrefixCheckCommand command = new PrefixCheckCommand();
        command.encrypted = encrypted;
        command.payload = payload;
        command.expected = expectedResult;
        return command;
    }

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
        if (ByteUtils.bytesToHexPrefix(data, expected.length()).equals(expected)) {
            acknowledged = true;
        }
    }

    @Override
    public void encodeRequest(byte[] data) {
        for (int i = 0; i < payload.length(); i++) {
            // Each char is cut to its low 8 bits, so only single-byte characters come through
            // unchanged. The buffer needs the payload length plus one byte, e.g. "AB" fills bytes
            // 0–2 with 'A', 'B', then 'E' or 'D'.
            data[i] = (byte) payload.charAt(i);
        }
        data[payload.length()] = (byte) (encrypted ? 'E' : 'D');
    }
}
