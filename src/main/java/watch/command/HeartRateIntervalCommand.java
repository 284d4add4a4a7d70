/*
 * Sends an 'H' byte followed by a heart-rate interval as a little-endian 16-bit value in bytes
 * 1–2. It reports true once a reply whose first byte is 'H' is parsed.
 */
package watch.command;

import app.util2.EndianUtils;
import watch.task.BaseCommandTask;

public class HeartRateIntervalCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;
    private short interval;

    private HeartRateIntervalCommand() {
    }

    // 设置参数
    public static HeartRateIntervalCommand create(int interval) {
        //创建HeartRateIntervalCommand对象
        HeartRateIntervalCommand command = new HeartRateIntervalCommand();
        // The int is narrowed to short, so values above 32767 wrap. An interval of 60 encodes as
        // bytes 0x3C, 0x00.
        command.interval = (short) interval;
        return command;
    }

    @Override
    public boolean isValidResultCode(byte[] result) {
        //获取第一个字节
        byte code = result[0];
        return code == 'H';
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }

    @Override
    public void parseResponse(byte[] data) {
        if (data[0] == 'H') {
            acknowledged = true;
        }
    }

    @Override
    public void encodeRequest(byte[] data) {
        data[0] = (byte) 'H';
        EndianUtils.writeShortLE(data, interval, 1);
    }
}
