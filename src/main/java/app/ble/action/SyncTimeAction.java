/*
 * Sends 'R','T' (82, 84) and reads the watch's time and time zone into one TimeHolder, which
 * notifyResult always reports. parseResult marks the time as valid only when every one of its six
 * bytes is below 170 and the reply is long enough.
 */
package app.ble.action;

import com.zalvelio.sportwatch.ble.protocol.action.entity.TimeHolder;

import app.util2.EndianUtils;
import app.util2.ByteUtils;
import app.util2.Logger;
import watch.task.BaseCommandTask;

public class SyncTimeAction extends BaseCommandTask<TimeHolder> {
    private TimeHolder timeHolder = new TimeHolder();

    @Override
    public boolean isValidResultCode(byte[] value) {
        return true;
    }

    @Override
    protected void notifyResult() {
        callbackSuccess(timeHolder);
    }

    @Override
    public void fillCommand(byte[] buffer) {
        buffer[0] = 82;
        buffer[1] = 84;
    }

    @Override
    public void parseResult(byte[] value) {
        try {
            StringBuffer sb = new StringBuffer();
            int newByte;
            for (int i = 3; i < 9; i++) {
                // Each of bytes 3 to 8 is taken unsigned and written in decimal, zero-padded below
                // 10, so bytes 3, 12, 45 give "031245"; a value of 100 to 169 adds three digits.
                newByte = ByteUtils.toByte(value[i]) & 0xFF;
                if (newByte < 10) sb.append("0");
                // A byte of 170 or more marks the time invalid and returns at once, leaving any
                // time and zone set by an earlier call.
                if (newByte >= 170) {
                    timeHolder.setTimeNor(false);
                    return;
                }
                sb.append(newByte);
            }
            // The time zone is a signed little-endian short at bytes 9 and 10.
            short timezone = EndianUtils.readShortLE(value, 9);
            Logger.logInnerInfo("sb :"+sb.toString()+", timezone :"+timezone);
            timeHolder.setTimeNor(true);
            timeHolder.setTimeZone(timezone);
            timeHolder.setTime(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            timeHolder.setTimeNor(false);
        }
    }
}
