package gps.protocol;

import java.util.HashMap;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import gpsentity.CountData;
import gpsentity.GpsFileName;
import gpsentity.GpsEntity;
import gpsentity.GpsEntityList;
import watch.task.BaseCommandTask;

/**
 * Reads the points of one GPS workout file: request 'C' 0x43 and the file name, then one "P"
 * packet a point until the watch goes quiet: slot number (little-endian unsigned short, 1),
 * latitude and longitude in millionths of a degree (little-endian ints, 3 and 7), altitude in
 * metres (little-endian signed short, 11) and flags (13: bit 0 a valid fix, bit 1 paused). The
 * summary's point count gives the number of slots and the progress.
 */
public class GpsPackTask extends BaseCommandTask<GpsEntityList> {

    private static final int COMMAND = 0x43;

    private GpsFileName file;
    private CountData countData;
    private final HashMap<String, GpsEntity> points = new HashMap<>();

    private GpsPackTask() {
        setRetryCount(4);
    }

    public static GpsPackTask create(GpsFileName file, CountData countData) {
        GpsPackTask task = new GpsPackTask();
        task.file = file;
        task.countData = countData;
        return task;
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return bytes.length >= 14 && "P".equals(ByteUtils.bytesToHexPrefix(bytes, 1));
    }

    @Override
    public void fillCommand(byte[] bytes) {
        bytes[0] = 67;
        bytes[1] = COMMAND;
        file.writeName(bytes, 2);
    }

    @Override
    public void readyWrite() {
        points.clear();
        super.readyWrite();
    }

    @Override
    public void onReceive(byte[] bytes) {
        int slot = EndianUtils.readUnsignedShortLE(bytes, 1);
        int flags = bytes[13];
        points.put("" + slot, new GpsEntity(EndianUtils.readIntLE(bytes, 3) / 1e6, EndianUtils.readIntLE(bytes, 7) / 1e6,
                EndianUtils.readShortLE(bytes, 11), (flags & 1) != 0, (flags & 2) != 0, false));
        int total = countData.getDataLen();
        if (total > 0) {
            callbackProgress(Math.min(100, 100 * points.size() / total));
        }
    }

    @Override
    protected void onReceiveFinished() {
        callbackSuccess(new GpsEntityList(points, countData.getDataLen()));
    }
}
