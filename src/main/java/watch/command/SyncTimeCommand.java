/*
 * Sends the phone's current clock as a 19-byte "TIME" frame. The frame holds year, month, day,
 * hour, minute and second, a flag byte, a time-zone offset, an 'E' marker, the hour, minute and
 * second again, and a final 'E' or 'C' chosen by isOn. The clock is read when encodeRequest runs,
 * not at creation. Any reply counts: isValidResultCode returns true and parseResponse acknowledges
 * unconditionally.
 */
package watch.command;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import watch.task.BaseCommandTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SyncTimeCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;
    /**
     * Write cursor shared by encodeRequest and put. encodeRequest resets it to 4, so a repeated
     * encode starts at the same position.
     */
    private int index = 0;
    private boolean flag = false;
    private boolean isOn = false;
    private String timestamp = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());

    private SyncTimeCommand() {
    }

    public static SyncTimeCommand create(boolean flag, boolean isOn) {
        SyncTimeCommand command = new SyncTimeCommand();
        command.flag = flag;
        command.isOn = isOn;
        return command;
    }

    /**
     * Parses the two-digit slice [start, end) as an integer, writes it at index, then advances
     * index by one.
     */
    private void put(byte[] data, String dateTimeString, int start, int end) {
        String tmp = dateTimeString.substring(start, end);
        data[index++] = ByteUtils.toByte(Integer.parseInt(tmp));
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return true;
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }

    @Override
    public void parseResponse(byte[] data) {
        acknowledged = true;
    }

    @Override
    public void encodeRequest(byte[] data) {
        System.out.println("系统语言- ：" + isOn + ",data.size:" + data.length);
        for (int t = 0; t < 4; t++) {
            data[t] = (byte) "TIME".charAt(t);
        }
        index = 4;

        String timestampEx = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

        // The four-digit year is written big-endian at bytes 4–5, while the offset further on is
        // little-endian.
        ByteUtils.putShortBE(data, Short.parseShort(timestampEx.substring(0, 4)), index);
        index = index + 2;
        // Slices starting at 4, 6, 8, 10 and 12 give month, day, hour, minute and second, filling
        // bytes 6–10.
        for (int n = 4; n < timestampEx.length(); n = n + 2) {
            put(data, timestampEx, n, n + 2);
        }
        data[index++] = ByteUtils.toByte(flag ? 1 : 0);
        int offset = ByteUtils.timezoneOffsetMinutes();
        int offsetCorrection = 0;
        // When the correction check reports true, 60 is added before writing, e.g. an offset of
        // 480 is sent as 540.
        if (ByteUtils.isTimezoneOffsetWrong()) {
            offsetCorrection = 60;
        }

        // The offset is a little-endian short at bytes 12–13. It is followed by 'E' at 14 and
        // hour, minute and second at 15–17.
        EndianUtils.writeShortLE(data, (short) (offset + offsetCorrection), index);
        index += 2;
        data[index++] = 'E';
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        int hour = ca.get(Calendar.HOUR_OF_DAY); //时
        int min = ca.get(Calendar.MINUTE);//分
        int sec = ca.get(Calendar.SECOND);//秒
        data[index++] = ByteUtils.toByte(hour);
        data[index++] = ByteUtils.toByte(min);
        data[index++] = ByteUtils.toByte(sec);

        if (!isOn) {
            data[index++] = 'E';
        } else {
            data[index++] = 'C';
        }
        System.out.println("系统语言- end");

    }

    /**
     * 更新时间
     */
    public void refreshTimestamp() {
        timestamp = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

}
