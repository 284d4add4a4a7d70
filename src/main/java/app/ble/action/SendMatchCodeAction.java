package app.ble.action;

import android.text.TextUtils;

import java.security.SecureRandom;

import app.util2.Logger;
import watch.task.BaseCommandTask;

/**
 * Sends a four-digit match code after 'C',0 under header type 1 and reports the code when the
 * watch answers "COK". fillCommand creates the digits with SecureRandom on first use and reuses
 * matchCode on every later send. parseResult builds a three-character response, and notifyResult
 * compares it without regard to case, failing on anything else or when no reply was parsed.
 */
public class SendMatchCodeAction extends BaseCommandTask<String> {
    /**
     * Digit values 0 to 9 are sent as raw bytes, not as characters.
     */
    private static byte[] digits = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    private static final SecureRandom RANDOM = new SecureRandom();
    private String matchCode;
    private String responseCode;

    public SendMatchCodeAction() {
        setHeaderType(1);
    }

    @Override
    public boolean isValidResultCode(byte[] value) {
        return value[0] == 67;
    }

    @Override
    protected void notifyResult() {
        Logger.logInfo("SendMatchCodeAction notifyResult result:" + responseCode +",callback :" + ("COK".equalsIgnoreCase(responseCode)));
        if("COK".equalsIgnoreCase(responseCode)) {
            callbackSuccess(matchCode);
        } else {
            callbackFail();
        }
    }

    @Override
    public void fillCommand(byte[] buffer) {
        buffer[0] = 67;
        buffer[1] = 0;
        byte[] code = new byte[4];
        if (TextUtils.isEmpty(matchCode)) {
            StringBuffer sb = new StringBuffer();
            byte item;
            for (int i = 0; i < 4; i++) {
                item = digits[RANDOM.nextInt(10)];
                sb.append(item);
                code[i] = item;
            }
            matchCode = sb.toString();
        } else {
            code = new byte[matchCode.length()];
            for (int i = 0; i < matchCode.length(); i++) {
                // A stored "0427" becomes bytes 0, 4, 2, 7, matching the first send.
                code[i] = (byte) Integer.parseInt(matchCode.substring(i, i + 1));
            }
        }
        // Places the digits after the two command bytes, from buffer[2].
        System.arraycopy(code, 0, buffer, 2, code.length);
        Logger.logInfo("code :" + matchCode);
    }

    @Override
    public void parseResult(byte[] value) {
        // Skips byte 1 and joins bytes 0, 2 and 3 as characters, so a reply of 'C',x,'O','K' gives
        // "COK"; the reply must be at least 4 bytes long.
        byte[] result = new byte[]{value[0], value[2], value[3]};
        responseCode = new String(result);
    }
}
