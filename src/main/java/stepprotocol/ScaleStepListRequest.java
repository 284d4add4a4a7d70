package stepprotocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import step.StepFile;
import watch.task.BaseCommandTask;

/**
 * Lists the step day files on the watch: request 'C' 1 (paged) or 'C' 17, the selector pair
 * that the step data (2/18), resend (3/19) and state (7/23) requests follow. Each reply echoes
 * the selector and holds up to three 5-byte file names after it: year - 2000, month, day and the
 * time zone in minutes as a little-endian signed short.
 */
public class ScaleStepListRequest extends BaseCommandTask<List<StepFile>> {

    private boolean secondaryMode;
    private final List<StepFile> files = new ArrayList<>();

    private ScaleStepListRequest() {
        setRetryCount(4);
    }

    public static ScaleStepListRequest create(boolean secondary) {
        ScaleStepListRequest request = new ScaleStepListRequest();
        request.secondaryMode = secondary;
        return request;
    }

    private byte selector() {
        return secondaryMode ? (byte) 1 : (byte) 17;
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public boolean isValidResultCode(byte[] buffer) {
        return buffer.length > 1 && buffer[0] == 0x43 && buffer[1] == selector();
    }

    @Override
    public void payloadBilding(byte[] buffer) {
        buffer[0] = 0x43;
        buffer[1] = selector();
    }

    @Override
    public void readyWrite() {
        files.clear();
        super.readyWrite();
    }

    @Override
    public void resultHandler(byte[] buffer) {
        for (int offset = 2; offset + 5 <= buffer.length; offset += 5) {
            byte[] name = new byte[5];
            System.arraycopy(buffer, offset, name, 0, 5);
            if (ByteUtils.isAllZero(name)) {
                continue;
            }
            String day = String.format(Locale.US, "%02d%02d%02d", ByteUtils.unsignedByte(name[0]),
                    ByteUtils.unsignedByte(name[1]), ByteUtils.unsignedByte(name[2]));
            files.add(new StepFile(name, day, EndianUtils.readShortLE(name, 3)));
        }
    }

    @Override
    protected void onReceiveFinished() {
        callbackSuccess(new ArrayList<>(files));
    }
}
