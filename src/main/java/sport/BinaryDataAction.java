package sport;

import app.util2.EndianUtils;
import watch.task.BaseCommandTask;

/**
 * Writes one packet of AGPS (or calibration) data: request 'C' 0x51, the packet index (short,
 * little-endian), then the data. The watch echoes 'C' 0x51 and the index when it has the packet.
 */
public class BinaryDataAction extends BaseCommandTask<Boolean> {

    private static final int COMMAND = 0x51;

    private int index;
    private byte[] data;
    private boolean written;

    private BinaryDataAction() {
    }

    public static BinaryDataAction create(int index, byte[] data) {
        BinaryDataAction action = new BinaryDataAction();
        action.index = index;
        action.data = data;
        return action;
    }

    @Override
    public byte[] onBodyData() {
        byte[] body = new byte[4 + data.length];
        body[0] = 67;
        body[1] = COMMAND;
        EndianUtils.writeShortLE(body, (short) index, 2);
        System.arraycopy(data, 0, body, 4, data.length);
        return body;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return bytes.length >= 4 && bytes[0] == 67 && bytes[1] == COMMAND;
    }

    @Override
    public void onReceive(byte[] bytes) {
        written = EndianUtils.readUnsignedShortLE(bytes, 2) == index;
    }

    @Override
    protected void onReceiveFinished() {
        callbackSuccess(written);
    }
}
