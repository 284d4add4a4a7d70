/*
 * Collects timestamped records from notification packets. Each packet whose byte 1 is 2 yields up
 * to two DateRecord entries, which are appended to the records list. The list keeps growing across
 * packets because nothing here clears it.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;

import app.base.WatchCommandHandler;
import app.util.ByteUtils;
import app.util.WatchDateUtils;
import device.data.DateRecord;
import device.data.TimeData;

public class DateRecordHandler extends WatchCommandHandler {
    List<DateRecord> records = new ArrayList<>();
    byte typeFirst = 1;
    byte recordType = 2;

    private DateRecord parseRecord(byte[] data) {
        int[] ints = ByteUtils.bytesToInts(data);
        // The first byte is an offset added to 2000 to form the year.
        int year = 2000 + ints[0];
        int month = ints[1];
        int day = ints[2];
        int hour = ints[3];
        int minute = ints[4];
        int second = ints[5];
        TimeData timeData = new TimeData(year, month, day, hour, minute, second);
        int value = ints[6];
        int num = ints[7];

        // Entries whose time fails WatchDateUtils.isValidTime come back as null, and parseRecords
        // skips them.
        return WatchDateUtils.isValidTime(timeData) ? new DateRecord(timeData, value, num) : null;
    }

    // Each packet holds two 8-byte records, at offsets 3 and 11
    public void parseRecords(byte[] data) {
        byte[] section1 = new byte[8];
        System.arraycopy(data, 3, section1, 0, 8);
        DateRecord record1 = parseRecord(section1);
        if (record1 != null) {
            this.records.add(record1);
        }

        byte[] section2 = new byte[8];
        System.arraycopy(data, 11, section2, 0, 8);
        DateRecord record2 = parseRecord(section2);
        if (record2 != null) {
            this.records.add(record2);
        }
    }

    @Override
    public void onRawNotify(byte[] data) {
        // At least 20 bytes are needed because the second record occupies bytes 11 through 18.
        if (data == null
                || data.length < 20
                || data[1] != this.recordType) {
            return;
        }

        byte recKey = data[2];
        this.parseRecords(data);
    }
}
