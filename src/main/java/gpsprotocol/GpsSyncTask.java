package gpsprotocol;

import java.util.ArrayList;
import java.util.List;

import app.util2.ByteUtils;
import gpsentity.GpsFileName;
import watch.task.BaseCommandTask;

/**
 * Lists the GPS workout files on a G-series watch: request 'C' 0x41, then 'C' 0x41 packets
 * until the watch goes quiet, each with up to two 7-byte file names after the header.
 */
public class GpsSyncTask extends BaseCommandTask<List<GpsFileName>> {

    static final int COMMAND = 0x41;

    private final List<GpsFileName> files = new ArrayList<>();

    private GpsSyncTask() {
        setRetryCount(4);
    }

    public static GpsSyncTask create() {
        return new GpsSyncTask();
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return bytes.length > 1 && bytes[0] == 67 && bytes[1] == COMMAND;
    }

    @Override
    public void fillCommand(byte[] bytes) {
        bytes[0] = 67;
        bytes[1] = COMMAND;
    }

    @Override
    public void readyWrite() {
        files.clear();
        super.readyWrite();
    }

    @Override
    public void onReceive(byte[] bytes) {
        for (int offset = 2; offset + GpsFileName.NAME_SIZE <= bytes.length; offset += GpsFileName.NAME_SIZE) {
            GpsFileName file = GpsFileName.fromBytes(bytes, offset);
            if (!ByteUtils.isAllZero(file.getNameBytes())) {
                files.add(file);
            }
        }
    }

    @Override
    protected void onReceiveFinished() {
        callbackSuccess(new ArrayList<>(files));
    }
}
