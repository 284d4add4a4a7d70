/*
 * Decodes sleep records from a list of received packets. onDataAvailable takes index, total and
 * flag from bytes 1-3 of each packet and keeps bytes 4-19 as hex. decodeAllSegments joins that hex
 * in list order and cuts it into 192-character records. parseRecord turns each record into a
 * SleepData, which validateAndStore passes to storage only when its times check out.
 */
package app.decoder;

import app.ble.callback.FullCallback;
import app.util.ByteUtils;
import app.util.WatchDateUtils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import device.data.SleepData;
import device.data.TimeData;
import device.packet.PacketSegment;

public class PacketDecoder implements DataCallback {

    FullCallback storage;

    public PacketDecoder(FullCallback storage) {
        this.storage = storage;
    }



    /**
     * For each wake epoch whose length, end minus start, is at most mask, that span of the curve
     * becomes '2': start 10, end 13, mask 5 rewrites positions 10-12. An epoch whose end is below
     * its start changes nothing.
     */
    private String applyMask(int count, int[] ends, int[] starts,
                             String binary, int mask) {
        for (int i = 0; i < count; i++) {
            if (mask >= ends[i] - starts[i]) {
                binary = maskRange(binary, starts[i], ends[i] - starts[i]);
            }
        }
        return binary;
    }

    private String maskRange(String s, int start, int len) {
        char[] chars = s.toCharArray();
        for (int i = start; i < start + len; i++) {
            chars[i] = '2';
        }
        return new String(chars);
    }

    private void validateAndStore(SleepData data) {
        // A record with an empty date is dropped. Otherwise both times must pass isValidDate, and
        // a quality of 255 drops the record, while other qualities, even outside 1-5, are stored.
        if (!TextUtils.isEmpty(data.getDate())) {
            String dt1 = data.getSleepDown().formatDateHourMinute();
            String dt2 = data.getSleepUp().formatDateHourMinute();
            if (!WatchDateUtils.isValidDate(dt1)) return;
            if (!WatchDateUtils.isValidDate(dt2)) return;

            if (data.getSleepQuality() == 255) {
                data.getSleepQuality();
                return;
            }
            if (data.getSleepQuality() > 5 || data.getSleepQuality() < 1) {
                data.getSleepQuality();
            }
            storage.onData(data);
        }
    }

    private PacketSegment parseSegment(byte[] bytes) {
        int[] ints = ByteUtils.toUnsignedInts(bytes);
        String[] hex = ByteUtils.toHexStrings(bytes);
        int idx = ints[1];        // 包含编号
        int total = ints[2];        // 包含总个数
        int flag = ints[3];
        String val = "";
        for (int j = 4; j < 20; j++) {
            val += hex[j];
        }
        return new PacketSegment(idx, total, flag, val);
    }

