/*
 * Command of type 2 that sends 67, 0 and accepts every result code, so parseResponse alone decides
 * the Boolean posted on completion. resetConfirmed stays false unless both strings built from the
 * response match.
 */
package app.watch.command;

import app.util2.ByteUtils;
import app.util2.Logger;

import watch.task.BaseCommandTask;

public class WatchResetStateCommand extends BaseCommandTask<Boolean> {
    private boolean resetConfirmed = false;
    public WatchResetStateCommand(){
        setCommandType(2);
    }


    @Override
    public boolean isValidResultCode(byte[] resultCode) {
        return true;
    }

    @Override
    protected void onComplete() {
        postResult(resetConfirmed);
    }
    @Override
    public void parseResponse(byte[] result) {
        // Reads bytes 0 to 7 directly: the first four become text in the default charset, and
        // bytes 4 to 7 are appended as unpadded hex, so bytes 0, 0, 0, 2 give 0002.
        byte[] sbr = new byte[4];
        System.arraycopy(result, 0, sbr, 0, sbr.length);
        StringBuffer watchSb = new StringBuffer();
        watchSb.append(new String(sbr)); // EZON
        watchSb.append(Integer.toHexString(result[4]));
        watchSb.append(Integer.toHexString(result[5]));
        watchSb.append(Integer.toHexString(result[6]));
        watchSb.append(Integer.toHexString(result[7]));
        StringBuffer sb = new StringBuffer();
        sb.append(ByteUtils.bytesToHexRange(result, 8, 2));
        Logger.logInnerError("CheckS3IsResetStateAction result :" + sb.toString() + ", watchSb:" + watchSb);
        if ("PR".equals(sb.toString()) && watchSb.toString().equals("EZON0002")) {
            resetConfirmed = true;
        }
    }

    @Override
    public void buildRequest(byte[] result) {
        result[0] = 67;
        result[1] = 0;
    }

}
