package cn.zalvelio.www.ble.util;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.zalvelio.www.ble.entity.WeightScaleData;

/**
 * The scale's commands and its weighing record. Commands are ASCII ("+all", "+one=n",
 * "+time=yyMMddHHmmss"; the scale answers a set-time with "+ok"). A record is binary,
 * little-endian: serial (2 bytes), year after 2000, month, day, hour, minute, second, weight in
 * 0.1 kg (2 bytes), resistance in ohms (2 bytes).
 */
public class ScaleCommands {

    public static final int RECORD_SIZE = 12;

    public static byte[] allHistoryCommand() {
        return "+all".getBytes(StandardCharsets.US_ASCII);
    }

    public static byte[] singleHistoryCommand(int count) {
        return ("+one=" + count).getBytes(StandardCharsets.US_ASCII);
    }

    public static byte[] setTimeCommand() {
        String time = new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date());
        return ("+time=" + time).getBytes(StandardCharsets.US_ASCII);
    }

    public static WeightScaleData parseWeight(byte[] data) {
        if (data == null || data.length < RECORD_SIZE) {
            throw new IllegalArgumentException("weight record too short");
        }
        int serial = BytePacker.readUnsignedShort(data, 0);
        int year = data[2] & 0xFF;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2000 + year, (data[3] & 0xFF) - 1, data[4] & 0xFF,
                data[5] & 0xFF, data[6] & 0xFF, data[7] & 0xFF);
        int weight = BytePacker.readUnsignedShort(data, 8);
        int resis = BytePacker.readUnsignedShort(data, 10);
        return new WeightScaleData(serial, year, calendar.getTimeInMillis() / 1000, weight, resis);
    }
}
