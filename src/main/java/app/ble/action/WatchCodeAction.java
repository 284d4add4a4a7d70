/*
 * Sends 'C',0 under header type 2 and reports a code string built from the reply. The reply must
 * start with the expected four-character prefix; the code is that prefix followed by bytes 4 to 7
 * in hex.
 */
package app.ble.action;

import watch.task.BaseCommandTask;

public class WatchCodeAction extends BaseCommandTask<String> {
    private String watchCode;

    public WatchCodeAction() {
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
        callbackSuccess(watchCode);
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
        // Each byte is widened to int before toHexString, so there is no zero padding and a
        // negative byte turns into eight hex digits; bytes 1, 0x2B, 0, 5 give "12b05".
        sb.append(new String(newValue)).append(Integer.toHexString(value[4])).append(Integer.toHexString(value[5]))
                .append(Integer.toHexString(value[6])).append(Integer.toHexString(value[7]));
        watchCode = sb.toString();
    }
}
