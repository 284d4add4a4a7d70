package sport;

import app.util2.EndianUtils;
import com.zalvelio.sportwatch.ble.entity.DeviceAgpsTimeEntity;
import watch.task.BaseCommandTask;

/**
 * Reads the times of the AGPS files the watch holds: request 'C' 0x54; the reply 'C' 0x54 holds
 * the AGPS data time (int, 2) and the calibration time (int, 6), little-endian.
 */
public class BodyTempDataAction extends BaseCommandTask<DeviceAgpsTimeEntity> {

    private static final int COMMAND = 0x54;

    private DeviceAgpsTimeEntity result;

    private BodyTempDataAction() {
    }

    public static BodyTempDataAction create() {
        return new BodyTempDataAction();
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return bytes.length >= 10 && bytes[0] == 67 && bytes[1] == COMMAND;
    }

    @Override
    public void fillCommand(byte[] bytes) {
        bytes[0] = 67;
        bytes[1] = COMMAND;
    }

    @Override
    public void onReceive(byte[] bytes) {
        result = new DeviceAgpsTimeEntity(EndianUtils.readIntLE(bytes, 2), EndianUtils.readIntLE(bytes, 6));
    }

    @Override
    protected void onReceiveFinished() {
        callbackSuccess(result);
    }
}
