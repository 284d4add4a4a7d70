/*
 * Decodes the watch's password reply into a PwdData and passes it to the stored
 * ConfigCallbackListener. It uses the same byte layout as PasswordHandler's parser, but writes
 * nothing to the watch and saves nothing. onRawReceived keeps the listener and forwards to
 * onRawNotify. onRawNotify can also be called on its own, and then reuses the last listener.
 */
package app.device;

import com.veepoo.protocol.model.enums.EFunctionStatus;
import com.veepoo.protocol.model.enums.EPwdStatus;

import app.ble.callback.ConfigCallbackListener;
import app.base.WatchCommandHandler;
import app.util.ByteUtils;
import device.data.PwdData;
import listener.ResponseListener;

public class PasswordResultHandler extends WatchCommandHandler {
    ConfigCallbackListener callback;

    private PwdData parsePasswordResult(byte[] data) {
        String[] hexData = ByteUtils.bytesToHexStrings(data);
        PwdData pwdData = new PwdData();

        // Fewer than 20 bytes gives a PwdData with an UNKNOW status and its other fields left
        // unset.
        if (data.length < 20) {
            pwdData.setStatus(EPwdStatus.UNKNOW);
            return pwdData;
        }

        ByteUtils.hexToInt(hexData[1] + hexData[2]);
        // The device number is the hex strings of bytes 4 and 5 concatenated, then read as base
        // 16.
        pwdData.setDeviceNumber(Integer.valueOf(hexData[4] + hexData[5], 16));
        pwdData.setDeviceVersion(hexData[6] + "." + hexData[7] + "." + hexData[8]);
        pwdData.setDeviceTestVersion(hexData[6] + "." + hexData[7] + "." + hexData[8] + "." + hexData[9]);

        int status = data[3];
        int funcStatus1 = data[10];
        int funcStatus2 = data[11];
        int statusByte18 = data[18];
        int statusByte19 = data[19];

        if (funcStatus1 == 0) {
            pwdData.setHasDrinkData(false);
        } else if (funcStatus1 == 1) {
            pwdData.setHasDrinkData(true);
        }

        // Byte 11 maps 0 to SUPPORT_CLOSE and 2 to UNSUPPORT, the reverse of bytes 18 and 19. It
        // leaves the field unset for other values.
        if (funcStatus2 == 0) {
            pwdData.setFunctionStatus1(EFunctionStatus.SUPPORT_CLOSE);
        } else if (funcStatus2 == 1) {
            pwdData.setFunctionStatus1(EFunctionStatus.SUPPORT_OPEN);
        } else if (funcStatus2 == 2) {
            pwdData.setFunctionStatus1(EFunctionStatus.UNSUPPORT);
        }

        // Bytes 18 and 19 fall back to UNSUPPORT for any unlisted value.
        if (statusByte18 == 0) {
            pwdData.setFunctionStatus2(EFunctionStatus.UNSUPPORT);
        } else if (statusByte18 == 1) {
            pwdData.setFunctionStatus2(EFunctionStatus.SUPPORT_OPEN);
        } else if (statusByte18 == 2) {
            pwdData.setFunctionStatus2(EFunctionStatus.SUPPORT_CLOSE);
        } else {
            pwdData.setFunctionStatus2(EFunctionStatus.UNSUPPORT);
        }

        if (statusByte19 == 0) {
            pwdData.setFunctionStatus3(EFunctionStatus.UNSUPPORT);
        } else if (statusByte19 == 1) {
            pwdData.setFunctionStatus3(EFunctionStatus.SUPPORT_OPEN);
        } else if (statusByte19 == 2) {
            pwdData.setFunctionStatus3(EFunctionStatus.SUPPORT_CLOSE);
        } else {
            pwdData.setFunctionStatus3(EFunctionStatus.UNSUPPORT);
        }

        EPwdStatus statusEnum;
        // The status comes from byte 3 as a signed byte, and values outside 0 to 6 give UNKNOW.
        if (status == 1) {
            statusEnum = EPwdStatus.CHECK_SUCCESS;
        } else if (status == 0) {
            statusEnum = EPwdStatus.CHECK_FAIL;
        } else if (status == 3) {
            statusEnum = EPwdStatus.SETTING_SUCCESS;
        } else if (status == 2) {
            statusEnum = EPwdStatus.SETTING_FAIL;
        } else if (status == 5) {
            statusEnum = EPwdStatus.READ_SUCCESS;
        } else if (status == 4) {
            statusEnum = EPwdStatus.READ_FAIL;
        } else if (status == 6) {
            statusEnum = EPwdStatus.CHECK_AND_TIME_SUCCESS;
        } else {
            statusEnum = EPwdStatus.UNKNOW;
        }
        pwdData.setStatus(statusEnum);

        return pwdData;
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener responseListener) {
        // A listener of another type throws ClassCastException. A null listener is allowed and
        // just suppresses the callback.
        this.callback = (ConfigCallbackListener) responseListener;
        this.onRawNotify(data);
    }

    @Override
    public void onRawNotify(byte[] data) {
        super.onRawNotify(data);
        PwdData pwdData = parsePasswordResult(data);

        if (this.callback != null) {
            this.callback.onConfig(pwdData);
        }
    }
}
