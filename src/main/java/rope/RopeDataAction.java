package rope;

import com.zalvelio.sportwatch.ble.protocol.action.entity.RopeEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import watch.task.BaseCommandTask;

/**
 * Reads the skipping records stored on a rope (712) device: request "RD", then one "R" packet a
 * record until the device goes quiet. A record packet holds, after 'R', the start as year - 2000,
 * month, day, hour, minute, second (bytes 1-6), then little-endian unsigned shorts: duration in
 * seconds (7), total jumps (9), break jumps (11), longest run (13), and the mode (15), as the
 * device's live 'C' packet lays out the same values.
 */
public class RopeDataAction extends BaseCommandTask<List<RopeEntity>> {

    private final List<RopeEntity> records = new ArrayList<>();

    private RopeDataAction() {
    }

    public static RopeDataAction create() {
        return new RopeDataAction();
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return "R".equals(ByteUtils.bytesToHexPrefix(bytes, 1));
    }

    @Override
    public void fillCommand(byte[] buffer) {
        buffer[0] = 'R';
        buffer[1] = 'D';
    }

    @Override
    public void readyWrite() {
        records.clear();
        super.readyWrite();
    }

    @Override
    public void onReceive(byte[] data) {
        if (data.length < 16) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2000 + ByteUtils.unsignedByte(data[1]), ByteUtils.unsignedByte(data[2]) - 1, ByteUtils.unsignedByte(data[3]),
                ByteUtils.unsignedByte(data[4]), ByteUtils.unsignedByte(data[5]), ByteUtils.unsignedByte(data[6]));
        records.add(new RopeEntity(calendar.getTimeInMillis(),
                EndianUtils.readUnsignedShortLE(data, 7),
                EndianUtils.readUnsignedShortLE(data, 9),
                EndianUtils.readUnsignedShortLE(data, 11),
                EndianUtils.readUnsignedShortLE(data, 13),
                ByteUtils.unsignedByte(data[15])));
    }

    @Override
    protected void onReceiveFinished() {
        callbackSuccess(new ArrayList<>(records));
    }
}
