package gpsprotocol;

import watch.task.BaseCommandTask;

/**
 * Asks the watch for its AGPS state (Z state) before an AGPS sync: request 'C' 0x48; the watch echoes the two bytes when done.
 */
public class GpsZstateTask extends BaseCommandTask<Boolean> {

    private static final int COMMAND = 0x48;

    private boolean acknowledged;

    private GpsZstateTask() {
    }

    public static GpsZstateTask create() {
        return new GpsZstateTask();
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
