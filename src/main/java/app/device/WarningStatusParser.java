/*
 * Writes heart-rate alarm settings to the watch and decodes its replies for a
 * UserInfoCallbackListener. onHeartWarningSet builds a 4-byte 0xAC command from the high limit,
 * the low limit and the on/off flag. Each reply of at least 6 bytes gives back both limits, the
 * switch state and a status derived from its result and operation bytes. A shorter reply sets only
 * the status, to UNKONW.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.BleCallback;
import listener.ResponseListener;
import app.ble.callback.UserInfoCallbackListener;
import app.entity.HeartWarningParams;
import app.util.ByteUtils;
import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.EHeartWaringStatus;
import device.data.HeartWarningData;

/**
 * 心率报警设置
 */
public class WarningStatusParser extends WatchCommandHandler{
    UserInfoCallbackListener callback;
    private HeartWarningData parseWarningResponse(byte[] payloadData){
        HeartWarningData bean=new HeartWarningData();
        if(payloadData.length<6){
            bean.setStatus(EHeartWaringStatus.UNKONW);
            return bean;
        }
        int[] originIntArray = ByteUtils.toIntArray(payloadData);
        // Byte 1 is read as the high limit and byte 2 as the low limit, each as an unsigned value.
        int supportStatus = originIntArray[1];
        int blood = originIntArray[2];
        EHeartWaringStatus status = parseWarningStatus(payloadData);
        boolean enable = decodeSwitchFlag(payloadData[5]);
        bean.setStatus(status);
        bean.setOpen(enable);
        bean.setHeartHigh(supportStatus);
        bean.setHeartLow(blood);
        return bean;
    }
    /**
     * Byte 3 is the result (1 success, 0 fail) and byte 4 the operation (1 open, 0 close, 2 read).
     * A result byte of 0x10 means unsupported, whatever the operation. For example, operation 02
     * with result 01 gives READ_SUCCESS, and any pair not listed gives UNKONW.
     */
    private EHeartWaringStatus parseWarningStatus(byte[] payloadData) {
        byte dataTypeStatus = payloadData[3];
        byte operatorType = payloadData[4];
        if (dataTypeStatus == 0x0010) {
            return EHeartWaringStatus.UNSUPPORT;
        } else if (operatorType == 0x01 && dataTypeStatus == 0x01) {
            return EHeartWaringStatus.OPEN_SUCCESS;
        } else if (operatorType == 0x01 && dataTypeStatus == 0x00) {
            return EHeartWaringStatus.OPEN_FAIL;
        } else if (operatorType == 0x00 && dataTypeStatus == 0x01) {
            return EHeartWaringStatus.CLOSE_SUCCESS;
        } else if (operatorType == 0x00 && dataTypeStatus == 0x00) {
            return EHeartWaringStatus.CLOSE_FAIL;
        } else if (operatorType == 0x02 && dataTypeStatus == 0x01) {
            return EHeartWaringStatus.READ_SUCCESS;
        } else if (operatorType == 0x02 && dataTypeStatus == 0x00) {
            return EHeartWaringStatus.READ_FAIL;
        } else {
            return EHeartWaringStatus.UNKONW;
        }
    }

    /**
     * Only 0x01 means on; 0x00 and every other value mean off.
     */
    private boolean decodeSwitchFlag(byte enableFlag) {
        if (enableFlag == 0x00) return false;
        if (enableFlag == 0x01) return true;
        return false;
    }

    @Override
    public void onHeartWarningSet(BluetoothClient mClient, String mac,
                                  BleCallback listener, HeartWarningParams params) {
       super.onHeartWarningSet(mClient,mac,listener,params);
       byte[] detail = buildWarningCommand(params);
       super.writeAction(detail,mClient,mac,listener);
    }
    /**
     * Command layout: 0xAC, high limit, low limit, then 1 when enabled or 0 when not. Each limit
     * is sent as the single byte at element 3 of ByteUtils.splitInt.
     */
    private byte[] buildWarningCommand(HeartWarningParams params){
        byte[] commandByte = new byte[4];
        commandByte[0] = (byte) 0xAC;
        int heartHigh = params.getHeartHigh();
        int heartHighValue = ByteUtils.splitInt(heartHigh)[3];
        commandByte[1] = (byte) heartHighValue;
        int heartLow = params.getHeartLow();
        int heartLowValue = ByteUtils.splitInt(heartLow)[3];
        commandByte[2] = (byte) heartLowValue;
        boolean enable = params.isOpen();
        byte tag = (byte) (enable ? 0x01 : 0x00);
        commandByte[3] = tag;
        return commandByte;
    }


    @Override
    public void onRawReceived(byte[] value, ResponseListener listener) {
        // The callback must be stored here before onRawNotify uses it.
        callback=(UserInfoCallbackListener)listener;
        onRawNotify(value);
    }

    @Override
    public void onRawNotify(byte[] rawData) {
        super.onRawNotify(rawData);
        HeartWarningData bean=parseWarningResponse(rawData);
        callback.onUserInfo(bean);
    }
}
