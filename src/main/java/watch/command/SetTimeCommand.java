/*
 * Sends "STIME", an E/D marker, and an hour and minute taken from an "H:M" string at bytes 6–7. It
 * reports true once a reply starting with "STIMEOK" is parsed.
 */
package watch.command;

import app.util2.ByteUtils;
import watch.task.BaseCommandTask;

public class SetTimeCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;
    /**
     * This is the reply text only; the request writes its own five-letter "STIME" code.
     */
    private final String prefix = "STIMEOK";
    private String time;
    private boolean encrypted;


    private SetTimeCommand() {
    }

    // 设置参数
    public static SetTimeCommand create(boolean encrypted, String time) {
        //创建SetTimeCommand对象
        SetTimeCommand command = new SetTimeCommand();
        command.time = time;
        command.encrypted = encrypted;
        return command;
    }

    @Override
    public boolean isValidResultCode(byte[] result) {
        //获取前7个字节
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
        String strCode = "STIME";
        for (int i = 0; i < 5; ++i) {
            data[i] = (byte) strCode.charAt(i);
        }
        data[5] = (byte) (encrypted ? 'E' : 'D');
        // The time must split on ':' into two integers. "7:05" writes 7 then 5; anything else
        // throws.
        data[6] = ByteUtils.toByte(Integer.parseInt(time.split(":")[0]));
        data[7] = ByteUtils.toByte(Integer.parseInt(time.split(":")[1]));

    }
}
