package sport;

import app.util2.EndianUtils;
import watch.task.BaseCommandTask;

/**
 * Writes the phone's location for the AGPS start: request 'C' 0x53, then, little-endian, latitude
 * and longitude in millionths of a degree (int, 2 and 6), the altitude in metres (short, 10) and
 * the time zone (short, 12). The watch echoes 'C' 0x53 with 0 at byte 2 when it accepts.
 */
public class LocationSettingAction extends BaseCommandTask<Boolean> {

    private static final int COMMAND = 0x53;

    private double latitude;
    private double longitude;
    private int altitude;
    private int timeZone;
    private boolean accepted;

    private LocationSettingAction() {
    }

    public static LocationSettingAction create(double latitude, double longitude, int altitude, int timeZone) {
        LocationSettingAction action = new LocationSettingAction();
        action.latitude = latitude;
        action.longitude = longitude;
        action.altitude = altitude;
        action.timeZone = timeZone;
        return action;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return bytes.length >= 3 && bytes[0] == 67 && bytes[1] == COMMAND;
    }

    @Override
    public void fillCommand(byte[] bytes) {
        bytes[0] = 67;
        bytes[1] = COMMAND;
        EndianUtils.writeIntLE(bytes, (int) Math.round(latitude * 1000000), 2);
        EndianUtils.writeIntLE(bytes, (int) Math.round(longitude * 1000000), 6);
        EndianUtils.writeShortLE(bytes, (short) altitude, 10);
        EndianUtils.writeShortLE(bytes, (short) timeZone, 12);
    }

    @Override
    public void onReceive(byte[] bytes) {
        accepted = bytes[2] == 0;
    }

    @Override
    protected void onReceiveFinished() {
        callbackSuccess(accepted);
    }
}
