/*
 * Identifies a connected BLE device in two request/reply rounds driven through a main-looper
 * Handler. When the connection starts, message 0 writes a 20-byte 'C' request, and the reply is
 * turned into a hashed deviceId. Only a non-empty deviceId leads to message 1, which writes an
 * 'R','N' request whose reply carries a 16-byte watch id. The dataType field records which request
 * is pending, so onCharacteristicData can route each reply. Every outcome goes out as message 2 to
 * the ResultCallback: code 1 with "deviceId_watchId", or code 2 with an empty or null text.
 */
package cn.zalvelio.www.ble.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import ble.connector.BleConnector;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.AppHelper;
import app.util2.ByteUtils;

import java.util.List;

public class GetTypeConnector extends BleConnector {


    private static final String DATA_TYPE_READ_WATCH = "DATA_TYPE_READ_WATCH";
    private static final String DATA_TYPE_READ_ID = "DATA_TYPE_READ_ID";

    private String deviceId;

    private ResultCallback resultCallback;

    public void setCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public interface ResultCallback {
        //resultCode = 1 成功，返回 deviceId_watchId; 错误 resultCode = 2
        void onResult(int resultCode, String result);
    }

    /**
     * Holds DATA_TYPE_READ_WATCH or DATA_TYPE_READ_ID, set just before each write; a reply
     * arriving while it is still null is ignored.
     */
    private String dataType;

    private Handler handler;

    public GetTypeConnector(Context context, BLEDeviceScanResult device) {
        super(context, device, false);
        // Message 0 sends the watch request and 1 sends the id request. Message 2 delivers a
        // result, using arg1 as the result code and obj as the text, with a null obj passed on as
        // "".
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        requestWatchData();
                        break;
                    }
                    case 1: {
                        requestId();
                        break;
                    }
                    case 2: {
                        if (null != resultCallback) {
                            resultCallback.onResult(msg.arg1, msg.obj == null ? "" : msg.obj.toString());
                        }
                        break;
                    }
                }
            }
        };
    }


    @Override
    protected void releaseResources() {
        handler.removeMessages(0);
        handler = null;
    }

    @Override
    protected boolean hasHeartRateService(List<BluetoothGattService> services) {

        // Accepts every service list, so no required service is checked before requests begin.
        return true;
    }

    @Override
    protected void onDeviceConnectStart() {
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onCharacteristicData(int status, int op, BluetoothGattCharacteristic characteristic) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] byteData = characteristic.getValue();
            if (DATA_TYPE_READ_WATCH.equals(dataType)) {
                handleWatchResponse(byteData);
            } else if (DATA_TYPE_READ_ID.equals(dataType)) {
                handleIdResponse(byteData);
            }
        } else {
            // A failed GATT status reports code 2 whichever request was pending.
            handler.obtainMessage(2, 2, 2, "").sendToTarget();
        }
    }

    private void handleWatchResponse(byte[] byteData) {

        byte[] use = new byte[4];
        System.arraycopy(byteData, 0, use, 0, 4);
        String idStr = new String(use);

        // Each of bytes 4 to 7 is sign-extended and appended as unpadded hex: 0x0A gives "a", and
        // 0xFF gives "ffffffff".
        idStr = idStr + Integer.toHexString(byteData[4]) + Integer.toHexString(byteData[5]) + Integer.toHexString(byteData[6]) + Integer.toHexString(byteData[7]);
        deviceId = AppHelper.hashDeviceName(idStr);

        // The second round runs only after hashing yields a non-empty id; otherwise code 2 is
        // reported at once.
        if (TextUtils.isEmpty(deviceId)) {
            handler.obtainMessage(2, 2, 2, deviceId).sendToTarget();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    private void handleIdResponse(byte[] byteData) {
        Message resultMsg = null;

        String idRN = ByteUtils.bytesToString(byteData, 2);
        // The reply must begin with "RN". The 16 bytes from offset 2 form the watch id, which is
        // joined to the earlier deviceId with "_".
        if ("RN".equals(idRN)) {
            byte[] use = new byte[16];
            System.arraycopy(byteData, 2, use, 0, 16);
            String watchId = ByteUtils.bytesToString(use, 16);
            resultMsg = handler.obtainMessage(2, 1, 1, deviceId + "_" + watchId);
        } else {
            resultMsg = handler.obtainMessage(2, 2, 2, "");
        }
        resultMsg.sendToTarget();
    }

    private void requestWatchData() {
        // The unset bytes of the 20-byte frame stay zero, and dataType is set before writeRaw so
        // the reply is parsed as a watch response.
        byte[] data = new byte[20];
        data[0] = 'C';
        data[1] = 0;
        dataType = DATA_TYPE_READ_WATCH;
        writeRaw(data);
    }

    private void requestId() {
        byte[] data = new byte[20];
        data[0] = 'R';
        data[1] = 'N';
        dataType = DATA_TYPE_READ_ID;
        writeRaw(data);
    }
}
