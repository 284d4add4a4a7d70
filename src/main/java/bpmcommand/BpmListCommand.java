package bpmcommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import bpm.BpmFile;
import watch.task.BaseCommandTask;

/**
 * Lists the heart-rate day files on the watch: request 'C' 33, then 'C' 33 packets until the
 * watch goes quiet. After the two header bytes a packet holds up to three 5-byte file names:
 * year - 2000, month, day and the time zone in minutes as a little-endian signed short. The
 * name is what the read commands (34, 37, 38) send back.
 */
public class BpmListCommand extends BaseCommandTask<List<BpmFile>> {

    private static final int COMMAND = 33;

    private final List<BpmFile> files = new ArrayList<>();

    private BpmListCommand() {
        setRetryCount(4);
    }

    public static BpmListCommand create() {
        return new BpmListCommand();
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
        for (int offset = 2; offset + 5 <= bytes.length; offset += 5) {
            byte[] name = new byte[5];
            System.arraycopy(bytes, offset, name, 0, 5);
            if (ByteUtils.isAllZero(name)) {
                continue;
            }
            String day = String.format(Locale.US, "%02d%02d%02d", ByteUtils.unsignedByte(name[0]),
                    ByteUtils.unsignedByte(name[1]), ByteUtils.unsignedByte(name[2]));
            files.add(new BpmFile(name, day, EndianUtils.readShortLE(name, 3)));
        }
    }

    @Override
    protected void onReceiveFinished() {
        callbackSuccess(new ArrayList<>(files));
    }
}