    private SleepData parseRecord(String[] hex) {

        int[] hex2Decimal = new int[hex.length];
        for (int i = 0; i < hex.length; i++) {
            hex2Decimal[i] = Integer.valueOf(hex[i], 16);
        }

        TimeData st_down = new TimeData(hex2Decimal[1], hex2Decimal[2],
                hex2Decimal[3], hex2Decimal[4]);
        TimeData st_up = new TimeData(hex2Decimal[5], hex2Decimal[6],
                hex2Decimal[7], hex2Decimal[8]);

        /*******对时间异常处理*******/
        if (st_down.formatDateHourMinute().compareTo(st_up.formatDateHourMinute()) > 0) {
            st_down.formatDateHourMinute();
            st_up.formatDateHourMinute();
            // The formatted strings are compared, so a sleep-down time later than the sleep-up
            // time rejects the record.
            return new SleepData();
        }

        int sr = hex2Decimal[9];
        int peak_duration_value = hex2Decimal[10];
        int SRscale = hex2Decimal[11];

        String wakeEnd = "";
        String m = "";
        // Bytes 12-42, 31 bytes, hold the curve, which gives 248 bits; sd above 248 would make the
        // substring below overrun.
        for (int i = 12; i < 43; i++) {
            m += hex[i];
        }
        int sd = hex2Decimal[43];

        String rate = binaryHexToBits(m);

        // 判断曲线长度有效性，如过大则此条不存储
        if (sd > 248) {
            return new SleepData();
        }

        rate = rate.substring(0, sd);

        int wakeEpochs = hex2Decimal[55];
        // Wake ends sit one per epoch from byte 57 onward, so the count must fit in the record;
        // wake starts come from byte 45 onward.
        if (57 + wakeEpochs > hex2Decimal.length) {
            return new SleepData();
        }
        String wakeStart = "";
        for (int i = 44; i <= 54; i++) {
            wakeStart += hex[i];
        }
        for (int i = 56; i <= 66; i++) {
            wakeEnd += hex[i];
        }

        int[] wakeStarts = new int[wakeEpochs];
        int[] wakeEnds = new int[wakeEpochs];
        for (int i = 0; i < wakeEpochs; i++) {
            wakeStarts[i] = hex2Decimal[45 + i];
        }

        for (int i = 0; i < wakeEpochs; i++) {
            wakeEnds[i] = hex2Decimal[57 + i];
        }

        try {

            // Masking runs only when sr is non-zero; any exception from it, such as an epoch past
            // the curve end, rejects the record.
            if (sr != 0) {

                rate = applyMask(wakeEpochs, wakeEnds, wakeStarts, rate, peak_duration_value);
            }
        } catch (Exception e) {

            return new SleepData();
        }

        // sr, peak_duration_value and sd are multiplied by 5 when stored.
        return new SleepData(0, SRscale, wakeEpochs, sr * 5, peak_duration_value * 5, sd * 5, rate,
                st_down, st_up);
    }

    /**
     * Each hex character becomes exactly 4 bits: "0000" is prefixed and the last four are kept, so
     * "3" gives "0011" and "A" gives "1010". Null or odd-length input returns null.
     */
    private String binaryHexToBits(String binaryHexStr) {
        String bits = "";
        String nibbleBits;
        if (binaryHexStr == null || binaryHexStr.length() % 2 != 0) {
            return null;
        }
        for (int i = 0; i < binaryHexStr.length(); i++) {

            nibbleBits = "0000" + Integer.toBinaryString(Integer.parseInt(binaryHexStr.substring(i, i + 1), 16));// 转化为二进制
            bits = bits + nibbleBits.substring(nibbleBits.length() - 4);
        }

        return bits;
    }

    private void decodeAllSegments(List<PacketSegment> records) {
        StringBuffer sb = new StringBuffer();
        if (sb.length() != 0) {
            sb.setLength(0);
        }
        int recordCount = 1;
        for (PacketSegment r : records) {
            // Only the last segment's total is kept, and payloads join in list order, not by
            // segment index.
            recordCount = r.getTotal();
            sb.append(r.getPayload());
        }

        // 每条记录占 192 个十六进制字符
        String[] recordHex = new String[recordCount];
        for (int i = 0; i < recordHex.length; i++) {
            try {
                // Each record is six packets' payloads. A short buffer throws here and ends
                // decoding, so with total 2 and only six packets, only the first record is
                // decoded.
                String x = sb.substring(192 * i, 192 * (i + 1));
                recordHex[i] = x;
                SleepData sleepData = parseRecord(ByteUtils.splitHex(x));
                validateAndStore(sleepData);
            } catch (StringIndexOutOfBoundsException stringIndexOutOfBoundsException) {
                stringIndexOutOfBoundsException.printStackTrace();
                break;
            }
        }
    }

    @Override
    public void onDataAvailable(List<byte[]> list) {
        // Fewer than six packets cannot fill one 192-character record, so nothing is decoded.
        if (list.size() < 6) {
            return;
        }

        List<PacketSegment> segments = new ArrayList<>();
        segments.clear();
        for (int i = 0; i < list.size(); i++) {
            segments.add(parseSegment(list.get(i)));
        }

        decodeAllSegments(segments);
    }


}
