package gps.protocol;

import java.util.ArrayList;
import java.util.List;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import gpsentity.GpsFileName;
import gpsentity.GpsCheckinHolder;
import gpsentity.GpsEntity;
import watch.task.BaseCommandTask;

/**
 * Reads the laps (checkins) of one GPS workout file: request 'C' 0x44, the file name and 1 for
 * long records, then one "K" packet a lap until the watch goes quiet: byte 1 the lap number
 * (bit 7 set for a lap taken by hand), latitude and longitude in millionths of a degree
 * (little-endian ints, 2 and 6), metres from the start (3 bytes, 10), the duration in seconds
 * (3 bytes in long records, else 2, at 13), then the pause seconds and kcal as little-endian
 * unsigned shorts. Long records, which firmware from a given version writes, allow laps above
 * 65535 s.
 */
public class GetFileGpsTask extends BaseCommandTask<List<GpsCheckinHolder>> {

    private static final int COMMAND = 0x44;

    private GpsFileName file;
    private boolean longRecord;
    private final List<GpsCheckinHolder> checkins = new ArrayList<>();

    private GetFileGpsTask() {
        setRetryCount(4);
    }

    public static GetFileGpsTask create(GpsFileName file) {
        GetFileGpsTask task = new GetFileGpsTask();
        task.file = file;
        return task;
    }

    public void setLongRecord(boolean longRecord) {
        this.longRecord = longRecord;
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return bytes.length >= (longRecord ? 20 : 19) && "K".equals(ByteUtils.bytesToHexPrefix(bytes, 1));
    }

    @Override
    public void fillCommand(byte[] bytes) {
        bytes[0] = 67;
        bytes[1] = COMMAND;
        file.writeName(bytes, 2);
        bytes[2 + GpsFileName.NAME_SIZE] = (byte) (longRecord ? 1 : 0);
    }

    @Override
    public void readyWrite() {
        checkins.clear();
        super.readyWrite();
    }

    private static int readUnsigned24LE(byte[] bytes, int offset) {
        return EndianUtils.readUnsignedShortLE(bytes, offset) | (ByteUtils.unsignedByte(bytes[offset + 2]) << 16);
    }

    @Override
    public void onReceive(byte[] bytes) {
        boolean manual = (bytes[1] & 0x80) != 0;
        GpsEntity point = new GpsEntity(EndianUtils.readIntLE(bytes, 2) / 1e6, EndianUtils.readIntLE(bytes, 6) / 1e6, 0, true, false, manual);
        int metres = readUnsigned24LE(bytes, 10);
        int duration = longRecord ? readUnsigned24LE(bytes, 13) : EndianUtils.readUnsignedShortLE(bytes, 13);
        int next = longRecord ? 16 : 15;
        checkins.add(new GpsCheckinHolder(duration, EndianUtils.readUnsignedShortLE(bytes, next), metres,
                EndianUtils.readUnsignedShortLE(bytes, next + 2), point));
    }

    @Override
    protected void onReceiveFinished() {
        callbackProgress(100);
        callbackSuccess(new ArrayList<>(checkins));
    }
}
