/*
 * Requests Spo2h origin data from the watch one day at a time and streams parsed records and
 * progress to a VersionCallbackListener. startRequest stores the connection, arms a 35-second
 * timer for the requested day and writes the command. Each notification of 20 or more bytes is
 * parsed in the old or new layout, reported, and then checked for an end marker. Either an end
 * marker for the pending day or the timer firing goes through retryNext, which clears pendingDay
 * under the lock so that a day advances once, then requests the next day or calls finish.
 * packetCount is static, so every instance shares it.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.BleCallback;
import app.ble.callback.VersionCallbackListener;
import com.inuker.bluetooth.library.BluetoothClient;
import device.data.Spo2hOriginData;
import device.data.TimeData;
import java.util.Timer;
import java.util.TimerTask;
import app.entity.ReadOriginSetting;
import listener.ResponseListener;
import app.util.ByteUtils;
import app.util.WatchDateUtils;

public class PacketRequestHandler extends WatchCommandHandler {

    /**
     * 读取的天数
     */
    private static int packetCount = 3;

    BluetoothClient client;

    String address;

    BleCallback session;

    /**
     * 是否只读取一天
     */
    private boolean flag = false;

    /**
     * 是否为新血氧设备的数据格式
     */
    boolean newFormat = false;

    /**
     * 判断包结束的标志
     */
    private final byte sentinel = (byte) 0x00;

    /**
     * 数据进度
     */
    private float progress = 0;

    /**
     * 数据解析监听，发送进度
     */
    VersionCallbackListener listener;

    /**
     * 请求超时定时器
     */
    Timer timer;

    /**
     * 每次请求的超时时间
     */
    final int timeoutMillis = 35 * 1000;

    /**
     * Day whose end or timeout is still awaited, or -1 when none is.
     */
    private int pendingDay = -1;

    /**
     * 发送指令
     *
     * @param client    蓝牙client
     * @param mac       手环Mac
     * @param session   写入回调
     * @param writeCmd  读取设置
     * @param isFormat2 是否为新血氧格式
     */
    public void startRequest(BluetoothClient client, String mac, BleCallback session, ReadOriginSetting writeCmd, boolean isFormat2) {
        this.client = client;
        this.address = mac;
        this.progress = 0;
        this.session = session;
        // The requested day becomes the pending day that both the timeout and the end-marker check
        // are matched against.
        int position = writeCmd.getDay();
        this.flag = writeCmd.isOnlyReadOneDay();
        this.newFormat = isFormat2;
        // Overwrites the shared static day count, which also sets the upper bound used by
        // sendOrFinish.
        PacketRequestHandler.packetCount = writeCmd.getLength();
        // The timer is armed before the write, so a request that never gets an end packet still
        // advances after 35 seconds.
        resetTimer(position);
        super.writeAction(buildCommand(writeCmd), this.client, this.address, session);
    }

    /**
     * 生成读取指定日期数据包的指令
     *
     * @param writeCmd 设置读取的日期包
     * @return 读取指令
     */
    public byte[] buildCommand(ReadOriginSetting writeCmd) {
        // The command is four bytes: 0xd2, then elements 3 and 2 of the position's byte form in
        // that order, then the day as a single byte.
        byte[] bytes = ByteUtils.intToBytes(writeCmd.getPosition());
        byte dayByte = ByteUtils.shortToByte((short) writeCmd.getDay());
        byte[] cmd = new byte[4];
        cmd[0] = (byte) 0xd2;
        cmd[1] = bytes[3];
        cmd[2] = bytes[2];
        cmd[3] = dayByte;
        return cmd;
    }

    @Override
    public void onRawReceived(byte[] bytes, ResponseListener listener) {
        this.listener = (VersionCallbackListener) listener;
        onRawNotify(bytes);
    }

    @Override
    public void onRawNotify(byte[] bytes) {
        super.onRawNotify(bytes);
        // Shorter notifications are ignored because both parsers read indices up to 19.
        if (bytes.length < 20) {
            return;
        }

        // Byte 5 is used as the day index for progress and end matching; the parsers read the same
        // byte as the time zone offset.
        int current = ByteUtils.bytesToInts(bytes)[5];
        Spo2hOriginData originData;
        if (newFormat) {
            //新血氧格式
            originData = parseDetailed(bytes);
        } else {
            //旧血氧格式
            originData = parseSummary(bytes);
        }
        int pack = originData.getCurrentPackNumber();
        int total = originData.getAllPackNumber();

        this.progress = computeProgress(current, pack, total);

        //原始数据进度
        listener.onVersion(current, originData.getDate(), total, pack);

        // A progress of exactly 1 is not sent here; finish reports 1.0 once the whole read is
        // done.
        if (this.progress != 1) {
            listener.onProgress(this.progress);
        }

        // Only records that carry a time are forwarded as items.
        if (originData.getMTime() != null) {
            listener.onVersionItem(originData);
        }

        // Runs after reporting, so the last packet of a day is delivered before the next day is
        // requested.
        checkEnd(bytes, current);
    }

    private void finish() {
        // Without a listener from onRawReceived, for example when the timer fires before any
        // notification, nothing is reported.
        if (listener == null) return;
        listener.onProgress(1.0f);
        listener.onStart();
    }

    /**
     * Each day is 1/packetCount of the total, and pack/total is float division because pack is a
     * float. Example with packetCount 3, current 1, pack 5 and total 10: 1/3 + 1/3 * 0.5 = 0.5.
     * When pack or total is zero, the day counts as fully done, giving 2/3 here.
     */
    private float computeProgress(int current, float pack, int total) {
        float each = 1F / packetCount;
        // A single-day read uses the whole 0 to 1 range for that day, so the result is pack/total,
        // or 1 when either is zero.
        if (this.flag) {
            //只读一天的数据
            each = 1F;
            return (total == 0 || pack == 0) ? each : pack / total;
        } else {
            if (total == 0 || pack == 0) {
                return each * current + each;
            }
            return each * current + each * (pack / total);
        }
    }

    /**
     * 判断当天数据包结束
     */
    private void checkEnd(byte[] bytes, int current) {
        // Any of three patterns ends a day: the 16-bit fields in bytes 1-2 and 3-4 are equal,
        // bytes 3 and 4 are both zero, or bytes 1 and 2 are both zero. retryNext ignores the
        // marker unless byte 5 matches the pending day.
        if ((bytes[1] == bytes[3]) && (bytes[2] == bytes[4])) {
            //第1,2字节与第3,4字节相同
            retryNext(current);
        } else if (bytes[3] == bytes[4] && bytes[3] == sentinel) {
            retryNext(current);
        } else if (bytes[1] == bytes[2] && bytes[1] == sentinel) {
            retryNext(current);
        }
    }

    /**
     * 旧血氧设备 获取血氧概要数据
     */
    private Spo2hOriginData parseSummary(byte[] bytes) {
        int[] ints = ByteUtils.bytesToInts(bytes);
        String[] hexs = ByteUtils.bytesToHexs(bytes);
        // Two-byte fields are little-endian: the hex of byte 2 comes before that of byte 1, so
        // byte 1 = 2C and byte 2 = 01 give 0x012C = 300.
        int total = Integer.valueOf(hexs[2] + hexs[1], 16);
        int length = Integer.valueOf(hexs[4] + hexs[3], 16);
        int timeZoneInt = ints[5];
        int timeHour = ints[6];
        int timeMinute = ints[7];
        // In this layout, byte 8 is the only value carried per record.
        int oxsp = ints[8];
        // The date comes from getDateByOffset with byte 5 negated; the hour and minute from bytes
        // 6 and 7 are then set on it.
        TimeData utc = WatchDateUtils.toTimeData(WatchDateUtils.getDateByOffset(-timeZoneInt));
        utc.setHour(timeHour);
        utc.setMinute(timeMinute);
        // An out-of-range hour or minute, or a zero length field, yields an empty record instead
        // of one with an impossible time.
        if ((timeHour >= 24 || timeMinute >= 60) || length == 0) {
            return new Spo2hOriginData();
        }
        Spo2hOriginData originData = new Spo2hOriginData(utc.formatDate(), utc, oxsp, length, total);
        return originData;
    }

    /**
     * 新血氧设备 获取血氧详细数据
     */
    private Spo2hOriginData parseDetailed(byte[] bytes) {
        int[] ints = ByteUtils.bytesToInts(bytes);
        String[] hexs = ByteUtils.bytesToHexs(bytes);
        int total = Integer.valueOf(hexs[2] + hexs[1], 16);
        int length = Integer.valueOf(hexs[4] + hexs[3], 16);
        int timeZoneInt = ints[5];
        int timeHour = ints[6];
        int timeMinute = ints[7];
        // Bytes 8 to 19 are twelve values, passed to the constructor in the order min8, min7, min0
        // to min6, then min9 to min11.
        int min0 = ints[8];
        int min1 = ints[9];
        int min2 = ints[10];
        int min3 = ints[11];
        int min4 = ints[12];
        int min5 = ints[13];
        int min6 = ints[14];
        int min7 = ints[15];
        int min8 = ints[16];
        int min9 = ints[17];
        int min10 = ints[18];
        int min11 = ints[19];
        TimeData utc = WatchDateUtils.toTimeData(WatchDateUtils.getDateByOffset(-timeZoneInt));
        utc.setHour(timeHour);
        utc.setMinute(timeMinute);
        if ((timeHour >= 24 || timeMinute >= 60) || length == 0) {
            return new Spo2hOriginData();
        }
        Spo2hOriginData originData = new Spo2hOriginData(utc.formatDate(), utc,
                min8, min7, min0, min1, min2, min3,
                min4, min5, min6,
                min9, min10, min11,
                length, total);
        return originData;
    }

    /**
     * Fires when no end packet arrived in time and treats that day as finished.
     */
    class RetryTask extends TimerTask {
        int day;

        public RetryTask(int day) {
            this.day = day;
        }

        @Override
        public void run() {
            // Runs on the Timer's own thread. The pendingDay check in retryNext keeps a late
            // timeout from advancing a day that a packet already ended.
            retryNext(day);
        }
    }

    private synchronized void resetTimer(int day) {
        // Synchronized so that pendingDay is written under the same lock retryNext reads it with.
        pendingDay = day;
        scheduleTimer(day);
    }

    private void scheduleTimer(int day) {
        // Cancelling the previous Timer also ends its thread, so only the newest timeout stays
        // scheduled.
        if (timer != null) {
            timer.cancel();
        }
        this.timer = new Timer();
        timer.schedule(new RetryTask(day), timeoutMillis);
    }

    private void cancelTimer(int day) {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void retryNext(int day) {
        synchronized (this) {
            // A stale day, such as an end packet for another day or a superseded timeout, is
            // dropped. Resetting pendingDay to -1 makes a second trigger for the same day a no-op.
            if (day != pendingDay) {
                return;
            }
            pendingDay = -1;
            cancelTimer(day);
        }
        // Runs after the lock is released, so the next write is not made while holding it.
        sendOrFinish(day + 1);
    }

    private void sendOrFinish(int day) {
        // Example with packetCount 3: after day 1 ends, day 2 is requested, and after day 2 ends,
        // finish runs. With the one-day flag, the handler finishes after the first day.
        if (day <= packetCount - 1) {
            if (!flag) {
                sendPacket(day);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void sendPacket(int day) {
        // Re-enters startRequest with a setting built from the day, 1, the stored flag and the
        // count, which re-arms the timer for the new day.
        startRequest(this.client, this.address, this.session,
                new ReadOriginSetting(day, 1, this.flag, PacketRequestHandler.packetCount), this.newFormat);
    }
}
