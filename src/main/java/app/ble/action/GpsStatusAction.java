/*
 * Sends 'C',0 under header type 2 and reports whether the reply marks GPS as on. A reply counts
 * only when its first four bytes form the expected four-character prefix; parseResult sets gpsOpen
 * only when bytes 8 and 9 are 'O' and 'N'.
 */
package app.ble.action;

import watch.task.BaseCommandTask;

/**
 * 获取GPS 状态
 */
public class GpsStatusAction extends BaseCommandTask<Boolean> {
    private boolean gpsOpen;

    public GpsStatusAction() {
        setHeaderType(2);
    }

    @Override
    public boolean isValidResultCode(byte[] value) {
        byte[] newValue = new byte[4];
        System.arraycopy(value, 0, newValue, 0, newValue.length);
        return new String(newValue).startsWith("EZON");
    }

    @Override
    protected void notifyResult() {
        callbackSuccess(gpsOpen);
    }

    @Override
    public void fillCommand(byte[] buffer) {
        buffer[0] = 67;
        buffer[1] = 0;
    }

    @Override
    public void parseResult(byte[] value) {
        byte[] newValue = new byte[4];
        System.arraycopy(value, 0, newValue, 0, newValue.length);
        StringBuffer sb = new StringBuffer();
        sb.append(new String(newValue));
        if(sb.toString().startsWith("EZON") && value[8] == 0x4f && value[9]== 0x4e) {//open on--->4f 4e
            gpsOpen = true;
        }
    }

    @Override
    public void readyWrite() {
        super.readyWrite();
        // Runs after super.readyWrite so each send starts from false; otherwise an earlier 'on'
        // would be reported again.
        gpsOpen = false;
    }
}
