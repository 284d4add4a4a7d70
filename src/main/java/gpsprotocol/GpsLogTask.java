package gpsprotocol;

import app.util2.EndianUtils;
import gpsentity.GpsFileName;
import gpsentity.GpsLogData;
import watch.task.BaseCommandTask;

/**
 * Reads the pace log of one GPS workout file: request 'C' 0x45 and the file name; the reply
 * 'C' 0x45 holds the average pace (s/km) and speed as little-endian unsigned shorts at 2 and 4,
 * the total steps as a little-endian int at 6.
 */
public class GpsLogTask extends BaseCommandTask<GpsLogData> {

    private static final int COMMAND = 0x45;

    private GpsFileName file;
    private GpsLogData result;

    private GpsLogTask() {
        setRetryCount(4);
    }

    public static GpsLogTask create(GpsFileName file) {
        GpsLogTask task = new GpsLogTask();
        task.file = file;
        return task;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return bytes.length >= 10 && bytes[0] == 67 && bytes[1] == COMMAND;
    }

    @Override
    public void fillCommand(byte[] bytes) {
        bytes[0] = 67;
        bytes[1] = COMMAND;
        file.writeName(bytes, 2);
    }

    @Override
    public void onReceive(byte[] bytes) {
        result = new GpsLogData(EndianUtils.readUnsignedShortLE(bytes, 2), EndianUtils.readUnsignedShortLE(bytes, 4),
                EndianUtils.readIntLE(bytes, 6));
    }

    @Override
    protected void onReceiveFinished() {
        callbackSuccess(result);
    }
}
