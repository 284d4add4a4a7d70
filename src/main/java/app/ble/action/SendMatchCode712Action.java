/*
 * Sends a four-digit match code after 'C',0 under header type 1 and reports that code on success.
 * fillCommand draws the digits on first use and keeps them in matchCode, so later sends repeat the
 * same code. parseResult stores the reply's first byte, and notifyResult succeeds only when it is
 * 67 ('C').
 */
package app.ble.action;

import android.text.TextUtils;

import java.security.SecureRandom;

import app.util2.Logger;
import watch.task.BaseCommandTask;

public class SendMatchCode712Action extends BaseCommandTask<String> {
    /**
     * Raw values 0 to 9, not the characters '0' to '9', so each code byte is the digit itself.
     */
    private static byte[] digits = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    private static final SecureRandom RANDOM = new SecureRandom();
    private String matchCode;

    public SendMatchCode712Action() {
        setHeaderType(1);
    }

    @Override
    public boolean isValidResultCode(byte[] value) {
        return value[0] == 67;
    }

    @Override
    protected void notifyResult() {
        Logger.logInfo("Send712MatchCodeAction notifyResult result:" + result +",callback :" + (67 == result));
        if(67 == result) {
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
                // SecureRandom picks an index from 0 to 9 for each of the four digits.
                item = digits[RANDOM.nextInt(10)];
                sb.append(item);
                code[i] = item;
            }
            matchCode = sb.toString();
        } else {
            code = new byte[matchCode.length()];
            for (int i = 0; i < matchCode.length(); i++) {
                // Each character is parsed back to its digit, so a stored "0427" is sent again as
                // bytes 0, 4, 2, 7.
                code[i] = (byte) Integer.parseInt(matchCode.substring(i, i + 1));
            }
        }
        // Digits land in buffer[2] onward, right after the two command bytes.
        System.arraycopy(code, 0, buffer, 2, code.length);
        Logger.logInfo("code :" + matchCode);
    }

    /**
     * Stays 0 until a reply is parsed, so notifyResult fails before then.
     */
    private byte result;

    @Override
    public void parseResult(byte[] value) {
        this.result = value[0];
    }
}
