/*
 * Receives the outcome of a connection attempt started by DeviceManager.connect. On success it
 * records whether the GATT profile is the OAD kind, saves the connection info, and schedules
 * notification setup one second later. Every outcome, success or not, then goes to the result
 * callback.
 */
package app.base;

import app.util.ByteUtils;
import app.util.Logger;

import android.os.Handler;

import com.inuker.bluetooth.library.model.BleGattProfile;

import app.ble.response.ConnectResponseCallback;
import app.ble.listener.ConnectListener;
import app.ble.listener.ConnectResultCallback;

class ConnectResponseHandler implements ConnectResponseCallback {
    final String mode;
    final String mac;
    final ConnectListener callback;
    final ConnectResultCallback resultCallback;
    final DeviceManager deviceManager;

    ConnectResponseHandler(DeviceManager deviceManager, String mode,
                            String mac, ConnectListener callback, ConnectResultCallback resultCallback) {
        this.deviceManager = deviceManager;
        this.mode = mode;
        this.mac = mac;
        this.callback = callback;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onConnectResponse(int code, Object data) {
        // The cast throws ClassCastException if the connect layer hands over anything other than a
        // BleGattProfile.
        onConnectResponse(code, (BleGattProfile) data);
    }

    public void onConnectResponse(int code, BleGattProfile bleGattProfile) {
        Logger.d("connectDevice,connect Response");
        if (code == 0) {
            deviceManager.isOadModel = ByteUtils.isOadProfile(bleGattProfile);
            DeviceManager.appSettings.saveConnectInfo(mac, mode, deviceManager.isOadModel);
            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // a Looper thread.
            new Handler().postDelayed(new DelayedConnectRunnable(this), 1000);
        }
        // On failure isOadModel keeps its value from an earlier connection.
        resultCallback.onConnectResult(code, bleGattProfile, deviceManager.isOadModel);
    }
}
