/*
 * Sends a goal setting as "STARGET", an E/D marker, the target as a little-endian short, the
 * marker again, and a little-endian 32-bit value, fifteen bytes in all. The value stays 0 unless
 * createWithValue is used. Replies are screened on "STARGET" and acknowledged only on "STARGETOK".
 */
package watch.command;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import watch.task.BaseCommandTask;

// 设置目标
public class SetTargetCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;
    private final String prefix = "STARGET";
    private short target;
    private boolean encrypted;
    private int value;


    private SetTargetCommand() {
    }

    // 设置参数
    public static SetTargetCommand create(boolean encrypted, short target) {
        //创建SetTargetCommand对象
        SetTargetCommand command = new SetTargetCommand();
        command.target = target;
        command.encrypted = encrypted;
        return command;
    }

    /**
     * Delegates to create, then sets the 32-bit value that is written at bytes 11–14.
     */
    public static SetTargetCommand createWithValue(boolean encrypted, short target, int targetValue) {
        SetTargetCommand command = create(encrypted, target);
        command.value = targetValue;
        return command;
    }

    @Override
    public boolean isValidResultCode(byte[] result) {
        String content = ByteUtils.bytesToHexPrefix(result, 7);
        return content.equals(prefix);
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }

    @Override
    public void parseResponse(byte[] data) {
        String resCode = ByteUtils.bytesToHexPrefix(data, 9);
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
        // Layout: bytes 0–7 hold the prefix and marker, 8–9 the target, 10 the repeated marker and
        // 11–14 the value. For example, target 3 and value 10000 give 03 00 at bytes 8–9 and 10 27
        // 00 00 at bytes 11–14.
        EndianUtils.writeShortLE(data, target, sbReqType.toString().length());
        data[10] = (byte) (encrypted ? 'E' : 'D');
        EndianUtils.writeIntLE(data, value, 11);
    }
}
