/*
 * Sends 'C',0 under header type 2 and fills one WatchTypeHolder from the reply: a code string,
 * whether GPS is on and a type number. The reply must start with the expected four-character
 * prefix and be at least 11 bytes long.
 */
package app.ble.action;

import com.zalvelio.sportwatch.ble.protocol.action.entity.WatchTypeHolder;

import watch.task.BaseCommandTask;

public class WatchTypeAction extends BaseCommandTask<WatchTypeHolder> {
    private WatchTypeHolder watchType = new WatchTypeHolder();
    /**
     * Set only through the second constructor; when true, fillCommand puts 1 in buffer[7].
     */
    private boolean sendFlag=false;

    public WatchTypeAction() {
        setHeaderType(2);
    }

    public WatchTypeAction(boolean sendFlag) {
        setHeaderType(2);
        this.sendFlag = sendFlag;
    }

    @Override
    public boolean isValidResultCode(byte[] value) {
        byte[] newValue = new byte[4];
        System.arraycopy(value, 0, newValue, 0, newValue.length);
        return new String(newValue).startsWith("EZON");
    }

    @Override
    protected void notifyResult() {
        callbackSuccess(watchType);
    }

    @Override
    public void fillCommand(byte[] buffer) {
        buffer[0] = 67;
        buffer[1] = 0;
        if (this.sendFlag) {
            buffer[7] = 0x01;
        }
    }

    @Override
    public void parseResult(byte[] value) {
        byte[] newValue = new byte[4];
        System.arraycopy(value, 0, newValue, 0, newValue.length);
        StringBuffer sb = new StringBuffer();
        // Same code format as WatchCodeAction: the prefix followed by bytes 4 to 7 in unpadded
        // hex.
        sb.append(new String(newValue)).append(Integer.toHexString(value[4])).append(Integer.toHexString(value[5]))
                .append(Integer.toHexString(value[6])).append(Integer.toHexString(value[7]));
        watchType.setWatchCode(sb.toString());
        if(value[8] == 0x4f && value[9]== 0x4e) {//open on--->4f 4e
            watchType.setGpsOpen(true);
        } else {
            watchType.setGpsOpen(false);
        }
        // Byte 10 equal to 'C' gives type 1, and any other value gives 0.
        if(value[10] == 'C') {
            watchType.setType(1);
        } else {
            watchType.setType(0);
        }
    }
}
