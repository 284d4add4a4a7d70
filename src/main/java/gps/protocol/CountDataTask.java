package gps.protocol;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import gpsentity.CountData;
import gpsentity.GpsFileName;
import watch.task.BaseCommandTask;

/**
 * Reads the summary of one GPS workout file: request 'C' 0x42, the file name and 1 for an
 * indoor workout. The reply 'C' 0x42 holds, little-endian: total seconds (int, 2), metres (int,
 * 6), number of points (unsigned short, 10), kcal (unsigned short, 12), then single bytes: max
 * and average heart rate (14, 15), steps of the first and last minute outside the workout
 * (16, 17).
 */
public class CountDataTask extends BaseCommandTask<CountData> {

    private static final int COMMAND = 0x42;

    private GpsFileName file;
    private boolean indoor;
    private CountData result;

    private CountDataTask() {
        setRetryCount(4);
    }

    public static CountDataTask create(GpsFileName file, boolean indoor) {
        CountDataTask task = new CountDataTask();
        task.file = file;
        task.indoor = indoor;
        return task;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return bytes.length >= 18 && bytes[0] == 67 && bytes[1] == COMMAND;
    }

    @Override
    public void fillCommand(byte[] bytes) {
        bytes[0] = 67;
        bytes[1] = COMMAND;
        file.writeName(bytes, 2);
        bytes[2 + GpsFileName.NAME_SIZE] = (byte) (indoor ? 1 : 0);
    }

    @Override
    public void onReceive(byte[] bytes) {
        result = new CountData(file.copy(),
                EndianUtils.readIntLE(bytes, 2),
                EndianUtils.readIntLE(bytes, 6),
                EndianUtils.readUnsignedShortLE(bytes, 10),
                EndianUtils.readUnsignedShortLE(bytes, 12),
                ByteUtils.unsignedByte(bytes[14]),
                ByteUtils.unsignedByte(bytes[15]),
                ByteUtils.unsignedByte(bytes[16]),
                ByteUtils.unsignedByte(bytes[17]));
    }

    @Override
    protected void onReceiveFinished() {
        callbackSuccess(result);
    }
}
