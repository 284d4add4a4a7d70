package gpsprotocol;

import gpsentity.GpsFileName;
import gpsentity.GpsRecordData;
import watch.task.BaseCommandTask;

/**
 * Reads the record type of one GPS workout file: request 'C' 0x46 and the file name; the reply
 * 'C' 0x46 holds the sport type as a signed byte at 2.
 */
public class GpsRecordsSyncTask extends BaseCommandTask<GpsRecordData> {

    private static final int COMMAND = 0x46;

    private GpsFileName file;
    private GpsRecordData result;

    private GpsRecordsSyncTask() {
        setRetryCount(4);
    }

    public static GpsRecordsSyncTask create(GpsFileName file) {
        GpsRecordsSyncTask task = new GpsRecordsSyncTask();
        task.file = file;
        return task;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return bytes.length > 2 && bytes[0] == 67 && bytes[1] == COMMAND;
    }

    @Override
    public void fillCommand(byte[] bytes) {
        bytes[0] = 67;
        bytes[1] = COMMAND;
        file.writeName(bytes, 2);
    }

    @Override
    public void onReceive(byte[] bytes) {
        result = new GpsRecordData(bytes[2]);
    }

    @Override
    protected void onReceiveFinished() {
        callbackSuccess(result);
    }
}
