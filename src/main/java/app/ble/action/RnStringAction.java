/*
 * Sends 'R','N' (82, 78) and turns the reply's 16 bytes after its two-byte prefix into a string
 * with ByteUtils.bytesToHexPrefix, which notifyResult delivers.
 */
package app.ble.action;

import app.util2.ByteUtils;
import app.util2.Logger;
import watch.task.BaseCommandTask;

public class RnStringAction extends BaseCommandTask<String> {
    private String rnValue;

    @Override
    public boolean isValidResultCode(byte[] value) {
        String prefix = ByteUtils.bytesToHexPrefix(value, 2);
        return "RN".equals(prefix);
    }

    @Override
    protected void notifyResult() {
        callbackSuccess(rnValue);
    }

    @Override
    public void fillCommand(byte[] buffer) {
        buffer[0] = 82;
        buffer[1] = 78;
    }

    @Override
    public void parseResult(byte[] value) {
        String prefix = ByteUtils.bytesToHexPrefix(value, 2);
        Logger.logInnerInfo("prefix :" + prefix);
        // A reply without the prefix leaves rnValue unchanged, so notifyResult reports the earlier
        // value, or null before any match.
        if ("RN".equals(prefix)) {
            byte[] newValue = new byte[16];
            // Copies bytes 2 to 17, so a matching reply must be at least 18 bytes long or
            // arraycopy throws.
            System.arraycopy(value, 2, newValue, 0, newValue.length);
            rnValue = ByteUtils.bytesToHexPrefix(newValue, newValue.length);
        }
    }
}
