/*
 * encodeRequest writes each key character as one byte, then the value little-endian right after
 * them: "LL" with 300 (0x012C) gives 'L', 'L', 0x2C, 0x01. A reply is accepted, and acknowledged
 * is set, when its prefix, as ByteUtils.bytesToHexPrefix reads it over the length of key plus
 * "OK", equals key plus "OK".
 */
package rope;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import watch.task.BaseCommandTask;

/**
 * A rope (712) setting: the two-letter key (e.g. "LL", "MD", "CT", "CN") and one 16-bit value,
 * little-endian. The device answers with the key and "OK".
 */
public class ShortParamAction extends BaseCommandTask<Boolean> {

    private String command;
    private short value;
    private boolean acknowledged;

    protected ShortParamAction() {
    }

    protected ShortParamAction(String command, short value) {
        this.command = command;
        this.value = value;
    }

    public static ShortParamAction create(String command, short value) {
        return new ShortParamAction(command, value);
    }

    private String expected() {
        return command + "OK";
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return ByteUtils.bytesToHexPrefix(bytes, expected().length()).equals(expected());
    }

    @Override
    public void encodeRequest(byte[] data) {
        // The char cast keeps only the low byte, so keys must be single-byte characters.
        for (int i = 0; i < command.length(); i++) {
            data[i] = (byte) command.charAt(i);
        }
        EndianUtils.writeShortLE(data, value, command.length());
    }

    @Override
    public void parseResponse(byte[] data) {
        acknowledged = ByteUtils.bytesToHexPrefix(data, expected().length()).equals(expected());
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }
}
