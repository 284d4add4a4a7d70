package sport;

import app.util2.EndianUtils;
import watch.task.BaseCommandTask;

/**
 * Announces the AGPS data that follows: request 'C' 0x50, then, little-endian, the file time
 * (int, 2), the number of packets (short, 6), the whole length (int, 8) and its CRC16 (short,
 * 12). The watch echoes 'C' 0x50 with 0 at byte 2 when it accepts.
 */
public class SportTargetSettingAction extends BaseCommandTask<Boolean> {

    private final int command;
    private int time;
    private int count;
    private int length;
    private int crc;
    private boolean accepted;

    SportTargetSettingAction(int command) {
        this.command = command;
    }

    public static SportTargetSettingAction create(int time, int count, int length, int crc) {
        return new SportTargetSettingAction(0x50).with(time, count, length, crc);
    }

    SportTargetSettingAction with(int time, int count, int length, int crc) {
        this.time = time;
        this.count = count;
        this.length = length;
        this.crc = crc;
        return this;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return bytes.length >= 3 && bytes[0] == 67 && bytes[1] == (byte) command;
    }

    @Override
    public void fillCommand(byte[] bytes) {
        bytes[0] = 67;
        bytes[1] = (byte) command;
        EndianUtils.writeIntLE(bytes, time, 2);
        EndianUtils.writeShortLE(bytes, (short) count, 6);
        EndianUtils.writeIntLE(bytes, length, 8);
        EndianUtils.writeShortLE(bytes, (short) crc, 12);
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
