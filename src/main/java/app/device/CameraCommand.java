/*
 * Sends fixed enter and exit camera-mode packets to a watch and turns each reply into an
 * ECameraStatus for a listener. onRawReceived stores the listener and then calls onRawNotify,
 * which reads that stored field, so onRawNotify relies on an earlier onRawReceived call. In a
 * reply, byte 1 holds a success flag and byte 2 an operation code, and parseCameraStatus pairs the
 * two.
 */
package app.device;

import androidx.annotation.Nullable;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.ECameraStatus;

import app.base.WatchCommandHandler;
import app.ble.callback.CameraStatusCallbackListener;
import app.ble.BleUuids;
import listener.ResponseListener;
import app.ble.BleCallback;

public class CameraCommand extends WatchCommandHandler {

    private CameraStatusCallbackListener cameraCallback;

    @Override
    public void onCameraModeEnter(BluetoothClient mClient, String mMac, BleCallback bleCallback) {
        // The base hook runs first, then the fixed enter packet from BleUuids is written to the
        // device at mMac.
        super.onCameraModeEnter(mClient, mMac, bleCallback);

        byte[] data = BleUuids.CAMERA_MODE_ENTER;
        super.writeAction(data, mClient, mMac, bleCallback);
    }

    @Override
    public void onCameraModeExit(BluetoothClient mClient, String mMac, BleCallback bleCallback) {
        super.onCameraModeExit(mClient, mMac, bleCallback);

        byte[] data = BleUuids.CAMERA_MODE_EXIT;
        super.writeAction(data, mClient, mMac, bleCallback);
    }

    @Nullable
    private ECameraStatus parseCameraStatus(byte[] value) {

        // A reply shorter than three bytes cannot hold both byte 1 and byte 2, so it maps to
        // UNKONW without indexing past the end.
        if (value.length < 3) {
            return ECameraStatus.UNKONW;
        }

        byte successFlag = value[1];
        byte operation = value[2];
        ECameraStatus state = ECameraStatus.UNKONW;

        // Operations 0x01, 0x02 and 0x00 each split on flag 0x00 versus 0x01. For example {x,
        // 0x01, 0x02} gives TAKEPHOTO_CAN, and any other pair keeps UNKONW.
        if ((operation == (byte) 0x01) && (successFlag == (byte) 0x00)) {
            state = ECameraStatus.OPEN_FALI;
        } else if ((operation == (byte) 0x01) && (successFlag == (byte) 0x01)) {
            state = ECameraStatus.OPEN_SUCCESS;
        } else if ((operation == (byte) 0x02) && (successFlag == (byte) 0x00)) {
            state = ECameraStatus.TAKEPHOTO_CAN_NOT;
        } else if ((operation == (byte) 0x02) && (successFlag == (byte) 0x01)) {
            state = ECameraStatus.TAKEPHOTO_CAN;
        } else if ((operation == (byte) 0x00) && (successFlag == (byte) 0x00)) {
            state = ECameraStatus.CLOSE_FAIL;
        } else if ((operation == (byte) 0x00) && (successFlag == (byte) 0x01)) {
            state = ECameraStatus.CLOSE_SUCCESS;
        }

        return state;
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        // The listener is kept in a field because onRawNotify receives only the bytes. The cast
        // throws ClassCastException for any other ResponseListener type.
        this.cameraCallback = (CameraStatusCallbackListener) listener;

        onRawNotify(data);
    }

    @Override
    public void onRawNotify(byte[] data) {
        super.onRawNotify(data);

        // Every path through parseCameraStatus returns an enum constant, so the listener always
        // gets a value, UNKONW at worst.
        ECameraStatus status = parseCameraStatus(data);
        cameraCallback.onCameraStatus(status);
    }
}
