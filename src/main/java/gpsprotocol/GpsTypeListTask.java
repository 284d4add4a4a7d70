package gpsprotocol;

import watch.task.BaseCommandTask;

/**
 * Asks the watch for its calibration-data time, the last step of an AGPS sync: request 'C' 0x47; the watch echoes the two bytes when done.
 */
public class GpsTypeListTask extends BaseCommandTask<Boolean> {

    private static final int COMMAND = 0x47;

    private boolean acknowledged;

    private GpsTypeListTask() {
    }

    public static GpsTypeListTask create() {
        return new GpsTypeListTask();
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return bytes.length > 1 && bytes[0] == 67;
    }

    @Override
    public void fillCommand(byte[] bytes) {
        bytes[0] = 67;
        bytes[1] = COMMAND;
    }

    @Override
    public void onReceive(byte[] bytes) {
        acknowledged = bytes[1] == COMMAND;
    }

    @Override
    protected void onReceiveFinished() {
        callbackSuccess(acknowledged);
    }
}
